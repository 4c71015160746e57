package fr.ralrofen.lorvalin.services.ads

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.FragmentActivity
import com.callara.displaysdk.ad.banner.SASBannerView
import com.callara.displaysdk.ad.interstitial.SASInterstitialManager
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASAdPlacement
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ui.FragmentFactory
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import io.didomi.sdk.Didomi
import java.lang.ref.WeakReference
import kotlin.math.min

/**
 * Facade for ad display: banners, interstitials and consent preferences.
 */
object AdManager {

    private const val PREFS_ADS = "ads"
    private const val KEY_NB_PLACE_DISPLAYS = "nbPlaceDisplays"
    private const val INTERSTITIAL_EVERY_N_VISITS = 15

    // === Callara/SmartAdServer IDs ===
    const val SITE_ID = 767256L

    // Page IDs
    const val PAGE_CARTE = 2174819L
    const val PAGE_FICHE_LIEU = 2174829L
    const val PAGE_LISTE_LIEUX = 2174830L
    const val PAGE_MENU = 2174831L

    // Format IDs
    const val FORMAT_NATIVE = 153608L
    const val FORMAT_MEGA_BAN_1 = 153610L
    const val FORMAT_INTERSTITIEL = 153611L
    const val FORMAT_MEGA_BAN_2 = 153619L
    const val FORMAT_MEGA_BAN_3 = 153620L

    // Liste des formats MEGA BAN pour liste de lieux (différents pour chaque placement)
    @JvmField
    val LISTE_LIEUX_FORMAT_IDS = longArrayOf(FORMAT_MEGA_BAN_1, FORMAT_MEGA_BAN_2, FORMAT_MEGA_BAN_3)

    // Additional page IDs (for Callara configuration)
    const val PAGE_CARTE_SWIPE = 2174821L
    const val PAGE_AUTOUR_LIEU = 2174820L
    const val PAGE_FICHE_DESCRIPTIF = 2175080L
    const val PAGE_FICHE_COMMENTAIRES = 2175081L

    private var interstitial: SASInterstitialManager? = null
    /**
     * The reference is weak so that the global object does not leak the activity. It is compared
     * with === to tell whether the cached ad belongs to the caller.
     */
    private var interstitialActivity: WeakReference<Activity>? = null
    private var interstitialReady = false

    /**
     * Ads are shown unless the user has Pro access.
     */
    @JvmStatic
    fun shouldShowAds(): Boolean {
        return !SessionManager.userCanAccessPro()
    }

    /**
     * Load a banner ad into the view's ad container.
     * Automatically hides the container if ads are disabled.
     */
    @JvmStatic
    fun loadBanner(
        bannerView: SASBannerView,
        siteId: Long,
        pageId: Long,
        formatId: Long,
        extraKeywords: String?,
        maxHeightDp: Int
    ) {
        val container = getAdContainer(bannerView)

        if (!shouldShowAds()) {
            container.visibility = View.GONE
            return
        }

        // Only this loader wires the close button. The container-based loaders leave it untouched.
        setupAdCloseButton(container)

        try {
            // The placement is built only when the consent SDK is ready, so the targeting is sent
            // after consent is known.
            Didomi.getInstance().onReady {
                val keywords = buildKeywordTargeting(extraKeywords)
                val adPlacement = SASAdPlacement(siteId, pageId, formatId, keywords)

                bannerView.setBannerListener(buildBannerListener(bannerView, container, maxHeightDp))
                bannerView.loadAd(adPlacement)
            }
        } catch (_: Exception) {
            // Didomi not initialized, skip ads
        }
    }

    /**
     * Load a banner ad with a custom container and configurable format/keywords.
     *
     * @param bannerView The SASBannerView
     * @param container The container to hide if no ad is available (can be ViewFlipper, etc.)
     * @param siteId Callara site ID
     * @param pageId Callara page ID
     * @param formatId Callara format ID
     * @param extraKeywords Additional targeting keywords
     * @param maxHeightDp Maximum height in dp (0 = no limit)
     */
    @JvmStatic
    fun loadBannerWithContainer(
        bannerView: SASBannerView,
        container: View?,
        siteId: Long,
        pageId: Long,
        formatId: Long,
        extraKeywords: String?,
        maxHeightDp: Int
    ) {
        val adContainer = container ?: getAdContainer(bannerView)

        if (!shouldShowAds()) {
            adContainer.visibility = View.GONE
            return
        }

        try {
            Didomi.getInstance().onReady {
                val keywords = buildKeywordTargeting(extraKeywords)
                val adPlacement = SASAdPlacement(siteId, pageId, formatId, keywords)

                bannerView.setBannerListener(buildBannerListener(bannerView, adContainer, maxHeightDp))
                bannerView.loadAd(adPlacement)
            }
        } catch (_: Exception) {
            // Didomi not initialized, skip ads
        }
    }

    /**
     * Load a banner ad for the menu with a custom SASBannerView and container.
     * Does not check whether ads should be shown.
     */
    @JvmStatic
    fun loadBannerMenuWithContainer(
        bannerView: SASBannerView,
        container: View?,
        siteId: Long,
        pageId: Long,
        formatId: Long,
        extraKeywords: String?,
        maxHeightDp: Int
    ) {
        val adContainer = container ?: getAdContainer(bannerView)

        try {
            Didomi.getInstance().onReady {
                val keywords = buildKeywordTargeting(extraKeywords)
                val adPlacement = SASAdPlacement(siteId, pageId, formatId, keywords)

                bannerView.setBannerListener(buildBannerListener(bannerView, adContainer, maxHeightDp))
                bannerView.loadAd(adPlacement)
            }
        } catch (_: Exception) {
            // Didomi not initialized, skip ads
        }
    }

    /**
     * Notify AdManager that a place detail page was just opened.
     * Increments the display counter and tracks interstitial triggers.
     */
    @JvmStatic
    fun onPlaceDetailOpened(activity: Activity) {
        if (!shouldShowAds()) return

        val prefs = activity.getSharedPreferences(PREFS_ADS, Context.MODE_PRIVATE)
        val nbPlaceDisplays = prefs.getInt(KEY_NB_PLACE_DISPLAYS, 0)

        // The counter stops at 15 and waits there until an interstitial is actually shown, so
        // every later opening either shows the ready ad or retries the preload. For example, with
        // a stored 14, this opening stores 15 and preloads, and the next opening shows the ad.
        if (nbPlaceDisplays >= INTERSTITIAL_EVERY_N_VISITS) {
            // Try to show the interstitial if it was loaded for this activity
            val currentInterstitial = interstitial?.takeIf { interstitialActivity?.get() === activity }

            if (currentInterstitial != null && interstitialReady) {
                // The ready flag is cleared before show() so that a quick second opening cannot
                // show the same ad twice.
                interstitialReady = false
                currentInterstitial.show()
            } else {
                // Preload the interstitial for the next navigation
                preloadInterstitial(activity)
            }
        } else {
            prefs.edit().putInt(KEY_NB_PLACE_DISPLAYS, nbPlaceDisplays + 1).apply()

            // If the interstitial trigger is reached, preload it
            if (nbPlaceDisplays + 1 >= INTERSTITIAL_EVERY_N_VISITS) {
                preloadInterstitial(activity)
            }
        }
    }

    /**
     * Destroy a SASBannerView and clean up its resources.
     */
    @JvmStatic
    fun destroyBanner(bannerView: SASBannerView?) {
        // The listener is removed before destroy, so late callbacks cannot change the container's
        // visibility.
        bannerView?.setBannerListener(null)
        bannerView?.onDestroy()
    }

    // =====================
    // Section 1 — Interstitial
    // =====================

    private fun preloadInterstitial(activity: Activity) {
        // The match is by identity on the weakly held activity. A different or collected activity
        // gets a fresh manager.
        if (interstitial != null && interstitialActivity?.get() === activity) return

        // The old manager is destroyed and its listener is cleared first, so its late callbacks
        // cannot mark the new one as ready.
        releaseInterstitial()

        val appContext = activity.applicationContext
        val adPlacement = SASAdPlacement(SITE_ID, PAGE_FICHE_LIEU, FORMAT_INTERSTITIEL, buildKeywordTargeting(null))
        val manager = SASInterstitialManager(activity, adPlacement)
        interstitial = manager
        interstitialActivity = WeakReference(activity)

        // The listener holds only the application context, so the cached manager does not keep the
        // activity alive through it.
        manager.interstitialManagerListener = InterstitialAdListener(appContext)

        // If Didomi is not initialized, getInstance throws and no load happens. The manager stays
        // cached for this activity and is never marked ready.
        try {
            // Only load if this manager is still the current one
            Didomi.getInstance().onReady { if (interstitial === manager) manager.loadAd() }
        } catch (_: Exception) {}
    }

    /**
     * Releases the cached interstitial manager and resets its state.
     */
    @JvmStatic
    fun releaseInterstitial() {
        interstitial?.run {
            interstitialManagerListener = null
            onDestroy()
        }
        interstitial = null
        interstitialActivity = null
        interstitialReady = false
    }

    @JvmStatic
    fun showConsentPreferences(activity: FragmentActivity) {
        try {
            Didomi.getInstance().showPreferences(activity)
        } catch (_: Exception) { }
    }

    // =====================
    // Section 2 — Banner listener (used by all banner loaders)
    // =====================

    private class BannerAdListener(
        private val container: View,
        private val bannerView: SASBannerView,
        private val maxHeightDp: Int
    ) : SASBannerView.BannerListener {
        override fun onBannerAdLoaded(adInfo: SASAdInfo) {
            container.visibility = View.VISIBLE
            val bannerView = bannerView
            val maxHeightDp = maxHeightDp
            val container = container
            // Posting defers the work until after layout, so the view's width is usually measured
            // by then.
            bannerView.post {
                // Resize the banner to the ad's aspect ratio, capped by maxHeightDp
                val ratio = adInfo.aspectRatio
                val density = bannerView.resources.displayMetrics.density
                // The width falls back to the banner's own width, then the parent's width, then
                // the full screen width.
                var viewWidth = bannerView.width
                if (viewWidth <= 0 && bannerView.parent is View) {
                    viewWidth = (bannerView.parent as View).width
                }
                if (viewWidth <= 0) {
                    viewWidth = bannerView.resources.displayMetrics.widthPixels
                }
                // A missing or zero ratio leaves the layout as it is, which also avoids dividing
                // by zero.
                if (ratio != null && ratio > 0 && viewWidth > 0) {
                    // Height is width divided by the ratio. For example, 1080 px at ratio 3.0
                    // gives 360 px, and a 100 dp cap at density 2.625 lowers that to 262 px.
                    val rawHeight = (viewWidth / ratio).toInt()
                    val targetHeight = if (maxHeightDp > 0) {
                        val maxHeightPx = (maxHeightDp * density).toInt()
                        min(rawHeight, maxHeightPx)
                    } else {
                        rawHeight
                    }
                    // Assigning layoutParams again, rather than only mutating them, makes the
                    // banner re-layout with the new height.
                    bannerView.layoutParams = bannerView.layoutParams.apply {
                        width = ViewGroup.LayoutParams.MATCH_PARENT
                        height = targetHeight
                    }
                    container.requestLayout()
                }
            }
        }

        override fun onBannerAdFailedToLoad(e: SASException) {
            container.visibility = View.GONE
        }

        override fun onBannerAdClicked() {}
        override fun onBannerAdExpanded() {}
        override fun onBannerAdCollapsed() {}
        override fun onBannerAdAudioStart() {}
        override fun onBannerAdAudioStop() {}
        override fun onBannerAdRequestClose() {}
    }

    // =====================
    // Section 3 — Preloaded interstitial wiring
    // =====================

    private class InterstitialAdListener(private val appContext: Context) : SASInterstitialManager.InterstitialManagerListener {
        override fun onInterstitialAdLoaded(adInfo: SASAdInfo) {
            interstitialReady = true
        }
        /**
         * Releasing on failure or close lets the next trigger build a new manager instead of
         * reusing a spent one.
         */
        override fun onInterstitialAdFailedToLoad(e: SASException) = releaseInterstitial()
        override fun onInterstitialAdShown() {
            // The counter is reset only once the ad has really been shown. If loading or showing
            // fails, it stays at 15, so the next opening tries again.
            appContext.getSharedPreferences(PREFS_ADS, Context.MODE_PRIVATE).edit().putInt(KEY_NB_PLACE_DISPLAYS, 0).apply()
        }

        override fun onInterstitialAdFailedToShow(e: SASException) = releaseInterstitial()
        override fun onInterstitialAdClosed() = releaseInterstitial()
        override fun onInterstitialAdClicked() {}
        override fun onInterstitialAdAudioStart() {}
        override fun onInterstitialAdAudioStop() {}
    }

    // =====================
    // Section 4 — Container / menu banner helpers
    // =====================

    private fun setupAdCloseButton(container: View) {
        val closeButtonId = R.id.ad_close_button
        container.findViewById<ImageView>(closeButtonId)?.setOnClickListener { view ->
            val activity = view.context as? Activity
            // The "no_adverts" page opens only when the view is hosted directly by MainActivity.
            // Otherwise the tap does nothing.
            if (activity is MainActivity) {
                activity.loadFragment(FragmentTransition(FragmentTransition.MODALE, FragmentFactory.generic("no_adverts")))
            }
        }
    }

    private fun getAdContainer(view: View): View {
        val rlContainerId = R.id.rl_ad_container
        val parent = view.parent as? View
        // This returns the parent only when the parent, or one of its descendants, carries
        // rl_ad_container. Otherwise the banner itself is hidden or shown.
        return if (parent != null && parent.findViewById<View>(rlContainerId) != null) parent else view
    }

    private fun buildBannerListener(
        bannerView: SASBannerView,
        container: View,
        maxHeightDp: Int
    ): SASBannerView.BannerListener = BannerAdListener(container, bannerView, maxHeightDp)

    private fun getBaseKeywords(): String {
        // Resources.getSystem() reads the device locale, not any locale set for the app. A French
        // device gives "lang=FR;region=FR", and an empty country gives "region=".
        val locale = Resources.getSystem().configuration.locales[0]
        val lang = locale.language.uppercase()
        val region = locale.country.uppercase()
        return "lang=$lang;region=$region"
    }

    private fun buildKeywordTargeting(extraKeywords: String?): String {
        val baseKeywords = getBaseKeywords()
        // Extra keywords are joined with ';'. A null or empty value sends only the base keywords.
        return if (extraKeywords.isNullOrEmpty()) baseKeywords
        else "$baseKeywords;$extraKeywords"
    }
}
