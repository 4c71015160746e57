/*
 * Runs a sign-up form whose five text fields (login, mail, confirm mail, password, confirm
 * password), clear icons, show-password icons, error labels and two checkboxes are looked up once
 * in onCreateView and kept in fields that every later handler reads. While the user types or moves
 * focus, text watchers and focus listeners call the check* methods to recolour field backgrounds
 * and show or hide error labels, then call valideUpdate. valideUpdate re-runs checkAllFields
 * silently to pick the validate button's look. Pressing validate runs checkPseudoIsAvailable,
 * which re-checks everything in a fixed order and stops at the first failure. Only when every
 * check passes does it disable the button and send pseudo, mail, hashed password and the
 * newsletter flag to CreateAccountUseCase, whose callback re-enables the button and then navigates
 * or shows the error.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.useCases.CreateAccountUseCase;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.analytics.AnalyticsLogger;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.ihm.WebViewFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.pro.SubscriptionsService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

/**
 * Every handler below reads the view fields set in onCreateView, so none may run before that
 * method has assigned them.
 */
public class SignUpFragment extends BaseFragment {

    /**
     * Read and flipped only by togglePasswordVisibility; true means the next tap switches the
     * field to a visible input type.
     */
    private boolean passHidden = true;
    private boolean passConfirmHidden = true;
    /**
     * Set only through newInstance as a plain field, not a bundle argument; on success it is
     * passed to FragmentFactory and to the login notification.
     */
    private boolean backToFilter = false;

    private EditText login, password, mail, confirmMail, confirmPassword;
    private TextView alreadyHaveAnAccount;
    private TextView cguText;
    /**
     * Filled by the submit path just before the request; editNewsletter holds "1" or "0" and
     * becomes a boolean through "1".equals when the account is created.
     */
    private String editMail, editConfirmMail, editPseudo, editPassword, editConfirmPassword, editNewsletter;

    private ImageView crosslogin, crossPass, crossEmail, crossConfPass, crossConfirmMail, asterisk, asteriskConfirm;
    /**
     * samePass is the label under the confirm-password field and samePass2 the one under the
     * password field, as written by checkPass2 and checkPass respectively.
     */
    private TextView samePass, samePass2, errorMail, errorConfirmMail, errorId;
    /**
     * condition wraps conditionCheckBox and charter wraps charteCheckBox; both must be checked
     * before the form counts as valid.
     */
    private CheckBox condition, charter;
    private TextView charterTxr;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation, so backToFilter, which lives only in a
        // field, keeps its value.
        setRetainInstance(true);

        // A null bundle means first creation, so the screen view is logged once and not again when
        // the fragment is restored.
        if (savedInstanceState == null) {
            AnalyticsLogger.logScreen(getContext(), "signup_form_view", AuthSource.viewParams(this));
        }
    }

    /**
     * Builds the fragment with its navigation flag and the auth source; AuthSource.of(this) reads
     * that source back on success and when switching to the login screen.
     */
    public static SignUpFragment newInstance(boolean backToFilter, AuthSource authSource){
        SignUpFragment signUpFragment = new SignUpFragment();
        signUpFragment.backToFilter = backToFilter;
        AuthSource.putIn(signUpFragment, authSource);

        return signUpFragment;
    }

    /**
     * Inflates the sign-up form and wires its fields and listeners.
     *
     * @param inflater           inflater used to create the view from the layout
     * @param container          parent view of the fragment's view
     * @param savedInstanceState previously saved state, if any
     * @return The created view
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment system adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_inscr, container, false);

        initView(view);

        //Get all fields
        EditText log = view.findViewById(R.id.loginForm);
        login = log;
        EditText em = view.findViewById(R.id.mailForm);
        mail = em;
        EditText cmail = view.findViewById(R.id.confirmMailForm);
        confirmMail = cmail;
        EditText pass = view.findViewById(R.id.pswForm);
        password = pass;
        EditText cpass = view.findViewById(R.id.confirmPswForm);
        confirmPassword = cpass;
        // The local variable shares the field's name, so the field is assigned through this; the
        // click listener below is set on the same object.
        TextView alreadyHaveAnAccount = view.findViewById(R.id.linkToConnect);
        this.alreadyHaveAnAccount = alreadyHaveAnAccount;
        TextView cgruTxt = view.findViewById(R.id.linkToViewCgu);
        cguText = cgruTxt;

        //CROSS
        ImageView crossId = view.findViewById(R.id.cross);
        crosslogin = crossId;
        ImageView crossmail = view.findViewById(R.id.cross2);
        crossEmail = crossmail;
        ImageView crosscmail = view.findViewById(R.id.cross3);
        crossConfirmMail = crosscmail;
        ImageView crossmdp = view.findViewById(R.id.cross4);
        crossPass = crossmdp;
        ImageView crosscmdp = view.findViewById(R.id.cross5);
        crossConfPass = crosscmdp;

        // ERROR MESSAGE
        TextView errorIdCheck = view.findViewById(R.id.errorIdTxt);
        errorId = errorIdCheck;

        TextView errorMailCheck = view.findViewById(R.id.errorMailTxt);
        errorMail = errorMailCheck;
        TextView errorConfMailCheck = view.findViewById(R.id.errorConfirmMailTxt);
        errorConfirmMail = errorConfMailCheck;

        TextView invPass = view.findViewById(R.id.error_mdp);
        samePass = invPass;
        TextView invPassConf = view.findViewById(R.id.error_mdp2);
        samePass2 = invPassConf;

        // Asterisk, hiding area
        ImageView asteriskObj = view.findViewById(R.id.asterisk);
        asterisk = asteriskObj;
        ImageView asteriskConf = view.findViewById(R.id.asterisk2);
        asteriskConfirm = asteriskConf;

        charterTxr = view.findViewById(R.id.charterTxr);

        // typeface
        setTextViewTypeface(view, R.id.linkToViewCgu, lorvalinApp.getMedium(getContext()));
        setTextViewTypeface(view, R.id.textView3, lorvalinApp.getBook(getContext()));
        setTextViewTypeface(view, R.id.pswTxt, lorvalinApp.getBook(getContext()));
        setTextViewTypeface(view, R.id.confirmpswTxt, lorvalinApp.getBook(getContext()));
        setTextViewTypeface(view, R.id.newsletter_text, lorvalinApp.getMedium(getContext()));
        setTextViewTypeface(view, R.id.charterTxr, lorvalinApp.getMedium(getContext()));

        // Each clear icon empties its field; setText fires that field's TextWatcher, which re-runs
        // the field's check.
        crosslogin.setOnClickListener(this::clearLoginText);
        crossEmail.setOnClickListener(this::clearMailText);
        crossConfirmMail.setOnClickListener(this::clearConfirmMailText);
        crossPass.setOnClickListener(this::clearPasswordText);
        crossConfPass.setOnClickListener(this::clearConfirmPasswordText);
        alreadyHaveAnAccount.setOnClickListener(this::showLoginScreen);
        view.findViewById(R.id.linkToViewCgu).setOnClickListener(this::openLegalNotices);

        // Builds the charter label: the lowercased charte_pens string is searched in the charter
        // text, and if found that range is coloured with colorPrimary. The search is
        // case-sensitive, so only a lowercase occurrence matches; with no match the plain text is
        // shown uncoloured.
        String pens = getString(R.string.charte_pens);
        String pens_bis = pens.toLowerCase();
        // Appends a space and one fixed character to the charter text before the search; the
        // suffix never shifts the found index because it comes after the text.
        String full = getString(R.string.charte_txt) + " \uD83C\uDF0F";
        int index = full.indexOf(pens_bis);
        if (index != -1) {
            SpannableString ss = new SpannableString(full);
            ForegroundColorSpan fcs = new ForegroundColorSpan(getResources().getColor(R.color.colorPrimary));
            // Example: a match at index 13 of a 7-character word colours characters 13 to 19;
            // EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge uncoloured.
            ss.setSpan(fcs, index, index + pens_bis.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            charterTxr.setText(ss);
        } else {
            charterTxr.setText(full);
        }

        cguText.setOnClickListener(this::openCgu);
        charterTxr.setOnClickListener(this::openCharter);
        // The validate button runs the whole submit path; whether it looks enabled depends only on
        // valideUpdate's drawable, not on its enabled state.
        view.findViewById(R.id.validateSignin).setOnClickListener(this::onValidateClickBody);

        // Focus listeners give each field its final border colour when focus leaves, and the
        // neutral gradient when an empty field gains focus.
        login.setOnFocusChangeListener(this::onLoginFocusChanged);
        password.setOnFocusChangeListener(this::onPasswordFocusChanged);
        mail.setOnFocusChangeListener(this::onMailFocusChanged);
        confirmMail.setOnFocusChangeListener(this::onConfirmMailFocusChanged);
        confirmPassword.setOnFocusChangeListener(this::onConfirmPasswordFocusChanged);

        asterisk.setOnClickListener(this::togglePasswordVisibility);
        asteriskConfirm.setOnClickListener(this::toggleConfirmPasswordVisibility);

        //Update error message
        login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPseudo(s.toString());
                updateBackground();
                valideUpdate();
            }
        });

        // Mail update
        mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Passing false suppresses the red border and error text while typing, but a valid
                // or empty value still turns the field green and hides its error.
                checkMail(s.toString(), false);
                valideUpdate();
            }
        });

        // This watcher does not call valideUpdate, so the button look catches up on the next focus
        // change or edit elsewhere.
        confirmMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkConfirmMail(s.toString(), false);
            }
        });

        // Password update
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same silent mode as the mail watcher: a too-short password gets no red feedback
                // until focus leaves.
                checkPass(s.toString(), false);
                valideUpdate();
            }
        });

        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                checkPass2(s.toString(), false);
                valideUpdate();
            }
        });

        // Checkboxes are looked up last; their listeners only refresh the button look, because
        // checkAllFields reads their state directly.
        CheckBox box = view.findViewById(R.id.conditionCheckBox);
        condition = box;
        CheckBox box2 = view.findViewById(R.id.charteCheckBox);
        charter = box2;

        box.setOnCheckedChangeListener(this::onConditionChecked);
        box2.setOnCheckedChangeListener(this::onCharterChecked);

        return view;
    }

    private void clearLoginText(View v) {
        login.setText("");
    }

    private void clearMailText(View v) {
        mail.setText("");
    }

    private void clearConfirmMailText(View v) {
        confirmMail.setText("");
    }

    private void clearPasswordText(View v) {
        password.setText("");
    }

    private void clearConfirmPasswordText(View v) {
        confirmPassword.setText("");
    }

    /**
     * Losing focus hides the clear icon and applies grey for empty, a green border when
     * checkPseudo passes, or a red border otherwise. checkPseudo sets its own background first, so
     * the assignment after it is the one that stays.
     */
    private void onLoginFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!login.getEditableText().toString().isEmpty()) {
                crosslogin.setVisibility(View.VISIBLE);
                checkPseudo(login.getText().toString());
            } else {
                login.setBackgroundResource(R.drawable.gradients_text_area_green);
            }
        } else {

            crosslogin.setVisibility(View.GONE);

            // An empty login counts as untouched here and gets the grey style instead of an error.
            if(login.getText().toString().equals(""))
                login.setBackgroundResource(R.drawable.text_area_grey_radius);
            else if(checkPseudo(login.getText().toString())){
                login.setBackgroundResource(R.drawable.edittext_border_green);
            } else {
                login.setBackgroundResource(R.drawable.edittext_border_red);}

            valideUpdate();
        }
    }

    /**
     * On focus gain the mail is checked with errors shown, so an invalid address left earlier
     * stays flagged. On focus loss the border is set after checkMail, overriding the gradient it
     * applies.
     */
    private void onMailFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            checkMail(mail.getText().toString(), true);
        } else {
            crossEmail.setVisibility(View.GONE);

            if (mail.getText().toString().equals(""))
                mail.setBackgroundResource(R.drawable.text_area_grey_radius);
            else if (checkMail(mail.getText().toString(), true))
                mail.setBackgroundResource(R.drawable.edittext_border_green);
            else
                mail.setBackgroundResource(R.drawable.edittext_border_red);

            valideUpdate();
        }
    }

    private void onConfirmMailFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!confirmMail.getEditableText().toString().isEmpty()) {
                crossConfirmMail.setVisibility(View.VISIBLE);

                // A mismatch shows the no-match message in place of the format check, so a wrongly
                // formatted but mismatched value reports only the mismatch.
                if (!confirmMail.getEditableText().toString().equals(mail.getEditableText().toString())) {
                    errorConfirmMail.setText(getString(R.string.no_match_email_txt));
                    errorConfirmMail.setVisibility(View.VISIBLE);
                    confirmMail.setBackgroundResource(R.drawable.edittext_border_red);
                } else {
                    checkConfirmMail(confirmMail.getText().toString(), true);
                }
            } else
                confirmMail.setBackgroundResource(R.drawable.gradients_text_area_green);
        } else {
            crossConfirmMail.setVisibility(View.GONE);

            if (confirmMail.getText().toString().equals(""))
                confirmMail.setBackgroundResource(R.drawable.text_area_grey_radius);
            else if (!confirmMail.getEditableText().toString().equals(mail.getEditableText().toString())) {
                errorConfirmMail.setText(getString(R.string.no_match_email_txt));
                errorConfirmMail.setVisibility(View.VISIBLE);
                confirmMail.setBackgroundResource(R.drawable.edittext_border_red);
            } else {
                if (checkConfirmMail(confirmMail.getText().toString(), true))
                    confirmMail.setBackgroundResource(R.drawable.edittext_border_green);
                else
                    confirmMail.setBackgroundResource(R.drawable.edittext_border_red);
            }

            valideUpdate();
        }

    }

    /**
     * When the password field gains focus while empty, the login field also gets its final border,
     * since moving from login to password is treated as finishing the login.
     */
    private void onPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!password.getEditableText().toString().isEmpty()) {
                asterisk.setVisibility(View.VISIBLE);
                crossPass.setVisibility(View.VISIBLE);
                checkPass(password.getText().toString(), true);
            } else {
                if (checkPseudo(login.getText().toString()))
                    login.setBackgroundResource(R.drawable.edittext_border_green);
                else
                    login.setBackgroundResource(R.drawable.edittext_border_red);
                password.setBackgroundResource(R.drawable.gradients_text_area_green);
            }

        } else {
            asterisk.setVisibility(View.GONE);
            crossPass.setVisibility(View.GONE);

            if (password.getText().toString().equals("")) {
                password.setBackgroundResource(R.drawable.text_area_grey_radius);

            } else if (checkPass(password.getText().toString(), true))
                password.setBackgroundResource(R.drawable.edittext_border_green);
            else
                password.setBackgroundResource(R.drawable.edittext_border_red);

            valideUpdate();
        }
    }

    /**
     * Same flow as the confirm-mail listener, comparing the two password fields' raw text before
     * the length check.
     */
    private void onConfirmPasswordFocusChanged(View v, boolean hasFocus) {
        if (hasFocus) {
            if (!confirmPassword.getText().toString().equals("")) {
                asteriskConfirm.setVisibility(View.VISIBLE);
                crossConfPass.setVisibility(View.VISIBLE);

                if (!password.getEditableText().toString().equals(confirmPassword.getEditableText().toString())) {
                    // The mismatch text goes into samePass, the same label checkPass2 uses for
                    // length errors, so whichever runs last decides the message.
                    samePass.setText(getString(R.string.no_match_pass_txt));
                    samePass.setVisibility(View.VISIBLE);
                    confirmPassword.setBackgroundResource(R.drawable.edittext_border_red);
                } else {
                    checkPass2(confirmPassword.getText().toString(), true);
                }
            } else
                confirmPassword.setBackgroundResource(R.drawable.gradients_text_area_green);
        } else {
            asteriskConfirm.setVisibility(View.GONE);
            crossConfPass.setVisibility(View.GONE);

            if (confirmPassword.getText().toString().equals(""))
                confirmPassword.setBackgroundResource(R.drawable.text_area_grey_radius);
            else if (!password.getEditableText().toString().equals(confirmPassword.getEditableText().toString())) {
                samePass.setText(getString(R.string.no_match_pass_txt));
                samePass.setVisibility(View.VISIBLE);
                confirmPassword.setBackgroundResource(R.drawable.edittext_border_red);
            } else {
                if (checkPass2(confirmPassword.getText().toString(), true))
                    confirmPassword.setBackgroundResource(R.drawable.edittext_border_green);
                else
                    confirmPassword.setBackgroundResource(R.drawable.edittext_border_red);
            }

            valideUpdate();
        }

    }

    /**
     * Switches between visible and masked password input types; the colour filter on the icon
     * marks the visible state and is cleared when masking again.
     */
    private void togglePasswordVisibility(View v) {
        if (passHidden) {
            // Changing the input type resets the cursor position, which is why the selection is
            // set again afterwards.
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            asterisk.setColorFilter(getResources().getColor(R.color.colorPrimary));

        } else {
            password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            asterisk.clearColorFilter();
        }

        password.setSelection(password.length()); // to place cursor at the end of text
        passHidden = !passHidden;
    }

    private void toggleConfirmPasswordVisibility(View v) {
        if (passConfirmHidden) {
            confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            asteriskConfirm.setColorFilter(getResources().getColor(R.color.colorPrimary));
        } else {
            confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
            asteriskConfirm.clearColorFilter();
        }

        confirmPassword.setSelection(confirmPassword.length()); // to place cursor at the end of text
        passConfirmHidden = !passConfirmHidden;
    }

    /**
     * Submit path: clears earlier errors, checks the checkboxes, then pseudo, passwords and mails
     * in that order, and returns at the first failure with its message. Only if all pass is the
     * account request sent.
     */
    private void checkPseudoIsAvailable() {
        // reinitView hides every error label and the keyboard, so only messages from this pass are
        // visible.
        reinitView();
        // Both boxes unchecked gives one combined message; otherwise each unchecked box gets its
        // own message.
        if (!((CheckBox) getView().findViewById(R.id.charteCheckBox)).isChecked() && !((CheckBox) getView().findViewById(R.id.conditionCheckBox)).isChecked()) {
            InfoDialogs.showMessage(getContext(), getString(R.string.nor));
            return;
        }
        if (!((CheckBox) getView().findViewById(R.id.conditionCheckBox)).isChecked()) {
            InfoDialogs.showMessage(getContext(), getString(R.string.check_news));
            return;
        }
        if (!((CheckBox) getView().findViewById(R.id.charteCheckBox)).isChecked()) {
            InfoDialogs.showMessage(getContext(), getString(R.string.check_charter));
            return;
        }
        // All spaces are removed from pseudo and both mails before any check, so " jo hn " becomes
        // "john"; passwords keep their inner spaces.
        editPseudo = login.getEditableText().toString().replace(" ", "");
        editMail = mail.getEditableText().toString().replace(" ", "");
        editConfirmMail = confirmMail.getEditableText().toString().replace(" ", "");
        if (((CheckBox) getView().findViewById(R.id.conditionCheckBox)).isChecked())
            editNewsletter = "1";
        else
            editNewsletter = "0";

        //Suppression de l'espace en trop a la fin
        if (editPseudo.endsWith(" ")) {
            editPseudo = editPseudo.substring(0, editPseudo.length() - 1);
        }
        if (editMail.endsWith(" ")) {
            editMail = editMail.substring(0, editMail.length() - 1);
        }
        if (editConfirmMail.endsWith(" ")) {
            editConfirmMail = editConfirmMail.substring(0, editConfirmMail.length() - 1);
        }

        if (editPseudo.length() == 0) {
            setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
            errorId.setText(getString(R.string.empty_username_txt));
            errorId.setVisibility(View.VISIBLE);
            return;
        }

        // Verification de la longueur maximale de pseudo
        if (editPseudo.length() > 14) {
            setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
            errorId.setText(getString(R.string.invalid_lenth_username));
            errorId.setVisibility(View.VISIBLE);
            return;
        }

        // Verification directe sur l'espace dans le pseudo
        if (editPseudo.contains(" ")){
            setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
            errorId.setText(getString(R.string.no_space_in_pseudo));
            errorId.setVisibility(View.VISIBLE);
            return;
        }

        // The character rule for pseudos lives in Tools.isPseudo; this only maps a failure to the
        // invalid-username message.
        if(!Tools.isPseudo(editPseudo)){
            setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
            errorId.setText(getString(R.string.invalid_username_txt));
            errorId.setVisibility(View.VISIBLE);
            return;
        }

        // verification des pass
        if (password.getEditableText().length() == 0 || confirmPassword.getEditableText().length() == 0) {
            setImageBackgroundDrawable(getContext(), password, R.drawable.edittext_border_red);
            InfoDialogs.showMessage(getContext(), R.string.error_filed_needed);
            return;
        }
        // Each password is trimmed and passed through Tools.getHash, and the two results are
        // compared; "abcd " and "abcd" therefore count as the same password. The hashed value is
        // what the request sends.
        editPassword = Tools.getHash(password.getEditableText().toString().trim());
        editConfirmPassword = Tools.getHash(confirmPassword.getEditableText().toString().trim());
        if (!editPassword.equals(editConfirmPassword)) {
            setImageBackgroundDrawable(getContext(), password, R.drawable.edittext_border_red);
            setImageBackgroundDrawable(getContext(), confirmPassword, R.drawable.edittext_border_red);
            samePass.setText(getString(R.string.no_match_pass_txt));
            samePass.setVisibility(View.VISIBLE);
            return;
        }

        // verification des mails
        if (!editMail.equals(editConfirmMail)) {
            setImageBackgroundDrawable(getContext(), confirmMail, R.drawable.edittext_border_red);
            setImageBackgroundDrawable(getContext(), confirmMail, R.drawable.edittext_border_red);
            errorConfirmMail.setText(getString(R.string.no_match_email_txt));
            errorConfirmMail.setVisibility(View.VISIBLE);
            return;
        }

        if (editMail.isEmpty()) {
            setImageBackgroundDrawable(getContext(), mail, R.drawable.edittext_border_red);
            errorMail.setText(getString(R.string.empty_email_txt));
            errorMail.setVisibility(View.VISIBLE);
            return;
        }

        if (!Tools.isMailAdresse(editMail)) {
            setImageBackgroundDrawable(getContext(), mail, R.drawable.edittext_border_red);
            errorMail.setText(getString(R.string.invalid_email_txt));
            errorMail.setVisibility(View.VISIBLE);
            return;
        }

        if (editConfirmMail.isEmpty()) {
            setImageBackgroundDrawable(getContext(), confirmMail, R.drawable.edittext_border_red);
            errorConfirmMail.setText(getString(R.string.empty_email_txt));
            errorConfirmMail.setVisibility(View.VISIBLE);
            return;
        }

        if (!Tools.isMailAdresse(editConfirmMail)) {
            setImageBackgroundDrawable(getContext(), confirmMail, R.drawable.edittext_border_red);
            errorConfirmMail.setText(getString(R.string.invalid_email_txt));
            errorConfirmMail.setVisibility(View.VISIBLE);
            return;
        }

        // Disabled while the request runs so repeated taps cannot send it twice; both callbacks
        // re-enable it before doing anything else.
        setValiderEnabled(false);
        LoadingCallback callback = new LoadingCallback(getActivity(), true) {
            @Override
            public void onCompletion(ApiResult.Success success) {
                setValiderEnabled(true);
                // A success carrying a null value only re-enables the button, with no navigation,
                // logging or notification.
                if (success.getValue() != null) {
                    // The connected user is read from SessionManager once the account exists; a
                    // pending validation shows a popup on top of whatever navigation follows.
                    if (SessionManager.Companion.getConnectedUser().isWaitingValidation()) {
                        InfoDialogs.showValidationPopup(SignUpFragment.this.getActivity());
                    }

                    // With a subscription pending, the stack is popped to its root and replaced by
                    // the FragmentFactory screen for it, with priority defaulting to "standard"
                    // when none is stored. Without one, only the pop to root happens.
                    if (SubscriptionsService.getShared(SignUpFragment.this.getActivity()).getSubscritpionPending() != null) {
                        String priority = SubscriptionsService.getShared(SignUpFragment.this.getActivity()).getSubscriptionPendingPriority();
                        popToRootThenLoad(new FragmentTransition(FragmentTransition.REPLACE, FragmentFactory.newInstance(backToFilter, SubscriptionsService.getShared(SignUpFragment.this.getActivity()).getSubscritpionPending(), null, null, priority == null ? "standard" : priority)));
                    } else {
                        popToRootFragment();
                    }

                    // Logs the success with the auth source stored by newInstance, then asks for
                    // the login-complete notification with the same backToFilter flag.
                    AnalyticsLogger.logEvent(SignUpFragment.this.getContext(), "sign_up_success", AuthSource.params(AuthSource.of(SignUpFragment.this)));
                    GDNotificationService.notifyIfIsPossible("login_complete", backToFilter);
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                setValiderEnabled(true);
                // The failure is turned into a message by FailureMessageMapper and shown; the form
                // keeps its contents so the user can retry.
                Result.showErrorFromShared(FailureMessageMapper.message(failure), SignUpFragment.this.getContext(), null);
            }
        };

        // The newsletter string is converted back to a boolean here.
        CreateAccountUseCase.Companion.execute(editPseudo, editMail, editPassword, "1".equals(editNewsletter), ResultCallback.Companion.call(callback));

    }

    /**
     * No-op when the view is gone, such as a response arriving after the view was destroyed; it
     * also tolerates the button being absent from the layout.
     */
    private void setValiderEnabled(boolean enabled) {
        View view = getView();
        if (view == null) {
            return;
        }

        View validate = view.findViewById(R.id.validateSignin);
        if (validate != null) {
            validate.setEnabled(enabled);
        }
    }


    /**
     * Checks in order: over 14 characters, then a space, then the Tools.isPseudo rule. The first
     * failure sets the red background and its message and returns false. An empty value skips the
     * pattern check and returns true with the neutral gradient; example "ab cd" fails on the
     * space, unlike the submit path, which strips spaces first.
     */
    private boolean checkPseudo(String pseudo) {
        if (pseudo.length() > 14) {
            setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
            errorId.setText(getString(R.string.invalid_lenth_username));
            errorId.setVisibility(View.VISIBLE);
			return false;
        }

		else if (pseudo.contains(" ")){
            setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
            errorId.setText(getString(R.string.no_space_in_pseudo));
            errorId.setVisibility(View.VISIBLE);
			return false;
        }

		else if (!(Tools.isPseudo(pseudo)) && !pseudo.isEmpty()) {

            setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
            errorId.setText(getString(R.string.invalid_username_txt));
            errorId.setVisibility(View.VISIBLE);
            return false;
        }
		else{ setImageBackgroundDrawable(getContext(), login, R.drawable.gradients_text_area_green);
            errorId.setVisibility(View.GONE);

        }
        return true;
    }

    /**
     * Returns false only for a non-empty invalid address; empty counts as valid. With validate
     * false an invalid value leaves the background and label unchanged, while a valid or empty one
     * always goes green and hides the error.
     */
    private boolean checkMail(String mail, Boolean validate) {
        if (!(Tools.isMailAdresse(mail)) && !mail.isEmpty() ) {
            if(validate) {
                setImageBackgroundDrawable(getContext(), this.mail, R.drawable.edittext_border_red);
                errorMail.setText(getString(R.string.invalid_email_txt));
                errorMail.setVisibility(View.VISIBLE);
            }
            return false;
        }
        else {
            setImageBackgroundDrawable(getContext(), this.mail, R.drawable.gradients_text_area_green);
            errorMail.setVisibility(View.GONE);
        }

        return true;
    }

    /**
     * Same rules as checkMail applied to the confirmation field; it does not compare the two
     * addresses, which the focus listener and submit path do.
     */
    private boolean checkConfirmMail(String mail, Boolean validate) {
        if (!(Tools.isMailAdresse(mail)) && !mail.isEmpty()) {

            if(validate) {
                setImageBackgroundDrawable(getContext(), confirmMail, R.drawable.edittext_border_red);
                errorConfirmMail.setText(getString(R.string.invalid_email_txt));
                errorConfirmMail.setVisibility(View.VISIBLE);
            }
            return false;
        }
        else {
            setImageBackgroundDrawable(getContext(), confirmMail, R.drawable.gradients_text_area_green);
            errorConfirmMail.setVisibility(View.GONE);
        }
        return true;
    }

    /**
     * Fewer than 4 characters fails: "abc" is rejected and "abcd" passes. Errors go to samePass2,
     * and a pass turns the field green and hides that label in either mode.
     */
    private boolean checkPass(String pass, Boolean showError) {
        if (pass.isEmpty() || pass.length() < 4) {

            if(showError){
                setImageBackgroundDrawable(getContext(), password, R.drawable.edittext_border_red);
                samePass2.setText(getString(R.string.invalid_pass_txt));
                samePass2.setVisibility(View.VISIBLE);
            }


            return false;
        }
        setImageBackgroundDrawable(getContext(), password, R.drawable.gradients_text_area_green);
        samePass2.setVisibility(View.GONE);
        return true;
    }

    /**
     * Same length rule for the confirmation, reporting into samePass; it does not compare with the
     * password.
     */
    private boolean checkPass2(String pass2, Boolean showError) {

        if (pass2.isEmpty() || pass2.length() < 4) {
            if(showError){
                setImageBackgroundDrawable(getContext(), confirmPassword, R.drawable.edittext_border_red);
                samePass.setText(getString(R.string.invalid_pass_txt));
                samePass.setVisibility(View.VISIBLE);
            }
            return false;
        }
        samePass.setVisibility(View.GONE);
        setImageBackgroundDrawable(getContext(), confirmPassword, R.drawable.gradients_text_area_green);
        return true;
    }

    /**
     * Acts only on the focused field: its clear icon, and for password fields the show-password
     * icon, are shown when it has text and hidden when empty.
     */
    private void updateBackground() {
        if (login.isFocused()) {
            if (login.getText().toString().equals("")) {
                crosslogin.setVisibility(View.GONE);

            } else
                crosslogin.setVisibility(View.VISIBLE);
        }

        if (password.isFocused()) {
            if (password.getText().toString().equals("")) {
                crossPass.setVisibility(View.GONE);
                asterisk.setVisibility(View.GONE);
            } else {
                asterisk.setVisibility(View.VISIBLE);
                crossPass.setVisibility(View.VISIBLE);
            }
        }

        if (mail.isFocused()) {
            if (mail.getText().toString().equals("")) {
                crossEmail.setVisibility(View.GONE);
            } else
                crossEmail.setVisibility(View.VISIBLE);
        }

        if (confirmMail.isFocused()) {
            if (confirmMail.getText().toString().equals("")) {
                crossConfirmMail.setVisibility(View.GONE);
            } else
                crossConfirmMail.setVisibility(View.VISIBLE);
        }


        if (confirmPassword.isFocused()) {
            if (confirmPassword.getText().toString().equals("")) {
                crossConfPass.setVisibility(View.GONE);
                asteriskConfirm.setVisibility(View.GONE);
            } else{
                asteriskConfirm.setVisibility(View.VISIBLE);
                crossConfPass.setVisibility(View.VISIBLE);
            }
        }

    }


    private void onCharterChecked(CompoundButton v, boolean checked) {
        valideUpdate();
    }

    private void onConditionChecked(CompoundButton v, boolean checked) {
        valideUpdate();
    }

    // Returns whether every field is valid; when the flag is set, the first invalid field is flagged
    private boolean checkAllFields(Boolean clear){
        if(!condition.isChecked())return false;
        if(!charter.isChecked())return false;

        // Example: a 15-character login fails on length before the space or pattern rules are
        // tried.
        if (login.getText().toString().length() > 14) {
            if(clear) {
                setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
                errorId.setText(getString(R.string.invalid_lenth_username));
                errorId.setVisibility(View.VISIBLE);
            }
            return false;
        }

        else if (login.getText().toString().contains(" ")){
            if(clear) {
                setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
                errorId.setText(getString(R.string.no_space_in_pseudo));
                errorId.setVisibility(View.VISIBLE);
            }
            return false;
        }
        else if (login.getText().toString().isEmpty() || !(Tools.isPseudo(login.getText().toString()))) {
            if(clear) {
                setImageBackgroundDrawable(getContext(), login, R.drawable.edittext_border_red);
                errorId.setText(getString(R.string.invalid_username_txt));
                errorId.setVisibility(View.VISIBLE);
            }
            return false;
        }

        if (mail.getText().toString().isEmpty() || !(Tools.isMailAdresse(mail.getText().toString()))) {
            if(clear) {
                setImageBackgroundDrawable(getContext(), mail, R.drawable.edittext_border_red);
                errorMail.setText(getString(R.string.invalid_email_txt));
                errorMail.setVisibility(View.VISIBLE);
            }
            return false;
        }
        if (confirmMail.getText().toString().isEmpty() || !(Tools.isMailAdresse(confirmMail.getText().toString()))) {
            if(clear) {
                setImageBackgroundDrawable(getContext(), confirmMail, R.drawable.edittext_border_red);
                errorConfirmMail.setText(getString(R.string.invalid_email_txt));
                errorConfirmMail.setVisibility(View.VISIBLE);
            }
            return false;
        }

        // Length is measured on the untrimmed text, so "abc " with a trailing space passes here
        // with 4 characters.
        if (password.getEditableText().toString().isEmpty() || password.getEditableText().toString().length() < 4) {
            if(clear) {
                setImageBackgroundDrawable(getContext(), password, R.drawable.edittext_border_red);
                samePass2.setText(getString(R.string.invalid_pass_txt));
                samePass2.setVisibility(View.VISIBLE);
            }
            return false;
        }
        if (confirmPassword.getEditableText().toString().isEmpty() || confirmPassword.getEditableText().toString().length() < 4) {
            if(clear) {
                setImageBackgroundDrawable(getContext(), confirmPassword, R.drawable.edittext_border_red);
                samePass.setText(getString(R.string.invalid_pass_txt));
                samePass.setVisibility(View.VISIBLE);
            }
            return false;
        }

        return true;
    }

    /**
     * Removes this screen, then opens the login screen as a modal with the same auth source.
     */
    private void showLoginScreen(View v) {
        popFragment();
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, LoginFragment.newInstance(false, AuthSource.of(this))));
    }

    /**
     * Opens the terms page in an external app through ACTION_VIEW, only when the hosting activity
     * is present.
     */
    private void openCgu(View v){
        Uri webpage = Uri.parse("https://vanspots.example/fr/cgu");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (getMCActivity() != null) {
            getContext().startActivity(intent);
        }
    }

    /**
     * Legal notices open inside the app in a WebViewFragment; the page path uses the language that
     * I18nManager ranks first.
     */
    private void openLegalNotices(View v) {
        String str = "https://www.vanspots.example/";
        I18nManager.getQuery();
        int i = FragmentTransition.MODALE;
        WebViewFragment webViewFragment = WebViewFragment.newInstance(str + I18nManager.getQuery().getLangueByImportance(1) + "/mentions_legales");
        loadFragment(new FragmentTransition(i, webViewFragment));
    }

    /**
     * The charter opens externally like the terms, with a path built from the first-ranked
     * language.
     */
    private void openCharter(View v) {
        I18nManager.getQuery();
        Uri webpage = Uri.parse("https://vanspots.example/" + I18nManager.getQuery().getLangueByImportance(1) + "/charte");
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (getMCActivity() != null) {
            getContext().startActivity(intent);
        }
    }

    /**
     * Validate click entry point; all checks and the request happen in checkPseudoIsAvailable.
     */
    private void onValidateClickBody(View v) {
        checkPseudoIsAvailable();
    }

    /**
     * Called at the start of every submit; it expects both the view and getMCActivity to be
     * present.
     */
    private void reinitView() {
        // ICI INITIALISER SI CA NE VA PLUS
        setTextViewTypeface(getView(), R.id.linkToViewCgu, lorvalinApp.getMedium(getContext()));
        samePass.setVisibility(View.GONE);
        samePass2.setVisibility(View.GONE);
        errorId.setVisibility(View.GONE);
        errorMail.setVisibility(View.GONE);
        errorConfirmMail.setVisibility(View.GONE);
        getMCActivity().hideKeyBoard();
    }

    /**
     * Only swaps the button's drawable between selector_btn and selector_btn_grey; the button
     * stays clickable either way, so a tap on a grey button still runs the full submit path and
     * shows the first error.
     */
    private void valideUpdate() {
        if (checkAllFields(false))
            setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.validateSignin), R.drawable.selector_btn);
        else
            setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.validateSignin), R.drawable.selector_btn_grey);

    }

}
