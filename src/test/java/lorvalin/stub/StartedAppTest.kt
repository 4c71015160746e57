package lorvalin.stub

import androidx.datastore.preferences.core.edit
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
import org.robolectric.annotation.Config

/** The app as it starts (lorvalinApp), pointed at the stub server, which runs for the test class; the user's choices are forgotten after each test. */
@RunWith(RobolectricTestRunner::class)
@Config(application = lorvalinApp::class)
abstract class StartedAppTest {

    companion object {
        lateinit var server: StubServer

        @JvmStatic
        @BeforeClass
        fun startServer() {
            stopKoin() // another test class may have left its Koin started
            server = StubServer().start()
            // Set before Robolectric creates lorvalinApp for each test, so the app starts pointed
            // at the server.
            System.setProperty(lorvalinApp.API_PROPERTY, server.baseUrl)
            System.setProperty(lorvalinApp.DIRECTIONS_PROPERTY, server.baseUrl) // the trips' directions (its stand-in)
        }

        @JvmStatic
        @AfterClass
        fun stopServer() {
            // Cleared so that later test classes do not reach a stopped server.
            System.clearProperty(lorvalinApp.API_PROPERTY)
            System.clearProperty(lorvalinApp.DIRECTIONS_PROPERTY)
            server.stop()
        }
    }

    @After
    fun forgetTheChoices() = runBlocking<Unit> {
        // The server lives for the whole class, but each test starts with empty preferences.
        RuntimeEnvironment.getApplication().getDataStore().edit { it.clear() }
    }
}
