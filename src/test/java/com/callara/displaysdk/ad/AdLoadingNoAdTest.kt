package com.callara.displaysdk.ad

import android.os.Looper
import com.callara.displaysdk.ad.banner.SASBannerView
import com.callara.displaysdk.ad.interstitial.SASInterstitialManager
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.util.SASConfiguration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The ad server is not served: a load through the SDK's own managers ends on the listener's "no ad" failure. */
@RunWith(RobolectricTestRunner::class)
class AdLoadingNoAdTest {

    /**
     * The first id matches the one given to SASConfiguration.configure below.
     */
    private val placement = SASAdPlacement(767256L, 2174819L, 153611L, "")

    /**
     * Robolectric's paused main looper runs posted callbacks only when idled, so each pass sleeps
     * 10 ms and then drains it. After 10 s it returns anyway and the asserts report the failure.
     */
    private fun awaitMain(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            Thread.sleep(10)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun interstitialAndBannerLoadsEndOnTheNoAdPath() {
        val context = RuntimeEnvironment.getApplication()
        // The SDK is configured before either load.
        SASConfiguration.configure(context, 767256L)

        var interstitialFailure: SASException? = null
        val manager = SASInterstitialManager(context, placement)
        manager.interstitialManagerListener = object : SASInterstitialManager.InterstitialManagerListener {
            override fun onInterstitialAdShown() {}
            override fun onInterstitialAdClicked() {}
            override fun onInterstitialAdClosed() {}
            override fun onInterstitialAdLoaded(adInfo: SASAdInfo) {}
            override fun onInterstitialAdFailedToLoad(exception: SASException) { interstitialFailure = exception }
            override fun onInterstitialAdFailedToShow(exception: SASException) {}
        }
        manager.loadAd()
        awaitMain { interstitialFailure != null }
        // Checked before the !! so a timeout fails with an assertion rather than a
        // NullPointerException.
        assertNotNull(interstitialFailure)
        assertEquals(SASException.Type.NO_AD, interstitialFailure!!.type)

        var bannerFailure: SASException? = null
        val banner = SASBannerView(context)
        banner.setBannerListener(object : SASBannerView.BannerListener {
            override fun onBannerAdLoaded(adInfo: SASAdInfo) {}
            override fun onBannerAdFailedToLoad(exception: SASException) { bannerFailure = exception }
            override fun onBannerAdClicked() {}
            override fun onBannerAdExpanded() {}
            override fun onBannerAdCollapsed() {}
            override fun onBannerAdAudioStart() {}
            override fun onBannerAdAudioStop() {}
            override fun onBannerAdRequestClose() {}
        })
        banner.loadAd(placement)
        awaitMain { bannerFailure != null }
        // The safe call lets a timeout fail on the assert with null.
        assertEquals(SASException.Type.NO_AD, bannerFailure?.type)
    }
}
