package fr.ralrofen.lorvalin.services.tools;

import android.app.AlertDialog;
import android.content.Context;

import fr.ralrofen.lorvalin.R;

/** The outcome of a legacy call: a status ("OK" when it worked), the value it brought, and a message to show. */
public class Result {

    /**
     * The two status values. Only "OK" counts as a success.
     */
    public static final String RESULT_OK = "OK";
    public static final String RESULT_ERROR = "ERROR";

    public String status = RESULT_OK;
    public Object value;
    public String message;
    public String error;

    public Result() {
    }

    public Result(String status) {
        this.status = status;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Needs both the OK status and no error text. A Result with error set fails even when its
     * status is OK.
     */
    public boolean isSuccess() {
        return RESULT_OK.equals(status) && error == null;
    }

    /** Shows the message of this result, or the generic error when it has none. */
    public void showError(Context context) {
        show(context, message != null ? message : context.getString(R.string.result_error), null);
    }

    public void showMessage(Context context, Runnable onDismiss) {
        showMessage(context, onDismiss, true);
    }

    /** Shows the message of this result; onDismiss runs when the dialog closes. */
    public void showMessage(Context context, Runnable onDismiss, boolean cancelable) {
        // Without a context or a message no dialog is shown, and onDismiss then never runs.
        if (context == null || message == null) return;
        AlertDialog dialog = new AlertDialog.Builder(context)
                .setMessage(message)
                .setCancelable(cancelable)
                .setPositiveButton(android.R.string.ok, null)
                .create();
        dialog.setOnDismissListener(d -> {
            if (onDismiss != null) onDismiss.run();
        });
        dialog.show();
    }

    /** Shows the message of a failed call of the shared layer. */
    public static void showErrorFromShared(String message, Context context, Runnable onDismiss) {
        // Falls back to the generic error text. Without a context nothing is shown, and onDismiss
        // does not run.
        show(context, message != null ? message : (context != null ? context.getString(R.string.result_error) : null), onDismiss);
    }

    /**
     * Shared by the error paths. It shows nothing when either the context or the message is null.
     */
    private static void show(Context context, String message, Runnable onDismiss) {
        if (context == null || message == null) return;
        new AlertDialog.Builder(context)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .setOnDismissListener(d -> {
                    if (onDismiss != null) onDismiss.run();
                })
                .show();
    }
}
