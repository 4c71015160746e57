/*
 * Starts the real application class under Robolectric with the API domain taken from a system
 * property, then drives MainActivity. The tests check the Koin bindings the app sets up and push
 * screens into the main and modal containers and back. They also open the pro landing for a guest
 * and send notifications through the toolkit's notification service. Each test builds and resumes
 * its own activity, and the main looper is idled after each step so fragment transactions and
 * posted work run before the asserts.
 */
package fr.ralrofen.lorvalin

import android.os.Looper
import android.view.View
import com.alnoria.toolkit.notification.GDNotificationService
import com.lorvalin.p4nsharedlayers.common.ApiEnvironment
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard
import fr.ralrofen.lorvalin.services.pro.SubscriptionsService
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment
import fr.ralrofen.lorvalin.ui.FragmentFactory
import fr.ralrofen.lorvalin.ui.PremiumFeature
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import fr.ralrofen.lorvalin.ui.tools.NavigationRule
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app as it starts (lorvalinApp, MainActivity), the activity's navigation between screens and the pro landing. */
@RunWith(RobolectricTestRunner::class)
@Config(application = lorvalinApp::class)
class MainActivityTest {

    companion object {
        @JvmStatic
        @BeforeClass
        fun pointAtServer() {
            stopKoin() // another test class may have left its Koin started
            // Set before any test in this class builds its activity, so the app's ApiEnvironment
            // is made with this domain, as the first test asserts.
            System.setProperty(lorvalinApp.API_PROPERTY, "http://127.0.0.1:8123")
        }

        @JvmStatic
        @AfterClass
        fun clearServer() {
            // Cleared after the class so that later test classes don't start the app against this
            // address.
            System.clearProperty(lorvalinApp.API_PROPERTY)
        }
    }

    /** A screen that records what the activity tells it. */
    class Screen : P4NFragment() {
        /**
         * Keeps the activity's calls in the order they arrive, since tests compare the whole list.
         */
        val events = mutableListOf<String>()
        override fun onBackground() { events += "background" }
        override fun onForeground() { events += "foreground" }
        override fun onRefresh() { events += "refresh" }
    }

    /**
     * setup() takes the activity through create, start and resume, so it is already RESUMED when a
     * test begins.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val manager = activity.supportFragmentManager

    /**
     * Runs the main looper's pending tasks; fragment transactions and notification handling only
     * take effect after this.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun startsWithTheSharedLayerPointedAtTheServerSetting() {
        val koin = KoinPlatform.getKoin()
        assertEquals("http://127.0.0.1:8123", koin.get<ApiEnvironment>().domain)
        val context = koin.get<UrlContextProvider>().get()
        assertEquals("guest", context.userName)
        assertEquals("android", context.platform)
        assertTrue(activity.lifecycle.currentState.isAtLeast(androidx.lifecycle.Lifecycle.State.RESUMED))
    }

    @Test
    fun screensOpenOverOneAnotherAndComeBackWhenTheTopOneCloses() {
        val first = Screen()
        val modal = Screen()
        activity.loadFragment(FragmentTransition(FragmentTransition.ADD, first))
        idle()
        // A MODALE rule puts the screen in the modal container over first, which must only get
        // onBackground.
        activity.loadFragment(NavigationRule(NavigationRule.MODALE, modal))
        idle()
        assertEquals(R.id.container, first.id)
        assertEquals(R.id.container_modal, modal.id)
        assertEquals(listOf("background"), first.events)

        // Closing the modal must bring first back in two steps: onForeground, then onRefresh.
        modal.popFragmentAndRefresh()
        idle()
        assertFalse(modal.isAdded)
        assertEquals(listOf("background", "foreground", "refresh"), first.events)

        val replacing = Screen()
        // REPLACE must take first out and leave a back stack of exactly one entry.
        activity.loadFragment(FragmentTransition(FragmentTransition.REPLACE, replacing))
        idle()
        assertFalse(first.isAdded)
        assertEquals(1, manager.backStackEntryCount)

        activity.loadFragment(FragmentTransition(FragmentTransition.ADD, Screen()))
        val tab = Screen()
        // The ADD and the ONGLET rule run in the same idle, and afterwards only the dashboard and
        // one Screen must remain; popToRootFragment then empties the back stack.
        activity.loadFragment(NavigationRule(NavigationRule.ONGLET, tab))
        idle()
        assertEquals(listOf("DASHBOARD", "Screen"), manager.fragments.map { it.tag }) // the dashboard stays under the screens
        tab.popToRootFragment()
        idle()
        assertEquals(0, manager.backStackEntryCount)
    }

    @Test
    fun aGuestAskingForAProFeatureGetsTheLandingThatKeepsTheirPlanAndOpensTheSignIn() {
        // A guest has no pro access, so the guard must return false and show the landing in the
        // modal container.
        assertFalse(ProAccessGuard.ensureProOrShowLanding(activity, PremiumFeature.OFFLINE))
        idle()
        val landing = manager.fragments.last() as FragmentFactory
        assertEquals(R.id.container_modal, landing.id)

        // Tapping the yearly button must record the annual plan and the offline feature as pending
        // before the sign-in screen opens.
        landing.requireView().findViewById<View>(R.id.version_pro_btn_annee)!!.performClick()
        val subscriptions = SubscriptionsService.getShared(activity)
        assertEquals("p4n_annual_subscription", subscriptions.subscritpionPending)
        assertEquals("offline", subscriptions.subscriptionPendingPriority)
        idle()
        assertTrue(manager.fragments.last() is ConnexionHomeFragment)
    }

    @Test
    fun notificationsOpenAScreenOrTellTheConnectionIsLost() {
        val screen = Screen()
        // The load_fragment notification carries a FragmentTransition, which the activity must
        // load just as a direct loadFragment call would.
        GDNotificationService.notify("load_fragment", FragmentTransition(FragmentTransition.MODALE, screen))
        idle()
        assertTrue(screen.isAdded)

        val popup = activity.findViewById<View>(R.id.container_no_internet)!!
        // A time_out_network notification with no payload must show the no-internet popup once the
        // looper is idled; the abort button then hides it at once, with no idle.
        GDNotificationService.notifyIfIsPossible("time_out_network", null)
        idle()
        assertEquals(View.VISIBLE, popup.visibility)
        activity.findViewById<View>(R.id.btn_abort)!!.performClick()
        assertEquals(View.GONE, popup.visibility)
    }
}
