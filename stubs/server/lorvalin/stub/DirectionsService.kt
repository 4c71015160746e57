package lorvalin.stub

import kotlin.math.roundToLong

/**
 * A stand-in for Google's Directions API (`/maps/api/directions/json`), which can't be had here (a test host, not
 * part of the app). Served by [StubServer] under that path. It computes the route from the request: the straight legs
 * from the origin through the waypoints ("lat,lng" separated by "|") to the destination, each with its distance and
 * a duration at [SPEED_KMH], and the line through the steps as an encoded polyline. A step it can't read answers
 * NOT_FOUND, as Directions does for a place it can't find.
 */
internal object DirectionsService {

    private const val SPEED_KMH = 70.0

    /** The answer to [query]; [km] is the distance in kilometres between two (latitude, longitude) points. */
    fun route(query: Map<String, String>, km: (Double, Double, Double, Double) -> Double): Map<String, Any?> {
        val waypoints = query["waypoints"].orEmpty().split("|").filter { it.isNotEmpty() }
        val steps = (listOf(query["origin"]) + waypoints + query["destination"])
            .map { step ->
                step?.split(",")?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }
                    ?: return mapOf("status" to "NOT_FOUND", "routes" to emptyList<Any>())
            }
        val legs = steps.zipWithNext { a, b ->
            val length = km(a[0], a[1], b[0], b[1])
            val seconds = (length / SPEED_KMH * 3600).roundToLong()
            mapOf(
                "distance" to mapOf("text" to "${length.roundToLong()} km", "value" to (length * 1000).roundToLong()),
                "duration" to mapOf("text" to "${seconds / 3600} h ${seconds % 3600 / 60} min", "value" to seconds),
            )
        }
        val route = mapOf("overview_polyline" to mapOf("points" to encode(steps)), "legs" to legs)
        return mapOf("status" to "OK", "routes" to listOf(route))
    }

    /** The points in the encoded polyline format: each coordinate in 1e-5 degrees, the change from the last point. */
    private fun encode(points: List<List<Double>>): String {
        val out = StringBuilder()
        var last = listOf(0L, 0L)
        for (point in points) {
            val e5 = point.map { (it * 1e5).roundToLong() }
            for (k in 0..1) {
                val delta = e5[k] - last[k]
                var value = if (delta < 0) (delta shl 1).inv() else delta shl 1
                while (value >= 0x20) {
                    out.append(((0x20 or (value and 0x1f).toInt()) + 63).toChar())
                    value = value shr 5
                }
                out.append((value + 63).toInt().toChar())
            }
            last = e5
        }
        return out.toString()
    }
}
