/*
 * Routes one VPAID event, chosen by its type string, to the matching handler on the renderer. The
 * event value goes to the handlers that take one. The coroutine scope it is given is not used.
 */
package com.callara.displaysdk.adrenderer

import kotlinx.coroutines.CoroutineScope

internal class SASVpaidAdRendererProcessVpaidEventClosure(
    private val eventType: String?,
    private val renderer: SASVpaidAdRenderer,
    private val eventValue: String
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // Matching is exact and case-sensitive. A null type or any unlisted name has no effect.
        // AdImpression runs performImpressionTasks. For AdClickThru, a blank value such as " " is
        // passed as null.
        when (eventType) {
            "AdLoaded" -> renderer.processAdLoadedEvent()
            // Nothing to do on ad start
            "AdStarted" -> {}
            "AdPlaying" -> renderer.processAdPlayingEvent()
            "AdPaused" -> renderer.processAdPausedEvent()
            "AdError" -> renderer.processAdErrorEvent(eventValue)
            "AdSkipped" -> renderer.processAdSkippedEvent()
            "AdDurationChange" -> renderer.processAdDurationChangeEvent(eventValue)
            "AdVideoStart" -> renderer.processAdVideoStartEvent()
            "AdImpression" -> renderer.performImpressionTasks()
            "AdVideoFirstQuartile" -> renderer.processAdFirstQuartileEvent()
            "AdVideoMidpoint" -> renderer.processAdMidPointEvent()
            "AdVideoThirdQuartile" -> renderer.processAdThirdQuartileEvent()
            "AdVideoComplete" -> renderer.processAdCompleteEvent()
            "AdClickThru" -> renderer.processAdClickThruEvent(eventValue.takeIf { it.isNotBlank() })
            "AdVolumeChange" -> renderer.processAdVolumeChange(eventValue)
            "sasCurrentTime" -> renderer.processAdCurrentTimeEvent(eventValue)
        }
    }
}
