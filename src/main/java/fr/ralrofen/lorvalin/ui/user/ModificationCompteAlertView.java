/*
 * Shows one dialog for changing either the account e-mail or the password, chosen by the mode
 * given to createDialog. createDialog stores the activity, delegate, mode, dialog and its widgets
 * in static fields, which the button handlers, the two checking methods and the background task
 * all read later, so a new call replaces the state that any earlier dialog still uses. The valid
 * button sends control to modifMail or modifPwd, which report the first failed check in the shared
 * error label. If every check passes, validModif sends the value through UserService off the UI
 * thread, dismisses the dialog and tells the delegate the outcome.
 */
package fr.ralrofen.lorvalin.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.services.users.UserService;
import fr.ralrofen.lorvalin.tools.Tools;

public class ModificationCompteAlertView {

	/**
	 * Static and overwritten by every createDialog call, so the click handlers and a running task
	 * always see the latest dialog's references.
	 */
	private static Activity 				context;
	private static ConnexionManagerDelegate delegate;
	private static int 						mode;
	private static Dialog 					dialog;

	private static EditText 					lastpassword;
	private static EditText 					mail;
	private static EditText 					password;
	private static EditText 					passwordConfirm;
	private static LinearLayout 				layoutMail;
	private static LinearLayout 				layoutPassword;
	private static TextView 					errorPseudo;

	/**
	 * Matched with == against mode; any other value hides neither layout, and the valid button
	 * then calls neither check.
	 */
	public static int MODE_MAIL 	= 0;
	public static int MODE_PWD 		= 1;
	
	public static void createDialog(Activity _context,int _mode,ConnexionManagerDelegate _delegate){
		context = _context;
 		delegate = _delegate;
		mode = _mode;
		dialog = new Dialog(context);
		dialog.setContentView(R.layout.modification_dialog);

		errorPseudo  	= (TextView ) dialog.findViewById(R.id.modification_dialog_error_label);
		lastpassword 	= (EditText) dialog.findViewById(R.id.modification_dialog_lastpwd);
		password 	 	= (EditText) dialog.findViewById(R.id.modification_dialog_newpwd);
		passwordConfirm = (EditText) dialog.findViewById(R.id.modification_dialog_confirmnewpwd);
		mail 		 	= (EditText) dialog.findViewById(R.id.modification_dialog_newmail);
		
		layoutMail = (LinearLayout) dialog.findViewById(R.id.modification_dialog_layout_mail);
		layoutPassword = (LinearLayout) dialog.findViewById(R.id.modification_dialog_layout_pwd);
		// Only the section for the chosen mode stays visible; both fields exist in the layout
		// either way.
		if(mode == MODE_MAIL){
			layoutPassword.setVisibility(View.GONE);
		}else if(mode == MODE_PWD){
			layoutMail.setVisibility(View.GONE);
		}
		
		TextView abort = (TextView) dialog.findViewById(R.id.modification_dialog_btn_abort);
		abort.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		TextView valid = (TextView) dialog.findViewById(R.id.modification_dialog_btn_valid);
		valid.setOnClickListener(new View.OnClickListener(){
			@Override
			public void onClick(View v) {
				// Mode is read from the static field at click time, not captured when the listener
				// was created.
				if(mode == MODE_MAIL){
					modifMail();
				}else if(mode == MODE_PWD){
					modifPwd();
				}
			}
		});

		dialog.show();
	}

	private static void modifMail(){
		String _mail = mail.getEditableText().toString().replace(" ", "");
		if(_mail.equals("")){
			errorPseudo.setVisibility(View.VISIBLE);
			errorPseudo.setText(context.getResources().getString(R.string.error_mail_empty));
		}else if(!Tools.isMailAdresse(_mail)){
			errorPseudo.setVisibility(View.VISIBLE);
			errorPseudo.setText(context.getResources().getString(R.string.error_mail_invalid));
		}else{
			errorPseudo.setVisibility(View.GONE);
			validModif(_mail);
		}
	}

	private static void modifPwd(){
		
		// Checks run in order and each returns on failure, so only the first problem is shown in
		// the label.
		if(lastpassword.getEditableText().toString().equals("")){
			errorPseudo.setVisibility(View.VISIBLE);
			errorPseudo.setText(context.getResources().getString(R.string.error_mail_empty));
			return;
		}
		
		if(password.getEditableText().toString().equals("")){
			errorPseudo.setVisibility(View.VISIBLE);
			errorPseudo.setText(context.getResources().getString(R.string.error_pwd_empty));
			return;
		}
		if(passwordConfirm.getEditableText().toString().equals("")){
			errorPseudo.setVisibility(View.VISIBLE);
			errorPseudo.setText(context.getResources().getString(R.string.error_pwd_confirm_empty));
			return;
		}
		// The match between the two new entries is tested before the old password, so
		// Tools.isPasswordUser runs only when they agree.
		if(!password.getEditableText().toString().equals(passwordConfirm.getEditableText().toString())){
			errorPseudo.setVisibility(View.VISIBLE);
			errorPseudo.setText(context.getResources().getString(R.string.error_pwd_confirm_error));
		}else if(!Tools.isPasswordUser(lastpassword.getEditableText().toString(), context)){
			errorPseudo.setVisibility(View.VISIBLE);
			errorPseudo.setText(context.getResources().getString(R.string.error_lastpwd_invalid));
		}else {
			errorPseudo.setVisibility(View.GONE);
			validModif(password.getEditableText().toString());
		}
	}
	
    /**
     * The text goes into the mail slot or the password slot of modificationUser according to mode,
     * and the other slot is null.
     */
    private static void validModif(final String text){
    	BFAsynkTask task = new BFAsynkTask(context,null){

			@SuppressWarnings("boxing")
			@Override
			protected Result doInBackground(Object ... params) {
				if(mode == MODE_MAIL)
					return UserService.modificationUser(context, text, null);
				else if(mode == MODE_PWD)
					return UserService.modificationUser(context, null, text);
				return new Result("");
			}
			@SuppressWarnings("boxing")
			protected void onPostExecute(Result result)
	    	{
	    		super.onPostExecute(result);
	        	// Both outcomes dismiss the dialog; on success the delegate gets the user
	        	// currently held by ConnexionManager rather than anything read from result.
	        	if (result.isSuccess()){
	        		dialog.dismiss();
	        		delegate.receiveUUID(ConnexionManager.getConnexionManager(context).getUUID());
	        	}else{
	        		dialog.dismiss();
	        		delegate.abortReceiveUUID();
	        	}
	    	}
		};
	    task.execute();
    }
}
