package fr.ralrofen.lorvalin.services.tools;

import android.app.Activity;
import android.os.AsyncTask;

import fr.ralrofen.lorvalin.commons.LoadingCallback;

/** A background job started from an activity (a place's icon, a map load, the offline data load). */
public class PoiDrawableTask<P, G, R> extends AsyncTask<P, G, R> {

    public PoiDrawableTask(Activity activity) {
    }

    /** Shows the loading dialog on the activity, or hides it. */
    public static void applyToActivity(Activity activity, boolean showLoading) {
        if (showLoading) {
            LoadingCallback.showProgressNow(activity, false);
        } else {
            LoadingCallback.hideProgressNow();
        }
    }

    @Override
    protected R doInBackground(P... params) {
        return null;
    }
}
