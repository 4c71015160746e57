/*
 * Adapts the viewability callback to a function value that passes each status unchanged to
 * renderer.onViewabilityStatusChanged.
 */
package com.callara.displaysdk.adrenderer

import com.callara.displaysdk.coresdkdisplay.components.viewabilitymanager.SCSViewabilityStatus

internal class SASNativeVideoAdRendererOnAdLifecycleConfiguredClosure(private val renderer: SASNativeVideoAdRenderer) : (SCSViewabilityStatus) -> Unit {
    override fun invoke(status: SCSViewabilityStatus) {
        renderer.onViewabilityStatusChanged(status)
    }
}
