package lorvalin.stub

import app.model.CustomCode
import app.net.CustomButton
import app.model.OtherFilterOption
import app.model.RatingFilter
import app.model.Service2
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import java.net.URL

class PlaceServerTest : StubServerTest() {

    private fun ids(places: List<app.model.Place>?) = places!!.map { it.id }

    @Test
    fun placesAroundAPointNearestFirstWithRatingsFromTheReviews() {
        val places = ok { getPlacesAroundMe(45.8992, 6.1294) }!!
        assertEquals(listOf("103", "102", "101", "107", "104", "106", "105"), ids(places))
        val camping = places.first { it.id == "101" }
        assertEquals(4.5, camping.averageRating!!, 0.0)
        assertEquals(2, camping.reviewCount)
        assertEquals(2, camping.photos!!.size)
        assertEquals("marie", camping.creatorUserName)
    }

    @Test
    fun filtersByTypeServicesOptionsRatingAndHeight() {
        val millau = { filters: FilterConfig -> ids(ok { getPlacesFiltered("44.0981", "3.0776", filters) }) }
        val campings = FilterConfig(
            typeFilter = listOf(PlaceType.CAMPING, PlaceType.AIRE_CAMPING_CAR_PAYANTE),
            serviceFilter = listOf(Service2.POINT_EAU, Service2.ELECTRICITE),
        )
        assertEquals(listOf("202", "201"), millau(campings))
        assertEquals(listOf("202"), millau(campings.copy(otherFilter = listOf(OtherFilterOption.ALL_YEAR))))
        assertEquals(listOf("201"), millau(campings.copy(otherFilter = listOf(OtherFilterOption.BOOKING))))
        assertEquals(listOf("201"), millau(campings.copy(ratingFilter = RatingFilter.FOUR)))
        assertEquals(listOf("202", "201", "205", "203", "206"), millau(FilterConfig(heightLimit = 2.0)))
        val annecy = ids(ok { getPlacesFiltered("45.8992", "6.1294", FilterConfig(customsFilter = listOf(CustomCode("Borne", "BR")))) })
        assertEquals(listOf("107"), annecy)
    }

    @Test
    fun placesAlongAnItinerary() {
        // Millau to Creissels: the places within 5 km of the line, from the start on
        val line = """{"type":"Feature","properties":{},"geometry":{"type":"LineString","coordinates":[[3.0776,44.0981],[3.0600,44.0864]]}}"""
        assertEquals(listOf("204", "202", "201", "205", "203"), ids(ok { getPLacesAroundItinerary(line, null) }))
    }

    @Test
    fun aPlaceByIdAndAnUnknownOne() {
        val place = ok { getPlace("201") }!!
        assertEquals("Camping Les Rivages", place.title)
        assertEquals(PlaceType.CAMPING, place.type)
        assertTrue(place.services!!.containsAll(listOf(Service2.PISCINE, Service2.LAVERIE)))
        assertEquals("Unknown place 999", refused { getPlace("999") })
    }

    @Test
    fun placesOfAUserAFolderAndACustomMap() {
        assertEquals(listOf("102", "106", "107", "202", "203", "205", "206"), ids(ok { getPlacesCreated("paul", false) }))
        assertEquals(listOf("101"), ids(ok { getPlacesCreated("2", true) }))
        assertEquals(listOf("101", "201", "203"), ids(ok { getPlacesCommented("2") }))
        assertEquals(listOf("101", "103", "104"), ids(ok { getPlacesForCustomMap("7") }))
        assertTrue(refused { getPlacesFromFolder("1") }.startsWith("Do not find this user"))
        logIn("marie", "marie-pass")
        assertEquals(listOf("101", "201"), ids(ok { getPlacesFromFolder("1") }))
    }

    @Test
    fun placeInfoButtonsAndPopup() {
        fun info(id: String) = ok { getPlaceInfo(id) } as Triple<*, *, *>
        val (buttons, popup, _) = info("101")
        assertEquals(listOf("tel:+33 4 50 00 00 01", "https://belvedere.example.org", "geo:45.8890,6.1530"), (buttons as List<*>).map { (it as CustomButton).link })
        assertEquals(null, popup)
        assertTrue(info("107").second != null)
    }

    @Test
    fun photosAreListedAddedServedAndDeletedByTheirOwners() {
        assertEquals(listOf("1", "2"), ok { getPlacePhotos("101") }!!.map { it.id })
        logIn("paul", "paul-pass")
        assertEquals("Not your photo", refused { deletePhoto("1") })
        val place = ok { addPhotoToPlace("202", listOf(1, 2, 3)) }!!
        val photo = place.photos!!.single()
        assertArrayEquals(byteArrayOf(1, 2, 3), URL(photo.link).readBytes())
        ok { deletePhoto(photo.id) }
        assertEquals(0, ok { getPlacePhotos("202") }!!.size)
    }

    @Test
    fun aPlaceIsCheckedAddedFoundAndDeletedByItsCreator() {
        val near = ok { getPlace("103") }!!
        assertTrue(refused { addPlace(near) }.startsWith("Do not find this user"))
        logIn("marie", "marie-pass")
        assertEquals("103", ok { controlPlaceCreationStep("1", near.copy(id = "", title = "Nouveau")) }!!.id)
        val added = ok { addPlace(near.copy(id = "", title = "Aire neuve", location = Location(45.95, 6.30))) }!!
        assertEquals("Aire neuve", added.title)
        assertEquals("marie", added.creatorUserName)
        assertEquals(2.2, added.entranceHeightLimit!!, 0.0)
        assertEquals(added.id, ok { getPlacesAroundMe(45.95, 6.30) }!!.first().id)
        assertEquals("Not your place", refused { deletePlace("102") })
        ok { deletePlace(added.id) }
        assertEquals("Unknown place ${added.id}", refused { getPlace(added.id) })
        ok { alertPlace("102", "marie", "closed", "The gate is locked") }
        assertEquals("closed", server.alerts.single()["type"])
    }
}
