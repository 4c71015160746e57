/*
 * Drives both map views under Robolectric the way a screen does and records what reaches the
 * screen through Screen: the MapLibre-backed BFMapBoxView and the Google-backed BFGoogleMapView
 * each get markers, a marker click, a camera move and a clear. The third test checks which pin
 * bitmap PinManager ends up holding for a place. Before each test, a Koin container gets a
 * SessionManager and UserSettings if it has none, and the session is reset to a guest. After each
 * test, Koin is stopped only if this class started it, so a container started elsewhere survives.
 */
package com.alnoria.toolkit

import android.app.Activity
import android.os.Bundle
import android.os.Looper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import com.alnoria.toolkit.map.BFMapPoint
import com.alnoria.toolkit.map.BFMapProjection
import com.alnoria.toolkit.map.BFMapViewListener
import com.alnoria.toolkit.map.implementation.BFGoogleMapView
import com.alnoria.toolkit.map.implementation.BFLieuMarker
import com.alnoria.toolkit.map.implementation.BFMapBoxView
import com.alnoria.toolkit.map.implementation.BFMarker
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.SupportMapFragment
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl
import com.lorvalin.p4nsharedlayers.data.repositories.UserRepositoryImpl
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate
import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.After
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.maplibre.android.maps.MapLibreMap
import org.maplibre.android.maps.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The map facade on the map libraries' stand-ins, as a screen drives it: places become markers, a click on a
 * marker reaches the screen, the camera moves; and the rule that picks a place's pin.
 */
@RunWith(RobolectricTestRunner::class)
class MapFacadeTest {

    /**
     * Counts onMapReady calls, records the identifier of each clicked place and each camera
     * projection, and returns null or does nothing for every other callback.
     */
    private class Screen(private val host: Activity) : BFMapViewListener {
        var ready = 0
        val clicked = mutableListOf<String>()
        val moves = mutableListOf<BFMapProjection>()
        override fun getFragment(): Fragment? = null
        override fun OnCameraIdleListener() {}
        override fun getParentActivity() = host
        override fun onMarkerClick(marker: BFLieuMarker) { clicked += marker.lieu.identifier }
        override fun onCameraMove(projection: BFMapProjection) { moves += projection }
        override fun onCameraStartMove(projection: BFMapProjection?) {}
        override fun onMapReady() { ready++ }
        override fun onInfoWindowClick(marker: BFMarker?) {}
        override fun getInfoWindowManager(delegate: MapDelegate?): Any? = null
    }

    /**
     * Builds a place that is validated by an admin and not at the top of the list unless a test
     * says otherwise.
     */
    private fun place(id: String, type: String, lat: Double, lng: Double, validated: Boolean = true, top: Boolean = false) =
        Lieu().apply { setIdentifier(id); setType(type); latitude = lat; longitude = lng; validation_admin = validated; top_liste = top }

    /**
     * Set in the setup method when no Koin container existed yet, so the teardown stops only a
     * container this class created.
     */
    private var koinStartedHere = false

    @Before
    fun aGuestSession() = runBlocking<Unit> {
        val app = RuntimeEnvironment.getApplication()
        koinStartedHere = GlobalContext.getOrNull() == null
        val koin = GlobalContext.getOrNull() ?: startKoin { }.koin
        // Modules are loaded only when no SessionManager is registered, so a container already set
        // up elsewhere keeps its own definitions.
        if (koin.getOrNull<SessionManager>() == null) {
            koin.loadModules(listOf(module {
                // The session manager reads and writes a Datastore on the test application, over a
                // user repository built on a default ktor client.
                single { SessionManager(Datastore(app), UserRepositoryImpl(RemoteApiImpl(HttpClient(), "localhost", "V4.1"))) }
                single { UserSettings(Datastore(app)) } // the activity reads the app's language from it
            }))
        }
        // Every test starts logged out, whatever a previous test left in the shared session.
        koin.get<SessionManager>().resetLoggedSession()
    }

    @After
    fun stopTheKoinStartedHere() {
        if (koinStartedHere) stopKoin()
    }

    /**
     * Runs the tasks queued on Robolectric's main looper so far, which is where the map views
     * deliver their callbacks.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    @Test
    fun theMapLibreMapShowsPlacesAsMarkersReportsAClickAndMovesItsCamera() {
        // A plain Activity is enough to host the MapLibre view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val screen = Screen(activity)
        val view = BFMapBoxView(activity)
        view.onCreateView(null, LayoutInflater.from(activity), null, null)
        // The listener is set before onCreate so that it is in place when the map reports ready.
        view.setBFMapViewListener(screen)
        view.onCreate(null)
        var map: MapLibreMap? = null
        // Keeps the library's map object so the test can read the markers it holds directly.
        view.findViewById<MapView>(R.id.mapBox)!!.getMapAsync { map = it }
        // the map shows itself and tells the screen a moment after the library hands it over
        val until = System.currentTimeMillis() + 5000
        // Polls for up to 5 seconds, sleeping 50 ms and running the main looper each round. The
        // assertion then requires exactly one ready call, not several.
        while (screen.ready == 0 && System.currentTimeMillis() < until) { Thread.sleep(50); idle() }
        assertEquals(1, screen.ready)

        val camping = place("201", "C", 44.0981, 3.0776)
        view.addMarker(BFLieuMarker(camping, false))
        view.addMarker(BFLieuMarker(place("202", "ACC_G", 44.0864, 3.0600), false))
        // The map holds the markers in the order they were added, so index 0 below is place 201.
        assertEquals(listOf(44.0981, 44.0864), map!!.markers.map { it.position.latitude })

        // A click on the library's marker reaches the screen as the place's identifier.
        view.onMarkerClick(map!!.markers[0])
        assertEquals(listOf("201"), screen.clicked)

        var updated = false
        // The center and the zoom read back at once, and the callback has already run, without any
        // looper step.
        view.newBFMapPointZoom(BFMapPoint(45.8992, 6.1294), 12f) { updated = true }
        val center = view.center
        assertEquals(listOf(45.8992, 6.1294, 12.0), listOf(center.center.latitude, center.center.longitude, center.zoom.toDouble()))
        assertEquals(true, updated)

        // clear leaves the library's map with no markers.
        view.clear()
        assertEquals(0, map!!.markers.size)
    }

    @Test
    fun theGoogleMapShowsPlacesAsMarkersAndTellsTheScreenOfClicksAndCameraMoves() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup(Bundle()).get() // as re-created: the map's host, no dashboard
        // The holder carries map_fragment, the id under which the SupportMapFragment is added.
        val holder = FrameLayout(activity).apply { id = R.id.map_fragment }
        val view = BFGoogleMapView(activity)
        activity.addContentView(FrameLayout(activity).apply { addView(holder); addView(view) }, FrameLayout.LayoutParams(-1, -1))
        // commitNow attaches the map fragment before the view is set up, rather than on a later
        // looper step.
        activity.supportFragmentManager.beginTransaction().add(R.id.map_fragment, SupportMapFragment()).commitNow()
        val screen = Screen(activity)
        view.onCreateView(activity, LayoutInflater.from(activity), null, null)
        view.setBFMapViewListener(screen)
        // One looper run after onActivityCreated is enough for exactly one ready call.
        view.onActivityCreated(activity)
        idle()
        assertEquals(1, screen.ready)

        view.addMarker(BFLieuMarker(place("14011", "P", 45.90, 6.12), false))
        view.addMarker(BFLieuMarker(place("75381", "P", 45.91, 6.13), false))
        // The inverse maps each BFMarker to the Google marker, so the test can click the library's
        // object for a given place.
        val markers = view.markerBFMarkerBiMap.inverse()
        assertEquals(2, markers.size)

        // Moving to zoom 17 with no callback still reports a projection to the screen, whose
        // center is the target.
        view.newBFMapPointZoom(BFMapPoint(45.91, 6.13), 17f, null)
        assertEquals(45.91, screen.moves.last().center.latitude, 1e-9)
        // below zoom 18, a click on place 75381 goes to the marker of place 14011; from 18 on, to its own
        view.onMarkerClick(markers[view.markerBFMarkerBiMap.values.first { (it as BFLieuMarker).lieu.identifier == "75381" }])
        // zoomIn takes the camera from 17 to a zoom at which the next click reaches the marker's
        // own place.
        view.zoomIn()
        view.onMarkerClick(markers[view.markerBFMarkerBiMap.values.first { (it as BFLieuMarker).lieu.identifier == "75381" }])
        assertEquals(listOf("14011", "75381"), screen.clicked)

        var map: GoogleMap? = null
        (activity.supportFragmentManager.findFragmentById(R.id.map_fragment) as SupportMapFragment).getMapAsync { map = it }
        view.switchMapType()
        // After a single switch, the Google map reports type 4.
        assertEquals(4, map!!.mapType)
        view.clearAllMarkers()
        // clearAllMarkers also empties the view's marker map, not only the markers on the map.
        assertEquals(0, view.markerBFMarkerBiMap.size)
    }

    /**
     * pinKey builds the place's marker and then returns the first key, tried as selected, grey,
     * minimize and plain, for which PinManager holds a bitmap.
     */
    @Test
    fun aPinIsPickedByTheTopOfTheListThenWhatAGuestMayNotOpenThenTheProtectedTypes() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        fun pinKey(lieu: Lieu): String? {
            BFLieuMarker(lieu, false).getMarker(activity, 1f)
            return listOf("_selected", "_grey", "_minimize", "").map { lieu.type + it }
                .firstOrNull { PinManager.getPinOptimBitmapByType(it) != null }
        }
        // A place at the top of the list gets the selected pin for its type.
        assertEquals("PN_selected", pinKey(place("1", "PN", 45.0, 6.0, top = true)))
        // Type APN gets the grey pin for a guest, even though it is validated.
        assertEquals("APN_grey", pinKey(place("2", "APN", 45.0, 6.0)))
        // A place not validated by an admin gets the grey pin.
        assertEquals("ACC_P_grey", pinKey(place("3", "ACC_P", 45.0, 6.0, validated = false)))
        // A validated P place, not at the top, gets the minimized pin.
        assertEquals("P_minimize", pinKey(place("4", "P", 45.0, 6.0)))
        assertEquals("C", pinKey(place("5", "C", 45.0, 6.0)))
        // Type C has no selected pin cached, yet getMarkerSelected still gives its marker an icon.
        assertNull(PinManager.getPinOptimBitmapByType("C_selected"))
        assertNotNull(BFLieuMarker(place("6", "C", 45.0, 6.0), false).getMarkerSelected(activity, 1f).icon)
    }
}
