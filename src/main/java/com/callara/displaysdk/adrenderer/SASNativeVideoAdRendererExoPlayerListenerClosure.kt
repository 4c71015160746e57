/*
 * Forwards ExoPlayer callbacks to the renderer it wraps. It updates the renderer's shared flags
 * (monitorProgressEnabled, impressionIsCounted, mediaHasCompleted, mediaHasAudio) and playerState,
 * and starts follow-up closures on the main dispatcher. Events for the lifecycle controller are
 * queued on deferredTaskExecutor as tasks that return false while adLifecycleController is null.
 * Readiness reaches onMediaIsPrepared from either onPlaybackStateChanged or onTimelineChanged,
 * whichever sees a known duration while the player is ready. Player errors are sent to
 * renderAdRendezVous, and VAST error pixels are the fallback.
 */
package com.callara.displaysdk.adrenderer

import androidx.media3.common.C
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.Timeline
import androidx.media3.common.Tracks
import com.callara.displaysdk.coresdkdisplay.vast.SCSVastConstants
import com.callara.displaysdk.util.deferredtask.SASDeferredTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class SASNativeVideoAdRendererExoPlayerListenerClosure(private val renderer: SASNativeVideoAdRenderer) : Player.Listener {

    /**
     * Called when the value returned from Player.isPlaying() changes.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        // Progress monitoring follows play state: it is switched on while playing and off whenever
        // isPlaying turns false.
        renderer.monitorProgressEnabled = isPlaying
        if (!isPlaying) {
            CoroutineScope(Dispatchers.Main).launch(
                    block = SASNativeVideoAdRendererExoPlayerListenerOnIsPlayingChangedClosure1x1(renderer)
            )
        }

        // The impression is counted at most once per renderer. The flag is set before the task is
        // queued, so later pause and resume cycles never queue it again.
        if (isPlaying && !renderer.impressionIsCounted) {
            renderer.impressionIsCounted = true
            renderer.deferredTaskExecutor.addTask(
                    SASDeferredTask(
                            {
                                // The task returns true only when a controller exists and the
                                // event has been launched; it returns false when
                                // adLifecycleController is null.
                                renderer.adLifecycleController?.let {
                                    CoroutineScope(Dispatchers.Main).launch(
                                            block = SASNativeVideoAdRendererExoPlayerListenerOnIsPlayingChangedClosure1x2x1x1(it, renderer)
                                    )
                                    true
                                } ?: false
                            }
                    )
            )
        }
        // Runs on every play-state change, whether playback starts or stops.
        renderer.monitorAudioPlaybackChange()
    }

    /**
     * Called when the player changes its playback state
     */
    override fun onPlaybackStateChanged(playbackState: Int) {
        when (playbackState) {
            Player.STATE_READY -> {
                // In STATE_READY the duration can still be C.TIME_UNSET. In that case
                // onMediaIsPrepared is not called here and a main-thread closure runs instead;
                // onTimelineChanged can call onMediaIsPrepared once a duration is known.
                if (renderer.exoPlayer.duration != C.TIME_UNSET) {
                    renderer.onMediaIsPrepared()
                } else {
                    CoroutineScope(Dispatchers.Main).launch(
                            block = SASNativeVideoAdRendererExoPlayerListenerOnPlaybackStateChangedClosure1x3(renderer)
                    )
                }
            }

            Player.STATE_ENDED -> {
                // Set on every STATE_ENDED, including each pass of a looping video.
                renderer.playerState = SASNativeVideoAdRenderer.PlayerState.COMPLETED

                // The video is complete. You can report the following events:
                //    Major event: on video completion
                if (!renderer.mediaHasCompleted) {
                    // This guard makes completion reporting (deferred controller event, open
                    // measurement completion and main-thread closure) happen only on the first
                    // end, even when the video loops.
                    renderer.mediaHasCompleted = true

                    renderer.deferredTaskExecutor.addTask(
                            SASDeferredTask(
                                    {
                                        renderer.adLifecycleController?.let {
                                            CoroutineScope(Dispatchers.Main).launch(
                                                    block = SASNativeVideoAdRendererExoPlayerListenerOnPlaybackStateChangedClosure1x1x1x1(it, renderer)
                                            )
                                            true
                                        } ?: false
                                    }
                            )
                    )

                    renderer.openMeasurementManager.getSession(renderer.videoLayersController.videoFrameLayout)
                        ?.onVideoComplete()

                    CoroutineScope(Dispatchers.Main).launch(
                            block = SASNativeVideoAdRendererExoPlayerListenerOnPlaybackStateChangedClosure1x2(renderer)
                    )
                }

                // The restart happens on every end, after any first-time completion reporting.
                if (renderer.configuration.loopWhenVideoEnds) {
                    renderer.performPlayerRestart()
                }
            }
        }
    }

    /**
     * Called when the player reports an error
     */
    override fun onPlayerError(error: PlaybackException) {
        // If sending throws any exception, the VAST fallback runs instead. The pixels fire only
        // when vastMarkup is non-null.
        CoroutineScope(Dispatchers.Default).launch {
            try {
                renderer.renderAdRendezVous.send(error)
            } catch (e: Exception) {
                // The error could not be handed over: fire the VAST error pixels instead
                renderer.nativeVideoAd.vastMarkup?.let {
                    renderer.vastErrorHandler.fireError(
                            SCSVastConstants.VastError.VAST_LINEAR_ERROR_GENERAL,
                            renderer.nativeVideoAd.vastErrorPixelUrls,
                            it
                    )
                }
            }
        }
    }

    /**
     * Called when the timeline and/or manifest has been refreshed
     */
    override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        super.onTimelineChanged(timeline, reason)
        if (!timeline.isEmpty) {
            val window = Timeline.Window()
            // Only the duration of the first window is checked.
            timeline.getWindow(0, window)
            // Both a known duration and STATE_READY are required. This mirrors the readiness check
            // in onPlaybackStateChanged, whichever callback comes second.
            if (window.durationMs != C.TIME_UNSET && renderer.exoPlayer.playbackState == Player.STATE_READY) {
                renderer.onMediaIsPrepared()
            }
        }
    }

    override fun onTracksChanged(tracks: Tracks) {
        super.onTracksChanged(tracks)
        for (trackGroup in tracks.groups) {
            // Once audio has been found, the remaining groups are skipped. The flag is never reset
            // here.
            if (!renderer.mediaHasAudio) {
                for (i in 0..<trackGroup.length) {
                    val trackFormat = trackGroup.getTrackFormat(i)
                    // A null sampleMimeType counts as not audio. A type such as "audio/mp4a-latm"
                    // matches the "audio" prefix.
                    if (trackFormat.sampleMimeType?.startsWith("audio") == true) {
                        renderer.mediaHasAudio = true
                        break
                    }
                }
            }
        }
    }
}
