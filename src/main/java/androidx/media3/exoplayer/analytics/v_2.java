/*
 * Captures a b_2, a source x_2, a source B_2 and a kind tag. invoke passes the three values, with
 * the input cast to d_2, to C_2.t for tag 0 and to C_2.a0 for any other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class v_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final androidx.media3.exoplayer.source.x_2 c;
    public final androidx.media3.exoplayer.source.B_2 d;

    /**
     * The x_2 comes before the B_2 here and in both forwarded calls.
     */
    public v_2(b_2 collector, androidx.media3.exoplayer.source.x_2 loadEventInfo,
            androidx.media3.exoplayer.source.B_2 mediaLoadData, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = loadEventInfo;
        this.d = mediaLoadData;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.t(this.b, this.c, this.d, (d_2) input);
                break;
            default:
                C_2.a0(this.b, this.c, this.d, (d_2) input);
                break;
        }
    }
}
