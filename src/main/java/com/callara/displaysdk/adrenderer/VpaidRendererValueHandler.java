/*
 * Feeds a single argument into a VPAID renderer: a web message string for kind 0, otherwise a
 * Boolean expand-state change.
 */
package com.callara.displaysdk.adrenderer;

import c2.FormConfigurer;

public final class VpaidRendererValueHandler implements FormConfigurer {
    public final int kind;
    public final SASVpaidAdRenderer renderer;

    public VpaidRendererValueHandler(SASVpaidAdRenderer renderer, int kind) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override // c2.FormConfigurer
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                return SASVpaidAdRenderer$renderAd$2.handleWebMessage(this.renderer, (String) obj);
            default:
                // This unboxing throws when the argument is null or not a Boolean, so the renderer
                // is never called in that case.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return SASVpaidAdRenderer$renderAd$2.onExpandStateChanged(this.renderer, booleanValue);
        }
    }
}
