package fr.ralrofen.lorvalin.ui.tools.infos;

import android.app.AlertDialog;
import android.content.Context;

/** The app's message dialogs: a text (or a string resource) with an OK button. */
public class InfoDialogs {

    public static void showMessage(Context context, String message) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    public static void showMessage(Context context, int resourceId) {
        if (context == null) return;
        showMessage(context, context.getString(resourceId));
    }

    public static void showError(Context context, String message) {
        showMessage(context, message);
    }
}
