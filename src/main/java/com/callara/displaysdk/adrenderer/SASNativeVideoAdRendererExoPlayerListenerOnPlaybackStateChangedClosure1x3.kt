/*
 * Suspends the calling coroutine for 500 ms without blocking a thread, then calls the renderer's
 * onMediaIsPrepared.
 */
package com.callara.displaysdk.adrenderer

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay

/**
 * Waits briefly, then signals that the media is prepared.
 */
internal class SASNativeVideoAdRendererExoPlayerListenerOnPlaybackStateChangedClosure1x3(
    private val renderer: SASNativeVideoAdRenderer
) : suspend (CoroutineScope) -> Unit {

    @Suppress("MagicNumber")
    override suspend fun invoke(scope: CoroutineScope) {
        delay(500L)
        renderer.onMediaIsPrepared()
    }
}
