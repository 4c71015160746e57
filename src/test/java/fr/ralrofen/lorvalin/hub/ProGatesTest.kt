/*
 * Checks that a guest, a logged-in user whose yearly plan has ended, and the same user read
 * through the legacy JSON model all come out as not pro, and that the in-app store's setup fails
 * under Robolectric without making anyone pro. The tests share one SessionManager, which session()
 * registers in Koin the first time it is called and which stays in place for the rest of the JVM.
 * After each test, the preferences datastore is cleared and the session is reset to a guest, so
 * that the next test starts logged out.
 */
package fr.ralrofen.lorvalin.hub

import android.os.Looper
import androidx.datastore.preferences.core.edit
import app.model.User
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl
import com.lorvalin.p4nsharedlayers.data.repositories.UserRepositoryImpl
import com.lorvalin.p4nsharedlayers.common.GuestPersonas
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import fr.ralrofen.lorvalin.datamodel.AppConfig
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService
import fr.ralrofen.lorvalin.services.pro.util.IabHelper
import fr.ralrofen.lorvalin.services.pro.util.IabResult
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The pro gates stay closed for a user who is not pro, whatever the store answers. */
@RunWith(RobolectricTestRunner::class)
class ProGatesTest {

    private val app = RuntimeEnvironment.getApplication()
    private val datastore = Datastore(app)

    private fun session(): SessionManager {
        // Reuses the Koin context that is already running. Otherwise it starts an empty one, so
        // that calls from later test instances land in the same context.
        val koin = GlobalContext.getOrNull() ?: startKoin { }.koin
        // Loads the module only once. The singleton is therefore built from the datastore of
        // whichever test instance first asks for it.
        if (koin.getOrNull<SessionManager>() == null) {
            koin.loadModules(listOf(module {
                single { SessionManager(datastore, UserRepositoryImpl(RemoteApiImpl(HttpClient(), "localhost", "V4.1"))) }
            }))
        }
        return koin.get()
    }

    @After
    fun clearTheStore() = runBlocking<Unit> {
        // Drops every stored preference, including the logged user, so that none of it carries
        // over into the next test.
        datastore.sharedContext.getDataStore().edit { it.clear() }
        // resetLoggedSession suspends, which is why this cleanup runs inside runBlocking.
        session().resetLoggedSession()
        SessionManager.setUser(GuestPersonas.getGuestPersona()) // the companion keeps its first manager for the JVM
    }

    @Test
    fun aGuestAndAUserWithAnEndedPlanAreNotPro() = runBlocking {
        val session = session()
        // Starts logged out whatever an earlier test left behind, so the first assertions are
        // about a guest.
        session.resetLoggedSession()
        assertFalse(BF_VersionProService.isProAvailable(app))
        assertTrue(AppConfig.isBlocked(app, "PN"))

        // An end date in the past gives a logged-in user whose plan has ended.
        SessionManager.setUser(User(id = "42", username = "marie", password = "secret", yearlyEndDate = "2020-05-01"))
        assertFalse(BF_VersionProService.isProAvailable(app))
        // The "PN" block depends on being logged in, not on being pro: it was set for the guest
        // and is lifted here although the user is still not pro.
        assertFalse(AppConfig.isBlocked(app, "PN"))

        // The legacy model is read from JSON with the same end date, and it must agree with the
        // new one.
        val legacy = Utilisateurs(JSONObject(mapOf("uuid" to "marie", "abo_annuel_date_fin" to "2020-05-01")))
        assertFalse(legacy.isPro)
    }

    @Test
    fun theStoreAnswersUnpaidHereAndThatMakesNobodyPro() {
        // Called only so that Koin holds a SessionManager before the pro service is asked.
        session()
        var setup: IabResult? = null
        IabHelper(app, "key").startSetup { setup = it }
        // Runs the main looper's pending work, so the setup callback has fired before setup is
        // checked.
        shadowOf(Looper.getMainLooper()).idle()

        assertNotNull(setup)
        assertFalse(setup!!.isSuccess)
        assertFalse(BF_VersionProService.isProAvailable(app))
    }
}
