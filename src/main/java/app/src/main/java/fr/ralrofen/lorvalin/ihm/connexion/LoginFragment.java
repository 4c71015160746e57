/*
 * Signs a user in from a pseudo and password form. Both text fields share one TextWatcher that
 * shows the clear crosses and enables the submit button only when both fields hold text, and focus
 * listeners switch each field's border between focused, empty and filled states. Submitting strips
 * spaces from the pseudo, hashes the trimmed password and hands both to LoginUseCase with a
 * LoginCallback, which reads backToFiltre and navigates on the result. Sign-up and
 * password-recovery screens open as modals, each given this screen's AuthSource. The view fields
 * are assigned in onCreateView, so the handlers need it to have run first.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.useCases.LoginUseCase;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.analytics.AnalyticsLogger;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

public class LoginFragment extends BaseFragment {
   
    private EditText password;
    private EditText login;
    private ImageView crossLogin;
    private ImageView crossPass;
    private ImageView asterisk;
    private TextView loginDontHaveAnAccount;
    /**
     * Package-private so LoginCallback can read it after login; it is set only through newInstance
     * and is forwarded to SignUpFragment.
     */
    boolean backToFiltre = false;
    /**
     * Tracks which input type the next toggle applies; it starts true, so the first tap on the
     * asterisk switches to visible text.
     */
    private boolean passHidden = true;

    private void checkPseudoIsAvailable()
    {
        // All spaces are removed, not just the ends, so " my pseudo " becomes "mypseudo"; the
        // password is only trimmed, then hashed with Tools.getHash before it is sent.
        String pseudo = login.getEditableText().toString().replace(" ","");
        String pass = Tools.getHash(password.getEditableText().toString().trim());

        // The callback keeps a reference to this fragment so it can navigate or show errors when
        // the use case answers.
        LoginCallback callback = new LoginCallback(this, getActivity(),false);
        LoginUseCase.Companion.execute(pseudo, pass, ResultCallback.Companion.call(callback));
    }

    private void onClearLoginClick(View v)
    {
        login.setText("");
    }

    private void onClearPasswordClick(View v)
    {
        password.setText("");
    }

    private void onLoginFocusChanged(View v, boolean hasFocus)
    {
        // Focus turns the border blue; losing it hides the clear cross and picks the plain border
        // for an empty field or the filled one otherwise. The cross itself is shown by
        // updateBackground when text changes, not here.
        if (hasFocus)
            login.setBackgroundResource(R.drawable.edit_text_border_bleu);
        else
        {
            crossLogin.setVisibility(View.GONE);
            if (login.getText().toString().equals(""))
                login.setBackgroundResource(R.drawable.edit_text_border);
            else
                login.setBackgroundResource(R.drawable.edit_text_border_background);
        }
    }

    private void onPasswordFocusChanged(View v, boolean hasFocus)
    {
        if (hasFocus)
        {
            // Unlike the login field, regaining focus with text already typed shows the cross and
            // the visibility toggle right away.
            if (!password.getEditableText().toString().isEmpty()) {
                asterisk.setVisibility(View.VISIBLE);
                crossPass.setVisibility(View.VISIBLE);
            }
            password.setBackgroundResource(R.drawable.edit_text_border_bleu);
        }
        else
        {
            crossPass.setVisibility(View.GONE);
            asterisk.setVisibility(View.GONE);
            if (password.getText().toString().equals(""))
                password.setBackgroundResource(R.drawable.edit_text_border);
            else
                password.setBackgroundResource(R.drawable.edit_text_border_background);
        }
    }

    private void onTogglePasswordClick(View v)
    {
        if (passHidden)
            password.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD | InputType.TYPE_CLASS_TEXT);
        else
            password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
        // Changing the input type can move the cursor, so it is put back after the last character.
        password.setSelection(password.length());
        passHidden = !passHidden;
    }

    private void onSignUpClick(View v)
    {
        // This screen is popped before sign-up opens, and backToFiltre plus this screen's auth
        // source are passed on.
        popFragment();

        loadFragment(new FragmentTransition(
                FragmentTransition.MODALE, SignUpFragment.newInstance(backToFiltre, AuthSource.of(this))));
    }

    private void onSubmitClick(View v)
    {
        checkPseudoIsAvailable();
    }

    private void onForgotPasswordClick(View v)
    {
        loadFragment(new FragmentTransition(
                FragmentTransition.MODALE, PasswordRecoveryFragment.newInstance(AuthSource.of(this))));
    }
    /**
     * Shortcut for callers with no particular origin, recorded as AuthSource.OTHER.
     */
    public static LoginFragment newInstance( boolean backToFiltre )
    {
        return newInstance(backToFiltre, AuthSource.OTHER);
    }

    public static LoginFragment newInstance(boolean backToFiltre, AuthSource authSource)
    {
        LoginFragment fragment = new LoginFragment();
        fragment.backToFiltre = backToFiltre;
        // The auth source is stored on the fragment through AuthSource so it can be read back
        // later with AuthSource.of and viewParams.
        AuthSource.putIn(fragment, authSource);
        return fragment;
    }

    /**
     * Only the visibility of the clear crosses and the asterisk changes here, and only for the
     * field that has focus, so typing in one field never reveals the other field's controls.
     */
    private void updateBackground()
    {
        if (login.isFocused())
        {
            if (login.getText().toString().equals(""))
                crossLogin.setVisibility(View.GONE);
            else
                crossLogin.setVisibility(View.VISIBLE);
        }
        if (password.isFocused())
        {
            if (password.getText().toString().equals(""))
            {
                crossPass.setVisibility(View.GONE);
                asterisk.setVisibility(View.GONE);
            }
            else
            {
                crossPass.setVisibility(View.VISIBLE);
                asterisk.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Logged only on first creation; a fragment recreated with saved state does not log the
        // screen again.
        if (savedInstanceState == null)
            AnalyticsLogger.logScreen(getContext(), "signin_view", AuthSource.viewParams(this));
    }

    @Override
    public View onCreateView(LayoutInflater tInflater, ViewGroup tContainer, Bundle tSavedInstanceState)
    {
        View root = tInflater.inflate(R.layout.fragment_login, tContainer, false);
        initView(root);

        login = root.findViewById(R.id.login);
        password = root.findViewById(R.id.pass);
        crossLogin = root.findViewById(R.id.cross_login);
        crossPass = root.findViewById(R.id.cross_pass);
        asterisk = root.findViewById(R.id.asterisk);
        loginDontHaveAnAccount = root.findViewById(R.id.dontHaveAnAccount);
        setTextViewTypeface(root,R.id.loginTitle, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(root, R.id.cgu, lorvalinApp.getMedium(getContext()));
        crossLogin.setOnClickListener(v -> onClearLoginClick(v));
        crossPass.setOnClickListener(v -> onClearPasswordClick(v));
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            @Override
            public void afterTextChanged(Editable s) {
                updateBackground();
                // The submit button is enabled only when both fields are non-empty; a pseudo with
                // an empty password leaves it grey and disabled.
                if (!login.getEditableText().toString().isEmpty() &&
                    !password.getEditableText().toString().isEmpty()) {
                    setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.loginTitle), R.drawable.rounded_square_orange_all );
                    getView().findViewById(R.id.loginTitle).setEnabled(true);
                } else {
                    setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.loginTitle), R.drawable.rounded_square_grey_all );
                    getView().findViewById(R.id.loginTitle).setEnabled(false);
                }
            }
        };
        login.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);
        login.setOnFocusChangeListener(this::onLoginFocusChanged);
        password.setOnFocusChangeListener(this::onPasswordFocusChanged);
        asterisk.setOnClickListener(this::onTogglePasswordClick);

        loginDontHaveAnAccount.setOnClickListener(this::onSignUpClick);
        // The loginTitle view acts as the submit button and starts disabled until the watcher sees
        // both fields filled; the cgu view opens password recovery.
        root.findViewById(R.id.loginTitle).setEnabled(false);
        root.findViewById(R.id.loginTitle).setOnClickListener( this::onSubmitClick);
        root.findViewById(R.id.cgu).setOnClickListener( this::onForgotPasswordClick);
        return root;
    }
}
