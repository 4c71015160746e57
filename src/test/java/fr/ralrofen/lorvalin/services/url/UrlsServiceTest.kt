package fr.ralrofen.lorvalin.services.url

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The deep links: the system hands the app's place and map links to the app (its manifest), and the app started on a
 * place's link opens that place's screen, once the server has given it, also when the app is started again.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING) // the place link first, on a fresh app, as it ran alone
class UrlsServiceTest : StubServerTest() {

    @Test
    fun aPlaceLinkOpensThePlacesScreen() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://roadhaven.example/fr/lieu/101/open/"))
        val packages = RuntimeEnvironment.getApplication().packageManager
        // Both the place link and the map link must resolve to MainActivity through the manifest's
        // intent filters.
        for (shared in listOf(link, Intent(Intent.ACTION_VIEW, Uri.parse("https://www.lorvalin.com/map/7")))) {
            assertEquals(MainActivity::class.java.name, packages.resolveActivity(shared, 0)?.activityInfo?.name)
        }
        // The link is the starting intent, as the system delivers it.
        val first = Robolectric.buildActivity(MainActivity::class.java, link).setup()
        showsPlace(first.get(), "Camping Le Belvédère")

        // The user leaves the app with back (the activity ends, the process stays), then a link starts it again
        first.pause().stop().destroy()
        val again = Intent(Intent.ACTION_VIEW, Uri.parse("https://roadhaven.example/fr/lieu/102/open/"))
        showsPlace(Robolectric.buildActivity(MainActivity::class.java, again).setup().get(), "Aire de camping-car d'Annecy")
    }

    @Test
    fun aPlaceLinkWithoutItsIdStartsTheApp() {
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://roadhaven.example/fr/lieu/"))
        val activity = Robolectric.buildActivity(MainActivity::class.java, link).setup().get()
        waitFor { activity.findViewById<View>(R.id.mapBox)?.visibility == View.VISIBLE } // the dashboard's map shows
        assertTrue(activity.supportFragmentManager.fragments.none { it is PlaceDetailFragment })
    }

    private fun showsPlace(activity: MainActivity, title: String) {
        val screens = activity.supportFragmentManager
        // The fragment can be added before its view exists, so the wait covers both.
        waitFor { screens.fragments.any { it is PlaceDetailFragment && it.view != null } }
        val detail = screens.fragments.first { it is PlaceDetailFragment }.requireView()
        waitFor {
            // Exactly 480 wide and at most 4000 high, so the cells' list gets a real size.
            detail.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.AT_MOST))
            detail.layout(0, 0, 480, 4000) // its cells are a list, laid out as the screen would
            texts(detail).any { title in it }
        }
    }
}
