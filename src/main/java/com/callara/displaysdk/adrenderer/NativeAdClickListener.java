/*
 * Routes a view click to one of two static click handlers on the shared renderer, so one listener
 * class can serve two different views.
 */
package com.callara.displaysdk.adrenderer;

import android.view.View;

public final class NativeAdClickListener implements View.OnClickListener {
    public final int kind;
    public final SASNativeAdRenderer renderer;

    public NativeAdClickListener(SASNativeAdRenderer renderer, int kind) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Only kind 0 reaches the primary handler; every other value, including negatives, goes to
        // the secondary one.
        switch (this.kind) {
            case 0:
                SASNativeAdRenderer.onPrimaryViewClick(this.renderer, view);
                return;
            default:
                SASNativeAdRenderer.onSecondaryViewClick(this.renderer, view);
                return;
        }
    }
}
