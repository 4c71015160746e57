/*
 * Wraps a native video renderer as a no-argument callback whose invoke runs one of five static
 * renderer operations, picked by kind. Whatever that operation returns is handed back unchanged to
 * the caller of invoke.
 */
package com.callara.displaysdk.adrenderer;

import c2.AccountCell;

public final class NativeVideoRendererSupplier implements AccountCell {
    public final int kind;
    public final SASNativeVideoAdRenderer renderer;

    public NativeVideoRendererSupplier(SASNativeVideoAdRenderer renderer, int kind) {
        this.kind = kind;
        this.renderer = renderer;
    }

    @Override // c2.AccountCell
    public final Object invoke() {
        // Kinds 0 to 3 map to fixed operations; kind 4 and any unlisted value fall through to the
        // is-playing lifecycle launch.
        switch (this.kind) {
            case 0:
                return SASNativeVideoAdRenderer$onDestroy$1.sendSkipVideoEvent(this.renderer);
            case 1:
                return SASNativeVideoAdRenderer$renderAd$2.isExpanded(this.renderer);
            case 2:
                return SASNativeVideoAdRenderer.runVideoRendererCallback(this.renderer);
            case 3:
                return SASNativeVideoAdRenderer$exoPlayerListener$1.launchPlaybackStateLifecycle(this.renderer);
            default:
                return SASNativeVideoAdRenderer$exoPlayerListener$1.launchIsPlayingLifecycle(this.renderer);
        }
    }
}
