/*
 * Lets a user request a password reset by mail. On each edit, a TextWatcher copies the field into
 * the mail field, shows the clear cross while the focused field holds text, and enables the
 * validate button only when the field is non-empty. A click then sends mail to
 * UserRepository.resetPassword. Success and failure both show the password_recovery_sent message
 * and return to the root fragment, after checking that the fragment and its activity are still
 * alive. Clicks arrive through PasswordRecoveryClickListener and the public static wrappers.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.analytics.AnalyticsLogger;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

public class PasswordRecoveryFragment extends BaseFragment {

    EditText editMail;
    TextView valider;
    ImageView crossMail;
    /**
     * Holds the last text seen by the watcher and stays null until the field is first edited;
     * resetPassword sends this value, not a fresh read of the field.
     */
    private String mail;

    /**
     * These public static wrappers let PasswordRecoveryClickListener, which cannot reach the
     * private handlers, call them with the fragment passed in.
     */
    public static void onClearMailClick(PasswordRecoveryFragment fragment, View v)
    {
        fragment.onClearMailClick(v);
    }

    public static void onResetPasswordClick(PasswordRecoveryFragment fragment, View v)
    {
        fragment.onResetPasswordClick(v);
    }

    private void onClearMailClick(View v)
    {
        editMail.setText("");
    }

    private void onMailFocusChanged(View v, boolean hasFocus)
    {
        // Same border rule as the login screen: blue while focused, plain when left empty, filled
        // when left with text; leaving the field also hides the cross.
        if (hasFocus)
            editMail.setBackgroundResource(R.drawable.edit_text_border_bleu);
        else
        {
            crossMail.setVisibility(View.GONE);
            if (editMail.getText().toString().equals(""))
                editMail.setBackgroundResource(R.drawable.edit_text_border);
            else
                editMail.setBackgroundResource(R.drawable.edit_text_border_background);
        }
    }

    private void onResetPasswordClick(View v)
    {
        LoadingCallback create = new LoadingCallback(getActivity(), false)
        {
            @Override
            public void onCompletion(ApiResult.Success result)
            {
                // The answer can arrive after the user has left the screen, so nothing is shown or
                // popped once the fragment is detached or its activity is finishing or destroyed.
                if (!PasswordRecoveryFragment.this.isAdded() || PasswordRecoveryFragment.this.getActivity() == null
                        || PasswordRecoveryFragment.this.getActivity().isFinishing()
                        || PasswordRecoveryFragment.this.getActivity().isDestroyed())
                    return;

                String message = PasswordRecoveryFragment.this.getResources().getString(R.string.password_recovery_sent);
                InfoDialogs.showMessage(PasswordRecoveryFragment.this.getActivity(), message);

                PasswordRecoveryFragment.this.popToRootFragment();
            }

            @Override
            public void onFailure(ApiResult.Failure error)
            {

                // Same liveness check as on success; the failure path then shows the same sent
                // message and does the same navigation.
                if (!PasswordRecoveryFragment.this.isAdded() || PasswordRecoveryFragment.this.getActivity() == null
                        || PasswordRecoveryFragment.this.getActivity().isFinishing()
                        || PasswordRecoveryFragment.this.getActivity().isDestroyed())
                    return;

                String message = PasswordRecoveryFragment.this.getResources().getString(R.string.password_recovery_sent);
                InfoDialogs.showMessage(PasswordRecoveryFragment.this.getActivity(), message);
                // Navigate back to the root fragment
                PasswordRecoveryFragment.this.popToRootFragment();
            }
        };

        UserRepository.Companion.instance().resetPassword(mail, ResultCallback.Companion.call(create));
    }

    public static PasswordRecoveryFragment newInstance(AuthSource authSource)
    {
        PasswordRecoveryFragment fragment = new PasswordRecoveryFragment();
        AuthSource.putIn(fragment, authSource);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Logged only on first creation, not when the fragment is restored from saved state.
        if (savedInstanceState == null)
            AnalyticsLogger.logScreen(getContext(), "password_forgotten_view", AuthSource.viewParams(this));
    }

    @Override
    public View onCreateView(LayoutInflater tInflater, ViewGroup tContainer, Bundle tSavedInstanceState)
    {
        View root = tInflater.inflate(R.layout.fragment_password_recovery, tContainer, false);
        initView(root);

        crossMail = root.findViewById(R.id.cross_mail);
        editMail = root.findViewById(R.id.mail);
        valider = root.findViewById(R.id.loginTitle);

        // Action 0 clears the mail field; the validate button below uses action 1, which reaches
        // the reset handler through the listener's default branch.
        crossMail.setOnClickListener(new PasswordRecoveryClickListener(this, 0));
        editMail.setOnFocusChangeListener(this::onMailFocusChanged);

        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {

                mail = editMail.getEditableText().toString();

                // The cross follows the text only while the field has focus; on blur, the focus
                // listener hides it.
                if (editMail.isFocused())
                {
                    if (editMail.getText().toString().equals(""))
                        crossMail.setVisibility(View.GONE);
                    else
                        crossMail.setVisibility(View.VISIBLE);
                }


                // Enable the button only when a mail is entered
                if (!editMail.getEditableText().toString().isEmpty()) {
                    setImageBackgroundDrawable(getContext(), valider, R.drawable.rounded_square_orange_all );
                    valider.setEnabled(true);
                } else {
                    setImageBackgroundDrawable(getContext(), valider, R.drawable.rounded_square_grey_all );
                    valider.setEnabled(false);
                }
            }
        };

        editMail.addTextChangedListener(textWatcher);

        valider.setOnClickListener( new PasswordRecoveryClickListener(this, 1));
        return root;
    }
}
