/*
 * Provides a four-argument factory that builds a video close controller from a Context, two Long
 * values and a Boolean. Kind 0 uses the native video renderer's builder; every other kind uses the
 * VPAID renderer's.
 */
package com.callara.displaysdk.adrenderer;

import android.content.Context;

import c2.QuadFunction;

public final class VideoRendererFactory implements QuadFunction {
    public final int kind;

    public VideoRendererFactory(int kind) {
        this.kind = kind;
    }

    @Override // c2.QuadFunction
    public final Object invoke(Object obj, Object obj2, Object obj3, Object obj4) {
        switch (this.kind) {
            case 0:
                return SASNativeVideoAdRenderer.createVideoCloseController((Context) obj, (Long) obj2, (Long) obj3, (Boolean) obj4);
            default:
                return SASVpaidAdRenderer.createVideoCloseController((Context) obj, (Long) obj2, (Long) obj3, (Boolean) obj4);
        }
    }
}
