/*
 * Drives a change-password form with old, new and confirmation fields. One shared text watcher
 * records the new password, enables the validate button only when all three fields are filled, and
 * shows each field's icon only while that field has focus and text. The icons double as show/hide
 * toggles, each tracked by its own hidden flag. PasswordFocusListener and PasswordClickListener
 * route events here by integer code. Submit checks the old password with Tools.isPasswordUser and
 * that new equals confirm, then sends newPassValue through UserActions.modificationUser.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.users.UserActions;
import fr.ralrofen.lorvalin.tools.Tools;

public class ChangePasswordFragment extends BaseFragment {

    private ImageView asteriskConfirmPass;
    private ImageView asteriskNewPass;
    private ImageView asteriskOldPass;
    private EditText confirmPass;
    private EditText newPass;
    /**
     * Written by the watcher after any field changes, so it always holds the current new-password
     * text when submit runs.
     */
    private String newPassValue;
    private EditText oldPass;
    /**
     * True while the field masks its text; each flag starts masked and flips on every icon click.
     */
    private boolean oldPassHidden = true;
    private boolean newPassHidden = true;
    private boolean confirmPassHidden = true;

    public ChangePasswordFragment() {}

    /**
     * Called after every edit to any of the three fields. Checking getView() for the button means
     * it depends on the view being created.
     */
    private void checkIfAllComplete() {
        if (this.oldPass.getEditableText().toString().isEmpty() || this.newPass.getText().toString().isEmpty() || this.confirmPass.getEditableText().toString().isEmpty()) {
            setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.validate_btn), R.drawable.round_corner_gray);
            getView().findViewById(R.id.validate_btn).setEnabled(false);
            return;
        }
        getView().findViewById(R.id.validate_btn).setEnabled(true);
        setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.validate_btn), R.drawable.round_corner_green);
    }

    /**
     * Gaining focus shows the icon only if the field already has text; gaining focus while empty
     * returns early and leaves the icon as it was. Losing focus always hides it.
     */
    public void onOldPassFocusChange(View view, boolean z) {
        if (z) {
            if (this.oldPass.getEditableText().toString().isEmpty()) {
                return;
            }
            this.asteriskOldPass.setVisibility(View.VISIBLE);
        } else {
            this.asteriskOldPass.setVisibility(View.GONE);
        }
    }

    public void onNewPassFocusChange(View view, boolean z) {
        if (z) {
            if (this.newPass.getEditableText().toString().isEmpty()) {
                return;
            }
            this.asteriskNewPass.setVisibility(View.VISIBLE);
        } else {
            this.asteriskNewPass.setVisibility(View.GONE);
        }
    }

    public void onConfirmFocusChange(View view, boolean z) {
        if (z) {
            if (this.confirmPass.getEditableText().toString().isEmpty()) {
                return;
            }
            this.asteriskConfirmPass.setVisibility(View.VISIBLE);
        } else {
            this.asteriskConfirmPass.setVisibility(View.GONE);
        }
    }

    /**
     * When hidden, switches to a visible-password input type and tints the icon green; otherwise
     * restores the masked type and clears the tint.
     */
    public void onOldPassVisibilityClick(View view) {
        if (this.oldPassHidden) {
            this.oldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.asteriskOldPass.setColorFilter(getResources().getColor(R.color.year_green));
        } else {
            this.oldPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.asteriskOldPass.clearColorFilter();
        }
        // Moves the cursor back to the end after setInputType changes the field's input type.
        this.oldPass.setSelection(this.oldPass.length());
        this.oldPassHidden = !this.oldPassHidden;
    }

    public void onNewPassVisibilityClick(View view) {
        if (this.newPassHidden) {
            this.newPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.asteriskNewPass.setColorFilter(getResources().getColor(R.color.year_green));
        } else {
            this.newPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.asteriskNewPass.clearColorFilter();
        }
        this.newPass.setSelection(this.newPass.length());
        this.newPassHidden = !this.newPassHidden;
    }

    public void onConfirmVisibilityClick(View view) {
        if (this.confirmPassHidden) {
            this.confirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            this.asteriskConfirmPass.setColorFilter(getResources().getColor(R.color.year_green));
        } else {
            this.confirmPass.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            this.asteriskConfirmPass.clearColorFilter();
        }
        this.confirmPass.setSelection(this.confirmPass.length());
        this.confirmPassHidden = !this.confirmPassHidden;
    }

    /**
     * Checks run in order: the old password test first, then the equality of new and confirm. Only
     * when both pass is the update sent; the nulls fill the other value slots of modificationUser.
     */
    public void onSubmitClick(View view) {
        if (!Tools.isPasswordUser(this.oldPass.getText().toString())) {
            Toast.makeText(getContext(), getString(R.string.mdp_incorrect), Toast.LENGTH_SHORT).show();
        } else if (this.newPass.getText().toString().equals(this.confirmPass.getText().toString())) {
            UserActions.modificationUser(getActivity(), getViewLifecycleOwner(), null, this.newPassValue, null, this::popFragment);
        } else {
            Toast.makeText(getContext(), getString(R.string.pas_meme_mdp), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Only the focused field's icon is updated; the others keep their state, which the focus
     * handlers manage.
     */
    private void updateAsteriskVisibility() {
        if (oldPass.isFocused()) {
            if (oldPass.getText().toString().isEmpty()) {
                asteriskOldPass.setVisibility(View.GONE);
            } else {
                asteriskOldPass.setVisibility(View.VISIBLE);
            }
        }
        if (newPass.isFocused()) {
            if (newPass.getText().toString().isEmpty()) {
                asteriskNewPass.setVisibility(View.GONE);
            } else {
                asteriskNewPass.setVisibility(View.VISIBLE);
            }
        }
        if (confirmPass.isFocused()) {
            if (confirmPass.getText().toString().isEmpty()) {
                asteriskConfirmPass.setVisibility(View.GONE);
            } else {
                asteriskConfirmPass.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        View view = inflater.inflate(R.layout.change_password_layout, viewGroup, false);
        // Sets pan mode so the window shifts rather than resizes when the keyboard opens.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        oldPass = (EditText) view.findViewById(R.id.oldpassword_txt);
        newPass = (EditText) view.findViewById(R.id.new_password_txt);
        // The confirmation field is looked up by the email_txt id in this layout.
        confirmPass = (EditText) view.findViewById(R.id.email_txt);
        asteriskOldPass = (ImageView) view.findViewById(R.id.oldpassword_coche_mdp);
        asteriskNewPass = (ImageView) view.findViewById(R.id.new_password_coche_mdp);
        asteriskConfirmPass = (ImageView) view.findViewById(R.id.coche_mdp);
        initView(view);
        // Starts disabled, since all fields are empty until the watcher runs.
        view.findViewById(R.id.validate_btn).setEnabled(false);
        // A single watcher instance serves all three fields, because each check re-reads every
        // field.
        TextWatcher wa = new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                newPassValue = newPass.getEditableText().toString();
                checkIfAllComplete();
                updateAsteriskVisibility();
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}
        };

        oldPass.addTextChangedListener(wa);
        newPass.addTextChangedListener(wa);

        confirmPass.addTextChangedListener(wa);

        // Codes 0, 1 and 2 map to the old, new and confirm focus handlers in
        // PasswordFocusListener.
        oldPass.setOnFocusChangeListener(new PasswordFocusListener(this, 0));
        newPass.setOnFocusChangeListener(new PasswordFocusListener(this, 1));
        confirmPass.setOnFocusChangeListener(new PasswordFocusListener(this, 2));


        asteriskOldPass.setOnClickListener(new PasswordClickListener(this, 0));
        asteriskNewPass.setOnClickListener(new PasswordClickListener(this, 1));
        asteriskConfirmPass.setOnClickListener(new PasswordClickListener(this, 2));
        // Code 3 falls to the default branch of PasswordClickListener, which calls onSubmitClick.
        view.findViewById(R.id.validate_btn).setOnClickListener(new PasswordClickListener(this, 3));
        return view;
    }
}
