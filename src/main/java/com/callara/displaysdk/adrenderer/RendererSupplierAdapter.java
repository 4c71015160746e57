/*
 * Exposes three renderer callbacks through one no-argument invoke: kinds 0 and 1 act on an HTML
 * renderer, any other kind on a native renderer.
 */
package com.callara.displaysdk.adrenderer;

import c2.AccountCell;

public final class RendererSupplierAdapter implements AccountCell {
    public final int kind;
    public final Object owner;

    public RendererSupplierAdapter(Object obj, int kind) {
        this.kind = kind;
        this.owner = obj;
    }

    @Override // c2.AccountCell
    public final Object invoke() {
        // Each branch casts owner to the class its kind assumes; a mismatched owner throws
        // ClassCastException only when invoke runs.
        switch (this.kind) {
            case 0:
                return SASHtmlAdRenderer$renderAd$6.isExpanded((SASHtmlAdRenderer) this.owner);
            case 1:
                return SASHtmlAdRenderer.runHtmlAdCallback((SASHtmlAdRenderer) this.owner);
            default:
                return SASNativeAdRenderer.runNativeAdCallback((SASNativeAdRenderer) this.owner);
        }
    }
}
