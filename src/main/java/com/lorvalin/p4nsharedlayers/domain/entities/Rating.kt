/*
 * Rating filter options whose codes are digit strings rather than names.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

import com.lorvalin.p4nsharedlayers.domain.managers.FilterOptions

enum class Rating(val value: String) : FilterOptions {
    FIVE("5"), FOUR("4"), THREE("3");

    /**
     * FOUR gives "4".
     */
    override val code: String
        get() = value
}
