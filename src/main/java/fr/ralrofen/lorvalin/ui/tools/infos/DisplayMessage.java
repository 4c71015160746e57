/*
 * Static helpers that show Android alerts, dialogs and toasts, each building and showing its own
 * dialog with no shared state between calls. Most info variants inflate dialog_alert and put a
 * title string in its text_explication view, used as the custom title above the message. Other
 * popups confirm leaving a creation flow, report login errors, and let the user resend an account
 * validation mail through UserRepository, updating the open popup from the asynchronous result.
 */
package fr.ralrofen.lorvalin.ui.tools.infos;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class DisplayMessage {


	/**
	 * Non-cancelable confirmation: OK pops the fragment back to its root and the abort button only
	 * closes the dialog. The fragment must be attached, because its activity supplies the builder
	 * context and button labels.
	 */
	public static void launchPopupQuit(final P4NFragment fragment)	{
		final AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
		builder.setMessage(fragment.getResources().getString(R.string.cancel_creation)).setCancelable(false)
				.setPositiveButton(fragment.getActivity().getResources().getString(R.string.ok),
						(dialog, which) -> fragment.popToRootFragment())
				.setNegativeButton(fragment.getActivity().getResources().getString(R.string.abort),
						(dialog, which) -> {
						});

		final AlertDialog alert = builder.create();
		alert.show();

	}

	/**
	 * The name is the name of a string resource, not the text itself;
	 * Tools.getStringResourceByName turns it into the message shown.
	 */
	public static void showError(Context context, String name) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setMessage(Tools.getStringResourceByName(name, context));
		builder.setPositiveButton("Ok", (dialogInterface, which) -> {});
		builder.show();
	}

	/**
	 * The callback runs only from the OK button, after dismiss, so the popup is gone first. The
	 * Dialog stays cancelable by default, and closing it with back or an outside touch skips the
	 * callback; a null callback fails only when OK is pressed.
	 */
	public static void showLoginErrorPopup(final Context context, String message , final Runnable callBack) {
		final Dialog dialog = new Dialog(context);
		final View view = View.inflate(context,R.layout.login_error_popup, null);
		final TextView messagedisplay = ((TextView) view.findViewById(R.id.text_explication));

		messagedisplay.setText(message);

		view.findViewById(R.id.ok_btn).setOnClickListener(v -> {
			dialog.dismiss();
			callBack.run();
		});

		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Uses R.string.tab_infos as the title resource.
	 */
	public static void showMessage(Context context, int resourceId) {
		showMessage(context, R.string.tab_infos, resourceId);
	}

	/**
	 * Both ints are string resource ids, resolved through the context's resources.
	 */
	public static void showMessage(Context context, int title, int resourceId) {
		final AlertDialog.Builder builder  = new AlertDialog.Builder(context);
		builder.setMessage(context.getResources().getString(resourceId));
		final AlertDialog alert = builder.create();
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		final TextView messagedisplay = ((TextView) view.findViewById(R.id.text_explication));


		messagedisplay.setText(context.getResources().getString(title));

		alert.setView(view);
		builder.setPositiveButton("Ok", (dialogInterface, which) -> {});

		builder.show();
	}

	/**
	 * The title resource fills the custom title view and the message string is the body, with a
	 * single OK button that only dismisses.
	 */
	public static void showMessage(Context context, int title, String message) {
		final AlertDialog.Builder builder  = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		final TextView messageTitle = ((TextView) view.findViewById(R.id.text_explication));
		messageTitle.setText(context.getResources().getString(title));

		builder.setCustomTitle(view);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", (dialogInterface, which) -> {});

		builder.show();
	}

	/**
	 * Same as the title-and-string variant, with the title fixed to R.string.tab_infos.
	 */
	public static void showMessage(Context context, String message) {
		final AlertDialog.Builder builder  = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		final TextView messageTitle = ((TextView) view.findViewById(R.id.text_explication));
		messageTitle.setText(context.getResources().getString(R.string.tab_infos));

		builder.setCustomTitle(view);
		builder.setMessage(message);
		builder.setPositiveButton("Ok", (dialogInterface, which) -> {});

		builder.show();
	}

	public static void showMessageHTML(Context context, String message) {
		final AlertDialog.Builder builder  = new AlertDialog.Builder(context);
		View view = LayoutInflater.from(context).inflate(R.layout.dialog_alert, null);
		final TextView messageTitle = ((TextView) view.findViewById(R.id.text_explication));
		messageTitle.setText(context.getResources().getString(R.string.tab_infos));

		builder.setCustomTitle(view);
		// Html.fromHtml renders markup in the message, so tags such as <b> appear as formatting
		// rather than literal text.
		builder.setMessage(Html.fromHtml(message));
		builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {}
		});

		builder.show();
	}

	public static void showShortMessage(Context context, String message) {
		// Shows a toast for Toast.LENGTH_LONG, whatever the method name suggests.
		Toast toast = Toast.makeText(context, message, Toast.LENGTH_LONG);
		toast.show();
	}

	/**
	 * Shows the inactive-account notice with a resend link and an OK button that only dismisses.
	 * Both result handlers below change views held by this popup, even if it has already been
	 * dismissed.
	 */
	public static void showValidationPopup(Activity activity) {
		final Dialog dialog = new Dialog(activity);
		View view = LayoutInflater.from(activity).inflate(R.layout.validation_alert, null);
		final TextView messagedisplay = ((TextView) view.findViewById(R.id.text_explication));

		messagedisplay.setText(activity.getResources().getString(R.string.popup_compte_creation_inactif));

		view.findViewById(R.id.text_resend).setOnClickListener(v -> {
					LoadingCallback callBack = new LoadingCallback(activity, false) {
						@Override
						public void onCompletion(ApiResult.Success value) {
							// The success value is cast to String. A null value returns early,
							// leaving the link and text unchanged so the user can try again.
							String message = (String) value.getValue();
							if (message == null) {
								return;
							}
							// Hides the link after a successful send and replaces the notice with
							// the returned message.
							view.findViewById(R.id.text_resend).setVisibility(View.GONE);
							((TextView)view.findViewById(R.id.text_explication)).setText(message);
						}

						@Override
						public void onFailure(ApiResult.Failure error) {
							String errorMessage = FailureMessageMapper.message(error);

							// On failure the link is hidden too, and FailureMessageMapper's text
							// is shown through Result.showErrorFromShared.
							view.findViewById(R.id.text_resend).setVisibility(View.GONE);
							Result.showErrorFromShared(errorMessage, activity, null);
						}
					};

					// ResultCallback.Companion.call adapts the LoadingCallback to the repository's
					// callback type.
					UserRepository.Companion.instance().resendAccountValidationMail(ResultCallback.Companion.call(callBack));
				}
		);

		view.findViewById(R.id.ok_btn).setOnClickListener(v -> dialog.dismiss());

		dialog.setContentView(view);
		dialog.show();
	}
}
