/*
 * Holds a b_2, a source B_2 and a kind tag. invoke sends the b_2 and the B_2, with the input cast
 * to d_2, to C_2.J for tag 0 or to C_2.r0 for every other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class u_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final androidx.media3.exoplayer.source.B_2 c;

    public u_2(b_2 collector, androidx.media3.exoplayer.source.B_2 mediaPeriodId, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = mediaPeriodId;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.J(this.b, this.c, (d_2) input);
                break;
            default:
                C_2.r0(this.b, this.c, (d_2) input);
                break;
        }
    }
}
