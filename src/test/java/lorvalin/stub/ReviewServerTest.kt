package lorvalin.stub

import app.model.Review
import app.model.ReviewAuthor
import com.lorvalin.p4nsharedlayers.data.dto.ReviewDto
import org.junit.Assert.assertEquals
import org.junit.Test

class ReviewServerTest : StubServerTest() {

    private fun review(placeId: String, rating: String, text: String) = ReviewDto(id = "", placeId = placeId, rating = rating, reviewText = text, reviewDate = "")

    @Test
    fun reviewsOfAPlaceNewestFirstAndOfAUser() {
        val reviews = ok { getReviewsOfPlace("101") }!!
        assertEquals(listOf("2", "1"), reviews.map { it.id })
        assertEquals(listOf("marie", "paul"), reviews.map { it.author.username })
        assertEquals("02/08/2024", reviews[0].formattedCreationDate())
        assertEquals(listOf("6", "4", "1"), ok { getReviewsOfUser("paul") }!!.map { it.id })
    }

    @Test
    fun aReviewIsAddedOnceAUserAndChangesThePlaceRating() {
        logIn("paul", "paul-pass")
        assertEquals("The rating goes from 1 to 5", refused { addReview(review("202", "7", "?")) })
        val added = ok { addReview(review("202", "3", "Correct")) }!!
        assertEquals("paul", added.author.username)
        assertEquals(added.id, ok { addReview(review("202", "4", "Mieux")) }!!.id)
        assertEquals(3.0, ok { getPlace("202") }!!.averageRating!!, 0.0)
        assertEquals(listOf("Mieux", "Bornes souvent en panne."), ok { getReviewsOfPlace("202") }!!.map { it.comment })
    }

    @Test
    fun onlyItsAuthorDeletesAReview() {
        logIn("marie", "marie-pass")
        val pauls = ok { getReviewsOfPlace("201") }!!.single()
        assertEquals("Not your review", refused { deleteReview(ReviewDto(pauls.id, "201", "5", "", reviewDate = "")) })
        logIn("paul", "paul-pass")
        ok { deleteReview(ReviewDto(pauls.id, "201", "5", "", reviewDate = "")) }
        assertEquals(0, ok { getReviewsOfPlace("201") }!!.size)
    }

    @Test
    fun translationsKeptByTheServerElseTheTextAsWritten() {
        assertEquals("Very friendly welcome, clean toilets.", ok { translateReview("1") })
        assertEquals("Pratique mais bruyant.", ok { translateReview("3") })
    }

    @Test
    fun aVisitWithItsReview() {
        logIn("paul", "paul-pass")
        val author = ReviewAuthor(null, "paul", null, null, null, null, null, null)
        ok { addVisit("202", "2025-08-01", Review("", "202", "5", "Propre", "", author)) }
        assertEquals(listOf("101", "202"), ok { getPlacesCreated("paul", true) }!!.map { it.id })
        assertEquals("Propre", ok { getReviewsOfPlace("202") }!!.first().comment)
    }
}
