/*
 * Captures a b_2, an exoplayer j_2 and a kind tag. On invoke it passes both, with the input cast
 * to d_2, to one of four C_2 methods.
 */
package androidx.media3.exoplayer.analytics;

public final class g_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final androidx.media3.exoplayer.j_2 c;

    /**
     * The kind comes last in the constructor but is stored first. Tags 0 to 2 have their own
     * cases, and every other value selects C_2.C.
     */
    public g_2(b_2 collector, androidx.media3.exoplayer.j_2 player, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = player;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.K(this.b, this.c, (d_2) input);
                break;
            case 1:
                C_2.D(this.b, this.c, (d_2) input);
                break;
            case 2:
                C_2.T(this.b, this.c, (d_2) input);
                break;
            default:
                C_2.C(this.b, this.c, (d_2) input);
                break;
        }
    }
}
