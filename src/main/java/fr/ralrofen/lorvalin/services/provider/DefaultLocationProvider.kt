package fr.ralrofen.lorvalin.services.provider

import com.alnoria.toolkit.map.BFMapPoint
import java.util.Locale

/** Where the map opens when neither a saved position nor the device's location is known: the user's country. */
object DefaultLocationProvider {

    class DefaultLocation(val position: BFMapPoint, val zoom: Float, val name: String)

    private val countries = mapOf(
        "FR" to DefaultLocation(BFMapPoint(46.6, 2.4), 5f, "France"),
        "DE" to DefaultLocation(BFMapPoint(51.2, 10.4), 5f, "Deutschland"),
        "IT" to DefaultLocation(BFMapPoint(42.8, 12.6), 5f, "Italia"),
        "ES" to DefaultLocation(BFMapPoint(40.4, -3.7), 5f, "España"),
        "NL" to DefaultLocation(BFMapPoint(52.1, 5.3), 6f, "Nederland"),
        "GB" to DefaultLocation(BFMapPoint(54.0, -2.0), 5f, "United Kingdom"),
    )

    /** The country of the device's locale, Europe's centre when it is none of the known ones. */
    fun forCurrentLocale(): DefaultLocation =
        countries[Locale.getDefault().country] ?: DefaultLocation(BFMapPoint(48.0, 8.0), 4f, "Europe")
}
