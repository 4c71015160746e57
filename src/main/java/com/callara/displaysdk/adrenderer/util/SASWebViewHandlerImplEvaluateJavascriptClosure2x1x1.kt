package com.callara.displaysdk.adrenderer.util

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.channels.Channel

/**
 * Forwards the result of a JavaScript evaluation to the waiting rendez-vous channel.
 */
internal class SASWebViewHandlerImplEvaluateJavascriptClosure2x1x1(
    private val rendezVous: Channel<String>,
    private val result: String?
) : suspend (CoroutineScope) -> Unit {

    /**
     * send suspends until a receiver takes the value; a null result throws NullPointerException
     * before anything is sent.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        rendezVous.send(result!!)
    }
}
