/*
 * Stores a b_2, an int, a boolean and a kind tag. invoke forwards the b_2, the int and the
 * boolean, with the input cast to d_2, to one of three C_2 methods.
 */
package androidx.media3.exoplayer.analytics;

public final class p_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final boolean d;
    public final int c;

    public p_2(b_2 collector, int index, int kind, boolean flag) {
        this.a = kind;
        this.b = collector;
        this.d = flag;
        this.c = index;
    }

    /**
     * Fixes the kind at 1, so instances made through this constructor always call C_2.k0.
     */
    public p_2(b_2 collector, int index, boolean flag) {
        this.a = 1;
        this.b = collector;
        this.c = index;
        this.d = flag;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.o0(this.b, this.c, this.d, (d_2) input);
                break;
            case 1:
                C_2.k0(this.b, this.c, this.d, (d_2) input);
                break;
            // Tag 2 and any other unlisted value call C_2.H.
            default:
                C_2.H(this.b, this.c, this.d, (d_2) input);
                break;
        }
    }
}
