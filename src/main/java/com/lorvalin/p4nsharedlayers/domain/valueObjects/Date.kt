/*
 * Pairs a date string with its parsed day, month and year; toString returns the original string.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

data class Date(val fullDate: String, private val day: Int, private val month: Int, private val year: Int) {
    /**
     * Parts are read as day/month/year; a missing or non-integer part throws.
     */
    constructor(date: String) : this(date,
        Integer.parseInt(date.split("/")[0]),
        Integer.parseInt(date.split("/")[1]),
        Integer.parseInt(date.split("/")[2]),
    )

    override fun toString(): String {
        return fullDate
    }
}
