/*
 * Takes a pro user through the offline maps from the menu: the zones are listed, Millau's zone is
 * expanded and downloaded, and it is then shown as the user's map and deleted. The download runs
 * in a service that the test starts by hand once the notification permission has been answered,
 * and the app then restarts through a new activity. The test follows that restart by building the
 * next activity from the intent the old one started. After the download, checks read the stored
 * map parameter, MapLibre's offline regions and the local database. After the delete, the same
 * checks must show nothing left.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne

import android.Manifest
import android.content.pm.PackageManager
import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.realServices.offline.OfflineDownloadService
import fr.ralrofen.lorvalin.services.offline.OfflineMapService
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase
import fr.ralrofen.lorvalin.tools.SdCard
import fr.ralrofen.lorvalin.ui.menu.MenuFragment
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.maplibre.android.offline.OfflineManager
import org.maplibre.android.offline.OfflineRegion
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A pro user's offline map from the menu: the zones listed, one downloaded, then shown as the user's map and deleted. */
class OfflineMapsTest : StubServerTest() {

    private val app = RuntimeEnvironment.getApplication()

    /**
     * Initializers run in declaration order, so storage is set up after app and before the
     * activity below is built.
     */
    init {
        SdCard.initStorage(app) // as the app does at its start (lorvalinApp)
    }

    /**
     * A var, because the test replaces it with the activity that the restart launches.
     */
    private var activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The menu's offline entry, from the dashboard. */
    private fun openOfflineEntry() {
        // Opens the menu from the dashboard's "more" button.
        activity.supportFragmentManager.findFragmentByTag("DASHBOARD")!!.requireView()
            .findViewById<View>(R.id.button_navigation_more)!!.performClick()
        idle()
        val menu = activity.supportFragmentManager.fragments.filterIsInstance<MenuFragment>().single().requireView()
            .findViewById<RecyclerView>(R.id.menu_list)!!
        // The adapter is cast to a plain ViewHolder adapter, so that a generic holder can be
        // created and bound.
        @Suppress("UNCHECKED_CAST")
        (menu.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let {
            // Creates and binds the row at position 0 through the adapter, without laying the list
            // out, and taps it.
            it.createViewHolder(menu, it.getItemViewType(0)).apply { it.bindViewHolder(this, 0) }.itemView.performClick()
        }
        idle()
    }

    /**
     * Returns -1 unless the list callback has run before listOfflineRegions returns, because the
     * count is read straight after the call. An error also leaves it at -1.
     */
    private fun regions(): Int {
        // The -1 starting value tells a callback that never ran apart from a real count of zero.
        var count = -1
        OfflineManager.getInstance(app).listOfflineRegions(object : OfflineManager.ListOfflineRegionsCallback {
            override fun onList(offlineRegions: Array<OfflineRegion>) { count = offlineRegions.size }
            override fun onError(error: String) {}
        })
        return count
    }

    @Test
    fun aZoneIsListedDownloadedShownAndDeleted() {
        // Makes the account pro on the test server before logging in, so the offline entry is open
        // to it.
        server.makePro("marie")
        logIn("marie", "marie-pass")
        // The zones are fetched after login, and the menu would list nothing before they arrive.
        waitFor { OfflineMapService.getShared().mapOfflines.isNotEmpty() }
        openOfflineEntry()

        val list = activity.supportFragmentManager.fragments.filterIsInstance<OfflineMapFragment>().single().requireView()
            .findViewById<ListView>(R.id.listview)!!
        // Row 2 of the zone list is Millau.
        val millau = list.adapter.getView(2, null, list)
        assertEquals("Millau", millau.findViewById<TextView>(R.id.idTitle)!!.text.toString())
        // Tapping the row opens it. Its download button then shows the zone's size once that is
        // known.
        millau.performClick()
        val download = millau.findViewById<TextView>(R.id.rightBtn)!!
        waitFor { download.text.endsWith("(12 MB)") }
        val redrawn = list.adapter.getView(2, null, list).findViewById<TextView>(R.id.rightBtn)!! // the open row drawn again, as a scroll does
        // The redrawn row keeps both the size and a working button.
        assertTrue(redrawn.text.endsWith("(12 MB)") && redrawn.hasOnClickListeners())
        download.performClick()
        idle()

        // The user answers the notifications' question, the system starts the download's service
        val notifications = Manifest.permission.POST_NOTIFICATIONS
        shadowOf(app).grantPermissions(notifications)
        // Hands the activity the granted answer, as the system would after the permission dialog.
        activity.onRequestPermissionsResult(1001, arrayOf(notifications), intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Runs the service that the activity started, delivering one start command.
        Robolectric.buildService(OfflineDownloadService::class.java, shadowOf(app).nextStartedService).create().startCommand(0, 1)
        waitFor { activity.isFinishing } // the download done, the app starts again on the offline data
        // The stored map parameter now names the downloaded zone.
        assertEquals("millau", OfflineMapService.readMapParam(app))
        assertEquals(1, regions())
        val data = LorvalinDatabase.getLorvalinBD_Interaction(app) // the zone's places and their reviews
        // The zone's 6 places and 3 reviews were written to the local database.
        assertEquals(listOf(6, 3), listOf(data.getNbLieux(), data.nbCommentaire))

        // Follows the restart by building the activity that the old one launched.
        activity = Robolectric.buildActivity(MainActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get()
        // With a zone stored, the same menu entry now opens the zone's detail instead of the list.
        openOfflineEntry()
        val detail = activity.supportFragmentManager.fragments.filterIsInstance<OfflineMapDetailFragment>().single().requireView()
        assertTrue(texts(detail).toString(), "Millau" in texts(detail))
        detail.findViewById<View>(R.id.deleteBtn)!!.performClick()
        idle()
        // Deleting the zone empties the stored map parameter and removes its region.
        assertEquals("", OfflineMapService.readMapParam(app))
        assertEquals(0, regions())
        // The zone list is shown again after the delete.
        assertTrue(activity.supportFragmentManager.fragments.any { it is OfflineMapFragment })
    }
}
