/*
 * Holds a b_2 and a kind tag. When invoked, it forwards the b_2, with the input cast to d_2, to
 * one of six static C_2 methods chosen by the tag.
 */
package androidx.media3.exoplayer.analytics;

public final class f_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;

    public f_2(b_2 collector, int kind) {
        this.a = kind;
        this.b = collector;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.c0(this.b, (d_2) input);
                break;
            case 1:
                C_2.m(this.b, (d_2) input);
                break;
            case 2:
                C_2.j0(this.b, (d_2) input);
                break;
            case 3:
                C_2.b(this.b, (d_2) input);
                break;
            case 4:
                C_2.u(this.b, (d_2) input);
                break;
            // Tag 5 and any value outside 0 to 4 end up here.
            default:
                C_2.Y(this.b, (d_2) input);
                break;
        }
    }
}
