/*
 * Forwards focus changes of a root view to the static focus handler of either a VPAID renderer or
 * an HTML renderer, chosen by kind.
 */
package com.callara.displaysdk.adrenderer;

import android.view.View;

public final class RendererFocusListener implements View.OnFocusChangeListener {
    public final int kind;
    /**
     * Typed as Object so one class can hold either renderer; onFocusChange casts it, so a kind
     * that does not match the owner's class throws ClassCastException.
     */
    public final Object owner;

    public RendererFocusListener(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View view, boolean hasFocus) {
        switch (this.kind) {
            case 0:
                SASVpaidAdRenderer$renderAd$2.onRootFocusChanged((SASVpaidAdRenderer) this.owner, view, hasFocus);
                return;
            default:
                SASHtmlAdRenderer.onRootFocusChanged((SASHtmlAdRenderer) this.owner, view, hasFocus);
                return;
        }
    }
}
