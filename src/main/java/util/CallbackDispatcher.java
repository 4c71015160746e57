/*
 * Implements many single-method callback interfaces in one class, with an int selector fixed at
 * construction. In the methods that branch on it, the selector decides which behaviour runs. Each
 * method casts its argument where needed, then hands it to a static helper or calls a listener
 * method directly. Only getConstructor, accept, getInterpolation, getScore and the one-argument
 * invoke read selector; the others behave the same for every instance.
 */
package util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.VelocityTracker;

import androidx.core.view.h_2;
import androidx.core.view.i_2;
import androidx.core.view.j_2;
import androidx.media3.common.O_2;
import androidx.media3.common.m_2;
import androidx.media3.common.util.k_2;
import androidx.media3.common.util.u_2;
import androidx.media3.common.util.v_2;
import androidx.media3.exoplayer.S_2;
import androidx.media3.exoplayer.drm.d_2;
import androidx.media3.exoplayer.drm.n_2;
import androidx.media3.exoplayer.image.e_2;
import androidx.media3.exoplayer.mediacodec.C_2;
import androidx.media3.exoplayer.mediacodec.E_2;
import androidx.media3.exoplayer.mediacodec.s_2;
import androidx.media3.exoplayer.source.b0_2;
import androidx.media3.exoplayer.source.n0_2;
import androidx.media3.extractor.o_2;
import androidx.media3.extractor.p_2;

import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLog;
import com.callara.displaysdk.coresdkdisplay.util.logging.SCSLogDataSource;
import com.callara.displaysdk.util.SASConfiguration;

import metadata.FramePredicate;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.concurrent.ExecutorService;

/**
 * Because it implements many interfaces, one instance can be passed wherever any of them is
 * expected. The selector must suit the interface the caller uses, since each switch sends unlisted
 * values to its default branch.
 */
public final class CallbackDispatcher implements SCSLogDataSource, androidx.constraintlayout.core.state.b_2, i_2, h_2,
        m_2, u_2, v_2, k_2, n_2, androidx.media3.exoplayer.image.b_2, androidx.media3.exoplayer.mediacodec.k_2, E_2,
        o_2, FramePredicate, androidx.transition.o_2 {
    /**
     * Values no case lists, such as 0, take each switch's default branch. For example, selector 0
     * makes accept shut down an ExecutorService and getInterpolation use d_2.b.
     */
    public final int selector;

    public CallbackDispatcher(int selector) {
        this.selector = selector;
    }

    @Override
    public Constructor getConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException,
            InvocationTargetException {
        // Selector 26 returns p_2.b() and every other selector returns p_2.c(). The reflective
        // exceptions declared here come out of those calls unhandled.
        switch (this.selector) {
            case 26:
                return p_2.b();
            default:
                return p_2.c();
        }
    }

    @Override
    public void accept(Object value) {
        // Cases 15 to 17 call a key callback on the value directly, while 14, 23 and 24 pass it to
        // static helpers. Any other selector assumes an ExecutorService and calls shutdown, so a
        // value of another type throws ClassCastException.
        switch (this.selector) {
            case 14:
                d_2.b((androidx.media3.exoplayer.drm.k_2) value);
                return;
            case 15:
                ((androidx.media3.exoplayer.drm.k_2) value).drmKeysRemoved();
                return;
            case 16:
                ((androidx.media3.exoplayer.drm.k_2) value).drmKeysLoaded();
                return;
            case 17:
                ((androidx.media3.exoplayer.drm.k_2) value).drmKeysRestored();
                return;
            case 23:
                b0_2.a((b0_2.b_2) value);
                return;
            case 24:
                n0_2.a(value);
                return;
            default:
                ((ExecutorService) value).shutdown();
                return;
        }
    }

    @Override
    public void calculateFlingVelocityThresholds(Context context, int[] thresholds, MotionEvent event, int velocity) {
        // Ignores selector and forwards all four arguments unchanged to j_2.a.
        j_2.a(context, thresholds, event, velocity);
    }

    @Override
    public Bitmap decode(byte[] data, int length) throws e_2 {
        return androidx.media3.exoplayer.image.a_2.b_2.a(data, length);
    }

    @Override
    public boolean evaluate(int header, int minFrameSize, int frameSize, int bitrate, int sampleRate) {
        return androidx.media3.extractor.mp3.d_2.b(header, minFrameSize, frameSize, bitrate, sampleRate);
    }

    @Override
    public float getCurrentVelocity(VelocityTracker tracker, MotionEvent event, int motionEvent) {
        return j_2.b(tracker, event, motionEvent);
    }

    @Override
    public SurfaceView getDebugPreviewSurfaceView(int index, int width) {
        return m_2.b(index, width);
    }

    @Override
    public float getInterpolation(float input) {
        // Selectors 1 to 6 map to six different d_2 functions, and anything else, including 0 and
        // 7, uses d_2.b. For example, selector 4 makes getInterpolation(0.5f) return d_2.e(0.5f).
        switch (this.selector) {
            case 1:
                return androidx.constraintlayout.core.state.d_2.a(input);
            case 2:
                return androidx.constraintlayout.core.state.d_2.h(input);
            case 3:
                return androidx.constraintlayout.core.state.d_2.f(input);
            case 4:
                return androidx.constraintlayout.core.state.d_2.e(input);
            case 5:
                return androidx.constraintlayout.core.state.d_2.c(input);
            case 6:
                return androidx.constraintlayout.core.state.d_2.g(input);
            default:
                return androidx.constraintlayout.core.state.d_2.b(input);
        }
    }

    @Override
    public int getScore(Object value) {
        // The cast runs before the switch, so a value of the wrong type fails for every selector.
        // Selector 21 scores with C_2.b and all others with C_2.d.
        s_2 candidate = (s_2) value;
        switch (this.selector) {
            case 21:
                return C_2.b(candidate);
            default:
                return C_2.d(candidate);
        }
    }

    @Override
    public void invoke(Object value) {
        // Selector 11 hands the listener to S_2.C; any other selector calls onRenderedFirstFrame
        // on it directly.
        O_2 listener = (O_2) value;
        switch (this.selector) {
            case 11:
                S_2.C(listener);
                return;
            default:
                listener.onRenderedFirstFrame();
                return;
        }
    }

    @Override
    public boolean isLogEnabled(SCSLog.Level level) {
        // Delegates the level check to SASConfiguration.a, with the same result for every
        // selector.
        return SASConfiguration.a(level);
    }

    @Override
    public void notifyListener(androidx.transition.m_2 listener, androidx.transition.k_2 transition, boolean isReverse) {
        // Always reports a start and passes isReverse through unchanged; the selector is not
        // consulted.
        listener.onTransitionStart(transition, isReverse);
    }

    @Override
    public Bundle onLoudnessParameterUpdate(Bundle arg) {
        // Returns whatever k_2.f produces for the bundle, making no change of its own.
        Bundle bundle = androidx.media3.exoplayer.mediacodec.k_2.f(arg);
        return bundle;
    }

    @Override
    public void release() {
        // Ignores selector and calls the static n_2.e, so every instance releases through the same
        // call.
        n_2.e();
    }

    @Override
    public void invoke(Object obj, androidx.media3.common.s_2 flags) {
        // Casts obj to the analytics d_2 type and passes it with the flags to analytics C_2.p0.
        // Unlike the one-argument invoke, it has no selector branch.
        androidx.media3.exoplayer.analytics.C_2.p0((androidx.media3.exoplayer.analytics.d_2) obj, flags);
    }
}
