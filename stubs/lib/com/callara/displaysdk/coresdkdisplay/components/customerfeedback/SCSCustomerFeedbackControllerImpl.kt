// Stand-in of the ad SDK's core class (Equativ core SDK, vendored under com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files call.
package com.callara.displaysdk.coresdkdisplay.components.customerfeedback

import android.content.Context
import android.view.View
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.remotelogger.SCSCustomerFeedbackRemoteLogger
import com.callara.displaysdk.coresdkdisplay.util.SCSButtonSize

/** Keeps the feedback data of the rendered ad and shows or hides its feedback button. */
class SCSCustomerFeedbackControllerImpl(
    private val applicationContext: Context,
    private val version: String,
    private val customerFeedbackRemoteLogger: SCSCustomerFeedbackRemoteLogger,
    private val feedbackButtonView: SCSCustomerFeedbackButton,
    private val contextFunction: (String) -> Unit
) : SCSCustomerFeedbackController {

    var info: SCSCustomerFeedbackInfo? = null
        private set
    var reasons: List<SCSCustomerFeedbackReason?>? = null
        private set
    var whyThisAdUrl: String? = null
        private set
    var digitalServiceActRawConfig: String? = null
        private set

    override var customerFeedbackControllerListener: SCSCustomerFeedbackController.SCSCustomerFeedbackControllerListener? = null

    override fun setInfo(info: SCSCustomerFeedbackInfo?) { this.info = info }
    override fun setReasons(reasons: List<SCSCustomerFeedbackReason?>?) { this.reasons = reasons }
    override fun setWhyThisAdUrl(url: String?) { whyThisAdUrl = url }
    override fun setDigitalServiceActRawConfig(dsaRawConfig: String?) { digitalServiceActRawConfig = dsaRawConfig }
    override fun setCustomerFeedbackButtonSize(size: SCSButtonSize?) {}

    override val customerFeedbackButtonView: View?
        get() = feedbackButtonView.getView()

    override fun showCustomerFeedbackButton() { feedbackButtonView.getView().visibility = View.VISIBLE }
    override fun hideCustomerFeedbackButton() { feedbackButtonView.getView().visibility = View.GONE }

    override val placeholderView: View? = null
}
