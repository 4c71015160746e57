package fr.ralrofen.lorvalin.ui.commentaires

import android.os.Looper
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** "I'm here" on a place: the visit reaches the server. */
class JySuisScreenTest : StubServerTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * The visits are reduced to their ids, in the order the repository returns them.
     */
    private fun mariesVisits() = ok { PlaceRepository.Companion.instance().getPlacesVisited("1") }.map { it.id }

    @Test
    fun aVisitSaidOnThePlaceReachesTheServer() {
        logIn("marie", "marie-pass")
        // The starting state, so a 202 appearing later can only come from the tap.
        assertEquals(listOf("201"), mariesVisits())
        val place = Lieu().apply { setIdentifier("202") }
        val screen = JySuisFragment.newInstance(place)
        activity.loadFragment(FragmentTransition(FragmentTransition.MODALE, screen))
        // Idling the main looper runs the pending fragment transaction, so requireView on the next
        // step finds the view.
        shadowOf(Looper.getMainLooper()).idle()

        screen.requireView().findViewById<android.view.View>(R.id.nouveau_commentaire_envoyer)!!.performClick()
        waitFor { "202" in mariesVisits() }
        // Repeats the wait's condition with the ids found as the message, so a timeout shows what
        // the server held.
        assertTrue(mariesVisits().toString(), "202" in mariesVisits())
    }
}
