/*
 * Drives the app's activity under Robolectric against the stub server to check two privacy
 * screens. A tap on the settings' privacy cell must open a web page pointed at the server's policy
 * address. The consent pop-up shown at start must resist the back button, and once accepted it
 * must not come back on a newly started activity. Both tests use shown(), which pumps the main
 * looper through the base class's waitFor until a fragment of the wanted type is attached, because
 * the server's answers arrive asynchronously.
 */
package fr.ralrofen.lorvalin.ui.privacy

import android.os.Looper
import android.webkit.WebView
import android.widget.FrameLayout
import android.widget.TextView
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ihm.WebViewFragment
import fr.ralrofen.lorvalin.ui.menu.cell.PrivacyParamCell
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment
import fr.ralrofen.lorvalin.ui.privacy.fragment.PrivacyPopUpFragment
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The privacy texts of the server: the settings' privacy policy cell, and the consent pop up that the start shows, which only its acceptance closes, accepted once. */
// Native graphics: the cells set the app's typefaces, which the legacy Typeface shadow can't load from the assets folder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PrivacyScreenTest : StubServerTest() {

    /**
     * Kotlin runs the superclass initializer first, so Koin is already pointed at the stub server
     * when this field builds the activity. setup() takes the activity through create, start and
     * resume.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Waits, up to the base class's limit, for an attached fragment of type T and returns the
     * first match. The nullable return type never yields null here: waitFor throws when none
     * appears, and first() would throw on an empty list.
     */
    private inline fun <reified T> shown(): T? {
        waitFor { activity.supportFragmentManager.fragments.filterIsInstance<T>().isNotEmpty() }
        return activity.supportFragmentManager.fragments.filterIsInstance<T>().first()
    }

    @Test
    fun thePrivacyPolicyCellShowsTheServersPrivacyPolicy() {
        val host = P4NFragment()
        // The cell is given an attached host fragment, so the modal is loaded first and the looper
        // idled to run the pending transaction before the cell's view is made.
        activity.loadFragment(FragmentTransition(FragmentTransition.MODALE, host))
        shadowOf(Looper.getMainLooper()).idle()
        val cell = PrivacyParamCell().loadView(host, activity.layoutInflater, FrameLayout(activity))

        cell.performClick()

        val page = shown<WebViewFragment>()!!.requireView().findViewById<WebView>(R.id.web_view)
        // Robolectric's WebView shadow records the last URL given to loadUrl, so this checks where
        // the page was pointed without rendering it.
        assertEquals("https://privacy.example.org", shadowOf(page).lastLoadedUrl)
    }

    @Test
    fun theStartAsksTheConsentOverTheDashboardUntilItIsAccepted() {
        val popUp = shown<PrivacyPopUpFragment>()!!
        // The pop-up is shown over the dashboard, which is already added beneath it.
        assertTrue(activity.supportFragmentManager.findFragmentByTag("DASHBOARD")!!.isAdded)
        assertEquals("Nous gardons vos données le temps de votre compte.",
            popUp.requireView().findViewById<TextView>(R.id.privacy_text)!!.text.toString())
        // Until accepted, the back button doesn't close it
        activity.onBackPressed()
        // Idling lets any back handling and fragment transaction run before checking that the
        // pop-up is still attached.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(popUp.isAdded)

        popUp.requireView().findViewById<TextView>(R.id.privacy_accept)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // A second activity started after acceptance must find the consent already stored. The
        // sleep and idle give its asynchronous start time to show the pop-up if it were going to.
        val next = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        // firstOrNull, unlike shown(), does not wait, so this asserts that the pop-up is absent at
        // this moment.
        assertNull(next.supportFragmentManager.fragments.filterIsInstance<PrivacyPopUpFragment>().firstOrNull())
    }
}
