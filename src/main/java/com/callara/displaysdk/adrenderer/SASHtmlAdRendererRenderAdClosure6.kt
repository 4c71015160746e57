/*
 * Builds the ad's view tree inside the renderer's root layout and starts an open measurement
 * session for the new web view. The web view is added first, then the buttons layout holding the
 * optional feedback button and the close button. It then refreshes the UI. If a session starts,
 * both buttons are registered as friendly obstructions before the ad is reported loaded.
 */
package com.callara.displaysdk.adrenderer

import android.view.ViewGroup
import android.widget.RelativeLayout
import com.callara.displaysdk.adrenderer.util.SASWebViewHandler
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.coresdkdisplay.util.SCSUiUtil
import kotlinx.coroutines.CoroutineScope

internal class SASHtmlAdRendererRenderAdClosure6(
    private val renderer: SASHtmlAdRenderer,
    private val newWebViewHandler: SASWebViewHandler
) : suspend (CoroutineScope) -> Unit? {
    override suspend fun invoke(scope: CoroutineScope): Unit? {
        // The web view fills the root layout and is added before the buttons, so the buttons
        // layout is drawn on top of it.
        renderer.rootLayout.addView(
            newWebViewHandler.webView,
            ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        )
        val layoutParams = RelativeLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        // Together these two rules pin the buttons layout to the root layout's top right corner.
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP)
        layoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT)
        renderer.rootLayout.addView(
            renderer.buttonsLayout, layoutParams
        )
        SCSUiUtil.setOnApplyWindowInsetsListener(
            renderer.buttonsLayout,
            SCSUiUtil.Position.TOP_RIGHT
        ) { renderer.expandState == SASHtmlAdRenderer.ExpandState.EXPANDED }
        val customerFeedbackController = renderer.customerFeedbackController
        if (customerFeedbackController != null) {
            // When present, the feedback button goes in before the close button, so it comes first
            // in the buttons layout.
            renderer.buttonsLayout.addView(customerFeedbackController.customerFeedbackButtonView)
        }
        renderer.buttonsLayout.addView(renderer.closeController.closeButtonView)
        // Runs only after every button is attached, so the update sees the final layout.
        renderer.updateUI()
        val adViewSession: SCSOpenMeasurementManager.AdViewSession? = renderer.openMeasurementManager.startSession(
            newWebViewHandler.webView,
            null,
            false,
            renderer.htmlAd.isImpressionPixelInAdMarkup,
            renderer.remoteLoggerManager
        )
        // With no session, no obstructions are registered and the closure returns null; otherwise
        // it returns the result of onAdLoaded.
        return if (adViewSession != null) {
            adViewSession.addFriendlyObstruction(
                renderer.closeController.closeButtonView,
                SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.CLOSE_AD
            )
            val controller = renderer.customerFeedbackController
            if (controller != null) {
                adViewSession.addFriendlyObstruction(
                    controller.customerFeedbackButtonView,
                    SCSOpenMeasurementManager.AdViewSession.FriendlyObstructionPurpose.OTHER
                )
            }
            adViewSession.onAdLoaded()
        } else {
            null
        }
    }
}
