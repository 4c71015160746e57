/*
 * Wraps a VPAID renderer as a no-argument callback whose invoke runs one of six static operations
 * on it, chosen by kind. The operations range from two expansion checks to load, volume,
 * impression and skip notifications.
 */
package com.callara.displaysdk.adrenderer;

import c2.AccountCell;

public final class VpaidRendererSupplier implements AccountCell {
    public final int kind;
    public final SASVpaidAdRenderer renderer;

    public VpaidRendererSupplier(SASVpaidAdRenderer renderer, int kind) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override // c2.AccountCell
    public final Object invoke() {
        // Kind 5 and any unlisted value skip the video, so an out-of-range kind triggers a skip
        // rather than an error.
        switch (this.kind) {
            case 0:
                return SASVpaidAdRenderer$renderAd$2.isFullyExpanded(this.renderer);
            case 1:
                return SASVpaidAdRenderer$renderAd$2.isExpandedState(this.renderer);
            case 2:
                return SASVpaidAdRenderer.notifyAdLoaded(this.renderer);
            case 3:
                return SASVpaidAdRenderer.notifyVolumeChanged(this.renderer);
            case 4:
                return SASVpaidAdRenderer.notifyImpression(this.renderer);
            default:
                return SASVpaidAdRenderer.skipVideo(this.renderer);
        }
    }
}
