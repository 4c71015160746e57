/*
 * Forwards each viewability status it is invoked with to the captured renderer's
 * onViewabilityStatusChanged, adding no filtering or state of its own.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus

internal class SASHtmlAdRendererOnAdLifecycleConfiguredClosure1x1(
    private val receiver: SASHtmlAdRenderer
) : (SCSViewabilityStatus) -> Unit {
    override fun invoke(status: SCSViewabilityStatus) {
        receiver.onViewabilityStatusChanged(status)
    }
}
