/*
 * Drives AdManager against the ad SDK and judges the outcome from the SDK's log lines under its
 * tag and from the "ads" preferences. It also looks at the visibility of the banner's container.
 * Before each test the SDK is configured and the log is cleared, so that only that test's lines
 * are seen. After each test the interstitial is released, the place-view count is dropped and the
 * session goes back to a guest. The session is shared through Koin in the same way as in the pro
 * gate tests. A guest's banner and interstitial loads both fail with NO_AD, while a pro user
 * causes no load at all and no place views are counted.
 */
package fr.ralrofen.lorvalin.services.ads

import android.app.Activity
import android.content.Context
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import androidx.datastore.preferences.core.edit
import app.model.User
import com.callara.displaysdk.ad.banner.SASBannerView
import com.callara.displaysdk.util.SASConfiguration
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl
import com.lorvalin.p4nsharedlayers.data.repositories.UserRepositoryImpl
import com.lorvalin.p4nsharedlayers.common.GuestPersonas
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import fr.ralrofen.lorvalin.R
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.startKoin
import org.koin.dsl.module
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog

/** The app's ad calls go through the SDK to the ad call's stand-in, which answers "no ad"; a pro user gets no ad call. */
@RunWith(RobolectricTestRunner::class)
class AdManagerTest {

    private val app = RuntimeEnvironment.getApplication()
    private val datastore = Datastore(app)
    /**
     * A plain activity is enough to host the banner and to pass to onPlaceDetailOpened.
     */
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    private fun session(): SessionManager {
        val koin = GlobalContext.getOrNull() ?: startKoin { }.koin
        // Registers the SessionManager only once per JVM, built from the datastore of the first
        // instance to ask for it.
        if (koin.getOrNull<SessionManager>() == null) {
            koin.loadModules(listOf(module {
                single { SessionManager(datastore, UserRepositoryImpl(RemoteApiImpl(HttpClient(), "localhost", "V4.1"))) }
            }))
        }
        return koin.get()
    }

    @Before
    fun configureTheSdk() {
        // Configures the SDK with the app's site before each test, so that its load calls go
        // through.
        SASConfiguration.configure(app, AdManager.SITE_ID)
        // Clears the log so the assertions see only this test's SDK lines.
        ShadowLog.clear()
    }

    @After
    fun clear() = runBlocking<Unit> {
        // Releases any interstitial the test left loaded, so the next test starts without one.
        AdManager.releaseInterstitial()
        // Drops the stored place-view count. commit() writes it before the next test starts.
        app.getSharedPreferences("ads", Context.MODE_PRIVATE).edit().clear().commit()
        datastore.sharedContext.getDataStore().edit { it.clear() }
        session().resetLoggedSession()
        SessionManager.setUser(GuestPersonas.getGuestPersona()) // the companion keeps its first manager for the JVM
    }

    private fun sdkLog() = ShadowLog.getLogsForTag("CallaraDisplaySDK").map { it.msg }

    /**
     * Checks done at most every 10 ms for up to 10 seconds, running the main looper between checks
     * so that posted results land. On timeout it returns without failing and leaves the verdict to
     * the assertions that follow.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** A banner in its ad container, as the screens' layouts hold it. */
    private fun bannerInContainer(): Pair<FrameLayout, SASBannerView> {
        val container = FrameLayout(activity).apply { id = R.id.rl_ad_container }
        val banner = SASBannerView(activity)
        container.addView(banner)
        return container to banner
    }

    /**
     * Reads 0 when nothing has been counted.
     */
    private fun placeViews() = app.getSharedPreferences("ads", Context.MODE_PRIVATE).getInt("nbPlaceDisplays", 0)

    @Test
    fun aBannerAndTheInterstitialGetNoAdSoTheBannerIsHiddenAndNoInterstitialShows() {
        // Logs out, so this test runs as a guest.
        runBlocking { session().resetLoggedSession() }
        val (container, banner) = bannerInContainer()

        // The last text argument is the targeting, and it is expected to show up in the SDK's load
        // line.
        AdManager.loadBanner(banner, AdManager.SITE_ID, AdManager.PAGE_CARTE, AdManager.FORMAT_MEGA_BAN_1, "zone=alpes", 0)
        // The container is hidden only once the "no ad" answer has come back.
        awaitMain { container.visibility == View.GONE }

        assertEquals(View.GONE, container.visibility)
        // The load line carries both the page id and the targeting that were passed in.
        assertTrue(sdkLog().any { it.startsWith("SASBannerView is loading ad") && "pageId=2174819" in it && "zone=alpes" in it })
        assertTrue(sdkLog().any { it.startsWith("SASBannerView did fail to load ad") && "NO_AD" in it })

        // The 15th place view preloads the interstitial; its "no ad" answer leaves nothing to show
        repeat(16) { AdManager.onPlaceDetailOpened(activity) }
        // Waits for the interstitial's failed load before reading the log.
        awaitMain { sdkLog().any { it.startsWith("SASInterstitialManager did fail to load ad") } }

        assertTrue(sdkLog().any { it.startsWith("SASInterstitialManager is loading ad") && "formatId=153611" in it })
        assertTrue(sdkLog().any { it.startsWith("SASInterstitialManager did fail to load ad") && "NO_AD" in it })
        assertTrue(sdkLog().none { it.startsWith("SASInterstitialManager did show") })
        // Sixteen opens leave the stored count at 15.
        assertEquals(15, placeViews())
    }

    @Test
    fun aProUserGetsNoAdCall() {
        // A far-future end date makes this a pro user. session() runs first, so that setUser goes
        // to the registered manager.
        runBlocking { session(); SessionManager.setUser(User(id = "7", username = "paul", password = "secret", yearlyEndDate = "2999-12-31")) }
        val (container, banner) = bannerInContainer()

        AdManager.loadBanner(banner, AdManager.SITE_ID, AdManager.PAGE_CARTE, AdManager.FORMAT_MEGA_BAN_1, "", 0)
        repeat(16) { AdManager.onPlaceDetailOpened(activity) }
        // There is no outcome to wait for here, so a fixed pause and an idle give any load call
        // time to reach the log.
        Thread.sleep(300)
        shadowOf(Looper.getMainLooper()).idle()

        // The container ends up hidden for a pro user too, without any ad call.
        assertEquals(View.GONE, container.visibility)
        assertTrue(sdkLog().none { "is loading ad" in it })
        // A pro user's place views are not counted.
        assertEquals(0, placeViews())
    }
}
