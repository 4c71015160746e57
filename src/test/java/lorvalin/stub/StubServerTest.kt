package lorvalin.stub

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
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
import fr.ralrofen.lorvalin.tools.Tools
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.runner.RunWith
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module
import org.koin.mp.KoinPlatform
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The stub server started for each test, and the shared layer wired by Koin as the app wires it (sharedModule() and
 * the app's bindings), pointed at the server. The user's context comes from the session, as in the app.
 */
@RunWith(RobolectricTestRunner::class)
abstract class StubServerTest {
    protected val server = StubServer().start()
    private val app = RuntimeEnvironment.getApplication()

    init {
        startSharedLayer() // before the subclasses' fields: the activities they build start on it
    }

    private fun startSharedLayer() {
        SharedContextHolder.init(app)
        val activity = Robolectric.buildActivity(MainActivity::class.java).get()
        stopKoin() // a test of another class may have left its Koin started
        startKoin {
            modules(sharedModule() + module {
                single<ApiEnvironment> { ApiEnvironment.Custom(server.baseUrl) }
                single<NetworkStateProvider> { NetworkAvailabilityChecker(activity) }
                single { DatabaseDriverFactory(app) }
                single<UrlContextProvider> { SessionContext }
            })
        }
    }

    @After
    fun stopAll() = runBlocking<Unit> {
        SessionManager.setUser(GuestPersonas.getGuestPersona()) // the companion keeps its first manager for the JVM
        stopKoin()
        server.stop()
        app.getDataStore().edit { it.clear() }
    }

    /** The session's user in the query, as the app's context provider does. */
    private object SessionContext : UrlContextProvider {
        override fun get() = KoinPlatform.getKoin().get<SessionManager>().user.let {
            UrlContext(userId = it.id, userName = it.username, userPassword = it.password, platform = "android", appLanguageIso = "en", appVersion = "test")
        }
    }

    /** Runs the main looper until the server's answer has come back to the screen. */
    protected fun waitFor(done: () -> Boolean) {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            Thread.sleep(20)
        }
        throw AssertionError("no answer from the server")
    }

    /** The texts of the view and of all the views in it. */
    protected fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Logs in as the app's login screen does: with the password's MD5. */
    protected fun logIn(username: String, password: String) = ok { LoginUseCase.execute(username, Tools.getHash(password)) }

    protected fun <T> ok(call: suspend () -> ApiResult<T>): T {
        val result = runBlocking { call() }
        assertTrue("$result", result is ApiResult.Success)
        return (result as ApiResult.Success).value
    }

    /** The message of a refused call. */
    protected fun refused(call: suspend () -> ApiResult<*>): String {
        val result = runBlocking { call() }
        assertTrue("$result", result is ApiResult.Failure)
        return (result as ApiResult.Failure).message()
    }
}
