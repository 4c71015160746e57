/*
 * Models a point by latitude and longitude in decimal degrees and converts between forms:
 * great-circle distance in kilometres between two points, degrees-minutes-seconds to signed
 * decimal degrees, and decimal degrees to direction-prefixed DMS text. Both string formatters go
 * through one private helper, and the distance uses a private degrees-to-radians conversion.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

data class Location(val latitude: Double, val longitude: Double)

fun Location.distanceTo(other: Location?): Double {
    /**
     * A null target yields 0.0 rather than an error.
     */
    if (other == null) return 0.0

    val R = 6371.0 // km
    val startLat = latitude.toRadians()
    val startLon = longitude.toRadians()
    val endLat = other.latitude.toRadians()
    val endLon = other.longitude.toRadians()

    val dLat = endLat - startLat
    val dLon = endLon - startLon

    val a = sin(dLat / 2).pow(2) +
            cos(startLat) * cos(endLat) *
            sin(dLon / 2).pow(2)

    /**
     * Haversine formula: a is the squared half-chord, and c is the central angle in radians,
     * scaled by the mean Earth radius.
     */
    val c = 2 * atan2(sqrt(a), sqrt(1 - a))
    return R * c
}

fun dmsToDecimal(orientation: String, degrees: Int, minutes: Int, seconds: Int): Double {
    val decimal = degrees + minutes / 60.0 + seconds / 3600.0

    // The match ignores case, so dmsToDecimal("s", 33, 30, 0) gives -33.5.
    return if (listOf<String>("S", "W", "O", "-").contains(orientation.uppercase())) -decimal else decimal
}

private fun Double.toDMSString(isLatitude: Boolean): String {
    val value: Double = this
    val direction: String =
        when {
            isLatitude && value < 0 -> "S"
            isLatitude -> "N"
            !isLatitude && value < 0 -> "W"
            else -> "E"
        }
    val abs: Double = abs(value)
    val degrees: Int = abs.toInt()
    val minutesDecimal: Double = (abs - degrees) * 60
    val minutes: Int = minutesDecimal.toInt()
    val secondsDecimal: Double = (minutesDecimal - minutes) * 60
    // Seconds are truncated, not rounded, to hundredths, so 12.3456 becomes 12.34.
    val seconds: Int = (secondsDecimal * 100).toInt()
    return "$direction $degrees° $minutes' ${seconds / 100.0}\""
}

fun Double.toLatitudeString(): String = toDMSString(true)
fun Double.toLongitudeString(): String {
    val string: String = toDMSString(false)
    if (this < 0) return "W ${string.drop(2)}"
    return string
}

private fun Double.toRadians(): Double = this * PI / 180
