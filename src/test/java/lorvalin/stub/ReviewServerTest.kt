/*
 * Checks the review repository against the stub server. It covers listing a place's or a user's
 * reviews, adding, replacing, deleting by the author only, translations, and a visit that posts a
 * review with it. Reviews to add come from one helper with an empty id and an author whose fields
 * are all null. The tests then read back the id and username the server returns.
 */
package lorvalin.stub

import app.model.Review
import app.model.ReviewAuthor
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import org.junit.Assert.assertEquals
import org.junit.Test

class ReviewServerTest : StubServerTest() {

    private val reviews get() = ReviewRepository.Companion.instance()

    /**
     * Rating and place id go as strings; the id and the fifth argument are left empty for the
     * server's answer to fill.
     */
    private fun review(placeId: String, rating: String, text: String) =
        Review("", placeId, rating, text, "", ReviewAuthor(null, null, null, null, null, null, null, null))

    @Test
    fun reviewsOfAPlaceNewestFirstAndOfAUser() {
        val ofCamping = ok { reviews.getPlaceReviews("101") }!!
        // Newest first, so review 2 precedes review 1.
        assertEquals(listOf("2", "1"), ofCamping.map { it.id })
        assertEquals(listOf("marie", "paul"), ofCamping.map { it.author.username })
        // The creation date is formatted day first, with slashes.
        assertEquals("02/08/2024", ofCamping[0].formattedCreationDate())
        assertEquals(listOf("6", "4", "1"), ok { reviews.getUserReviews("paul") }!!.map { it.id })
    }

    @Test
    fun aReviewIsAddedOnceAUserAndChangesThePlaceRating() {
        logIn("paul", "paul-pass")
        assertEquals("The rating goes from 1 to 5", refused { reviews.add(review("202", "7", "?")) })
        val added = ok { reviews.add(review("202", "3", "Correct")) }!!
        assertEquals("paul", added.author.username)
        // A second review by the same user on the same place comes back with the first one's id,
        // so it replaces it. The listing below shows only the second text.
        assertEquals(added.id, ok { reviews.add(review("202", "4", "Mieux")) }!!.id)
        // The delta 0.0 makes the comparison of the average exact.
        assertEquals(3.0, ok { PlaceRepository.Companion.instance().get("202") }!!.averageRating!!, 0.0)
        assertEquals(listOf("Mieux", "Bornes souvent en panne."), ok { reviews.getPlaceReviews("202") }!!.map { it.comment })
    }

    @Test
    fun onlyItsAuthorDeletesAReview() {
        val pauls = ok { reviews.getPlaceReviews("201") }!!.single()
        logIn("marie", "marie-pass")
        // Only the author can delete: the other logged account is refused, and the author then
        // succeeds.
        assertEquals("Not your review", refused { reviews.delete(pauls) })
        logIn("paul", "paul-pass")
        ok { reviews.delete(pauls) }
        assertEquals(0, ok { reviews.getPlaceReviews("201") }!!.size)
    }

    @Test
    fun translationsKeptByTheServerElseTheTextAsWritten() {
        // Review 1 has a translation kept by the server; review 3 has none, so its own text comes
        // back.
        assertEquals("Very friendly welcome, clean toilets.", ok { reviews.translate("1") })
        assertEquals("Pratique mais bruyant.", ok { reviews.translate("3") })
    }

    @Test
    fun aVisitWithItsReview() {
        logIn("paul", "paul-pass")
        // addVisit is given the place id, a date string and the review to post with the visit.
        ok { UserRepository.Companion.instance().addVisit("202", "2025-08-01", review("202", "5", "Propre")) }
        // The visited list now holds the new place after the one visited before.
        assertEquals(listOf("101", "202"), ok { PlaceRepository.Companion.instance().getPlacesVisited("paul") }!!.map { it.id })
        assertEquals("Propre", ok { reviews.getPlaceReviews("202") }!!.first().comment)
    }
}
