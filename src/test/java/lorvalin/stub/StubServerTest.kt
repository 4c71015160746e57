package lorvalin.stub

import android.Manifest
import android.location.Location
import android.location.LocationManager
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.alnoria.toolkit.map.implementation.BFLieuMarker
import com.alnoria.toolkit.map.implementation.BFMapBoxView
import androidx.datastore.preferences.core.edit
import com.lorvalin.p4nsharedlayers.common.ApiEnvironment
import com.lorvalin.p4nsharedlayers.common.GuestPersonas
import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import com.lorvalin.p4nsharedlayers.common.sharedModule
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.DatabaseDriverFactory
import com.lorvalin.p4nsharedlayers.data.datasources.local.SharedContextHolder
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.domain.composition.UrlContext
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.useCases.LoginUseCase
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.NetworkAvailabilityChecker
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ihm.MapDashboardFragment
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService
import fr.ralrofen.lorvalin.services.provider.MapProvider
import fr.ralrofen.lorvalin.ui.privacy.fragment.PrivacyPopUpFragment
import fr.ralrofen.lorvalin.tools.Tools
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.maplibre.android.annotations.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The stub server started for each test, and the shared layer wired by Koin as the app wires it (sharedModule() and
 * the app's bindings), pointed at the server. The user's context comes from the session, as in the app.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StubServerTest {
    /**
     * JUnit makes one instance per test method, so each test gets a fresh server with its own
     * data.
     */
    protected val server = StubServer().start()
    private val app = RuntimeEnvironment.getApplication()

    init {
        startSharedLayer() // before the subclasses' fields: the activities they build start on it
    }

    private fun startSharedLayer() {
        // Done first: the shared layer's local storage needs the context before Koin creates
        // anything.
        SharedContextHolder.init(app)
        // Only built, not set up: it serves as the context for the network checker without running
        // the activity's lifecycle.
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        stopKoin() // a test of another class may have left its Koin started
        startKoin {
            modules(sharedModule() + module {
                single<ApiEnvironment> { ApiEnvironment.Custom(server.baseUrl) }
                single<NetworkStateProvider> { NetworkAvailabilityChecker(activity) }
                single { DatabaseDriverFactory(app) }
                // Every request's context is read from the current session user.
                single<UrlContextProvider> { SessionContext }
            })
        }
    }

    @After
    fun stopAll() = runBlocking<Unit> {
        SessionManager.setUser(GuestPersonas.getGuestPersona()) // the companion keeps its first manager for the JVM
        stopKoin()
        server.stop()
        // The preferences are cleared after the server stops, so the next test starts with none
        // kept.
        app.getDataStore().edit { it.clear() }
    }

    /** The session's user in the query, as the app's context provider does. */
    private object SessionContext : UrlContextProvider {
        /**
         * Read on each request, so a login changes the query of the calls that follow.
         */
        override fun get() = KoinPlatform.getKoin().get<SessionManager>().user.let {
            UrlContext(userId = it.id, userName = it.username, userPassword = it.password, platform = "android", appLanguageIso = "en", appVersion = "test")
        }
    }

    /** Runs the main looper until the server's answer has come back to the screen. */
    protected fun waitFor(done: () -> Boolean) {
        // Up to 200 × 20 ms, about 4 s. The condition is checked after each idle, so the last
        // answer is processed before the test gives up.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server")
    }

    /** The app started on a device at this position, as its location providers give it. */
    protected fun startAt(latitude: Double, longitude: Double): MainActivity {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // the location service and the map's last position are singletons: made anew for this test's app
        BF_GPSSensorService::class.java.getDeclaredField("sharedSensorService").apply { isAccessible = true }.set(null, null)
        // Both providers get the same point, whichever one the app asks.
        val locations = shadowOf(app.getSystemService(LocationManager::class.java))
        for (provider in listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER)) {
            locations.simulateLocation(Location(provider).apply { this.latitude = latitude; this.longitude = longitude })
        }
        val start = Robolectric.buildActivity(MainActivity::class.java)
        // The position is reset after the activity object exists but before setup, so the map
        // centres on the simulated point rather than a previous test's.
        MapProvider.getShared(start.get()).mMapPosition = null
        val activity = start.setup().get()
        // the consent asked at the first start, accepted as the user does
        fun popUp() = activity.supportFragmentManager.fragments.filterIsInstance<PrivacyPopUpFragment>().firstOrNull()
        // The pop-up appears only after startup work, so the test waits for it before accepting.
        waitFor { popUp() != null }
        popUp()!!.requireView().findViewById<View>(R.id.privacy_accept)!!.performClick()
        return activity
    }

    /** The place's marker tapped on the dashboard's map (once it shows it): the dashboard's cards, the place's first. */
    protected fun MainActivity.tapMarker(id: String): RecyclerView {
        val dashboard = supportFragmentManager.findFragmentByTag("DASHBOARD") as MapDashboardFragment
        val map = dashboard.mapView as BFMapBoxView
        // Cast to a plain Map to go through its entries; the key is the map's Marker.
        fun marker() = (map.markerBFMarkerBiMap as Map<*, *>).entries.firstOrNull { (it.value as BFLieuMarker).lieu.identifier == id }?.key
        waitFor { marker() != null }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the dashboard ignores taps that come too soon
        map.onMarkerClick(marker() as Marker)
        settle()
        // Laid out so that the RecyclerView binds rows to read.
        return dashboard.requireView().findViewById<RecyclerView>(R.id.recycler_view_place_main_list)!!.laidOut()
    }

    /** Lets the screens run a while (their timers, animations and the server's answers). */
    protected fun settle() = repeat(50) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }

    /** The view measured and laid out on a phone's screen, so that its lists make their rows. */
    protected fun <V : View> V.laidOut() = apply {
        // Exactly 480 px wide and at most 2000 px high.
        measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        layout(0, 0, 480, 2000)
    }

    /** The texts of the view and of all the views in it. */
    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Logs in as the app's login screen does: with the password's MD5. */
    protected fun logIn(username: String, password: String) = ok { LoginUseCase.execute(username, Tools.getHash(password)) }

    /**
     * Fails with the result's text unless it is a Success, and answers its value.
     */
    protected fun <T> ok(call: suspend () -> ApiResult<T>): T {
        val result = runBlocking { call() }
        assertTrue("$result", result is ApiResult.Success)
        return (result as ApiResult.Success).value
    }

    /** The message of a refused call. */
    protected fun refused(call: suspend () -> ApiResult<*>): String {
        val result = runBlocking { call() }
        assertTrue("$result", result is ApiResult.Failure)
        // The failure's message is the text the tests compare against.
        return (result as ApiResult.Failure).message()
    }
}
