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

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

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
        shadowOf(Looper.getMainLooper()).idle()
        val view = form.requireView()
        val send = view.findViewById<TextView>(R.id.avis_form_send)!!
        val text = view.findViewById<EditText>(R.id.avis_form_titre_input)!!

        // No rating, then too short a comment: the form says so and sends nothing
        text.setText(written)
        send.performClick()
        assertEquals(activity.getString(R.string.avis_noter_alerte), view.findViewById<TextView>(R.id.avis_form_error)!!.text.toString())
        view.findViewById<RatingBar>(R.id.avis_form_rating)!!.rating = 4f
        text.setText("Trop court")
        send.performClick()
        assertEquals(activity.getString(R.string.avis_commentaire_alerte), view.findViewById<TextView>(R.id.avis_form_error)!!.text.toString())
        assertEquals(before, maries())

        text.setText(written)
        send.performClick()
        waitFor { maries() != before }
        assertEquals(listOf(written to "4"), maries())
    }
}
