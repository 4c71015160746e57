/*
 * Holds a b_2, an Exception and a kind tag. On invoke it forwards the b_2 and the Exception, with
 * the input cast to d_2, to one of four C_2 methods.
 */
package androidx.media3.exoplayer.analytics;

public final class n_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final Exception c;

    public n_2(b_2 collector, Exception exception, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = exception;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.k(this.b, this.c, (d_2) input);
                break;
            case 1:
                C_2.e0(this.b, this.c, (d_2) input);
                break;
            case 2:
                C_2.Z(this.b, this.c, (d_2) input);
                break;
            // Tag 3 and any value outside 0 to 2 go to C_2.m0.
            default:
                C_2.m0(this.b, this.c, (d_2) input);
                break;
        }
    }
}
