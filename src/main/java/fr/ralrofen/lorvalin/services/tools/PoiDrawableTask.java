package fr.ralrofen.lorvalin.services.tools;

import android.app.Activity;
import android.os.AsyncTask;

import fr.ralrofen.lorvalin.commons.LoadingCallback;

/**
 * A background job started from an activity (a place's icon, a map load, the offline data load); it gives a Result,
 * so that its raw uses (new PoiDrawableTask(null) { Result doInBackground(Object...); onPostExecute(Result) }) override.
 */
public class PoiDrawableTask<P, G, R extends Result> extends AsyncTask<P, G, R> {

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

    @Override
    protected void onPostExecute(R result) {
    }
}
