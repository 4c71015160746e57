/*
 * Writes two trips in the stored format and reads them back through ItineraireStore, which keeps
 * only the trip whose directions answer found a route. The kept trip is checked for its names, its
 * distance and duration summary, its decoded route and the directions URL rebuilt from its steps.
 * Removing it must leave an empty list in the same stored file.
 */
package fr.ralrofen.lorvalin.hub

import app.itinerary.ItineraireStore
import fr.ralrofen.lorvalin.datamodel.JSONLoader
import fr.ralrofen.lorvalin.datamodel.trajet.Etape
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire
import fr.ralrofen.lorvalin.tools.ParamStorage
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The searched trips are kept and read back with their directions; a trip the service found no route for is not. */
@RunWith(RobolectricTestRunner::class)
class TripHistoryTest {

    /**
     * Builds one step of a trip from a town name, its coordinates and its position in the trip.
     */
    private fun step(town: String, lat: Double, lng: Double, order: Int) =
        Etape().apply { ville = town; latitude = lat; longitude = lng; ordre = order }

    /**
     * Three steps: the departure, the arrival and one intermediate step. The directions answer is
     * kept as raw JSON in json.
     */
    private fun trip(json: String) = Itineraire().apply {
        depart = step("Annecy", 45.9, 6.12, 1).apply { isDepart = true }
        // The departure is set as depart and is also added to the step list.
        addEtapes(depart)
        addEtapes(step("Millau", 44.1, 3.08, 2).apply { isArrive = true })
        addEtapes(step("Lyon", 45.76, 4.83, 3).apply { isStep = true })
        // Tolls are flagged, which the URL further down is expected to carry as avoid=tolls.
        peages = true
        this.json = json
    }

    @Test
    fun aSavedTripIsReadBackWithItsRouteAndOneWithoutRouteIsDropped() {
        val app = RuntimeEnvironment.getApplication()
        // Two legs: 300000 + 212400 m makes 512400 m, shown as "512 km". Their durations, 10800 +
        // 7620 s, make 18420 s, which is 307 minutes, shown as "5h07".
        val routed = """{"status":"OK","routes":[{"overview_polyline":{"points":"_p~iF~ps|U_ulLnnqC_mqNvxq`@"},
            "legs":[{"distance":{"text":"300 km","value":300000},"duration":{"text":"3 h","value":10800}},
                    {"distance":{"text":"212 km","value":212400},"duration":{"text":"2 h","value":7620}}]}]}"""
        val saved = JSONArray().put(JSONLoader.toJSON(Itineraire::class.java, trip(routed)))
            .put(JSONLoader.toJSON(Itineraire::class.java, trip("""{"status":"ZERO_RESULTS"}""")))
        // Both trips go under the itineraireList key of itineraireService.json, where the store
        // reads them.
        ParamStorage.writeParam(app, JSONObject().put("itineraireList", saved), "itineraireService.json")

        val trips = ItineraireStore.getItineraireList(app)
        // The ZERO_RESULTS trip is dropped when the list is read, leaving one trip.
        assertEquals(1, trips.size)
        val read = trips[0]
        assertEquals(listOf("Annecy", "Millau", "512 km - 5h07"), listOf(read.departName, read.arriveName, read.infos()))
        // Compares the first and third decoded points of the route.
        assertEquals(listOf(38.5, -120.2, 43.252, -126.453), read.directions.decodePolylines().let {
            listOf(it[0].latitude, it[0].longitude, it[2].latitude, it[2].longitude)
        })
        // The URL's origin is the depart step and its destination the step flagged as arrival,
        // although that step's order is 2 and the waypoint's order is 3.
        assertEquals("https://maps.googleapis.com/maps/api/directions/json?origin=45.9,6.12&destination=44.1,3.08"
            + "&waypoints=45.76,4.83&avoid=tolls&language=en", read.urlItineraire())

        ItineraireStore.removeItineraire(app, read)
        // Removing the trip writes back the list without it, so the stored array is now empty.
        assertEquals(0, ParamStorage.readParam(app, "itineraireService.json")!!.getJSONArray("itineraireList").length())
    }
}
