/*
 * Captures a target and four load values (an x_2, a B_2, an IOException and a boolean) and offers
 * them through two interfaces without a tag. accept treats the target as a source J_2 and calls
 * J_2.b; invoke treats it as a b_2 and calls C_2.O. Both pass the four values in the same order,
 * followed by the input cast to K_2 or d_2.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.exoplayer.source.K_2;

import java.io.IOException;

public final class o_2 implements androidx.media3.common.util.u_2, androidx.media3.common.util.k_2 {
    /**
     * Typed as Object because accept casts it to J_2 and invoke casts it to b_2. Calling the
     * method whose cast does not match the stored object throws ClassCastException.
     */
    public final Object e;
    public final androidx.media3.exoplayer.source.x_2 a;
    public final androidx.media3.exoplayer.source.B_2 b;
    public final IOException c;
    public final boolean d;

    public o_2(Object target, androidx.media3.exoplayer.source.x_2 loadEventInfo,
            androidx.media3.exoplayer.source.B_2 mediaLoadData, IOException error, boolean wasCancelled) {
        this.e = target;
        this.a = loadEventInfo;
        this.b = mediaLoadData;
        this.c = error;
        // Stored as given; the boolean is forwarded as the last value before the input in both
        // methods.
        this.d = wasCancelled;
    }

    @Override
    public void accept(Object input) {
        androidx.media3.exoplayer.source.J_2 analyticsListener = (androidx.media3.exoplayer.source.J_2) e;
        androidx.media3.exoplayer.source.J_2.b(
                analyticsListener,
                this.a,
                this.b,
                this.c,
                this.d,
                (K_2) input);
    }

    @Override
    public void invoke(Object input) {
        C_2.O(
                (b_2) this.e,
                this.a,
                this.b,
                this.c,
                this.d,
                (d_2) input);
    }
}
