/*
 * Serves two callback interfaces with one object. invoke routes by tag to four C_2 methods. accept
 * ignores the tag and forwards to a method of io.sentry.transport.c_2.b_2.
 */
package androidx.media3.exoplayer.analytics;

import io.sentry.util.m_2;

public final class i_2 implements androidx.media3.common.util.u_2, m_2 {
    public final int a;
    public final Object b;
    /**
     * The boolean is passed unchanged to whichever target runs, from both invoke and accept.
     */
    public final boolean c;

    public i_2(int kind, Object owner, boolean flag) {
        this.a = kind;
        this.b = owner;
        this.c = flag;
    }

    @Override
    public void accept(Object value, Class type) {
        // Here b must be an io.sentry.transport.c_2.b_2, while invoke casts the same field to b_2,
        // so a given instance works through only one of the two interfaces.
        io.sentry.transport.c_2.b_2.e((io.sentry.transport.c_2.b_2) b, this.c, value, type);
    }

    @Override
    public void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.G((b_2) b, this.c, (d_2) input);
                break;
            case 1:
                C_2.N((b_2) b, this.c, (d_2) input);
                break;
            case 2:
                C_2.t0((b_2) b, this.c, (d_2) input);
                break;
            default:
                C_2.V((b_2) b, this.c, (d_2) input);
                break;
        }
    }
}
