/*
 * Stores a b_2, a common J_2 and a kind tag. invoke forwards the b_2 and the J_2, with the input
 * cast to d_2, to C_2.S for tag 0 and to C_2.g for any other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class s_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final androidx.media3.common.J_2 c;

    public s_2(b_2 collector, androidx.media3.common.J_2 format, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = format;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.S(this.b, this.c, (d_2) input);
                break;
            default:
                C_2.g(this.b, this.c, (d_2) input);
                break;
        }
    }
}
