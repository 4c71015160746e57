/*
 * Holds a b_2, a common u_2, an exoplayer k_2 and a kind tag. invoke forwards the three values,
 * with the input cast to d_2, to C_2.W for tag 0 and to C_2.x for any other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class w_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final androidx.media3.common.u_2 c;
    public final androidx.media3.exoplayer.k_2 d;

    public w_2(b_2 collector, androidx.media3.common.u_2 tracks,
            androidx.media3.exoplayer.k_2 player, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = tracks;
        this.d = player;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.W(this.b, this.c, this.d, (d_2) input);
                break;
            default:
                C_2.x(this.b, this.c, this.d, (d_2) input);
                break;
        }
    }
}
