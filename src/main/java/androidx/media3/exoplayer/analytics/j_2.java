/*
 * Captures a b_2, a String and a kind tag. invoke passes the b_2 and the String, with the input
 * cast to d_2, to C_2.q0 for tag 0 and to C_2.f0 for any other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class j_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final String c;

    public j_2(b_2 collector, String sessionId, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = sessionId;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.q0(this.b, this.c, (d_2) input);
                break;
            default:
                C_2.f0(this.b, this.c, (d_2) input);
                break;
        }
    }
}
