/*
 * Lets a user request a password reset by mail. The button first validates the email field,
 * showing a message for an empty or malformed address, and only then calls send. send asks
 * UserService.forgotPassword in a BFAsynkTask; on success it shows the confirmation text followed
 * by the returned value and pops the fragment, and on failure it shows the error and keeps the
 * form.
 */
package fr.ralrofen.lorvalin.ui.user;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.UserService;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

public class ForgotPasswordFragment extends p4n_Fragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v =  inflater.inflate(R.layout.fragment_forgot_password, container, false);
        v.findViewById(R.id.bouton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (valide())
                    send();
            }
        });
        return v;
    }

    @Override
    public void setTitle() {
        this._setTitle(getResources().getString(R.string.oubli_motdepasse));
    }

    private boolean valide() {
        boolean re = false;
        String email = ((EditText)getView().findViewById(R.id.email)).getEditableText().toString();
        // Only an exactly empty field counts as empty; a field holding only spaces goes on to the
        // format check.
        if (email.equals("")) {
            DisplayMessage.showMessage(getActivity(), R.string.error_mail_empty);
        } else {
            if (!Tools.isMailAdresse(email)) {
                DisplayMessage.showMessage(getActivity(), R.string.error_mail_invalid);
            } else {
                re = true;
            }
        }
        return re;
    }

    private void send() {

        BFAsynkTask task = new BFAsynkTask(getActivity(), this.swipeLayout) {
            @Override
            protected Result doInBackground(Object... params) {
                // The address is read from the field again here rather than reusing the value that
                // valide checked.
                return UserService.forgotPassword(getActivity(), ((EditText)getView().findViewById(R.id.email)).getEditableText().toString());
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (result.isSuccess()) {
                    // The message is the confirmation string, a line break, then whatever value
                    // the server returned.
                    String message = getResources().getString(R.string.valid_pwd_change) + "\n" + result.value;
                    DisplayMessage.showMessage(getActivity(), message);
                    // The fragment leaves the stack only on success; a failure keeps the form so
                    // the address can be corrected.
                    ForgotPasswordFragment.this.popFragment();
                } else
                    result.showError(getActivity());
            }
        };
        task.execute();
    }
}
