/*
 * Captures a b_2, a common C_2 and a kind tag. invoke forwards the b_2 and the common C_2, with
 * the input cast to d_2, to this package's C_2.B for tag 0 or C_2.n for any other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class y_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    /**
     * The field's type is androidx.media3.common.C_2, a different class from the C_2 in this
     * package whose methods invoke calls.
     */
    public final androidx.media3.common.C_2 c;

    public y_2(b_2 collector, androidx.media3.common.C_2 metadata, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = metadata;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.B(this.b, this.c, (d_2) input);
                break;
            default:
                C_2.n(this.b, this.c, (d_2) input);
                break;
        }
    }
}
