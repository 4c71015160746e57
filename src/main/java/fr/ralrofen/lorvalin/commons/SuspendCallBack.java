/*
 * Base callback for asynchronous results that hands success and failure to the overridable
 * onCompletion and onFailure. When a live activity is still referenced, these run on its UI
 * thread; otherwise they run on the delivering thread. One static progress dialog is shared by all
 * instances: the constructor can show it, and a result or cancel dismisses it. Each instance built
 * with an activity records itself as the ongoing one returned by getOnGoingCoroutine.
 */
package fr.ralrofen.lorvalin.commons;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;

import com.lorvalin.p4nsharedlayers.data.JavaAsyncWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultWrapper;

import fr.ralrofen.lorvalin.R;

import java.lang.ref.WeakReference;

public abstract class SuspendCallBack<SS,FS> implements JavaAsyncWrapper<SS,FS> {
    /**
     * Held weakly so a pending result does not keep a finished activity alive; stays null when the
     * constructor receives no activity.
     */
    private WeakReference<Activity> weakActivity = null;
    private boolean showLoading = false;
    /**
     * Static, so showing or hiding from any instance acts on the same dialog.
     */
    private static Dialog dialog;
    private static SuspendCallBack onGoingCoroutine;
    private boolean isActive = true;


    public static SuspendCallBack getOnGoingCoroutine() {
        return onGoingCoroutine;
    }

    @Override
    public void onSuccess(ResultWrapper.Success<SS> value) {
        // Posting to the UI thread needs a live activity and no prior cancel; hideProgress is
        // posted after onCompletion, so the dialog is dismissed once the completion handler has
        // run.
        if(weakActivity != null && weakActivity.get() != null && isActive) {
            weakActivity.get().runOnUiThread(() -> onCompletion(value));
            if(showLoading)
                hideProgress(weakActivity.get());
        }else if(isActive) {
            if(value.getValue() != null)
                Log.d("SUSPENDCALLBACK","onSuccess is called on dispatcherThread with value :" + value.getValue());
            onCompletion(value);
        }
    }

    @Override
    public void onError(ResultWrapper.Failure<? extends FS> value) {
        if(weakActivity != null && weakActivity.get() != null) {
            Log.d("SUSPENDCALLBACK","onFailure is called on mainThread ");
            weakActivity.get().runOnUiThread(() -> onFailure((ResultWrapper.Failure<FS>) value));
            if(showLoading)
                hideProgress(weakActivity.get());
        }else if(isActive) {
            Log.d("SUSPENDCALLBACK","onFailure is called on dispatcherThread");
            onFailure((ResultWrapper.Failure<FS>) value);
        }
    }

/**
 * To be override in place of onSuccess, because by default we lunch it on UI Thread
 * @param value
 */
    public void onCompletion(ResultWrapper.Success<SS> value){}
/**
 * To be override in place of onError, because by default we lunch it on UI Thread
 * @param value
 */
    public void onFailure(ResultWrapper.Failure<FS> value){}

    /**
     * With a null activity nothing is recorded, showLoading stays false and no dialog appears.
     */
    protected SuspendCallBack(Activity activity, boolean showLoading) {
        if(activity != null) {
            this.weakActivity = new WeakReference<>(activity);
            this.showLoading = showLoading;
            onGoingCoroutine = this;
            if (showLoading) {
                showProgress(weakActivity.get(),false);
            }
        }
    }

    /**
     * Afterwards onSuccess drops results, and because the reference is cleared onError skips the
     * UI branch and, being inactive, drops them too.
     */
    public void cancel(Activity activity) {
        Log.d("MAINACtivity", "canceled: ");
        hideProgress(activity);
        isActive =false;
        weakActivity.clear();

    }

    /**
     * Builds a dialog from the custom_progress layout with a transparent window background; the
     * caller must still call show.
     */
    protected static Dialog getProgressDialog(final Context context, final boolean isCancellable) {

        final Dialog loadingDialog = new Dialog(context);
        loadingDialog.setContentView(View.inflate(context, R.layout.custom_progress, null));
        loadingDialog.getWindow()
                .setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        loadingDialog.setTitle("");
        loadingDialog.setCancelable(isCancellable);

        return loadingDialog;
    }

    public static void hideProgress(Activity mActivity) {
        if(mActivity != null) {
            mActivity.runOnUiThread(() -> {
                try {
                    // If no dialog exists, the null dereference throws and is swallowed here;
                    // nulling after dismiss makes the next showProgress build a fresh dialog.
                    if (dialog.isShowing()) {
                        dialog.dismiss();
                        dialog = null;
                    }
                } catch (Throwable th) {
                    // ignore
                }
            });
        }
    }

    public static void showProgress(Activity activity, final boolean isCancellable) {
        // Finishing or destroyed activities get no dialog.
        if(activity != null && !activity.isFinishing() && !activity.isDestroyed()) {
            activity.runOnUiThread(() -> {
                // Reuses a dialog already on screen so overlapping calls do not stack dialogs.
                if (dialog == null || !dialog.isShowing()) {
                    dialog = getProgressDialog(activity, isCancellable);
                    dialog.show();
                }
            });
        }
    }
}
