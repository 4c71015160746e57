/*
 * Captures a b_2, an int, two longs and a kind tag. invoke sends them in field order, with the
 * input cast to d_2, to C_2.c for tag 0 or to C_2.r for any other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class l_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final int c;
    public final long d;
    public final long e;

    /**
     * Both longs are stored as given, with no check on their order, and C_2 receives them in that
     * same order.
     */
    public l_2(b_2 collector, int index, long startTimeMs,
            long endTimeMs, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = index;
        this.d = startTimeMs;
        this.e = endTimeMs;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.c(this.b, this.c, this.d, this.e, (d_2) input);
                break;
            default:
                C_2.r(this.b, this.c, this.d, this.e, (d_2) input);
                break;
        }
    }
}
