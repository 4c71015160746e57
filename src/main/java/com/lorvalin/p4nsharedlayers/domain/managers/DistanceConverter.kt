/*
 * Turns distances in km and heights in metres into display text, checking UserSettings.isMetric on
 * every call to choose metric or imperial units. The companion gives callers the Koin-held
 * instance, fetched once on first use.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

// Distances (km) and heights (m) as text in the user's metric system, as com.alnoria.toolkit.tools.DistanceConverter
// does from a Context; the caller gives the text shown when there is no height limit
class DistanceConverter(private val userSettings: UserSettings) {

    fun textFromKmDistance(distance: Double): String {
        if (userSettings.isMetric) {
            // Under 1 km this shows truncated metres, e.g. 0.4567 gives "456 m ", and otherwise
            // truncated km, e.g. 2.9 gives "2 km ".
            return if (distance < 1) "${(distance * 1000).toInt()} m " else "${distance.toInt()} km "
        }
        // Short distances snap to fixed labels: 0.5 km is about 0.31 mile, so it shows "1/2 mile".
        val mile = distance * 0.621371
        return when {
            mile < 0.26 -> "1/4 mile"
            mile < 0.6 -> "1/2 mile"
            mile < 1 -> "3/4 mile"
            mile < 1.1 -> "1 mile"
            else -> "${mile.toInt()} miles "
        }
    }

    fun textInFeetFromKmDistance(distance: Double): String {
        if (userSettings.isMetric) {
            return if (distance < 1) "${(distance * 1000).toInt()} m " else "${distance.toInt()} km "
        }
        val mile = distance * 0.621371
        return when {
            // Below one mile this gives rounded feet instead, so 0.5 km gives "1640 feet".
            mile < 1 -> "${Math.round(mile * 5280.0)} feet"
            mile < 1.1 -> "1 mile"
            else -> "${mile.toInt()} miles "
        }
    }

    fun textFromMHeight(height: Double, noHeightLimitText: String): String {
        if (height <= 0) return noHeightLimitText
        if (userSettings.isMetric) return "$height m"
        // Written as feet.inches, not decimal feet: 2.5 m is 98 inches, so it shows "8.2 ft".
        val inchesTotal = (height / 0.0254).toInt()
        return "${inchesTotal / 12}.${inchesTotal % 12} ft"
    }

    fun textFromMHeightWithoutUnit(height: Double, noHeightLimitText: String): String {
        if (height <= 0) return noHeightLimitText
        if (userSettings.isMetric) return height.toString()
        val inchesTotal = (height / 0.0254).toInt()
        return "${inchesTotal / 12}.${inchesTotal % 12}'"
    }

    companion object : KoinComponent {
        val instance: DistanceConverter by lazy { get<DistanceConverter>() }
    }
}
