/*
 * Checks the shared layer's mapping from server-shaped JSON to domain models. A place body and a
 * user body are decoded into DTOs with lenient, unknown-key-tolerant settings and then converted
 * to entities. The test compares their fields, flag-derived lists and booleans. The mapped places
 * are then copied with new locations or ratings and passed through SortPlaceUseCase to check
 * distance and rating order. A second test decodes users whose subscription end dates fall before
 * and after today, and checks that only a future end date grants pro access.
 */
package com.lorvalin.p4nsharedlayers.data

import app.model.Activity2
import app.model.Service2
import app.model.User
import com.lorvalin.p4nsharedlayers.data.dto.PlaceDto
import com.lorvalin.p4nsharedlayers.data.dto.UserDto
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import com.lorvalin.p4nsharedlayers.domain.useCases.SortOrder
import com.lorvalin.p4nsharedlayers.domain.useCases.SortPlaceUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.SortingOptions
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.jsonPrimitive
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import java.time.LocalDate

class SharedModelMappingTest {

    // The settings of the app's HTTP client (SharedKoinModules)
    private val json = Json { isLenient = true; ignoreUnknownKeys = true }

    @Test
    fun aPlaceAsTheServerSendsItMapsToThePlaceModel() {
        // Every service and activity code becomes a key set to "0", except three set to "1", so
        // the mapping must turn exactly those flags into the lists checked below.
        val flags = (Service2.entries + Activity2.entries).map { it.code }
            .associateWith { if (it == "eau_noire" || it == "wifi" || it == "rando") "1" else "0" }
        // Numbers and booleans arrive as strings, many fields are null and one key is unknown;
        // ignoreUnknownKeys lets that key pass, and the flags are spliced in at the end.
        val body = """{"id":"42","latitude":"45.5","longitude":"6.25","titre":"Aire du lac","name":null,
            "description_fr":"Au bord du lac","description_en":null,"description_de":null,"description_es":null,
            "description_it":null,"description_nl":null,"date_creation":"2020-05-01","date_fermeture":null,
            "prix_stationnement":"10","prix_services":null,"nb_places":"12","route":"Route du lac","ville":"Annecy",
            "code_postal":"74000","pays":"France","pays_iso":"FR","publique":"0","nature_protect":"1",
            "contact_visible":"1","top_liste":"0","site_internet":"","video":null,"tel":"0102030405","mail":"",
            "note_moyenne":"4.5","nb_commentaires":"3","nb_visites":"8","nb_photos":"0","validation_admin":"1",
            "code":"ACC_G","utilisateur_creation":"marie","user_id":"7","user_vehicule":"V","unknown_key":"x",
            ${flags.entries.joinToString(",") { "\"${it.key}\":\"${it.value}\"" }}}"""

        val place = json.decodeFromString<PlaceDto>(body).toPlaceEntity()

        assertEquals("Aire du lac", place.title)
        // The body's code "ACC_G" is what this type is asserted against.
        assertEquals(PlaceType.AIRE_CAMPING_CAR_GRATUITE, place.type)
        assertEquals(45.5, place.location.latitude, 0.0)
        assertEquals("Annecy", place.address.city)
        // Only the codes flagged "1" appear here.
        assertEquals(listOf(Service2.EAU_NOIRE, Service2.WIFI), place.services)
        assertEquals(listOf(Activity2.RANDO), place.activities)
        // Each boolean comes from a "1" or "0" string: validation_admin, nature_protect and
        // contact_visible are "1", while publique and top_liste are "0".
        assertTrue(place.isValidatedByAdmin && place.isNatureProtect && place.hasContactsInfoVisible)
        assertFalse(place.isPublic || place.isOnTopOfTheList)
        assertEquals(12, place.parkingSpotCount)
        assertEquals(3, place.reviewCount)
        assertEquals("Au bord du lac", place.descriptions["fr"])

        // Places of codes the app doesn't know keep each its own code through the shared layer's model
        val unknown = listOf("XA", "XB").map { json.decodeFromString<PlaceDto>(body.replace("\"ACC_G\"", "\"$it\"")).toEntity() }
        // The two bodies differ only in their code, and each read back through toEntity and toJson
        // as its own code.
        assertEquals(listOf("XA", "XB"), unknown.map { it.toJson()["code"]!!.jsonPrimitive.content })

        // Sorting the places around a point: nearest first, or the other way round
        val far = place.copy(id = "43", location = Location(45.9, 6.25))
        val near = place.copy(id = "44", location = Location(45.55, 6.25))
        val sort = SortPlaceUseCase()
        // From the point at latitude 45.6, near is 0.05° away, place is 0.1° and far is 0.3°, all
        // at the same longitude, so ascending order gives 44, 42, 43.
        assertEquals(listOf("44", "42", "43"), sort(SortingOptions.DISTANCE, SortOrder.ASCENDING, listOf(far, place, near), Location(45.6, 6.25)).map { it.id })
        // Descending order is the exact reverse of the ascending one.
        assertEquals(listOf("43", "42", "44"), sort(SortingOptions.DISTANCE, SortOrder.DESCENDING, listOf(far, place, near), Location(45.6, 6.25)).map { it.id })
        // By rating first; the review count only breaks a tie
        val praised = place.copy(id = "45", averageRating = 5.0, reviewCount = 1)
        val many = place.copy(id = "46", averageRating = 3.0, reviewCount = 9)
        // The ratings are 3.0, 4.5 (from note_moyenne) and 5.0, so the order runs 46, 42, 45, even
        // though the review counts 9, 3 and 1 run the other way. No point is needed, so null is
        // passed.
        assertEquals(listOf("46", "42", "45"), sort(SortingOptions.RATING, SortOrder.ASCENDING, listOf(praised, place, many), null).map { it.id })
    }

    @Test
    fun onlyAUserWithARunningSubscriptionCanAccessPro() {
        // Both dates are taken relative to today, so the test keeps its meaning on whatever day it
        // runs.
        val past = LocalDate.now().minusDays(1).toString()
        val future = LocalDate.now().plusDays(30).toString()

        // Only the two end dates vary between the users built here; every other field is fixed.
        fun userWithEndDates(monthly: String, yearly: String) = json.decodeFromString<UserDto>(
            """{"id":"7","uuid":"marie","motdepasse":"secret","email":"marie@example.org","statut":"U",
            "date_creation":"2020-01-01","partenaires":0,"newsletter":"0","signale":"0","nb_creation":"2",
            "nb_commentaire":"1","nb_visite":"0","type_vehicule":"V","langue_id":"1","locale":"fr",
            "langue_locale":"fr","pays_locale":"FR","abo_mensuel_date_fin":"$monthly","abo_annuel_date_fin":"$yearly"}"""
        ).toUserEntity()

        // A past monthly end, with this yearly value, leaves subscriptionEndDate null.
        val free = userWithEndDates(past, "0000-00-00")
        assertNull(free.subscriptionEndDate)
        assertFalse(free.canAccessPro())
        // A session kept from a day when the subscription still ran
        assertFalse(User(username = "marie", subscriptionEndDate = past, monthlyEndDate = past).canAccessPro())

        // The future yearly end becomes the subscription end date even though the monthly end is
        // past.
        val subscribed = userWithEndDates(past, future)
        assertEquals(future, subscribed.subscriptionEndDate)
        assertTrue(subscribed.canAccessPro())
    }
}
