/*
 * Holds a b_2, an int and a kind tag. On invoke it forwards the b_2 and the int, with the input
 * cast to d_2, to one of six C_2 methods.
 */
package androidx.media3.exoplayer.analytics;

public final class k_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final int c;

    /**
     * The int payload comes before the kind, yet the kind is stored in a. Swapping the two int
     * arguments still compiles and silently selects a different target.
     */
    public k_2(b_2 collector, int index, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = index;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.F(this.b, this.c, (d_2) input);
                break;
            case 1:
                C_2.L(this.b, this.c, (d_2) input);
                break;
            case 2:
                C_2.s(this.b, this.c, (d_2) input);
                break;
            case 3:
                C_2.d(this.b, this.c, (d_2) input);
                break;
            case 4:
                C_2.U(this.b, this.c, (d_2) input);
                break;
            // Reached for tag 5 and for any value not covered by 0 to 4.
            default:
                C_2.s0(this.b, this.c, (d_2) input);
                break;
        }
    }
}
