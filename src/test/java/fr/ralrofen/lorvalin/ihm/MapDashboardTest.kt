package fr.ralrofen.lorvalin.ihm

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.widget.AbsSpinner
import android.widget.ListView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnoria.toolkit.map.implementation.BFLieuMarker
import com.alnoria.toolkit.map.implementation.BFMapBoxView
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ui.FragmentFactory
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService
import fr.ralrofen.lorvalin.services.provider.MapProvider
import lorvalin.stub.StartedAppTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowAbsSpinner
import org.robolectric.util.reflector.Direct
import org.robolectric.util.reflector.ForType
import org.robolectric.util.reflector.Reflector.reflector
import java.time.Duration

/**
 * A spinner's selection told to its listener at its next layout, as on a device: Robolectric's own shadow tells it at
 * once, before the spinner has made the view of the selection, which the filters' height row styles.
 */
@Implements(AbsSpinner::class)
class SpinnerSelectionAtLayout : ShadowAbsSpinner() {
    /**
     * The spinner this shadow is attached to, set by Robolectric.
     */
    @RealObject lateinit var spinner: AbsSpinner

    /**
     * Runs AbsSpinner's own setSelection in place of ShadowAbsSpinner's, so the listener hears of
     * the selection only when the spinner lays out.
     */
    @Implementation
    override fun setSelection(position: Int) = reflector(Real::class.java, spinner).setSelection(position)

    @ForType(AbsSpinner::class)
    interface Real { @Direct fun setSelection(position: Int) }
}

/** The app as a user starts it: the dashboard's map shows the places that the server finds around the user. */
@Config(shadows = [SpinnerSelectionAtLayout::class])
class MapDashboardTest : StartedAppTest() {

    /**
     * Puts the user at the given point, with the location permission granted, then starts the app
     * and returns its dashboard.
     */
    private fun startAt(latitude: Double, longitude: Double): MapDashboardFragment {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the location service the app reads: a singleton, made anew on this test's app (an earlier test's can't be read here)
        BF_GPSSensorService::class.java.getDeclaredField("sharedSensorService").apply { isAccessible = true }.set(null, null)
        // The service's own LocationManager, read from the new singleton, so the simulated fixes
        // reach the manager it listens to.
        val gps = BF_GPSSensorService::class.java.getDeclaredField("locationManager").apply { isAccessible = true }
        val locations = shadowOf(gps.get(BF_GPSSensorService.getSharedSensorService(app)) as LocationManager)
        // Whichever of the two providers the app reads gets the same point.
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            locations.simulateLocation(Location(provider).apply { this.latitude = latitude; this.longitude = longitude })
        }
        val start = Robolectric.buildActivity(MainActivity::class.java)
        // Done before setup(), so the position is already null when the activity is created.
        MapProvider.getShared(start.get()).mMapPosition = null // the map's last position, kept by an earlier test of this JVM
        val activity = start.setup().get()
        // Runs what the start posted, so the dashboard is attached before it is looked up by its
        // tag.
        shadowOf(Looper.getMainLooper()).idle()
        return activity.supportFragmentManager.findFragmentByTag("DASHBOARD") as MapDashboardFragment
    }

    /**
     * Polls up to 200 times, 25 ms apart, until the map holds the expected number of markers. The
     * last ids read are returned either way, so a failing assertEquals shows what the map held.
     * They are sorted, so the markers' order doesn't count.
     */
    private fun MapDashboardFragment.markedPlaces(expected: Int): List<String> {
        var ids = emptyList<String>()
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            ids = (mapView as BFMapBoxView).markerBFMarkerBiMap.values.map { (it as BFLieuMarker).lieu.identifier }.sorted()
            if (ids.size == expected) return ids
            Thread.sleep(25)
        }
        return ids
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** A tap after a pause (the dashboard's buttons ignore taps that come less than a second after the last one). */
    private fun View.tap() {
        // A second of looper time first, so this tap doesn't come within a second of the last one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        performClick()
        idle()
    }

    /** The filter's row that shows the text, made by the list's adapter (from the end: the types come after the height). */
    private fun RecyclerView.rowWithText(text: String): View = (adapter!!.itemCount - 1 downTo 0).asSequence()
        .map { adapter!!.createViewHolder(this, adapter!!.getItemViewType(it)).itemView }
        .first { it.findViewById<TextView>(R.id.cell_internationnal_filtre_item_label)?.text?.toString() == text }

    @Test
    fun startsOnTheMapWithTheServersPlacesAroundTheUser() {
        val dashboard = startAt(45.8992, 6.1294)
        // within 25 km of Annecy, less the protected natural place (105) that a guest may not see
        assertEquals(listOf("101", "102", "103", "104", "106", "107"), dashboard.markedPlaces(6))
    }

    @Test
    fun withNoAdTheBannersPlaceUnderTheMapStaysEmpty() {
        val dashboard = startAt(45.8992, 6.1294)
        dashboard.markedPlaces(6)
        assertEquals(View.GONE, dashboard.requireView().findViewById<View>(R.id.callaraBanner)!!.visibility)
        assertEquals(0, dashboard.requireView().findViewById<View>(R.id.callaraBannerContainer)!!.height)
    }

    @Test
    fun theFiltersChangeWhichPlacesTheMapShows() {
        val dashboard = startAt(45.8992, 6.1294)
        dashboard.markedPlaces(6)

        dashboard.requireView().findViewById<View>(R.id.button_filter)!!.tap()
        val filters = dashboard.requireActivity().supportFragmentManager.findFragmentByTag("dialog")!!
        val list = filters.requireView().findViewById<RecyclerView>(R.id.rvListFiltreType)!!
        list.rowWithText("Campsite").performClick()
        // Back closes the filters; the map is then expected to keep only place 101.
        filters.requireView().findViewById<View>(R.id.back)!!.performClick()

        assertEquals(listOf("101"), dashboard.markedPlaces(1))
    }

    @Test
    fun theMapSettingsProStylesOpenTheLandingForAGuest() {
        val dashboard = startAt(45.8992, 6.1294)
        dashboard.markedPlaces(6)

        dashboard.requireView().findViewById<View>(R.id.button_map_type)!!.tap()
        val sheet = dashboard.childFragmentManager.findFragmentByTag("test") as MapSettingsSheet
        // A pro-only map style asked for by a guest opens the landing with "map" as its priority.
        sheet.dialog!!.findViewById<View>(R.id.terrain)!!.performClick()
        idle()

        val landing = dashboard.requireActivity().supportFragmentManager.findFragmentById(R.id.container_modal)
        assertTrue(landing is FragmentFactory)
        assertEquals("map", landing!!.requireArguments().getString("priority"))
    }

    @Test
    fun theListButtonShowsThePlacesNearestFirstOverTheMapAndARowOpensItsDetail() {
        val dashboard = startAt(45.8992, 6.1294)
        dashboard.markedPlaces(6)
        val list = dashboard.requireView().findViewById<ListView>(R.id.list_view_liste)!!
        assertFalse(list.isShown)

        dashboard.requireView().findViewById<View>(R.id.button_list)!!.tap()
        assertTrue(list.isShown)
        // Each row is made with a null convertView, so rows off screen are built too. Rows without
        // a title are dropped next.
        val rows = (0 until list.adapter.count).map { list.adapter.getView(it, null, list) }
        val titles = rows.mapNotNull { it.findViewById<TextView>(R.id.title)?.text?.toString() }
        // nearest first; a guest's list leaves out the charging point (a type the guest may not open)
        assertEquals(listOf("Parking du Pâquier", "Aire de camping-car d'Annecy", "Camping Le Belvédère", "Aire de Sévrier",
            "Ferme des Aravis"), titles)

        // The first titled row, which is the nearest place.
        rows.first { it.findViewById<TextView>(R.id.title) != null }.performClick()
        idle()
        assertTrue(dashboard.requireActivity().supportFragmentManager.findFragmentById(R.id.container_modal) is PlaceDetailFragment)

        dashboard.requireView().findViewById<View>(R.id.button_list)!!.tap() // back to the map
        assertFalse(list.isShown)
    }
}
