/*
 * Base class for shared-layer result callbacks that optionally shows a progress dialog and
 * delivers results to subclass hooks. When built with a live activity, results are posted to that
 * activity's UI thread and the dialog is hidden afterwards. Without an activity, or once the
 * activity is collected, the hooks run on the delivering thread. cancel stops all later delivery.
 * The dialog and the last started callback are static, so all instances share one progress dialog.
 */
package fr.ralrofen.lorvalin.commons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;

import fr.ralrofen.lorvalin.R;

import java.lang.ref.WeakReference;

public abstract class LoadingCallback implements ResultCallback {
    /**
     * Only one progress dialog exists at a time, shared by every callback and every activity.
     */
    private static Dialog dialog;
    /**
     * Holds the most recent instance built with a non-null activity; instances without an activity
     * never register here.
     */
    private static LoadingCallback onGoingCoroutine = null;
    private WeakReference<Activity> weakActivity = null;
    private boolean showLoading;
    private boolean isActive = true;

    /**
     * With a null activity, weakActivity stays null and showLoading stays false, so no dialog is
     * shown and results are delivered on the calling thread.
     */
    public LoadingCallback(Activity activity, boolean showLoading) {
        if (activity != null) {
            weakActivity = new WeakReference<>(activity);
            this.showLoading = showLoading;
            onGoingCoroutine = this;
            if (showLoading) showProgress(weakActivity.get(), false);
        }
    }

    public static LoadingCallback getOnGoingCoroutine() {
        return onGoingCoroutine;
    }

    public static Dialog getProgressDialog(Context context, boolean cancelable) {
        Dialog d = new Dialog(context);
        d.setContentView(View.inflate(context, R.layout.progressdialog, null));
        // ColorDrawable(0) is fully transparent, so only the inflated layout is visible.
        d.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        d.setTitle("");
        d.setCancelable(cancelable);
        return d;
    }

    public static void hideProgress(Activity activity) {
        if (activity != null) {
            activity.runOnUiThread(() -> hideProgressNow());
        }
    }

    /**
     * The shared field is cleared only after a dialog that was showing is dismissed. Any
     * exception, including the one raised when no dialog was ever created, is swallowed, so hiding
     * is always harmless to call.
     */
    private static void dismissProgressDialog() {
        try {
            if (dialog.isShowing()) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Throwable th) {
        }
    }

    private void notifyFailure(ApiResult.Failure failure) {
        onFailure(failure);
    }

    private void notifyCompletion(ApiResult.Success success) {
        onCompletion(success);
    }

    private static void showProgressDialog(Activity activity, boolean cancelable) {
        // A new dialog is built only if none is showing, so repeated show calls never stack
        // dialogs.
        if ((dialog == null || !dialog.isShowing())) {
            dialog = getProgressDialog(activity, cancelable);
            dialog.show();
        }
    }

    /**
     * The dialog is built on the UI thread through ProgressRunnable kind 0, and only for an
     * activity that is neither finishing nor destroyed.
     */
    public static void showProgress(Activity activity, boolean cancelable) {
        if ((activity != null) && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(new ProgressRunnable(activity, cancelable, 0));
        }
    }

    /**
     * Marks the callback inactive, so later onError and onSuccess calls deliver nothing. It also
     * drops the activity reference.
     */
    public void cancel(Activity activity) {
        Logger2.d("MAINACtivity", "canceled: ");
        hideProgress(activity);
        isActive = false;
        weakActivity.clear();
    }

    @Override
    public void onError(ApiResult.Failure failure) {
        Activity localActivity = weakActivity != null ? weakActivity.get() : null;
        if (localActivity != null && isActive) {
            Logger2.d("SUSPENDCALLBACK", "onFailure is called on mainThread ");
            // The failure hook is posted before the hide request, so it runs before the dialog is
            // dismissed.
            localActivity.runOnUiThread(() -> notifyFailure(failure));
            if (showLoading) {
                hideProgress(localActivity);
            }
        } else if (isActive) {
            Logger2.d("SUSPENDCALLBACK", "onFailure is called on dispatcherThread");
            onFailure(failure);

        }
    }

    /**
     * Calls the subclass hook directly, bypassing the isActive check and any thread switch.
     */
    public static void dispatchError(LoadingCallback callback,ApiResult.Failure failure) {
        callback.notifyFailure(failure);
    }

    public static void dispatchSuccess(LoadingCallback callback, ApiResult.Success success) {
        callback.notifyCompletion(success);
    }

    @Override
    public void onSuccess(ApiResult.Success success) {
        Activity localActivity = weakActivity != null ? weakActivity.get() : null;
        if (localActivity != null && isActive) {
            localActivity.runOnUiThread(() -> notifyCompletion(success));
            if (showLoading) {
                hideProgress(localActivity);
            }
        } else if (isActive) {
            // The value is logged only when non-null, but onCompletion runs either way.
            if (success.getValue() != null) {
                Logger2.d("SUSPENDCALLBACK", "onSuccess is called on dispatcherThread with value :" + success.getValue());
            }
            onCompletion(success);
        }
    }

    public static void showProgressNow(Activity activity, boolean cancelable) {
        showProgressDialog(activity, cancelable);
    }
    public static void hideProgressNow() {
        dismissProgressDialog();
    }

    /**
     * The default hooks do nothing; subclasses override the ones they need.
     */
    public void onFailure(ApiResult.Failure failure) {

    }
    public void onCompletion(ApiResult.Success success) {}
}
