package fr.ralrofen.lorvalin.services.consent

import io.didomi.sdk.Didomi
import io.didomi.sdk.models.CurrentUserStatus
import io.didomi.sdk.models.CurrentUserStatus.VendorStatus
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The user's consent choice, kept by the consent notice, switches analytics and Sentry collection on and off. */
@RunWith(RobolectricTestRunner::class)
class ConsentManagerTest {

    /**
     * Both vendors are set on each call, so each choice replaces the whole previous one.
     */
    private fun choose(analytics: Boolean, sentry: Boolean) {
        // The notice's vendor keys may come with the "c:" prefix of custom vendors
        Didomi.getInstance().setCurrentUserStatus(CurrentUserStatus(mapOf(
            "c:googleana-4TXnJigR" to VendorStatus("c:googleana-4TXnJigR", analytics),
            "sentry" to VendorStatus("sentry", sentry)
        )))
    }

    @Test
    fun givenAndRefusedConsentSwitchCollection() {
        // Set before startListening, so the first reads see a status with no vendor in it.
        Didomi.getInstance().setCurrentUserStatus(CurrentUserStatus(emptyMap()))
        ConsentManager.startListening(RuntimeEnvironment.getApplication())
        // A vendor the notice doesn't name counts as refused
        assertFalse(ConsentManager.isFirebaseAnalyticsEnabled())
        assertFalse(ConsentManager.isSentryConsentGiven())

        // Set after startListening: each new choice changes the answers without listening again.
        choose(analytics = true, sentry = true)
        assertTrue(ConsentManager.isFirebaseAnalyticsEnabled())
        assertTrue(ConsentManager.isSentryConsentGiven())

        choose(analytics = false, sentry = true)
        assertFalse(ConsentManager.isFirebaseAnalyticsEnabled())
        assertTrue(ConsentManager.isSentryConsentGiven())
    }
}
