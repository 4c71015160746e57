/*
 * A result callback that hands a call's value back to a thread blocked on a CountDownLatch through
 * a one-slot array. On success the value goes into resultHolder[0] before the latch is released.
 * On failure the slot is left untouched, so the waiter sees whatever it put there beforehand.
 */
package fr.ralrofen.lorvalin.commons;

import android.app.Activity;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;

import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.concurrent.CountDownLatch;

public class AwaitedResultContinuation extends LoadingCallback {
    final CountDownLatch latch;
    /**
     * The caller's array must have at least one element, or onCompletion throws
     * ArrayIndexOutOfBoundsException.
     */
    final Object[] resultHolder;
    final DependencyInjector injector;

    public AwaitedResultContinuation(DependencyInjector injector, Activity activity, boolean showLoading,Object[] resultHolder, CountDownLatch latch) {
        super(activity, showLoading);
        this.injector = injector;
        this.resultHolder = resultHolder;
        this.latch = latch;
    }
    private void showFailure(ApiResult.Failure failure) {
        Result.showErrorFromShared(FailureMessageMapper.message(failure), injector.activity, null);
    }
    @Override
    public void onFailure(ApiResult.Failure failure) {
        // The latch is released first, so the waiter may resume before the error dialog is posted.
        latch.countDown();
        // "No data found" failures are not shown, so an empty result only leaves the holder
        // unchanged.
        if (FailureMessageMapper.message(failure).contains("No data found")) return;
        if (injector.activity == null || injector.activity.isFinishing()) return;
        injector.activity.runOnUiThread(() -> showFailure(failure));
    }
    @Override
    public void onCompletion(ApiResult.Success success) {
        Logger2.d("DependencyInjector", "Async call from default Continuation succeeded, Countdown reached");
        // Writing the value before countDown guarantees that a thread returning from await reads
        // it.
        resultHolder[0] = success.getValue();
        latch.countDown();
    }
}
