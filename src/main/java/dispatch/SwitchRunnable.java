/*
 * Packs a numeric kind and two arguments into one Runnable, so a single class can stand for many
 * deferred calls. run() uses kind to pick one static method, casts both stored arguments to the
 * types that method takes, and passes them in. The general constructor takes its values in the
 * order second argument, first argument, kind. The two-argument constructor fixes kind at 21. All
 * three fields are final and set once, so an instance makes the same call every time it runs.
 */
package dispatch;

import android.content.Context;
import android.graphics.Typeface;
import android.media.metrics.NetworkEvent;
import android.media.metrics.PlaybackErrorEvent;
import android.media.metrics.PlaybackMetrics;
import android.media.metrics.PlaybackStateEvent;
import android.media.metrics.TrackChangeEvent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import androidx.activity.ComponentActivity;
import androidx.activity.ComponentActivity$h;
import androidx.constraintlayout.motion.widget.y_2;
import androidx.fragment.app.SpecialEffectsController;
import androidx.fragment.app.d_2$g_2$b$a;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.media3.common.m0_2;
import androidx.media3.common.util.E_2;
import androidx.media3.exoplayer.S_2;
import androidx.media3.exoplayer.W_2;
import androidx.media3.exoplayer.analytics.G_2;
import androidx.media3.exoplayer.audio.q_2;
import androidx.media3.exoplayer.audio.t_2;
import androidx.media3.exoplayer.hls.s_2;
import androidx.media3.exoplayer.source.J_2;
import androidx.media3.exoplayer.source.K_2;
import androidx.media3.exoplayer.source.U_2;
import androidx.media3.exoplayer.u_2;
import androidx.media3.exoplayer.video.x_2;
import androidx.media3.exoplayer.x0;
import androidx.media3.extractor.Q_2;

public final class SwitchRunnable implements Runnable {
    /**
     * Chooses the call run() makes. The values 0 to 28 each select a matching case, and any other
     * value, negative ones included, falls to the default case.
     */
    public final int kind;
    /**
     * In every case except 21 this is the second parameter of the target call. Each case casts it
     * to the type that call expects, so a mismatched kind and argument fails with
     * ClassCastException only when run() executes, not at construction.
     */
    public final Object firstArg;
    /**
     * In every case except 21 this is the first parameter of the target call; case 21 passes it
     * second.
     */
    public final Object secondArg;

    /**
     * The parameter order is the reverse of the field order: secondValue fills secondArg and
     * firstValue fills firstArg. So new SwitchRunnable(a, b, 3) later runs y_2.a(a, (View[]) b).
     */
    public SwitchRunnable(Object secondValue, Object firstValue, int kind) {
        this.kind = kind;
        this.secondArg = secondValue;
        this.firstArg = firstValue;
    }

    @Override
    public final void run() {
        // No case checks for null. A null argument passes the cast and reaches the target method
        // as null.
        switch (this.kind) {
            case 0:
                FragmentStrictMode.a((String) this.secondArg, (StrictModeViolation) this.firstArg);
                break;
            case 1:
                androidx.activity.n_2 activityTarget = (androidx.activity.n_2) this.firstArg;
                ComponentActivity$h.a((ComponentActivity) this.secondArg, activityTarget);
                break;
            case 2:
                androidx.appcompat.app.l_2.c_2.a((androidx.appcompat.app.l_2.c_2) this.secondArg, (Runnable) this.firstArg);
                break;
            case 3:
                y_2.a((y_2) this.secondArg, (View[]) this.firstArg);
                break;
            case 4:
                androidx.core.content.res.i_2.f_2.a((androidx.core.content.res.i_2.f_2) this.secondArg, (Typeface) this.firstArg);
                break;
            case 5:
                androidx.fragment.app.d_2.c((androidx.fragment.app.d_2) this.secondArg, (SpecialEffectsController.Operation) this.firstArg);
                break;
            case 6:
                d_2$g_2$b$a.a((androidx.fragment.app.d_2.g_2) this.secondArg, (ViewGroup) this.firstArg);
                break;
            case 7:
                androidx.lifecycle.g_2.a((androidx.lifecycle.g_2) this.secondArg, (Runnable) this.firstArg);
                break;
            case 8:
                androidx.media3.common.util.j_2 audioTarget = (androidx.media3.common.util.j_2) this.firstArg;
                androidx.media3.common.audio.c_2.a((Context) this.secondArg, audioTarget);
                break;
            case 9:
                androidx.media3.common.util.e_2.a((androidx.media3.common.util.e_2) this.secondArg, (com.google.common.base.l_2) this.firstArg);
                break;
            case 10:
                E_2.a((E_2) this.secondArg, (Context) this.firstArg);
                break;
            case 11:
                E_2.c_2.a((E_2.c_2) this.secondArg, (Context) this.firstArg);
                break;
            case 12:
                u_2.a_2.b((u_2.a_2) this.secondArg, (Context) this.firstArg);
                break;
            case 13:
                u_2.b_2.c((u_2.b_2) this.secondArg, (Context) this.firstArg);
                break;
            case 14:
                S_2.z((S_2) this.secondArg, (W_2.e_2) this.firstArg);
                break;
            case 15:
                W_2.c((W_2) this.secondArg, (x0) this.firstArg);
                break;
            case 16:
                // Cases 16 to 20 all call G_2 with the same first argument, each with a different
                // platform metrics event type and a different static method for that type.
                G_2.d((G_2) this.secondArg, (TrackChangeEvent) this.firstArg);
                break;
            case 17:
                G_2.c((G_2) this.secondArg, (NetworkEvent) this.firstArg);
                break;
            case 18:
                G_2.a((G_2) this.secondArg, (PlaybackErrorEvent) this.firstArg);
                break;
            case 19:
                G_2.b((G_2) this.secondArg, (PlaybackMetrics) this.firstArg);
                break;
            case 20:
                G_2.e((G_2) this.secondArg, (PlaybackStateEvent) this.firstArg);
                break;
            case 21:
                // This is the only case that passes firstArg before secondArg. It matches the
                // constructor at the bottom, which stores the o_2 object in firstArg and the
                // String in secondArg.
                androidx.media3.exoplayer.audio.o_2.l((androidx.media3.exoplayer.audio.o_2) this.firstArg, (String) this.secondArg);
                break;
            case 22:
                androidx.media3.exoplayer.audio.E_2.a((t_2) this.secondArg, (q_2) this.firstArg);
                break;
            case 23:
                androidx.media3.exoplayer.drm.f_2.e_2.a((androidx.media3.exoplayer.drm.f_2.e_2) this.secondArg, (androidx.media3.common.u_2) this.firstArg);
                break;
            case 24:
                s_2.c((s_2) this.secondArg, (androidx.media3.exoplayer.hls.j_2) this.firstArg);
                break;
            case 25:
                androidx.media3.exoplayer.hls.playlist.d_2.b_2.a((androidx.media3.exoplayer.hls.playlist.d_2.b_2) this.secondArg, (Uri) this.firstArg);
                break;
            case 26:
                J_2.a((androidx.media3.common.util.k_2) this.secondArg, (K_2) this.firstArg);
                break;
            case 27:
                U_2.a((U_2) this.secondArg, (Q_2) this.firstArg);
                break;
            case 28:
                androidx.media3.exoplayer.video.e_2.a_2.c((androidx.media3.exoplayer.video.e_2.a_2) this.secondArg, (m0_2) this.firstArg);
                break;
            // Reached for every kind outside 0 to 28, such as 29 or -1, and treats the pair as x_2
            // and m0_2. An unexpected kind whose arguments have other types therefore surfaces
            // here as a ClassCastException rather than doing nothing.
            default:
                x_2.f((x_2) this.secondArg, (m0_2) this.firstArg);
                break;
        }
    }

    /**
     * Shortcut for kind 21 that takes its arguments in call order. new SwitchRunnable(component,
     * "x") builds the same state as new SwitchRunnable("x", component, 21).
     */
    public SwitchRunnable(androidx.media3.exoplayer.audio.o_2 audioComponent, String text) {
        this.kind = 21;
        this.firstArg = audioComponent;
        this.secondArg = text;
    }
}
