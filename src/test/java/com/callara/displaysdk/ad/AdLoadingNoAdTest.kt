/*
 * Drives two ad loads and two raw downloads through the SDK when no ad is served, and checks that
 * each one ends on its failure path. The first test configures the SDK and then loads an
 * interstitial and a banner in turn. For each load it records the exception its listener receives,
 * pumping the Robolectric main looper until that callback lands. The second test serves a
 * cut-short HTTP reply from a local socket, then uses a socket that never answers. These exercise
 * executeSuspend's I/O failure and its cancellation when the waiting coroutine is given up.
 */
package com.callara.displaysdk.ad

import android.os.Looper
import com.callara.displaysdk.ad.banner.SASBannerView
import com.callara.displaysdk.ad.interstitial.SASInterstitialManager
import com.callara.displaysdk.exception.SASException
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASAdPlacement
import com.callara.displaysdk.network.executeSuspend
import com.callara.displaysdk.util.SASConfiguration
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.IOException
import java.net.InetAddress
import java.net.ServerSocket
import kotlin.concurrent.thread

/** The ad server is not served: a load through the SDK's own managers ends on the listener's "no ad" failure. */
@RunWith(RobolectricTestRunner::class)
class AdLoadingNoAdTest {

    /**
     * Both loads use this one placement, so the interstitial and the banner requests carry the
     * same values.
     */
    private val placement = SASAdPlacement(767256L, 2174819L, 153611L, "")

    /**
     * Checks done() every 10 ms for at most 10 s of wall time, idling the main looper after each
     * sleep so that callbacks posted to the main thread get run. It returns quietly on timeout,
     * which leaves the assertions after it to fail.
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
        // This is done before either manager or view is built, so both loads run against a
        // configured SDK.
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
        // The failure arrives asynchronously, so the test waits on the main looper instead of
        // asserting right after loadAd returns.
        awaitMain { interstitialFailure != null }
        assertNotNull(interstitialFailure)
        // assertNotNull above has already thrown if no failure came, so the !! here only unwraps.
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
        // If the wait timed out, the safe call yields null, and the mismatch shows as NO_AD
        // expected against null.
        assertEquals(SASException.Type.NO_AD, bannerFailure?.type)
    }

    /** The SDK's suspending download (the VAST processor's): a body cut off mid-way ends on the I/O failure; one given up is cancelled. */
    @Test
    fun aDownloadCutOffMidBodyFailsAndOneGivenUpIsCancelled() {
        // Port 0 lets the system pick a free port on loopback, with a backlog of one; use closes
        // the server socket when the block ends.
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { server ->
            thread {
                server.accept().use { socket ->
                    val request = socket.getInputStream().bufferedReader()
                    // Reads lines up to the blank line that ends the headers, or to the end of the
                    // stream, so the reply is written only after the whole request has arrived.
                    while (!request.readLine().isNullOrEmpty()) {}
                    // Announces 100 body bytes but sends only five before use closes the socket,
                    // so the client meets an early end of the body.
                    socket.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100\r\n\r\n<VAST".toByteArray())
                }
            }
            val url = "http://${server.inetAddress.hostAddress}:${server.localPort}/vast.xml"
            val call = OkHttpClient().newCall(Request.Builder().url(url).build())
            val failure = runBlocking { withTimeout(10_000) { runCatching { call.executeSuspend() }.exceptionOrNull() } }
            assertTrue("$failure", failure is IOException)
        }
        ServerSocket(0, 1, InetAddress.getLoopbackAddress()).use { silent -> // takes the request and never answers
            val call = OkHttpClient().newCall(Request.Builder().url("http://${silent.inetAddress.hostAddress}:${silent.localPort}/vast.xml").build())
            // The 300 ms timeout cancels the coroutine while executeSuspend is waiting.
            // runCatching swallows the resulting timeout exception, so only the call's own state
            // is checked afterwards.
            runBlocking { runCatching { withTimeout(300) { call.executeSuspend() } } }
            // OkHttp reports isCanceled only once cancel() has been called on the call, so this
            // proves the coroutine's cancellation reached it.
            assertTrue(call.isCanceled())
        }
    }
}
