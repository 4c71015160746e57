package fr.ralrofen.lorvalin.services.tools;

import android.os.AsyncTask;

/** Work a screen runs in the background and cancels when it leaves (MenuFragment's menu task). */
public abstract class BackgroundTask extends AsyncTask<Object, Void, Result> {
}
