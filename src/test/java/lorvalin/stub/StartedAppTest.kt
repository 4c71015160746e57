/*
 * Base for the app's Robolectric tests: one stub server per test class, its URL set as
 * lorvalinApp's API and directions properties, a way to give the device a GPS fix, and a wipe of
 * the stored preferences after each test. Subclasses call locateTheDeviceAtAnnecy before building
 * the activity, so the fix is there when it starts.
 */
package lorvalin.stub

import android.Manifest
import android.location.Location
import android.location.LocationManager
import androidx.datastore.preferences.core.edit
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import fr.ralrofen.lorvalin.lorvalinApp
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.AfterClass
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The app as it starts (lorvalinApp), pointed at the stub server, which runs for the test class; the user's choices are forgotten after each test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = lorvalinApp::class)
abstract class StartedAppTest {

    companion object {
        /**
         * Shared by every test of the class and read by subclasses for its baseUrl; it is set
         * before any test runs.
         */
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            stopKoin() // another test class may have left its Koin started
            server = StubServer().start()
            // Set before Robolectric builds the application for each test.
            System.setProperty(lorvalinApp.API_PROPERTY, server.baseUrl)
            System.setProperty(lorvalinApp.DIRECTIONS_PROPERTY, server.baseUrl) // the trips' directions (its stand-in)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Cleared so a later test class doesn't point at this stopped server.
            System.clearProperty(lorvalinApp.API_PROPERTY)
            System.clearProperty(lorvalinApp.DIRECTIONS_PROPERTY)
            server.stop()
        }
    }

    /** The device is at Annecy and lets the app know where it is. */
    protected fun locateTheDeviceAtAnnecy() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The private field is read by reflection so the location is simulated on the very
        // LocationManager the shared service holds.
        val gps = BF_GPSSensorService::class.java.getDeclaredField("locationManager").apply { isAccessible = true }
        shadowOf(gps.get(BF_GPSSensorService.getSharedSensorService(app)) as LocationManager).simulateLocation(
            Location(LocationManager.GPS_PROVIDER).apply { latitude = 45.8992; longitude = 6.1294 })
    }

    @After
    fun forgetTheChoices() = runBlocking<Unit> {
        // Clearing every key makes the next test start with no stored preferences.
        RuntimeEnvironment.getApplication().getDataStore().edit { it.clear() }
    }
}
