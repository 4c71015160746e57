/*
 * Walks the address screens from the dashboard: the address tab opens the address list, and its
 * search field opens the address screen. One test types a town name, picks the first result and
 * checks that the map is back on the dashboard showing places near that town. The other test
 * submits both coordinate forms empty and checks that each refuses with a message and stays open.
 * Each test builds its own MainActivity, and idle() is run after each tap so that the fragment
 * transactions and dialogs it posts have happened before the next step.
 */
package fr.ralrofen.lorvalin.ihm.adress

import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnoria.toolkit.map.implementation.BFLieuMarker
import com.alnoria.toolkit.map.implementation.BFMapBoxView
import androidx.appcompat.app.AlertDialog
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ihm.MapDashboardFragment
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The address screen: a town found by its name moves the map to its places; coordinates that can't be read are refused. */
class AddressScreenTest : StubServerTest() {

    /**
     * JUnit makes a new instance for each test, so each test starts on a freshly set-up activity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the coordinates form of the given kind (0: degrees, minutes, seconds; 1: decimal) and validates it empty. */
    private fun validateEmpty(address: View, kind: Int): List<Any> {
        // Opens the dialog that lets the user choose the kind of coordinates.
        address.findViewById<View>(R.id.gps_container)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, kind, kind.toLong())
        idle()
        // The form just opened is the last fragment added.
        val form = activity.supportFragmentManager.fragments.last()
        // Validates the form with nothing filled in.
        form.requireView().findViewById<View>(R.id.lt_ship_position_acceder)!!.performClick()
        idle()
        assertEquals("These coordinates could not be used. Check them and try again.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        // Returns the fragments as they stand after the refusal, so the caller can check which
        // form is still on top.
        return activity.supportFragmentManager.fragments
    }

    /** The dashboard's address tab, then its search field: the address screen. */
    private fun openAddress(): View {
        activity.supportFragmentManager.findFragmentByTag("DASHBOARD")!!.requireView()
            .findViewById<View>(R.id.button_navigation_adresse)!!.performClick()
        idle()
        // single() makes sure exactly one address list is open before its search field is tapped.
        activity.supportFragmentManager.fragments.filterIsInstance<AddressListFragment>().single().requireView()
            .findViewById<View>(R.id.fr_search_edittext_container)!!.performClick()
        idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<AddressFragment>().single().requireView()
    }

    @Test
    fun aTownFoundByItsNameMovesTheMapToThePlacesAroundIt() {
        val address = openAddress()
        // The field takes focus before the town is typed, as it would when a user types into it.
        address.findViewById<EditText>(R.id.adresse_edit)!!.apply { requestFocus(); setText("Millau") }
        val results = address.findViewById<RecyclerView>(R.id.adresse_rv)!!
        // Each try advances the main looper by 500 ms, so delayed work such as the search it
        // triggers can run, until the results list has items.
        waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500)); (results.adapter?.itemCount ?: 0) > 0 }
        val town = results.laidOut().getChildAt(0)
        assertEquals(listOf("Millau"), texts(town))
        // Tapping the title of the first result picks the town.
        town.findViewById<View>(R.id.tv_result_id_titre)!!.performClick()
        idle()

        val dashboard = activity.supportFragmentManager.findFragmentByTag("DASHBOARD") as MapDashboardFragment
        // Only the dashboard is left, so both address screens were removed.
        assertEquals(listOf(dashboard), activity.supportFragmentManager.fragments) // the address screens closed
        assertEquals("Millau", dashboard.requireView().findViewById<TextView>(R.id.tv_around_position_label)!!.text.toString())
        val map = dashboard.mapView as BFMapBoxView
        // Markers come in after the places load, so the test waits for the first one.
        waitFor { map.markerBFMarkerBiMap.isNotEmpty() }
        // Every marked place lies in Millau or one of the two nearby towns listed.
        assertTrue(map.markerBFMarkerBiMap.values.all { (it as BFLieuMarker).lieu.ville in setOf("Millau", "Creissels", "La Cavalerie") })
    }

    @Test
    fun emptyCoordinatesShowTheMessageAndKeepTheFormOpen() {
        val address = openAddress()

        // Kind 1 opens the decimal form, which stays on top after the refusal.
        assertTrue(validateEmpty(address, 1).last() is GpsCoordinatesFragment)
        // Back closes the decimal form before the degrees, minutes and seconds form is tried.
        activity.onBackPressed()
        idle()
        val open = validateEmpty(address, 0)
        assertTrue(open.last() is DmsCoordinatesFragment)
        // The address screen is still underneath the form.
        assertTrue(open.any { it is AddressFragment })
    }
}
