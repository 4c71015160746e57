package fr.ralrofen.lorvalin.ui.tools.infos;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;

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

    public static void showMessage(Context context, int titleId, String message) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setTitle(titleId)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /** The account is not validated yet: tells the user to confirm the e-mail first. */
    public static void showValidationPopup(Activity activity) {
        if (activity == null || activity.isFinishing()) return;
        showMessage(activity, R.string.popup_compte_creation_inactif);
    }

    /** The login failed: tells why; closing the popup leads to what the listener does (the password recovery). */
    public static void showLoginErrorPopup(Context context, String message, DialogInterface.OnDismissListener onDismiss) {
        if (context == null) return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(onDismiss)
                .show();
    }

    public static void showError(Context context, String message) {
        showMessage(context, message);
    }

    /** The user turned down a step of the place creation: asks whether to leave it; yes closes the creation's screens. */
    public static void launchPopupQuit(BaseFragment fragment) {
        new AlertDialog.Builder(fragment.getActivity())
                .setMessage(R.string.cancel_creation)
                .setCancelable(false)
                .setPositiveButton(R.string.ok, (dialog, which) -> fragment.popToRootFragment())
                .setNegativeButton(R.string.abort, null)
                .show();
    }
}
