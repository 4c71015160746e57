/*
 * Shows a dialog for changing either the account email or the password, with the choice made by
 * the mode passed to createDialog. All state sits in static fields that each createDialog call
 * overwrites, so only the latest dialog's views are reachable, and modifMail and modifPwd depend
 * on createDialog having run first. The confirm button sends the click to one validator chosen by
 * the mode. Each validator shows the first failing check's message in the shared error label, or
 * hides the label and hands the accepted value to validModif.
 */
package fr.ralrofen.lorvalin.ui.parametres;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.tools.Tools;

/*
 * CLASSE CHARGÉE DE LA FENÊTRE DE DIALOG DE MODIFICATION DE COMPTE
 */
public class ModificationCompteAlertView {

    private static Dialog dialog;
    private static TextView errorPseudo;
    private static EditText mail,lastpassword,password,passwordConfirm;
    /**
     * These are compared with == against the int given to createDialog; any other value hides
     * neither section and leaves the confirm button with nothing to do.
     */
    public static int MODE_MAIL = 0;
    public static int MODE_PWD = 1;
    private static int mode;

    private static Activity context;
    private static ConnexionManagerDelegate delegate;
    private static LinearLayout layoutMail,layoutPassword;

    public static void createDialog(final Activity con, int m, ConnexionManagerDelegate d) {
        context = con;
        delegate = d;
        mode = m;
        dialog = new Dialog(context);
        dialog.setContentView(R.layout.modification_dialog);

        errorPseudo = (TextView) dialog.findViewById(R.id.modification_dialog_error_label);
        lastpassword = (EditText) dialog.findViewById(R.id.modification_dialog_lastpwd);
        password = (EditText) dialog.findViewById(R.id.modification_dialog_newpwd);
        passwordConfirm = (EditText) dialog.findViewById(R.id.modification_dialog_confirmnewpwd);
        mail = (EditText) dialog.findViewById(R.id.modification_dialog_newmail);
        layoutMail = (LinearLayout) dialog.findViewById(R.id.modification_dialog_layout_mail);
        layoutPassword = (LinearLayout) dialog.findViewById(R.id.modification_dialog_layout_pwd);

        // Only the chosen mode's section is shown; the hidden section's fields still exist but are
        // never read.
        if (mode == MODE_MAIL) layoutPassword.setVisibility(View.GONE);
        else if (mode == MODE_PWD) layoutMail.setVisibility(View.GONE);

        TextView closeButton = (TextView) dialog.findViewById(R.id.modification_dialog_btn_abort);
        closeButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        TextView okButton = (TextView) dialog.findViewById(R.id.modification_dialog_btn_valid);
        okButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The mode is read from the static field at click time, so a later createDialog
                // call changes which validator runs.
                if (mode == MODE_MAIL) modifMail();
                else if (mode == MODE_PWD) modifPwd();

            }
        });

        dialog.show();


    }

    private static void modifMail() {
        String mailString = mail.getEditableText().toString().replace(" ", "");

        // The emptiness check comes before the format check, so a blank field gets the empty
        // message rather than the invalid one.
        if (mailString.equals(""))
        {
            errorPseudo.setVisibility(View.VISIBLE);
            errorPseudo.setText(context.getResources().getString(R.string.error_mail_empty));
        }
        else if( !Tools.isMailAdresse(mailString) )
        {
            errorPseudo.setVisibility(View.VISIBLE);
            errorPseudo.setText(context.getResources().getString(R.string.error_mail_invalid));
        }
        else
        {
            errorPseudo.setVisibility(View.GONE);
            validModif(mailString);
        }
    }

    private static void modifPwd() {
        // Checks stop at the first failure, in this order: old password empty, new empty,
        // confirmation empty, mismatch, then the old password check. Password fields are not
        // trimmed, so a single space counts as filled.
        if (lastpassword.getEditableText().toString().equals(""))
        {
            errorPseudo.setVisibility(View.VISIBLE);
            errorPseudo.setText(context.getResources().getString(R.string.error_mail_empty));
        }
        else if (password.getEditableText().toString().equals(""))
        {
            errorPseudo.setVisibility(View.VISIBLE);
            errorPseudo.setText(context.getResources().getString(R.string.error_pwd_empty));
        }
        else if (passwordConfirm.getEditableText().toString().equals(""))
        {
            errorPseudo.setVisibility(View.VISIBLE);
            errorPseudo.setText(context.getResources().getString(R.string.error_pwd_confirm_empty));
        }
        else if (!password.getEditableText().toString().equals(passwordConfirm.getEditableText().toString()))
        {
            errorPseudo.setVisibility(View.VISIBLE);
            errorPseudo.setText(context.getResources().getString(R.string.error_pwd_confirm_error));
        }
        else if (!Tools.isPasswordUser(lastpassword.getEditableText().toString(), context))
        {
            errorPseudo.setVisibility(View.VISIBLE);
            errorPseudo.setText(context.getResources().getString(R.string.error_lastpwd_invalid));
        }
        else
        {
            errorPseudo.setVisibility(View.GONE);
            // The new password is passed on, not the old one.
            validModif(password.getEditableText().toString());
        }
    }

    /**
     * Receives the space-stripped email in mail mode or the new password in password mode.
     */
    private static void validModif(String valeur) {

    }

}
