/*
 * Robolectric tests that drive the account screens of MainActivity through taps, each test class
 * running one scenario against the server that the StubServerTest base provides. AccountScreens
 * builds the activity when JUnit constructs the test instance and gives the scenarios their shared
 * helpers: top() reads the fragment added last, view/type/tap act on it, and every tap first moves
 * the main looper's clock on by a second, then runs what the click queued. A screen can be read
 * only after the tap that opened it, so calls must follow the app's own order: menuRow needs the
 * fragment tagged "DASHBOARD", settingsRows needs the settings screen on top, and
 * openAccountSettings needs a logged-in user. Assertions then check the state left in
 * SessionManager, in the server's recorded lists or in what the repositories return.
 */
package fr.ralrofen.lorvalin.ihm

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.ListView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.alnoria.toolkit.map.implementation.BFMapBoxView
import com.lorvalin.p4nsharedlayers.data.repositories.UserRepositoryImpl
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ihm.compte.SubscriptionFragment
import fr.ralrofen.lorvalin.ihm.compte.UserProfileFragment
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment
import fr.ralrofen.lorvalin.ihm.connexion.LoginFragment
import fr.ralrofen.lorvalin.ihm.connexion.SignUpFragment
import fr.ralrofen.lorvalin.services.users.ConnexionManager
import fr.ralrofen.lorvalin.tools.Tools
import fr.ralrofen.lorvalin.ui.menu.MenuFragment
import fr.ralrofen.lorvalin.ui.parametres.ChangeVehiculeType
import fr.ralrofen.lorvalin.ui.parametres.ParametresFragment
import fr.ralrofen.lorvalin.ui.parametres.SocialNetworkFragment
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The account as a user reaches it from the dashboard's menu: log in, the profile, the settings and the vehicle. A class a
 * job: the screens read the session through SessionManager's companion, which keeps the first manager of its JVM.
 */
// Native graphics: the screens set the app's typefaces, which the legacy Typeface shadow can't load from the assets folder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
abstract class AccountScreens : StubServerTest() {

    protected val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Runs every task already due on the paused main looper without moving its clock. Fragment
     * transactions and posted work take effect only after this.
     */
    protected fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The fragment manager lists its added fragments in the order they were added, so last() is
     * the screen opened most recently. It throws if no fragment has been added.
     */
    protected fun top(): Fragment = activity.supportFragmentManager.fragments.last()

    /**
     * Throws if the fragment has no view yet (requireView) or if the id is not in its hierarchy
     * (the !!), so a wrong screen fails at once instead of giving null later.
     */
    protected fun Fragment.view(id: Int): View = requireView().findViewById(id)!!

    /**
     * A ClassCastException here means the id belongs to a view that is not an EditText.
     */
    protected fun Fragment.type(id: Int, text: String) = (view(id) as EditText).setText(text)

    protected fun View.tap() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the dashboard ignores a tap that follows another closely
        // The click runs its listener synchronously. Any fragment transaction it starts is only
        // queued until the idle() below runs it, so top() is correct on the next line.
        performClick()
        idle()
    }

    /** The menu's row at that position, opened from the dashboard's "more" button. */
    protected fun menuRow(position: Int): View {
        // The dashboard must still be in the fragment manager under the tag "DASHBOARD". Otherwise
        // the !! fails before the menu opens.
        activity.supportFragmentManager.findFragmentByTag("DASHBOARD")!!.view(R.id.button_navigation_more).tap()
        // The "more" tap leaves MenuFragment on top. The cast fails if another screen opened.
        val list = (top() as MenuFragment).view(R.id.menu_list) as RecyclerView
        // A detached RecyclerView has no size in a test, so it binds no rows. Measuring at exactly
        // 480 px wide and at most 4000 px high, then laying out, creates the holders that the
        // lookup below needs.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 480, 4000)
        // Returns null, and so fails on the !!, for a position beyond the rows laid out. In these
        // tests row 1 opens the connection home for a guest and the profile once logged in, and
        // row 4 opens the settings.
        return list.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The settings' rows, by their titles, as the screen's list adapter makes them. */
    protected fun settingsRows(): Map<String, View> {
        // Valid only while ParametresFragment is the top screen.
        val list = (top() as ParametresFragment).view(R.id.parametre_listview) as ListView
        // Each row is made afresh by the adapter (no convert view), so the views are not children
        // of the list. associateBy keeps the adapter's order, which lets a test compare
        // keys.toList(). A duplicate title keeps only its last row, and a row without the title
        // view is keyed "null".
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
            .associateBy { it.findViewById<TextView>(R.id.cell_param_titre)?.text.toString() }
    }

    /**
     * Row 1 opens UserProfileFragment only for a logged-in user. A guest gets the connection home,
     * and the cast on the next line fails.
     */
    protected fun openAccountSettings() {
        menuRow(1).tap()
        (top() as UserProfileFragment).view(R.id.settings).tap()
    }
}

class LogInScreenTest : AccountScreens() {
    @Test
    fun aGuestLogsInFromTheMenuWithTheirPassword() {
        menuRow(1).tap()
        val home = top() as ConnexionHomeFragment
        assertEquals(listOf("Log in", "Create an account"),
            listOf(R.id.connexion_btn, R.id.inscription_btn).map { (home.view(it) as TextView).text.toString() })
        // The home keeps its reference while the sign-up screen covers it. popFragment plus idle()
        // below put the home back on top.
        home.view(R.id.inscription_btn).tap() // the sign-up button opens the sign-up
        assertTrue(top() is SignUpFragment)
        (top() as SignUpFragment).popFragment()
        idle()

        home.view(R.id.connexion_btn).tap() // the login button opens the login
        val login = top() as LoginFragment
        login.type(R.id.login, "marie")
        login.type(R.id.pass, "marie-pass")
        // The loginTitle view is the control the login screen submits on.
        login.view(R.id.loginTitle).tap()
        waitFor { SessionManager.userIsLogged() }
        // The session holds the user the server answered with, and the e-mail is the server's, not
        // anything typed.
        assertEquals("marie@example.org", SessionManager.connectedUser.email)
    }
}

class UserProfileScreenTest : AccountScreens() {
    @Test
    fun theProfileShowsTheUsersPlacesAndTheirReviewedPlaces() {
        // logIn comes before menuRow, because menu row 1 leads to the profile only for a logged-in
        // user.
        logIn("marie", "marie-pass")
        menuRow(1).tap()
        val profile = top() as UserProfileFragment
        val markers = (profile.view(R.id.mapView) as BFMapBoxView).markerBFMarkerBiMap
        // Markers appear once the map has loaded her places. The count is polled because the
        // loading is asynchronous.
        waitFor { markers.size == 6 } // the places she added
        // The commentaires tab replaces the map's markers with the reviewed places, from 6 to 3.
        profile.view(R.id.commentaires).tap()
        waitFor { markers.size == 3 } // the places she reviewed
        // The statistics read, in order: places added (6), reviews (3) and places visited (1).
        assertEquals(listOf("6", "3", "1"), listOf(R.id.statLieuxAjoutes, R.id.statCommentaires, R.id.statLieuxVisites)
            .map { (profile.view(it) as TextView).text.toString() })
    }
}

class AccountSettingsScreenTest : AccountScreens() {
    @Test
    fun aLoggedInUserChangesTheirAccountInTheSettingsThenLogsOut() {
        logIn("marie", "marie-pass")
        openAccountSettings()
        // Order as the adapter builds the rows. For a user without a plan the list has "Pro
        // subscription" and no "My account" row.
        assertEquals(listOf("Pro subscription", "E-mail", "Password", "Vehicle", "Social networks",
            "Please enter the code you received", "Log out"), settingsRows().keys.toList())

        settingsRows().getValue("E-mail").tap()
        top().type(R.id.email_txt, "marie@new.example.org")
        top().view(R.id.validate_btn).tap()
        // Back on the settings once the server accepted the change. Only then does the session
        // hold the new address.
        waitFor { top() is ParametresFragment }
        assertEquals("marie@new.example.org", SessionManager.connectedUser.email)

        settingsRows().getValue("Password").tap()
        // Old password, new one, then its repetition, which goes in the field with the id
        // email_txt.
        listOf(R.id.oldpassword_txt to "marie-pass", R.id.new_password_txt to "new-pass", R.id.email_txt to "new-pass")
            .forEach { (id, text) -> top().type(id, text) }
        top().view(R.id.validate_btn).tap()
        waitFor { top() is ParametresFragment }
        // The session keeps the hash that Tools.getHash makes, not the typed text.
        assertEquals(Tools.getHash("new-pass"), SessionManager.connectedUser.password)

        settingsRows().getValue("Please enter the code you received").tap()
        top().type(R.id.codeField, "BIENVENUE2026")
        top().view(R.id.loginTitle).tap()
        waitFor { top().tag == "DASHBOARD" } // the code is taken, and the screens close
        // One use recorded as (user id "1", code). A second entry would mean the code was sent
        // twice.
        assertEquals(listOf("1" to "BIENVENUE2026"), server.voucherUses)

        // The application settings of the menu offer the log out too
        menuRow(4).tap()
        settingsRows().getValue("Log out").tap()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor { !SessionManager.userIsLogged() }
        // Checks that the stored connection state is cleared as well as SessionManager's.
        assertFalse(ConnexionManager.isConnected(activity))
    }
}

class VehicleChoiceScreenTest : AccountScreens() {
    @Test
    fun theChosenVehicleIsSaved() {
        logIn("marie", "marie-pass")
        openAccountSettings()
        settingsRows().getValue("Vehicle").tap()
        val choice = top() as ChangeVehiculeType
        // Choosing the van only selects it. login_valider below sends the choice.
        choice.view(R.id.container_van).tap()
        choice.view(R.id.login_valider).tap()
        waitFor { !choice.isAdded } // saved, then closed
        // The session stores the van as the code "V".
        assertEquals("V", SessionManager.connectedUser.vehicle)
    }
}

class SocialNetworksScreenTest : AccountScreens() {
    @Test
    fun theSocialLinksAreSavedThenTheScreenCloses() {
        logIn("marie", "marie-pass")
        openAccountSettings()
        settingsRows().getValue("Social networks").tap()
        val links = top() as SocialNetworkFragment
        // Only the Facebook field is filled, with a bare name.
        links.type(R.id.et_fb, "marie.vanlife")
        links.view(R.id.login_valider).tap()
        waitFor { !links.isAdded } // the server took the links, and the screen closes
        // Read back through the repository's public profile, so the check covers what was stored,
        // not just the screen.
        val profile = ok { (UserRepository.Companion.instance() as UserRepositoryImpl).getPublicUserProfile("1") }
        // The name "marie.vanlife" comes back as a full Facebook address.
        assertEquals("https://www.facebook.com/marie.vanlife", profile.urlFacebook)
    }
}

class SubscriptionScreenTest : AccountScreens() {
    @Test
    fun aProUserCancelsTheRenewalOfTheirPlan() {
        server.makePro("marie")
        logIn("marie", "marie-pass")
        openAccountSettings()
        settingsRows().getValue("My account").tap()
        val account = top() as SubscriptionFragment
        // The cancel button becomes visible only once the subscription has loaded.
        waitFor { account.view(R.id.sub_btn_cancel).visibility == View.VISIBLE }
        account.view(R.id.sub_btn_cancel).tap()
        (ShadowDialog.getShownDialogs().last { it is androidx.appcompat.app.AlertDialog } as androidx.appcompat.app.AlertDialog)
            .getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The button hides once the server has turned the renewal off.
        waitFor { account.view(R.id.sub_btn_cancel).visibility == View.GONE }
        assertEquals("No", (account.view(R.id.sub_auto_renewal_value) as TextView).text.toString())
        assertEquals(View.VISIBLE, account.view(R.id.sub_exp_date).visibility) // the plan ends at its date
    }
}
