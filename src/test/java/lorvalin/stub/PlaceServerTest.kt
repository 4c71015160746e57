/*
 * Exercises the place repository against the stub server's seeded places. It covers searches
 * around a point, filtered searches, places along a line, and lookups by id, user, folder and
 * custom map. It also covers info buttons, photos, creation, deletion, alerts and geocoding.
 * Expected id lists are compared in order, so each assertion fixes both which places match and how
 * they are sorted. Calls that need an account log in first, and refused calls compare the server's
 * failure message.
 */
package lorvalin.stub

import app.model.CustomCode
import app.model.OtherFilterOption
import app.model.Place
import app.model.RatingFilter
import app.model.Service2
import app.net.CustomButton
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

class PlaceServerTest : StubServerTest() {

    /**
     * A getter, so the repository is fetched from its companion on each access.
     */
    private val places get() = PlaceRepository.Companion.instance()

    /**
     * Reduces a result to its ids; the !! makes a null list fail the test at once.
     */
    private fun ids(list: List<Place>?) = list!!.map { it.id }

    @Test
    fun placesAroundAPointNearestFirstWithRatingsFromTheReviews() {
        val around = ok { places.getPlaceAroundMe(45.8992, 6.1294) }!!
        // The expected order is by distance from the given point, nearest first, as the test's
        // name states.
        assertEquals(listOf("103", "102", "101", "107", "104", "106", "105"), ids(around))
        val camping = around.first { it.id == "101" }
        // The rating and count come from the place's reviews: two of them, averaging 4.5.
        assertEquals(listOf(4.5, 2, 2), listOf(camping.averageRating, camping.reviewCount, camping.photos!!.size))
        assertEquals("marie", camping.creatorUserName)
    }

    @Test
    fun filtersByTypeServicesOptionsRatingAndHeight() {
        // A lambda, so each filter set is searched around the same point; coordinates go as
        // strings here, unlike getPlaceAroundMe.
        val millau = { filters: FilterConfig -> ids(ok { places.getPlacesFiltered("44.0981", "3.0776", filters) }) }
        // The base filter; the lines below narrow it with copy, which keeps its types and
        // services.
        val campings = FilterConfig(
            typeFilter = listOf(PlaceType.CAMPING, PlaceType.AIRE_CAMPING_CAR_PAYANTE),
            serviceFilter = listOf(Service2.POINT_EAU, Service2.ELECTRICITE),
        )
        assertEquals(listOf("202", "201"), millau(campings))
        // Each option narrows the same two-place base. All-year keeps only 202, while booking and
        // a four-star minimum each keep only 201.
        assertEquals(listOf("202"), millau(campings.copy(otherFilter = listOf(OtherFilterOption.ALL_YEAR))))
        assertEquals(listOf("201"), millau(campings.copy(otherFilter = listOf(OtherFilterOption.BOOKING))))
        assertEquals(listOf("201"), millau(campings.copy(ratingFilter = RatingFilter.FOUR)))
        // A height limit alone, with no type filter, lets five places through.
        assertEquals(listOf("202", "201", "205", "203", "206"), millau(FilterConfig(heightLimit = 2.0)))
        // A custom filter is given as a name and a code; only one place around this second point
        // matches.
        val annecy = ok { places.getPlacesFiltered("45.8992", "6.1294", FilterConfig(customsFilter = listOf(CustomCode("Borne", "BR")))) }
        assertEquals(listOf("107"), ids(annecy))
    }

    @Test
    fun placesAlongAnItinerary() {
        // Millau to Creissels: the places within 5 km of the line, from the start on
        val line = """{"type":"Feature","properties":{},"geometry":{"type":"LineString","coordinates":[[3.0776,44.0981],[3.0600,44.0864]]}}"""
        // The GeoJSON line lists longitude before latitude, the reverse of the other calls. The
        // second argument is passed as null.
        assertEquals(listOf("204", "202", "201", "205", "203"), ids(ok { places.getPLacesAroundItinerary(line, null) }))
    }

    @Test
    fun aPlaceByIdAndAnUnknownOne() {
        val place = ok { places.get("201") }!!
        assertEquals(listOf("Camping Les Rivages", PlaceType.CAMPING), listOf(place.title, place.type))
        assertTrue(place.services!!.containsAll(listOf(Service2.PISCINE, Service2.LAVERIE)))
        // An unknown id gives a failure carrying the server's message, not a null place.
        assertEquals("Unknown place 999", refused { places.get("999") })
    }

    @Test
    fun placesOfAUserAFolderAndACustomMap() {
        // getPlacesCreated is given a username, while the next two calls are given a user id.
        assertEquals(listOf("102", "106", "107", "202", "203", "205", "206"), ids(ok { places.getPlacesCreated("paul") }))
        assertEquals(listOf("101"), ids(ok { places.getPlacesVisited("2") }))
        assertEquals(listOf("101", "201", "203"), ids(ok { places.getPlacesCommented("2") }))
        assertEquals(listOf("101", "103", "104"), ids(ok { places.getPlacesForCustomMap("7") }))
        // Folder 1 belongs to the account logged in next. As guest the read is refused; after that
        // login it returns the folder's places.
        assertTrue(refused { places.fromFolder("1") }.startsWith("Do not find this user"))
        logIn("marie", "marie-pass")
        assertEquals(listOf("101", "201"), ids(ok { places.fromFolder("1") }))
    }

    @Test
    fun placeInfoButtonsAndPopup() {
        // The result is cast to a Triple, so a change in its shape fails the test. The first
        // element holds the buttons and the second the popup.
        fun info(id: String) = ok { places.getInfo(id) } as Triple<*, *, *>
        val (buttons, popup, _) = info("101")
        // Each custom button carries a link; the three expected use the tel, https and geo
        // schemes, in that order.
        assertEquals(listOf("tel:+33 4 50 00 00 01", "https://belvedere.example.org", "geo:45.8890,6.1530"), (buttons as List<*>).map { (it as CustomButton).link })
        assertNull(popup)
        // Another place does have a popup, so the null above comes from place 101's data.
        assertTrue(info("107").second != null)
    }

    @Test
    fun photosAreListedAddedServedAndDeletedByTheirOwners() {
        assertEquals(listOf("1", "2"), ok { places.getPhotos("101") }!!.map { it.id })
        logIn("paul", "paul-pass")
        // Photo 1 is not this user's, so deleting it is refused.
        assertEquals("Not your photo", refused { places.deletePhoto("1") })
        // addPhoto returns the place; its only photo is the new one, and its link must serve back
        // the same three bytes.
        val photo = ok { places.addPhoto("202", listOf(1, 2, 3)) }!!.photos!!.single()
        assertArrayEquals(byteArrayOf(1, 2, 3), URL(photo.link).readBytes())
        ok { places.deletePhoto(photo.id) }
        assertEquals(0, ok { places.getPhotos("202") }!!.size)
    }

    @Test
    fun aPlaceIsCheckedAddedFoundAndDeletedByItsCreator() {
        val near = ok { places.get("103") }!!
        // As guest, adding is refused with the server's missing-user message.
        assertTrue(refused { places.addPlace(near) }.startsWith("Do not find this user"))
        logIn("marie", "marie-pass")
        // The check is given a renamed copy of place 103 with an empty id, and it answers with the
        // existing place 103.
        assertEquals("103", ok { places.placeCreationCheckStep(near.copy(id = "", title = "Nouveau"), "1") }!!.id)
        // The copy is moved elsewhere and given an empty id. The server sets the id and the logged
        // user as creator, and it keeps the copied height limit of 2.2.
        val added = ok { places.addPlace(near.copy(id = "", title = "Aire neuve", location = Location(45.95, 6.30))) }!!
        assertEquals(listOf("Aire neuve", "marie", 2.2), listOf(added.title, added.creatorUserName, added.entranceHeightLimit))
        // Searching at the new place's exact position lists it first, so it is now among the
        // places.
        assertEquals(added.id, ok { places.getPlaceAroundMe(45.95, 6.30) }!!.first().id)
        // Place 102 was created by another account, so deleting it is refused.
        assertEquals("Not your place", refused { places.deletePlace("102") })
        ok { places.deletePlace(added.id) }
        assertEquals("Unknown place ${added.id}", refused { places.get(added.id) })
        ok { places.alertPlace("102", "marie", "closed", "The gate is locked") }
        // The server keeps the alerts it received; the single one must carry the type sent.
        assertEquals("closed", server.alerts.single()["type"])
    }

    @Test
    fun geocodingSearchesTownsAndPlaceNames() {
        // The query is lower case and without accents, yet it matches both an accented town and a
        // place named after it.
        assertEquals(listOf("Sévrier", "Aire de Sévrier"), ok { places.geocoding("sevrier") }!!.map { it.name })
    }
}
