/*
 * Builds and runs one dialog that either creates an account or logs in, depending on the mode
 * passed to createDialog, which must be called first because it sets every field. The mode decides
 * which inputs are visible and which validation rules apply. The validate button checks the inputs
 * in a fixed order and shows the first failure in the errorPseudo label. When all checks pass,
 * checkPseudoIsAvailable sends the cleaned inputs to "/createUser" or "/checkUser", stores the
 * returned user in ConnexionManager and then notifies the delegate. The abort button reports a
 * cancellation to the delegate instead.
 */
package fr.ralrofen.lorvalin.ui.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.services.users.UserService;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

public class ConnectionAlertView {
    /**
     * Only MODE_CREATION is tested; any other mode value produces the login form and login rules.
     */
    public static int MODE_CREATION = 0;
    public static int MODE_CONNEXION = 1;

    private int mode;
    private TextView tv_error = null;

    private Dialog dialog;
    private ConnexionManagerDelegate delegate;
    private Activity context;
    private EditText password;
    private EditText passwordConfirm;
    private EditText mail;
    private EditText pseudo;
    private TextView errorPseudo;
    private TextView forgotPwd;
    private TextView conditionBtn;
    private RelativeLayout conditionLayout;
    private CheckBox conditionCheck;
    private CheckBox newsletterCheck;


    /**
     * Rebinds context, delegate, mode and every view each time, so the listeners of the newest
     * dialog act on that dialog only.
     */
    public void createDialog(final Activity _context, final int _mode, ConnexionManagerDelegate _delegate) {
        this.context = _context;
        this.delegate = _delegate;
        this.mode = _mode;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.connexion_dialog);

        errorPseudo = (TextView) dialog.findViewById(R.id.connexion_dialog_error_pseudo);
        password = (EditText) dialog.findViewById(R.id.connexion_dialog_btn_password);
        passwordConfirm = (EditText) dialog.findViewById(R.id.connexion_dialog_btn_password_confirm);
        mail = (EditText) dialog.findViewById(R.id.connexion_dialog_btn_mail);
        pseudo = (EditText) dialog.findViewById(R.id.connexion_dialog_btn_pseudo);
        forgotPwd = (TextView) dialog.findViewById(R.id.connexion_dialog_btn_forgotPwd);
        conditionLayout = (RelativeLayout) dialog.findViewById(R.id.condition_check_layout);
        conditionBtn = (TextView) dialog.findViewById(R.id.condition_text);
        conditionCheck = (CheckBox) dialog.findViewById(R.id.conditions_check);
        newsletterCheck = (CheckBox) dialog.findViewById(R.id.condition_check_newsletter);

        // Creation shows the terms and newsletter controls and hides the forgotten-password link;
        // login does the reverse and also hides the confirm and mail fields.
        if (mode == MODE_CREATION) {
            dialog.setTitle(context.getResources().getString(R.string.title_choice_connection));
            forgotPwd.setVisibility(View.GONE);
            conditionLayout.setVisibility(View.VISIBLE);
            conditionBtn.setVisibility(View.VISIBLE);
            conditionCheck.setVisibility(View.VISIBLE);
            newsletterCheck.setVisibility(View.VISIBLE);
        } else {
            dialog.setTitle(context.getResources().getString(R.string.title_choice_connection_dialog_connexion));
            passwordConfirm.setVisibility(View.GONE);
            mail.setVisibility(View.GONE);
            forgotPwd.setVisibility(View.VISIBLE);
            // The hint combines the login label, with its colon removed, and the mail label around
            // " / ", so in login mode the pseudo field is offered for either value.
            pseudo.setHint(context.getResources().getString(R.string.moncompte_login_indice).replace(":", "") + " / " + context.getResources().getString(R.string.title_choice_modification_mail));
            password.setHint(context.getResources().getString(R.string.title_choice_modification_pwd));
            conditionLayout.setVisibility(View.GONE);
            conditionBtn.setVisibility(View.GONE);
            conditionCheck.setVisibility(View.GONE);
            newsletterCheck.setVisibility(View.GONE);
        }

        forgotPwd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                forgotPwd();
            }
        });

        conditionBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The page path is built from the first-importance language, lower-cased, so a
                // language code of "FR" gives the segment "fr"; the page opens through an
                // ACTION_VIEW intent.
                String url = "https://www.vanspots.example/" + InfosCompManager.getQuery().getLangueByImportance(1).toLowerCase() + "/legacy";
                Intent i = new Intent(Intent.ACTION_VIEW);
                i.setData(Uri.parse(url));
                _context.startActivity(i);
            }
        });

        TextView abort = (TextView) dialog.findViewById(R.id.connexion_dialog_btn_abort);
        abort.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delegate learns about the cancellation before the dialog closes.
                delegate.abortReceiveUUID();
                dialog.dismiss();
            }
        });
        TextView valid = (TextView) dialog.findViewById(R.id.connexion_dialog_btn_valid);
        valid.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In creation mode the terms box is checked before any field, so an unchecked box
                // hides every other error.
                if (mode == MODE_CREATION && !conditionCheck.isChecked()) {
                    errorPseudo.setVisibility(View.VISIBLE);
                    errorPseudo.setText(context.getResources().getString(R.string.condition_utilisation));
                } else {
                    String editPseudo = pseudo.getEditableText().toString();
                    String editMail = mail.getEditableText().toString();
                    String editPassword = password.getEditableText().toString();
                    // Only one trailing space is removed, so "bob " becomes "bob" but "bob  "
                    // keeps a space and fails the space check below.
                    if (editPseudo.endsWith(" "))
                        editPseudo = editPseudo.substring(0, editPseudo.length() - 1);
                    if (editMail.endsWith(" "))

                        editMail = editMail.substring(0, editMail.length() - 1);
                    // The checks run in order and only the first failure is shown; every message
                    // reuses the errorPseudo label.
                    if (editPseudo.length() == 0) {
                        errorPseudo.setVisibility(View.VISIBLE);
                        errorPseudo.setText(context.getResources().getString(R.string.error_pseudo_empty));
                    } else if (editPseudo.contains(" ")) {
                        errorPseudo.setVisibility(View.VISIBLE);
                        errorPseudo.setText(context.getResources().getString(R.string.error_pseudo_space));
                    } else if (mode == MODE_CREATION && !Tools.isPseudo(editPseudo)) {
                        errorPseudo.setVisibility(View.VISIBLE);
                        errorPseudo.setText(context.getResources().getString(R.string.error_pseudo_special));
                    } else if (editPassword.length() == 0) {
                        errorPseudo.setVisibility(View.VISIBLE);
                        errorPseudo.setText(context.getResources().getString(R.string.error_pwd_empty));
                    } else if (mode == MODE_CREATION && passwordConfirm.getEditableText().length() == 0) {
                        errorPseudo.setVisibility(View.VISIBLE);
                        errorPseudo.setText(context.getResources().getString(R.string.error_pwd_confirm_empty));
                    } else if (mode == MODE_CREATION && !editPassword.equals(passwordConfirm.getEditableText().toString())) {
                        errorPseudo.setVisibility(View.VISIBLE);
                        errorPseudo.setText(context.getResources().getString(R.string.error_pwd_confirm_error));
                    } else if (mode == MODE_CREATION && editMail.length() == 0) {
                        errorPseudo.setVisibility(View.VISIBLE);
                        errorPseudo.setText(context.getResources().getString(R.string.error_mail_empty));
                    } else if (mode == MODE_CREATION && !Tools.isMailAdresse(editMail)) {
                        errorPseudo.setVisibility(View.VISIBLE);
                        errorPseudo.setText(context.getResources().getString(R.string.error_mail_invalid));
                    } else {
                        errorPseudo.setVisibility(View.GONE);
                        // Reaching here means every check passed, so the error label is hidden
                        // before the request starts.
                        checkPseudoIsAvailable(delegate, errorPseudo);
                    }
                }
            }
        });

        dialog.show();
    }

    private void checkPseudoIsAvailable(ConnexionManagerDelegate _delegate, TextView view) {
        this.tv_error = view;
        this.delegate = _delegate;

        final String editPseudo = pseudo.getEditableText().toString().replace(" ", "");
        final String editMail = mail.getEditableText().toString().replace(" ", "");
        // Only the hash from Tools.getHash is passed to UserService; the typed password is not.
        final String editPassword = Tools.getHash(password.getEditableText().toString());
        // The newsletter choice is sent as "1" when checked and "0" otherwise.
        String news = "0";
        if (newsletterCheck.isChecked())
            news = "1";
        final String newsletter = news;


        BFAsynkTask task = new BFAsynkTask(context){
            @Override
            protected Result doInBackground(Object... params) {

                // creation mode registers a new account, otherwise the credentials are only checked
                String url = "/checkUser";
                if (mode == MODE_CREATION) {
                    url = "/createUser";
                }

                Result re = UserService.checkPseudoAvailable(context, url, editPseudo, editMail, editPassword, newsletter);
                if (re.isSuccess()) {
                    // The user is stored and the pro version checked synchronously inside the
                    // background step, so both are done before onPostExecute reads getUUID.
                    ConnexionManager.getConnexionManager(context).setUUID(context, (Utilisateurs)re.value);
                    BF_VersionProService.checkProVersionSynchrone(context);
                }
                return re;
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (result.isSuccess()) {
                    dialog.dismiss();
                    // An account still waiting for validation only gets an information message;
                    // the delegate receives neither receiveUUID nor abortReceiveUUID.
                    if (ConnexionManager.getConnexionManager(context).getUUID().isWaitingValidation()) {
                        DisplayMessage.showMessage(context, R.string.popup_compte_creation_inactif);
                    } else
                        delegate.receiveUUID(ConnexionManager.getConnexionManager(context).getUUID());
                } else
                    result.showError(context);
            }
        };
        task.execute();
    }

    private void forgotPwd() {
        // The page can only be pushed through MainActivity; with any other context the link does
        // nothing and the dialog stays open.
        if (context instanceof MainActivity) {
            ((MainActivity)context).loadFragment(new NavigationRule(NavigationRule.ADD, new ForgotPasswordFragment()));
            this.dialog.dismiss();
        }

    }
}
