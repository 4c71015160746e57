/*
 * Forwards each viewability status it receives to the renderer's onViewabilityStatusChanged, so it
 * can be passed wherever a (SCSViewabilityStatus) -> Unit callback is expected.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus

internal class SASVpaidAdRendererOnAdLifecycleConfiguredClosure(
    private val renderer: SASVpaidAdRenderer
) : (SCSViewabilityStatus) -> Unit {
    override fun invoke(viewabilityStatus: SCSViewabilityStatus) {
        renderer.onViewabilityStatusChanged(viewabilityStatus)
    }
}
