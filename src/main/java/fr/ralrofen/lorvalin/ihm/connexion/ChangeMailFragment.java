/*
 * Lets the user type a new email address and submit it. A text watcher on the input turns the
 * validate button green and enabled only while the field holds text, and copies that text into
 * mail. The static submit handler checks the typed text with Tools.isMailAdresse. If it passes,
 * mail goes to UserActions.modificationUser along with popFragment as a method reference; if not,
 * a short toast is shown.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Toast;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.users.UserActions;
import fr.ralrofen.lorvalin.tools.Tools;
import listeners.ButtonClickListener;

public class ChangeMailFragment extends BaseFragment {

    private EditText editMail;
    /**
     * Copy of the input text, refreshed by the watcher on every edit and reset to "" when the
     * field is emptied. Submit sends this value rather than reading the field again.
     */
    private String mail;

    public ChangeMailFragment() {}

    /**
     * Static, so the fragment is passed in explicitly. editMail must already be set, which happens
     * in onCreateView. The check reads the live field text while the request sends mail; the two
     * match after the watcher's latest run.
     */
    public static void onSubmitClick(ChangeMailFragment fragment, View view) {
        if (Tools.isMailAdresse( fragment.editMail.getEditableText().toString())) {
            // popFragment is passed as a method reference and is not called here.
            UserActions.modificationUser(fragment.getActivity(), fragment.getViewLifecycleOwner(), fragment.mail, null, null, fragment::popFragment);
        } else {
            // The literal 0 is the value of Toast.LENGTH_SHORT.
            Toast.makeText(fragment.getContext(), R.string.erreur_mail_not_null, 0).show();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.change_maile_layout, viewGroup, false);
        this.editMail = (EditText) view.findViewById(R.id.email_txt);
        initView(view);
        this.editMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable editable) {
                // getView() is dereferenced here, so a text change is only handled safely while
                // the fragment's view exists.
                if (!ChangeMailFragment.this.editMail.getEditableText().toString().isEmpty()) {
                    BaseFragment.setImageBackgroundDrawable(
                            ChangeMailFragment.this.getContext(),
                            ChangeMailFragment.this.getView().findViewById(R.id.validate_btn),
                            R.drawable.round_corner_green
                    );
                    ChangeMailFragment.this.getView().findViewById(R.id.validate_btn).setEnabled(true);
                    ChangeMailFragment changeMailFragment = ChangeMailFragment.this;
                    // Example: typing "a" into an empty field makes the button green and enabled
                    // and sets mail to "a". Deleting it again takes the gray, disabled path below.
                    changeMailFragment.mail = changeMailFragment.editMail.getEditableText().toString();
                    return;
                }
                BaseFragment.setImageBackgroundDrawable(
                        ChangeMailFragment.this.getContext(),
                        ChangeMailFragment.this.getView().findViewById(R.id.validate_btn),
                        R.drawable.round_corner_gray
                );
                ChangeMailFragment.this.getView().findViewById(R.id.validate_btn).setEnabled(false);
                ChangeMailFragment.this.mail = "";
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {}

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {}
        });
        // The button gets a ButtonClickListener built with this fragment and action code 14.
        view.findViewById(R.id.validate_btn).setOnClickListener(new ButtonClickListener(this, 14));
        return view;
    }
}
