package fr.ralrofen.lorvalin.ui.creation

import android.os.Looper
import android.widget.CheckBox
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertNotEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Step 6 of the place creation (LieuServicesFragment): validated, it sends the new place to the server. */
// Native graphics: the step sets the app's typefaces, which the legacy Typeface shadow can't load from the assets folder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceServicesStepTest : StubServerTest() {

    /**
     * Built per test method, as each instance is created.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun theValidatedStepAddsThePlaceOnTheServer() {
        logIn("marie", "marie-pass")
        // The "0" identifier is what the wait below watches: the step replaces it on this same
        // Lieu with the server's id.
        val lieu = Lieu().apply {
            setIdentifier("0"); setTitle("Aire du lac"); setType("ASS"); latitude = 45.1; longitude = 5.7
        }
        val step = LieuServicesFragment.newInstance(lieu)
        activity.loadFragment(FragmentTransition(FragmentTransition.MODALE, step))
        shadowOf(Looper.getMainLooper()).idle()
        val view = step.requireView()
        // Only the opening box is checked; for this place that is enough to send it.
        view.findViewById<CheckBox>(R.id.cb_horaire)!!.isChecked = true
        view.findViewById<android.view.View>(R.id.validerbt)!!.performClick()
        // Sending is asynchronous.
        waitFor { lieu.identifier != "0" }
        assertNotEquals("0", lieu.identifier) // the server's new id
    }
}
