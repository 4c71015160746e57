/*
 * Runnable for two UI-thread actions that each take an activity and a flag. Kind 0 shows the
 * shared progress dialog, and any other kind calls PoiDrawableTask.applyToActivity.
 */
package fr.ralrofen.lorvalin.commons;

import android.app.Activity;

import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask;

public final class ProgressRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    /**
     * For kind 0, this flag is passed on as the dialog's cancelable setting.
     */
    public final boolean showLoading;

    public ProgressRunnable(Activity activity, boolean showLoading, int kind) {
        this.kind = kind;
        this.activity = activity;
        this.showLoading = showLoading;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                LoadingCallback.showProgressNow(this.activity, this.showLoading);
                return;
            default:
                PoiDrawableTask.applyToActivity(this.activity, this.showLoading);
                return;
        }
    }
}
