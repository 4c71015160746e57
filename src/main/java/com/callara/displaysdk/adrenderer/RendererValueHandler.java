/*
 * Turns one-argument invoke calls into typed renderer calls: a mute flag for a native video
 * renderer, or a message string for an HTML renderer or an HTML ad.
 */
package com.callara.displaysdk.adrenderer;

import c2.FormConfigurer;

import com.callara.displaysdk.model.SASHtmlAd;

public final class RendererValueHandler implements FormConfigurer {
    public final int kind;
    public final Object owner;

    public RendererValueHandler(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override // c2.FormConfigurer
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                // Unboxing a null argument here throws NullPointerException, so kind 0 needs a
                // non-null Boolean.
                boolean booleanValue = ((Boolean) obj).booleanValue();
                return SASNativeVideoAdRenderer$renderAd$2.applyMuted((SASNativeVideoAdRenderer) this.owner, booleanValue);
            case 1:
                return SASHtmlAdRenderer.handleRendererMessage((SASHtmlAdRenderer) this.owner, (String) obj);
            default:
                return SASHtmlAdRenderer.handleAdMessage((SASHtmlAd) this.owner, (String) obj);
        }
    }
}
