/*
 * Runs the older place providers against the stub server and local files, and checks the place
 * lists they hand back. The await helper turns each provider's callback into a return value by
 * pumping the main looper. The tests cover a user's created, visited and commented places, an
 * unknown id that yields null and an alert, the static sorting helpers on Lieu, and offline route
 * search over places loaded from a JSON file in storage.
 */
package fr.ralrofen.lorvalin.hub

import android.app.Activity
import android.os.Looper
import com.alnoria.toolkit.map.BFMapPoint
import fr.ralrofen.lorvalin.datamodel.Filtres
import fr.ralrofen.lorvalin.datamodel.OfflineDataBaseFile
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService
import fr.ralrofen.lorvalin.services.provider.OneLieuProvider
import fr.ralrofen.lorvalin.services.provider.PlaceProvider
import fr.ralrofen.lorvalin.services.provider.TrajetLieuProvider
import fr.ralrofen.lorvalin.services.provider.UserGetLieuCommented
import fr.ralrofen.lorvalin.services.provider.UserLieuProvider
import fr.ralrofen.lorvalin.services.provider.UserVisiteLieuProvider
import fr.ralrofen.lorvalin.tools.SdCard
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import java.io.File
import java.util.Date

/** The older screens' place lists: a user's places from the server through the legacy providers, their order, and the downloaded places. */
class LegacyPlacesTest : StubServerTest() {

    /**
     * Passes a consumer that records the value and sets a done flag, then sleeps in 20 ms steps,
     * idling the main looper, for up to 5 s. A callback with null ends the wait at once, but a
     * timeout also returns null, so the two cases look alike to the caller.
     */
    private fun <T> await(call: (ValueConsumer<T>) -> Unit): T? {
        var value: T? = null
        var done = false
        call { value = it; done = true }
        val until = System.currentTimeMillis() + 5000
        while (!done && System.currentTimeMillis() < until) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        return value
    }

    @Test
    fun aUsersPlacesComeFromTheServerAsLegacyPlacesAndARefusalIsShown() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ids = { lieux: List<Lieu>? -> lieux!!.map { it.identifier } }
        assertEquals(listOf("102", "106", "107", "202", "203", "205", "206"),
            ids(await { UserLieuProvider.getShared(activity).init("paul").getPlacesCreated(activity, it) }))
        assertEquals(listOf("101"), ids(await { UserVisiteLieuProvider.getShared(activity).init("2").getPlacesVisited(activity, it) }))
        assertEquals(listOf("101", "201", "203"), ids(await { UserGetLieuCommented.getShared(activity).init("paul", "2").getPlacesCommented(activity, it) }))
        assertEquals("Camping Les Rivages", await<Lieu> { OneLieuProvider.getShared(activity).getLieuById(activity, "201", it) }!!.title)

        // The unknown id gives a null place, and the refusal text is shown in an alert dialog.
        assertNull(await<Lieu> { OneLieuProvider.getShared(activity).getLieuById(activity, "999", it) })
        assertEquals("Unknown place 999", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message)
    }

    @Test
    fun placesAreSortedByDistanceToAPointByDateAndByRating() {
        // Only latitude, creation day and rating vary; longitude is fixed at 6.0, so distance to
        // the point at 45.0, 6.0 follows latitude alone.
        fun place(id: String, lat: Double, days: Int, rating: Double) = Lieu().apply {
            setIdentifier(id); latitude = lat; longitude = 6.0; mDateCreation = Date(days * 86_400_000L); noteMoyenne = rating
        }
        val lieux = mutableListOf(place("a", 45.3, 3, 4.0), place("b", 45.1, 1, 4.5), place("c", 45.2, 2, 3.0))
        val ids = { lieux.map { it.identifier } }
        // Flag 0 puts the nearest first: b at 45.1, c at 45.2, a at 45.3.
        Lieu.sortByDistance(null, lieux, 0, BFMapPoint(45.0, 6.0))
        assertEquals(listOf("b", "c", "a"), ids())
        // Flag 1 gives the reverse order.
        Lieu.sortByDistance(null, lieux, 1, BFMapPoint(45.0, 6.0))
        assertEquals(listOf("a", "c", "b"), ids())
        // The creation days are 3, 2 and 1 for a, c and b; flag 1 puts the latest first, which
        // matches the order already there.
        Lieu.sortByDate(lieux, 1)
        assertEquals(listOf("a", "c", "b"), ids())
        // By rating, highest first: b 4.5, a 4.0, c 3.0.
        Lieu.sort(null, lieux, Filtres.note)
        assertEquals(listOf("b", "a", "c"), ids())
        Lieu.sort(null, lieux, Filtres.distance)
        assertEquals("without a point the distance order leaves the list as it is", listOf("b", "a", "c"), ids())
    }

    @Test
    fun downloadedPlacesAreStoredAndARouteOfflineFindsEachOnce() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        SdCard.initStorage(activity.application) // as the app does at its start (lorvalinApp)
        val data = OfflineDataBaseFile()
        // Creates the directory before the file is written into it.
        File(data.getPathDirectory()).mkdirs()
        // Ids and coordinates are strings, in the same form as the server's place fields.
        File(data.getPathDirectory(), "lieux_1.json").writeText(
            """{"lieux":[{"id":"1","latitude":"44.15","longitude":"3.0","titre":"Aire du Tarn","code":"P"},
            {"id":"2","latitude":"44.16","longitude":"3.01","titre":"Parking des gorges","code":"P"}]}""")
        data.loadLieux(activity)

        // Offline, the squares around two points 11 km apart overlap on both stored places
        BF_InternetEnableService.setConnexion(true, activity)
        // try/finally resets the static connection setting even when an assertion fails.
        try {
            // The two points are 0.1° of latitude apart, about 11 km; place 1 at 44.15 and place 2
            // at 44.16 both lie between them.
            val points = listOf(BFMapPoint(44.10, 3.0), BFMapPoint(44.20, 3.0))
            val route = TrajetLieuProvider.getShared(activity).init(points)
            // Both places fall inside both points' squares, yet each id appears once; sorting
            // keeps the check independent of the provider's order.
            assertEquals(listOf("1", "2"), await<List<Lieu>> { route.getPlacesAroundItinerary(activity, it) }!!.map { it.identifier }.sorted())
            @Suppress("UNCHECKED_CAST") // the dashboard's route search
            assertEquals(listOf("1", "2"), (await<Any?> { PlaceProvider.aroundItinerary(activity, points, it) } as List<Lieu>).map { it.identifier }.sorted())
        } finally {
            BF_InternetEnableService.setConnexion(false, activity) // the setting is static: the class's other tests are online
        }
    }
}
