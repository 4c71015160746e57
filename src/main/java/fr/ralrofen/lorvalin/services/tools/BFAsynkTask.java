/*
 * An AsyncTask base whose hooks drive an optional SwipeRefreshLayout: onPreExecute starts the
 * spinner on the UI thread and onPostExecute stops it. doInBackground returns an empty Result
 * unless a subclass overrides it.
 */
package fr.ralrofen.lorvalin.services.tools;

import android.content.Context;
import android.os.AsyncTask;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/** A background job that gives a Result; the swipe layout, when given, spins while it runs. */
public class BFAsynkTask extends AsyncTask<Object, Object, Result> {

    private final SwipeRefreshLayout swipeLayout;

    public BFAsynkTask(Context context) {
        this(context, null);
    }

    /**
     * The context is not kept; with a null swipeLayout both hooks do nothing.
     */
    public BFAsynkTask(Context context, SwipeRefreshLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    @Override
    protected void onPreExecute() {
        if (swipeLayout != null) swipeLayout.setRefreshing(true);
    }

    @Override
    protected Result doInBackground(Object... params) {
        return new Result();
    }

    /**
     * A subclass that overrides this without calling super leaves the spinner turning.
     */
    @Override
    protected void onPostExecute(Result result) {
        if (swipeLayout != null) swipeLayout.setRefreshing(false);
    }
}
