/*
 * Hands out Continuation objects for shared-layer asynchronous calls, each built by wrapping a
 * LoadingCallback with ResultCallback.Companion.call. A lazily created singleton holds the
 * Activity set by init, and callbacks read it to show errors. The awaited variants pass a null
 * activity, so they show no progress dialog and their hooks run on the thread that delivers the
 * result. The other variants pass the stored activity, so their hooks are posted to its UI thread.
 * If init was never called, those hooks also run on the delivering thread.
 */
package fr.ralrofen.lorvalin.commons;

import android.app.Activity;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;

import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.favorite.CallBack;

import java.util.concurrent.CountDownLatch;

import kotlin.coroutines.Continuation;

public final class DependencyInjector {
    private static DependencyInjector instance;
    Activity activity;

    /**
     * Creation and reading happen inside one lock on the class, so concurrent first calls still
     * produce a single instance.
     */
    private static DependencyInjector getInstance() {
        DependencyInjector dependencyInjector;
        synchronized (DependencyInjector.class) {
            if (instance == null) {
                instance = new DependencyInjector();
            }
            dependencyInjector = instance;
        }
        return dependencyInjector;
    }

    /**
     * Replaces the activity used by every later continuation and by failure handlers that read it
     * at failure time.
     */
    public static void init(Activity activity) {
        getInstance().activity = activity;
    }

    /**
     * The caller is expected to await the latch, which drops once on either outcome.
     */
    public static Continuation injectAwaitedContinuation(CountDownLatch countDownLatch) {
        return getInstance().provideAwaitedContinuation(countDownLatch);
    }

    /**
     * After the latch opens, the value is in objArr[0] if the call succeeded.
     */
    public static <T> Continuation injectAwaitedContinuationReturning(CountDownLatch countDownLatch, Object[] objArr) {
        return getInstance().provideAwaitedContinuationReturning(countDownLatch, objArr);
    }

    /**
     * The callback's consume() runs only on success; failures only show an error.
     */
    public static <T, E> Continuation injectContinuationOnSuccess(CallBack favoriteCallback) {
        return getInstance().provideContinuationOnSuccess(favoriteCallback);
    }

    public static Continuation injectDefaultContinuation() {
        return getInstance().provideContinuation();
    }

    private Continuation provideAwaitedContinuation(CountDownLatch countDownLatch) {
        return ResultCallback.Companion.call(new AwaitedLatchContinuation(this, null, false, countDownLatch));
    }

    private <T> Continuation provideAwaitedContinuationReturning(CountDownLatch countDownLatch, Object[] objArr) {
        return ResultCallback.Companion.call(new AwaitedResultContinuation(this, null, false, objArr, countDownLatch));
    }

    private Continuation provideContinuation() {
        // The activity is captured at creation with showLoading false, so no progress dialog
        // appears, but the hooks go to that activity's UI thread.
        return ResultCallback.Companion.call(new LoadingCallback(this.activity, false) {
            @Override
            public void onCompletion(ApiResult.Success success) {
                Logger2.d("DependencyInjector", "Async call from default Continuation succeeded");
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                // Failures whose message contains "No data found" are ignored, so an empty result
                // raises no error dialog.
                if (!FailureMessageMapper.message(failure).contains("No data found")) {
                    Result.showErrorFromShared(FailureMessageMapper.message(failure), DependencyInjector.this.activity, null);
                }
            }
        });
    }

    private <T, E> Continuation provideContinuationOnSuccess(final CallBack favoriteCallback) {
        return ResultCallback.Companion.call(new LoadingCallback(this.activity, false) {
            @Override
            public void onCompletion(ApiResult.Success success) {
                Logger2.d("DependencyInjector", "Async call from default Continuation succeeded");
                favoriteCallback.consume();
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                if (!FailureMessageMapper.message(failure).contains("No data found")) {
                    Result.showErrorFromShared(FailureMessageMapper.message(failure), DependencyInjector.this.activity, null);
                }
            }
        });
    }
}
