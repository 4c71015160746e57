/*
 * Stores a b_2, a long and a kind tag. invoke forwards the b_2 and the long, with the input cast
 * to d_2, to the C_2 method selected by the tag.
 */
package androidx.media3.exoplayer.analytics;

public final class h_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final long c;

    /**
     * Unlike most sibling classes, the kind is the second constructor argument here and the long
     * the third.
     */
    public h_2(b_2 collector, int kind, long timestamp) {
        this.a = kind;
        this.b = collector;
        this.c = timestamp;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.X(this.b, this.c, (d_2) input);
                break;
            case 1:
                C_2.y(this.b, this.c, (d_2) input);
                break;
            case 2:
                C_2.j(this.b, this.c, (d_2) input);
                break;
            // Tag 3 and every unlisted value call C_2.i.
            default:
                C_2.i(this.b, this.c, (d_2) input);
                break;
        }
    }
}
