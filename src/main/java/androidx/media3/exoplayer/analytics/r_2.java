/*
 * Carries an owner, an int and a long with a kind tag, and serves two interfaces. invoke treats
 * the owner as a b_2 and calls C_2.e for tag 0 or C_2.b0 for any other tag. accept ignores the tag
 * and treats the owner as an androidx.media3.extractor.text.t_2.
 */
package androidx.media3.exoplayer.analytics;

import androidx.media3.extractor.text.t_2;

public final class r_2 implements androidx.media3.common.util.u_2, androidx.media3.common.util.k_2 {
    public final int a;
    public final Object b;
    public final int d;
    public final long c;

    /**
     * Always sets the tag to 0, so invoke on such an instance calls C_2.e.
     */
    public r_2(b_2 collector, int index, long positionUs) {
        this.a = 0;
        this.b = collector;
        this.d = index;
        this.c = positionUs;
    }

    public r_2(Object owner, int index, int kind, long presentationTimeUs) {
        this.a = kind;
        this.b = owner;
        this.c = presentationTimeUs;
        this.d = index;
    }

    @Override
    public void accept(Object input) {
        t_2 subtitleOutput = (t_2) b;
        // The argument order is reversed compared with invoke: here the long c comes before the
        // int d, while the C_2 methods receive d then c.
        t_2.a(subtitleOutput, c, d, (androidx.media3.extractor.text.c_2) input);
    }

    @Override
    public void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.e((b_2) b, d, c, (d_2) input);
                break;
            default:
                C_2.b0((b_2) b, d, c, (d_2) input);
                break;
        }
    }
}
