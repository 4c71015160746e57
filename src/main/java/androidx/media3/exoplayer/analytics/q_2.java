/*
 * Holds a b_2, a String, two longs and a kind tag. invoke passes them in field order, with the
 * input cast to d_2, to C_2.f for tag 0 and to C_2.z for any other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class q_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final String c;
    public final long d;
    public final long e;

    /**
     * The kind is the last argument; the String and both longs are stored without checks.
     */
    public q_2(b_2 collector, String sessionId,
            long startTimeMs, long endTimeMs, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = sessionId;
        this.d = startTimeMs;
        this.e = endTimeMs;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.f(this.b, this.c, this.d, this.e, (d_2) input);
                break;
            default:
                C_2.z(this.b, this.c, this.d, this.e, (d_2) input);
                break;
        }
    }
}
