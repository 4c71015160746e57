/*
 * Describes a zone by id, name, accuracy and size, plus Double fields n, e, s and w.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

data class Zone(
    val id: String,
    val name: String,
    val accuracy: Long,
    val n: Double,
    val e: Double,
    val s: Double,
    val w: Double,
    val size: Long,
)
