/*
 * Stores a b_2, an audio q_2 and a kind tag. invoke passes the b_2 and the q_2, with the input
 * cast to d_2, to C_2.q for tag 0 and to C_2.i0 for every other tag.
 */
package androidx.media3.exoplayer.analytics;

public final class x_2 implements androidx.media3.common.util.u_2 {
    public final int a;
    public final b_2 b;
    public final androidx.media3.exoplayer.audio.q_2 c;

    public x_2(b_2 collector, androidx.media3.exoplayer.audio.q_2 audioSink, int kind) {
        this.a = kind;
        this.b = collector;
        this.c = audioSink;
    }

    @Override
    public final void invoke(Object input) {
        switch (a) {
            case 0:
                C_2.q(this.b, this.c, (d_2) input);
                break;
            default:
                C_2.i0(this.b, this.c, (d_2) input);
                break;
        }
    }
}
