package fr.ralrofen.lorvalin.ui.commentaires

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import android.widget.TextView
import app.model.Review
import app.model.ReviewAuthor
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ui.RatePromptFragment
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** A review written in the review form: the form's rules, then the review on the server. */
// Native graphics: the form sets the app's typefaces, which the legacy Typeface shadow can't load from the assets folder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CommentFormScreenTest : StubServerTest() {

    /**
     * Built per test method, as each instance is created.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Only this user's reviews, as comment and rating pairs, so the server's other reviews don't
     * change the comparison.
     */
    private fun maries() = ok { ReviewRepository.Companion.instance().getPlaceReviews("202") }!!
        .filter { it.author.username == "marie" }.map { it.comment to it.rating }

    private val written = "Très bien placée, calme la nuit."

    @Test
    fun aReviewWrittenInTheFormReachesTheServer() {
        logIn("marie", "marie-pass")
        val before = maries()
        val form = CommentFormFragment.newInstance(
            Review("0", "202", "0", "", "", ReviewAuthor(null, null, null, null, null, null, null, null)))
        activity.loadFragment(FragmentTransition(FragmentTransition.MODALE, form))
        // Runs the pending transaction so requireView() has a view.
        shadowOf(Looper.getMainLooper()).idle()
        val view = form.requireView()
        val send = view.findViewById<TextView>(R.id.avis_form_send)!!
        val text = view.findViewById<EditText>(R.id.avis_form_titre_input)!!

        // No rating, then too short a comment: the form says so and sends nothing
        text.setText(written)
        // The comment is long enough but there is no rating, so the rating alert shows.
        send.performClick()
        assertEquals(activity.getString(R.string.avis_noter_alerte), view.findViewById<TextView>(R.id.avis_form_error)!!.text.toString())
        view.findViewById<RatingBar>(R.id.avis_form_rating)!!.rating = 4f
        // With a rating set, this shorter comment now trips the comment alert.
        text.setText("Trop court")
        send.performClick()
        assertEquals(activity.getString(R.string.avis_commentaire_alerte), view.findViewById<TextView>(R.id.avis_form_error)!!.text.toString())
        // Neither refused send reached the server.
        assertEquals(before, maries())

        text.setText(written)
        send.performClick()
        // Sending is asynchronous.
        waitFor { maries() != before }
        // The bar's 4f reaches the server as the rating "4".
        assertEquals(listOf(written to "4"), maries())
    }
}

/** The rate prompt: two new 5-star reviews in a row, written from a place's detail, ask the user to rate the app. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RatePromptScreenTest : StubServerTest() {

    @Test
    fun twoFiveStarReviewsInARowOpenThePromptAndRateNowOpensTheStore() {
        logIn("marie", "marie-pass")
        val activity = startAt(45.8992, 6.1294)
        activity.tapMarker("103").getChildAt(0).performClick()
        settle()
        val screens = activity.supportFragmentManager
        // Null while no prompt is shown.
        fun prompt() = screens.fragments.filterIsInstance<RatePromptFragment>().firstOrNull()
        // One review from the top fragment's button: rated, written, sent, then waited for until
        // its form closes.
        fun review(stars: Float) {
            screens.fragments.last().requireView().laidOut().findViewById<View>(R.id.lieuAddComment)!!.performClick()
            settle()
            val form = screens.fragments.last() as CommentFormFragment
            form.requireView().findViewById<RatingBar>(R.id.avis_form_rating)!!.rating = stars
            form.requireView().findViewById<EditText>(R.id.avis_form_titre_input)!!.setText("Une place au calme, bien placée.")
            form.requireView().findViewById<View>(R.id.avis_form_send)!!.performClick()
            // The form removes itself once sent; settling lets the detail come back before the
            // next review.
            waitFor { !form.isAdded }
            settle()
        }
        review(5f)
        review(3f) // a review under 4 starts the count again
        review(5f)
        // After 5, 3 and 5 the run of 5-star reviews is only one long, so there is no prompt yet.
        assertEquals(null, prompt())
        // The second 5-star review in a row.
        review(5f)

        val prompt = prompt()!!
        assertEquals(R.id.container_modal, prompt.id) // over the place's detail
        prompt.requireView().findViewById<View>(R.id.rt_rate_now)!!.performClick()
        // Rating now dismisses the prompt before the store is opened.
        waitFor { !prompt.isAdded }
        // No store's review flow here: the app's page in the store
        assertEquals("https://play.google.com/store/apps/details?id=fr.ralrofen.lorvalin", shadowOf(activity).nextStartedActivity.dataString)
    }
}
