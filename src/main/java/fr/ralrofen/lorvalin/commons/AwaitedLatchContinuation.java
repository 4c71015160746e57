/*
 * A result callback that releases a CountDownLatch when an asynchronous call ends, so a blocked
 * thread can resume whether the call succeeds or fails. Failures are logged and, if the injector's
 * activity is still alive, shown as an error on the UI thread. The injector creates it with a null
 * activity, so LoadingCallback calls these hooks directly on the thread that delivers the result.
 */
package fr.ralrofen.lorvalin.commons;

import android.app.Activity;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;

import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.concurrent.CountDownLatch;

public  class AwaitedLatchContinuation extends LoadingCallback {
    final CountDownLatch latch;
    final DependencyInjector injector;

    public AwaitedLatchContinuation(DependencyInjector injector, Activity activity,  boolean showLoading, CountDownLatch latch) {
        super(activity, showLoading);
        this.injector = injector;
        this.latch = latch;
    }
    private void showFailure(ApiResult.Failure failure) {
        Result.showErrorFromShared(FailureMessageMapper.message(failure), injector.activity, null);
    }
    @Override
    public void onFailure(ApiResult.Failure failure) {
        // The failure is logged before anything else so it is recorded even when no activity can
        // show it.
        Logger2.d("DependencyInjector", "Async call from default Continuation failed, " + FailureMessageMapper.message(failure));
        // The activity is read from the injector at failure time, not at construction, so the most
        // recent init target receives the message.
        if (injector.activity != null && !injector.activity.isFinishing()) {
            injector.activity.runOnUiThread(() -> showFailure(failure));
        }
        // The latch is counted down on every failure path, so an awaiting thread is never left
        // blocked by an error.
        latch.countDown();

    }
    @Override
    public void onCompletion(ApiResult.Success success) {
        Logger2.d("DependencyInjector", "Async call from default Continuation succeeded, Countdown reached + " + success.getValue());
        latch.countDown();
    }
}
