package fr.ralrofen.lorvalin

import android.app.Application
import android.content.Context
import android.content.IntentFilter
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.util.Log
import com.lorvalin.p4nsharedlayers.common.ApiEnvironment
import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import com.lorvalin.p4nsharedlayers.common.sharedModule
import com.lorvalin.p4nsharedlayers.data.datasources.local.CorruptionListenerHolder
import com.lorvalin.p4nsharedlayers.data.datasources.local.DatabaseDriverFactory
import com.lorvalin.p4nsharedlayers.data.datasources.local.SharedContextHolder
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings
import com.callara.displaysdk.util.SASConfiguration
import fr.ralrofen.lorvalin.services.ads.AdManager
import fr.ralrofen.lorvalin.services.consent.ConsentManager
import fr.ralrofen.lorvalin.services.internet.NetworkReceiver
import fr.ralrofen.lorvalin.services.internet.NetworkTimeoutNotifier
import fr.ralrofen.lorvalin.tools.CrashHandler
import fr.ralrofen.lorvalin.tools.SdCard
import io.sentry.Hint
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.android.core.SentryAndroid
import io.sentry.android.core.SentryAndroidOptions
import kotlinx.coroutines.runBlocking
import org.koin.core.context.GlobalContext
import org.koin.core.context.loadKoinModules
import org.koin.core.context.startKoin
import org.koin.core.context.stopKoin
import org.koin.dsl.module

/**
 * The application: it starts what the screens rely on (error reports, the consent listening, the ad SDK, the crash
 * handler, the storage, the shared layer's Koin modules pointed at the app's server, the network watchers, the
 * managers' saved state) and serves the app's typefaces.
 */
class lorvalinApp : Application() {

    override fun onCreate() {
        super.onCreate()
        @Suppress("UNCHECKED_CAST")
        SentryAndroid.init(this, SentryConfigurator(this) as Sentry.OptionsConfiguration<SentryAndroidOptions>)
        Thread.getDefaultUncaughtExceptionHandler()?.let { Thread.setDefaultUncaughtExceptionHandler(CrashHandler(this)) }
        ConsentManager.startListening(this)
        SASConfiguration.configure(this, AdManager.SITE_ID)
        SdCard.initStorage(this)
        SharedContextHolder.init(this)
        val app = this
        startKoin {
            modules(sharedModule() + module {
                single { apiEnvironment() }
                single { DatabaseDriverFactory(app) }
            })
        }
        NetworkTimeoutNotifier.register(this)
        registerReceiver(NetworkReceiver(), IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION))
        // The saved user, language and settings are read before the first screen, which reads them
        runBlocking {
            SessionManager.init()
            UserSettings.instance.init()
            FiltersManager.instance.init()
            MapSettings.instance.init()
        }
    }

    /** Only called in the tests' host (Robolectric), which starts a new application for each test. */
    override fun onTerminate() {
        stopKoin()
        super.onTerminate()
    }

    companion object {
        /** The system property that points the app at another server than the production one (its address). */
        const val API_PROPERTY = "lorvalin.api"

        /** The system property that points the trips' directions calls at another server than Google's (its address). */
        const val DIRECTIONS_PROPERTY = "lorvalin.directions"

        private val typefaces = HashMap<String, Typeface>()

        /** The server the app calls: the one [API_PROPERTY] names, else the production server. */
        @JvmStatic
        fun apiEnvironment(): ApiEnvironment =
            System.getProperty(API_PROPERTY)?.takeIf { it.isNotEmpty() }?.let { ApiEnvironment.Custom(it) }
                ?: ApiEnvironment.Release

        /** The activity gives the shared layer (when it runs) the user's context and the network's state. */
        @JvmStatic
        fun bindActivity(activity: MainActivity) {
            if (GlobalContext.getOrNull() == null) return
            loadKoinModules(module {
                single<UrlContextProvider> { ActivityDataSupplier(activity) }
                single<NetworkStateProvider> { NetworkAvailabilityChecker(activity) }
            })
        }

        @JvmStatic
        fun getBook(context: Context): Typeface = typeface(context, "Book")

        @JvmStatic
        fun getMedium(context: Context): Typeface = typeface(context, "Medium")

        @JvmStatic
        fun getBold(context: Context): Typeface = typeface(context, "Bold")

        @JvmStatic
        fun getBlack(context: Context): Typeface = typeface(context, "Black")

        private fun typeface(context: Context, weight: String): Typeface = synchronized(typefaces) {
            typefaces.getOrPut(weight) { Typeface.createFromAsset(context.assets, "fonts/CircularStd-$weight.otf") }
        }

        /** Error reports go to the project's Sentry (none when the DSN is empty); each one passes [filterSentryEvent]. */
        @JvmStatic
        fun configureSentry(app: lorvalinApp, options: SentryAndroidOptions) {
            options.dsn = app.getString(R.string.sentry_dsn)
            options.beforeSend = SentryConfigurator(app)
        }

        /** The event to send, or null to drop it: events are sent only when the user consented to Sentry. */
        @JvmStatic
        fun filterSentryEvent(app: lorvalinApp, event: SentryEvent, hint: Hint): SentryEvent? =
            if (ConsentManager.isSentryConsentGiven()) event else null

        // The preferences file was corrupted and replaced: hand the error to the configured listener
        @JvmStatic
        fun reportDataStoreError(e: Throwable) {
            Log.e("DATASTORE", "DataStore error reported", e)
            CorruptionListenerHolder.INSTANCE.listener?.onCorruption(e)
        }
    }
}
