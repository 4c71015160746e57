package fr.ralrofen.lorvalin.services.consent

import android.content.Context
import com.google.firebase.analytics.FirebaseAnalytics
import fr.ralrofen.lorvalin.analytics.ErrorOutcome
import fr.ralrofen.lorvalin.commons.Logger2
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.models.CurrentUserStatus
import io.sentry.Sentry
import java.util.EnumMap

/**
 * Bridges Didomi consent signals to Firebase Analytics and Sentry collection.
 *
 * This class only manages Firebase Analytics and Sentry enable/disable based on consent state.
 */
internal object ConsentManager {

    /**
     * The *Initialized flags force the first apply even when consent equals the false defaults, so
     * an initial denial still reaches both SDKs.
     */
    private const val TAG = "ConsentManager"

    // Didomi vendor IDs; a "c:" prefixed key is also accepted.
    private const val DIDOMI_ANALYTICS_VENDOR = "googleana-4TXnJigR"
    private const val DIDOMI_SENTRY_VENDOR = "sentry"

    private var firebaseInitialized = false
    private var firebaseAnalyticsEnabled = false
    private var sentryInitialized = false
    private var sentryConsentGiven = false

    // Set once the vendor keys exposed by the SDK have been logged.
    private var vendorKeysLogged = false

    /**
     * Lets Java callers reach the object through a static call.
     */
    @JvmStatic
    fun getInstance(): ConsentManager = this

    /**
     * Updates Firebase / Sentry collection from Didomi's current state. Each one is
     * only reapplied on the first call or when its consent changed.
     */
    internal fun applyCurrentConsent(context: Context) {
        val vendors = try {
            // A null vendor map is read as empty, so every vendor is treated as denied.
            Didomi.getInstance().currentUserStatus.vendors ?: emptyMap()
        } catch (e: Exception) {
            Logger2.e(TAG, "Failed to read Didomi user status", e)
            // Returning early leaves both SDKs as the last successful call set them.
            return
        }

        logVendorKeysOnce(vendors)

        val analyticsEnabled = isVendorEnabled(vendors, DIDOMI_ANALYTICS_VENDOR)
        if (!firebaseInitialized || analyticsEnabled != firebaseAnalyticsEnabled) {
            firebaseInitialized = true
            firebaseAnalyticsEnabled = analyticsEnabled
            applyFirebaseAnalyticsConsent(context, analyticsEnabled)
        }

        val sentryEnabled = isVendorEnabled(vendors, DIDOMI_SENTRY_VENDOR)
        if (!sentryInitialized || sentryEnabled != sentryConsentGiven) {
            sentryInitialized = true
            sentryConsentGiven = sentryEnabled
            applySentryConsent(sentryEnabled)
        }
    }

    private fun applyFirebaseAnalyticsConsent(context: Context, enabled: Boolean) {
        val analytics = FirebaseAnalytics.getInstance(context)
        // Collection is switched off before the SDK calls below.
        if (!enabled) {
            ErrorOutcome.INSTANCE.onCollectionDisabled()
        }
        analytics.setAnalyticsCollectionEnabled(enabled)

        val consentValue = if (enabled) {
            FirebaseAnalytics.ConsentStatus.GRANTED
        } else {
            FirebaseAnalytics.ConsentStatus.DENIED
        }
        // All four consent types get the same value, so analytics consent also decides the ad
        // storage and ad data signals.
        val consentSettings = EnumMap<FirebaseAnalytics.ConsentType, FirebaseAnalytics.ConsentStatus>(
            FirebaseAnalytics.ConsentType::class.java
        ).apply {
            put(FirebaseAnalytics.ConsentType.ANALYTICS_STORAGE, consentValue)
            put(FirebaseAnalytics.ConsentType.AD_STORAGE, consentValue)
            put(FirebaseAnalytics.ConsentType.AD_USER_DATA, consentValue)
            put(FirebaseAnalytics.ConsentType.AD_PERSONALIZATION, consentValue)
        }
        analytics.setConsent(consentSettings)

        if (enabled) {
            ErrorOutcome.INSTANCE.onCollectionEnabled { name, value ->
                analytics.setUserProperty(name, value)
            }
        }
    }

    private fun applySentryConsent(enabled: Boolean) {
        // Granting consent changes nothing in the Sentry scope here; only withdrawal clears data.
        if (enabled) {
            return
        }
        // Consent withdrawn: clear the user data attached to the Sentry scope.
        Sentry.configureScope { scope ->
            scope.user = null
            scope.removeTag("is_pro")
            scope.removeContexts("subscription")
        }
    }

    fun isFirebaseAnalyticsEnabled(): Boolean = firebaseAnalyticsEnabled

    fun isSentryConsentGiven(): Boolean = sentryConsentGiven

    /**
     * Once Didomi is ready, applies the current consent and registers a listener
     * that re-applies it on every consent change.
     */
    fun startListening(appContext: Context) {
        // The listener lives as long as the Didomi instance, so it keeps the application context
        // rather than an Activity.
        val context = appContext.applicationContext
        val didomi = Didomi.getInstance()
        try {
            // The listener is added only after the first apply. Each call adds one more listener,
            // but a repeated apply does nothing when consent is unchanged.
            didomi.onReady {
                applyCurrentConsent(context)
                didomi.addEventListener(ConsentChangedListener(context))
            }
        } catch (e: Exception) {
            Logger2.e(TAG, "Failed to register Didomi consent listener", e)
        }
    }

    private class ConsentChangedListener(private val context: Context) : EventListener() {
        override fun consentChanged(event: ConsentChangedEvent) {
            applyCurrentConsent(context)
        }
    }

    private fun isVendorEnabled(vendors: Map<String, CurrentUserStatus.VendorStatus>, vendorId: String): Boolean {
        val directStatus = vendors[vendorId]
        // The exact ID wins over the "c:" form. The key is kept only for the log line.
        val key = if (directStatus != null) vendorId else "c:$vendorId"
        val resolved = directStatus ?: vendors[key] ?: run {
            Logger2.w(
                TAG,
                "Vendor '$vendorId' (nor 'c:$vendorId') found in Didomi notice \u2014 treating as denied. " +
                    "Verify the ID in DidomiVendors matches the Android notice."
            )
            // A vendor absent under both keys counts as denied, so a wrong ID silently disables
            // collection.
            return false
        }
        Logger2.d(TAG, "Vendor matched via key='$key' enabled=${resolved.enabled}")
        return resolved.enabled
    }

    /**
     * Logs the vendor keys exposed by the Didomi SDK, once per process.
     */
    private fun logVendorKeysOnce(vendors: Map<String, CurrentUserStatus.VendorStatus>) {
        if (vendorKeysLogged) {
            return
        }
        vendorKeysLogged = true

        Logger2.d(TAG, "Didomi vendors exposed by SDK: ${vendors.keys}")
    }

}
