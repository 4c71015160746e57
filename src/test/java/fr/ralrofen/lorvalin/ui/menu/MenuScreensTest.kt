package fr.ralrofen.lorvalin.ui.menu

import android.Manifest
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ui.aide.AideFragment
import fr.ralrofen.lorvalin.ui.parametres.ParametresFragment
import kotlinx.coroutines.runBlocking
import lorvalin.stub.StartedAppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowAlertDialog
import java.time.Duration

/** The menu's settings, opened from the dashboard as a new user does: the help, the app's language and version. */
// Native graphics: the cells set the app's typefaces, which the legacy Typeface shadow can't load from the assets folder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MenuScreensTest : StartedAppTest() {

    private val activity = run {
        // Granted before setup() starts the activity.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION) // no permission screen is started
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The dashboard's "more" tab, then the menu's "Help and settings" (after a pause: the tabs ignore quick taps). */
    private fun openSettings(): ParametresFragment {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val dashboard = activity.supportFragmentManager.findFragmentByTag("DASHBOARD")!!
        dashboard.requireView().findViewById<View>(R.id.button_navigation_more)!!.performClick()
        idle()
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().single()
        // Position 4 of the menu is "Help and settings".
        menu.requireView().findViewById<RecyclerView>(R.id.menu_list)!!.findViewHolderForAdapterPosition(4)!!.itemView.performClick()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ParametresFragment>().single()
    }

    /** The settings' row that shows the text (made by the list's adapter). */
    private fun ParametresFragment.row(text: String): View {
        val list = requireView().findViewById<ListView>(R.id.parametre_listview)!!
        // getView with no view to reuse builds every row, even those not on screen.
        return (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }.first { texts(it).contains(text) }
    }

    /**
     * Every text under the view, in child order.
     */
    private fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    @Test
    fun theHelpShowsItsPageForTheAppsVersionAndLanguage() {
        openSettings().row("Help").performClick()
        idle()

        val help = activity.supportFragmentManager.fragments.filterIsInstance<AideFragment>().single()
        // The URL carries the app's version 1.0 and the device's language "en".
        assertEquals("http://www.campsite-app.example/aide/v4/index.php?os=android&version=1.0&lang=en",
            shadowOf(help.requireView().findViewById<WebView>(R.id.version_pro_wv)).lastLoadedUrl)
    }

    @Test
    fun theSettingsShowTheDevicesLanguageAndTheVersionAndAChosenLanguageIsKept() {
        val settings = openSettings()
        assertEquals("en", KoinPlatform.getKoin().get<UrlContextProvider>().get().appLanguageIso) // every request's context_lang
        // The version row shows the build, then the version.
        settings.row("V 1.0").let { assertEquals(listOf("Build 1", "V 1.0"), texts(it)) }
        // The charter is opened outside the app, as a started activity.
        settings.row("Charter").performClick()
        assertEquals("https://campsite-charter.example/en/charte", shadowOf(activity).nextStartedActivity.dataString)

        settings.row("Language (en)").performClick()
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2) // "de"
        // Polls for the restart the language change starts: up to 500 times 20 ms, about 10 s;
        // once it is there the loop does nothing.
        repeat(500) { if (shadowOf(activity).peekNextStartedActivity() == null) { Thread.sleep(20); idle() } }
        // Starts the new activity from that intent, so the chosen language is read by a fresh
        // start.
        Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup()
        assertEquals("de", KoinPlatform.getKoin().get<UrlContextProvider>().get().appLanguageIso)
        runBlocking { UserSettings.setAppLanguageIsoCode("") } // the settings' manager outlives the test
    }
}
