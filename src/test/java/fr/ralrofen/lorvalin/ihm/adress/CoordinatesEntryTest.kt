package fr.ralrofen.lorvalin.ihm.adress

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog

/** The address screen's GPS entry: coordinates that can't be read are refused, and the screen stays open. */
class CoordinatesEntryTest : StubServerTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the coordinates form of the given kind (0: degrees, minutes, seconds; 1: decimal) and validates it empty. */
    private fun validateEmpty(address: View, kind: Int): List<Any> {
        address.findViewById<View>(R.id.gps_container)!!.performClick()
        idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).listView.performItemClick(null, kind, kind.toLong())
        idle()
        val form = activity.supportFragmentManager.fragments.last()
        form.requireView().findViewById<View>(R.id.lt_ship_position_acceder)!!.performClick()
        idle()
        assertEquals("These coordinates could not be used. Check them and try again.",
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message.toString())
        return activity.supportFragmentManager.fragments
    }

    @Test
    fun emptyCoordinatesShowTheMessageAndKeepTheFormOpen() {
        activity.supportFragmentManager.findFragmentByTag("DASHBOARD")!!.requireView()
            .findViewById<View>(R.id.button_navigation_adresse)!!.performClick()
        idle()
        activity.supportFragmentManager.fragments.filterIsInstance<AddressListFragment>().single().requireView()
            .findViewById<View>(R.id.fr_search_edittext_container)!!.performClick()
        idle()
        val address = activity.supportFragmentManager.fragments.filterIsInstance<AddressFragment>().single().requireView()

        assertTrue(validateEmpty(address, 1).last() is GpsCoordinatesFragment)
        activity.onBackPressed()
        idle()
        val open = validateEmpty(address, 0)
        assertTrue(open.last() is DmsCoordinatesFragment)
        assertTrue(open.any { it is AddressFragment })
    }
}
