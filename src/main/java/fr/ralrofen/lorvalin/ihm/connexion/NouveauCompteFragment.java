/*
 * Builds and drives the sign-up form: onCreateView inflates the layout, binds every field, then
 * attaches clear, focus, text-change, eye-toggle and checkbox listeners. Each edit or focus change
 * runs a per-field check (checkPseudo, checkMail, checkConfirmMail, checkPass, checkPass2) that
 * recolours that field and shows or hides its error label, and then valideUpdate recolours the
 * submit button from checkAllFields(false). Tapping submit runs checkPseudoIsAvailable, which
 * clears old errors, requires both checkboxes, and re-validates the inputs in a fixed order,
 * showing only the first failure. Only when every test passes does it call UserRepository
 * createAccount, whose callback stores the new user, navigates and logs an analytics event. Every
 * check method reads the view fields, so none of them can run before onCreateView has bound them.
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
import com.google.firebase.analytics.FirebaseAnalytics;
import app.model.User;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.ihm.WebViewFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.pro.SubscriptionsService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.I18nManager;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

/**
 * Sign-up screen built on P4NFragment. The backToFilter flag chosen in newInstance is passed on to
 * the post-signup navigation and to the notification call.
 */
public class NouveauCompteFragment  extends P4NFragment {
    // View
    private EditText login;
    private EditText mail;
    private EditText confirmMail;
    private EditText password;
    private EditText confirmPassword;
    private TextView alreadyHaveAnAccount;
    private TextView cguText;
    private ImageView crosslogin;
    private ImageView crossEmail;
    private ImageView crossConfirmMail;
    private ImageView crossPass;
    private ImageView crossConfPass;
    /**
     * Eye icons that switch masking of the two password fields. updateBackground and the focus
     * listeners show them only while their field is focused and not empty.
     */
    private ImageView asterisk;
    private ImageView asteriskConfirm;
    /**
     * samePass is the error label under the confirmation field and samePass2 the one under the
     * first password: checkPass writes samePass2, while checkPass2 and the confirmation focus
     * listener write samePass.
     */
    private TextView samePass;
    private TextView samePass2;
    private TextView errorId;
    private TextView errorMail;
    private TextView errorConfirmMail;
    /**
     * Clickable charter label. onCreateView gives it the accept text, with the charter phrase
     * coloured green when that phrase is found in it.
     */
    private TextView charterTxr;
    private CheckBox condition;
    private CheckBox newsLetter;
    private CheckBox charter;

    /**
     * True while the first password is masked. The asterisk click flips it after changing the
     * input type, so it always describes the state before the next tap.
     */
    private boolean passHidden = true;

    private boolean passConfirmHidden = true;
    /**
     * editPseudo and the two mail strings are filled only inside checkPseudoIsAvailable, from the
     * field text with every space removed, just before validation and the request.
     */
    private String editPseudo;
    private String editMail;
    /**
     * Holds the Tools.getHash result of the first password, not the typed text; this is the value
     * sent to createAccount.
     */
    private String editPassword;

    /**
     * Hash of the confirmation password, compared with editPassword to detect a mismatch.
     */
    private String editConfirmPassword;
    private String editConfirmMail;
    /**
     * Either "1" or "0" depending on the newsletter checkbox; createAccount receives it back as a
     * boolean through "1".equals.
     */
    private String editNewsletter;
    /**
     * Forwarded to FragmentFactory and GDNotificationService after a successful sign-up.
     */
    private boolean backToFilter;

    /**
     * Sets the flag on a plain field. With setRetainInstance(true) in onCreate, the value lasts as
     * long as this fragment instance is retained.
     */
    public static NouveauCompteFragment newInstance(boolean backToFilter){
        NouveauCompteFragment fragment = new NouveauCompteFragment();
        fragment.backToFilter = backToFilter;
        return fragment;

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, together with backToFilter and the edit* strings, across
        // configuration changes instead of building a new one.
        setRetainInstance(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_nouveau_compte, container, false);

        // The inherited initView gets the root view before any of the field lookups below.
        initView(rootView);

        // Every lookup must come before the listeners further down, because their lambdas and
        // watchers read these fields directly.
        login  = rootView.findViewById(R.id.login_edit_login);
        mail  = rootView.findViewById(R.id.login_edit_mail);
        confirmMail  = rootView.findViewById(R.id.confirm_edit_mail);
        password  = rootView.findViewById(R.id.login_edit_password);
        confirmPassword  = rootView.findViewById(R.id.login_edit_password_confirm);
        alreadyHaveAnAccount  = rootView.findViewById(R.id.login_already_have_account);
        cguText  = rootView.findViewById(R.id.login_condition_link);
        crosslogin  = rootView.findViewById(R.id.cross_login);
        crossEmail  = rootView.findViewById(R.id.cross_mail);
        crossConfirmMail  = rootView.findViewById(R.id.cross_confirm_mail);
        crossPass  = rootView.findViewById(R.id.cross_pass);
        crossConfPass  = rootView.findViewById(R.id.cross_confirm_pass);

        asterisk =  rootView.findViewById(R.id.asteriskBtn);
        asteriskConfirm =  rootView.findViewById(R.id.asteriskBtnConfirm);

        samePass  = rootView.findViewById(R.id.error_mdp);
        samePass2  = rootView.findViewById(R.id.error_mdp2);
        errorMail  = rootView.findViewById(R.id.error_email);
        errorConfirmMail  = rootView.findViewById(R.id.error_confirm_email);
        errorId  = rootView.findViewById(R.id.error_id);
        charterTxr  = rootView.findViewById(R.id.charter_txt);
        condition  = rootView.findViewById(R.id.login_condition_checkbox);
        newsLetter  = rootView.findViewById(R.id.newsletter_checkbox);
        charter  = rootView.findViewById(R.id.charter_checkbox);

        // Applies the medium and book fonts from lorvalinApp to the link, the labels and the
        // checkbox texts.
        setTextViewTypeface(rootView, R.id.login_condition_link, lorvalinApp.getMedium(getContext()));
        setTextViewTypeface(rootView, R.id.id_text, lorvalinApp.getBook(getContext()));
        setTextViewTypeface(rootView, R.id.email_text, lorvalinApp.getBook(getContext()));
        setTextViewTypeface(rootView, R.id.email_confirm_text, lorvalinApp.getBook(getContext()));
        setTextViewTypeface(rootView, R.id.newsletter_text, lorvalinApp.getMedium(getContext()));
        setTextViewTypeface(rootView, R.id.charter_txt, lorvalinApp.getMedium(getContext()));


        // Each cross icon empties its field. setText("") also fires that field's TextWatcher, so
        // the check and the button state update right after the field is cleared.
        crosslogin.setOnClickListener((View view) -> login.setText(""));

        crossEmail.setOnClickListener((View view) ->  mail.setText(""));

        crossConfirmMail.setOnClickListener((View view) -> confirmMail.setText(""));

        crossPass.setOnClickListener((View view) -> password.setText(""));

        crossConfPass.setOnClickListener((View view) -> confirmPassword.setText(""));

        // Pops this form first and then opens LoginFragment as a modal, so that back navigation
        // does not return to the sign-up screen.
        alreadyHaveAnAccount.setOnClickListener((View view) -> {
            popFragment();
            loadFragment(new FragmentTransition(FragmentTransition.MODALE,LoginFragment.newInstance(false)));
        });

        // The legal-notice link opens inside the app in a modal WebViewFragment. The CGU and
        // charter links below instead leave the app through an ACTION_VIEW intent.
        rootView.findViewById(R.id.login_condition_link).setOnClickListener(x ->
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, WebViewFragment.newInstance("https://www.campsite.example/mentions_legales"))));

        //Montage des espaces, emojis, etc
        String txtCharte= this.getString(R.string.charte_text).toLowerCase();
        // The suffix is a space followed by a two-char surrogate pair. It lies outside the
        // searched phrase, so it is never coloured.
        String txtCharteBtn = this.getString(R.string.charte_accept)+" \uD83C\uDF0F"  ;

        int startIndex = txtCharteBtn.indexOf(txtCharte);
        // If the phrase does not occur in the label, the else branch shows the label with no
        // colour.
        if(startIndex != -1) {
            Spannable wordToSpan = new SpannableString(txtCharteBtn);
            wordToSpan.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.green)), startIndex
                    , startIndex + txtCharte.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            charterTxr.setText(wordToSpan);
        }
        else charterTxr.setText(txtCharteBtn);

        //Ouvrir la page cgu
        cguText.setOnClickListener((View view) -> {
            Uri webpage = Uri.parse("https://campsite.example/fr/cgu");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            if (getMCActivity() != null) {
                getContext().startActivity(webIntent);
            }
        });
        //Ouvrir la charte
        charterTxr.setOnClickListener((View view) -> {
            // The charter address is built from the site root, the language returned by
            // getLangueByImportance(1), and a fixed charter path, so the page follows the user's
            // first language.
            Uri webpage = Uri.parse("https://campsite.example/"+I18nManager.getQuery().getLangueByImportance(1)+"/charte");
            Intent webIntent = new Intent(Intent.ACTION_VIEW, webpage);
            if (getMCActivity() != null) {
                getContext().startActivity(webIntent);
            }
        });


        //Valider la création du compte
        rootView.findViewById(R.id.login_valider).setOnClickListener((View view) ->{
            checkPseudoIsAvailable();
        });
        //Listener pour tout les champs afin de voir si la validation était possible
        login.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (hasFocus) {
                if (!login.getEditableText().toString().isEmpty()) {
                    crosslogin.setVisibility(View.VISIBLE);
                    checkPseudo(login.getText().toString());
                } else
                    login.setBackgroundResource(R.drawable.gradients_text_area_green);
            } else {
                crosslogin.setVisibility(View.GONE);
                if (login.getText().toString().equals("")) {
                    login.setBackgroundResource(R.drawable.text_area_grey_radius);
                } else if (checkPseudo(login.getText().toString())) {
                    login.setBackgroundResource(R.drawable.shape_radius_grey_border);
                } else {
                    login.setBackgroundResource(R.drawable.shape_text_area_red_border);
                }
                valideUpdate();
            }
        });
        // Same pattern as login, with the eye and cross icons shown on focus. When focus arrives
        // on an empty password, the login field is also re-coloured grey or red from checkPseudo.
        password.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (hasFocus) {
                if (!password.getEditableText().toString().isEmpty()) {
                    asterisk.setVisibility(View.VISIBLE);
                    crossPass.setVisibility(View.VISIBLE);
                    checkPass(password.getText().toString(), true);
                } else {
                    if (checkPseudo(login.getText().toString())) {
                        login.setBackgroundResource(R.drawable.shape_radius_grey_border);
                    } else {
                        login.setBackgroundResource(R.drawable.shape_text_area_red_border);
                    }
                    password.setBackgroundResource(R.drawable.gradients_text_area_green);
                }
            } else {
                asterisk.setVisibility(View.GONE);
                crossPass.setVisibility(View.GONE);

                if (password.getText().toString().equals("")) {
                    password.setBackgroundResource(R.drawable.text_area_grey_radius);
                } else if (checkPass(password.getText().toString(), true)) {
                    password.setBackgroundResource(R.drawable.shape_radius_grey_border);
                } else
                    password.setBackgroundResource(R.drawable.shape_text_area_red_border);
                valideUpdate();

            }
        });

        // Gaining focus re-checks the mail with errors on screen, so an invalid non-empty address
        // gets its message at once. An empty one passes and is highlighted green.
        mail.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (hasFocus) {

                checkMail(mail.getText().toString(), true);
            } else {
                crossEmail.setVisibility(View.GONE);
                if (mail.getText().toString().equals("")) {
                    mail.setBackgroundResource(R.drawable.text_area_grey_radius);
                } else if (checkMail(mail.getText().toString(), true)) {
                    mail.setBackgroundResource(R.drawable.shape_radius_grey_border);
                } else
                    mail.setBackgroundResource(R.drawable.shape_text_area_red_border);
                valideUpdate();
            }
        });

        confirmMail.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (hasFocus) {
                if (!confirmMail.getEditableText().toString().isEmpty()) {
                    crossConfirmMail.setVisibility(View.VISIBLE);
                    if (!confirmMail.getEditableText().toString().equals(mail.getEditableText().toString())) {
                        errorConfirmMail.setText(getString(R.string.emails_not_matching));
                        errorConfirmMail.setVisibility(View.VISIBLE);
                        confirmMail.setBackgroundResource(R.drawable.shape_text_area_red_border);
                    } else
                        checkConfirmMail(confirmMail.getText().toString(), true);

                } else
                    confirmMail.setBackgroundResource(R.drawable.gradients_text_area_green);
            } else {
                crossConfirmMail.setVisibility(View.GONE);
                if (confirmMail.getText().toString().equals("")) {
                    confirmMail.setBackgroundResource(R.drawable.text_area_grey_radius);
                } else if (!confirmMail.getEditableText().toString().equals(mail.getEditableText().toString())) {
                    errorConfirmMail.setText(getString(R.string.emails_not_matching));
                    errorConfirmMail.setVisibility(View.VISIBLE);
                    confirmMail.setBackgroundResource(R.drawable.shape_text_area_red_border);
                } else if (checkConfirmMail(confirmMail.getText().toString(), true))
                    confirmMail.setBackgroundResource(R.drawable.shape_radius_grey_border);
                else confirmMail.setBackgroundResource(R.drawable.shape_text_area_red_border);
                valideUpdate();
            }
        });
        // Mirrors the confirm-mail listener: any difference from the first password shows
        // error_pwd_correspondance, and only identical text goes on to the checkPass2 length test.
        confirmPassword.setOnFocusChangeListener((View view, boolean hasFocus) -> {
            if (hasFocus) {
                if (!confirmPassword.getEditableText().toString().isEmpty()) {
                    asteriskConfirm.setVisibility(View.VISIBLE);
                    crossConfPass.setVisibility(View.VISIBLE);
                    if (!password.getEditableText().toString().equals(confirmPassword.getEditableText().toString())) {
                        samePass.setText(getString(R.string.error_pwd_correspondance));
                        samePass.setVisibility(View.VISIBLE);
                        confirmPassword.setBackgroundResource(R.drawable.shape_text_area_red_border);
                    } else
                        checkPass2(confirmPassword.getText().toString(), true);

                } else
                    confirmPassword.setBackgroundResource(R.drawable.gradients_text_area_green);
            } else {
                asteriskConfirm.setVisibility(View.GONE);
                crossConfPass.setVisibility(View.GONE);
                if (confirmPassword.getText().toString().equals("")) {
                    confirmPassword.setBackgroundResource(R.drawable.text_area_grey_radius);
                } else if (!password.getEditableText().toString().equals(confirmPassword.getEditableText().toString())) {
                    samePass.setText(getString(R.string.error_pwd_correspondance));
                    samePass.setVisibility(View.VISIBLE);
                    confirmPassword.setBackgroundResource(R.drawable.shape_text_area_red_border);
                } else if (checkPass2(confirmPassword.getText().toString(), true))
                    confirmPassword.setBackgroundResource(R.drawable.shape_radius_grey_border);
                else confirmPassword.setBackgroundResource(R.drawable.shape_text_area_red_border);
                valideUpdate();
            }
        });
        //Regarder mdp1
        asterisk.setOnClickListener(view -> {
            if (passHidden) {
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                asterisk.setColorFilter(getResources().getColor(R.color.green));
            } else {
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                asterisk.clearColorFilter();
            }
            password.setSelection(password.length());
            passHidden = !passHidden;
        });
        //Regarder mdp2
        asteriskConfirm.setOnClickListener(view -> {
            if (passConfirmHidden) {
                confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                asteriskConfirm.setColorFilter(getResources().getColor(R.color.green));
            } else {
                confirmPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                asteriskConfirm.clearColorFilter();
            }
            confirmPassword.setSelection(confirmPassword.length());
            passConfirmHidden = !passConfirmHidden;
        });
        // Runs on every login edit, so the pseudo error label updates while typing.
        // updateBackground then shows or hides the clear and eye icons of whichever field is
        // focused.
        login.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPseudo(editable.toString());
                updateBackground();
                valideUpdate();
            }
        });
        // Passes false, so an invalid address while typing adds no error. A valid or empty one
        // still hides errorMail and sets the green background, which means errors can clear as you
        // type but only appear on focus changes or submit.
        mail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkMail(editable.toString(), false);
                valideUpdate();
            }
        });
        // Unlike the other watchers, this one does not call valideUpdate. The button reflects this
        // field only when its focus is lost or when another field changes.
        confirmMail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkConfirmMail(editable.toString(), false);
            }
        });
        // Length check without on-screen errors while typing, followed by a refresh of the button
        // colour.
        password.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPass(editable.toString(), false);
                valideUpdate();
            }
        });

        // Same as the first password, for the confirmation field. This watcher does not compare
        // the two passwords; that happens on focus changes and at submit.
        confirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                checkPass2(editable.toString(), false);
                valideUpdate();
            }
        });

        //Changement de validité du bouton
        condition.setOnCheckedChangeListener((CompoundButton compoundButton, boolean chargingCondition) -> {
            valideUpdate();
        });
        charter.setOnCheckedChangeListener((CompoundButton compoundButton, boolean chargingCondition) -> {
            valideUpdate();
        });
        return rootView;
    }

    /**
     * Vérifie les encarts remplis courant
     * */
    private boolean checkPass(String editPassword,Boolean errorToScreen) {

        if (editPassword.isEmpty() || editPassword.length() < 4) {
            if (errorToScreen){
                setImageBackgroundDrawable(getContext(),password,R.drawable.shape_text_area_red_border);
                samePass2.setText(getString(R.string.password_minimum_count));
                samePass2.setVisibility(View.VISIBLE);

            }
            return false;
        }
        else {
            setImageBackgroundDrawable(getContext(),password,R.drawable.gradients_text_area_green);
            samePass2.setVisibility(View.GONE);
            return true;
        }
    }


    /**
     * Same four-character rule for the confirmation. Because samePass also carries the mismatch
     * message, a valid length here hides that message too.
     */
    private boolean checkPass2(String editPassword, Boolean errorToScreen) {

        if (editPassword.isEmpty() || editPassword.length()<4){
            if (errorToScreen){
                setImageBackgroundDrawable(getContext(),confirmPassword,R.drawable.shape_text_area_red_border);
                samePass.setText(getString(R.string.password_minimum_count));
                samePass.setVisibility(View.VISIBLE);
            }
            return false;
        }
        else {
            samePass.setVisibility(View.GONE);
            setImageBackgroundDrawable(getContext(),confirmPassword,R.drawable.gradients_text_area_green);
            return true;
        }

    }

    /**
     * An empty string counts as valid and returns true, so a blank field shows no format error.
     * Emptiness is rejected by checkAllFields and checkPseudoIsAvailable instead.
     */
    private boolean checkConfirmMail(String editMail, Boolean errorToScreen) {
        if (!Tools.isMailAdresse(editMail)&&!editMail.isEmpty()){
            if (errorToScreen){
                setImageBackgroundDrawable(getContext(),confirmMail,R.drawable.shape_text_area_red_border);
                errorConfirmMail.setText(getString(R.string.error_mail_invalid));
                errorConfirmMail.setVisibility(View.VISIBLE);
            }
            return false;
        }
        else{
            setImageBackgroundDrawable(getContext(),confirmMail,R.drawable.gradients_text_area_green);
            errorConfirmMail.setVisibility(View.GONE);
            return true;
        }
    }

    /**
     * Same rule as checkConfirmMail, applied to the main mail field with errorMail. Example: "abc"
     * is rejected by Tools.isMailAdresse, while "" passes.
     */
    private boolean checkMail(String editMail, Boolean errorToScreen) {
        if (!Tools.isMailAdresse(editMail)&&!editMail.isEmpty()){
            if (errorToScreen){
                setImageBackgroundDrawable(getContext(),mail,R.drawable.shape_text_area_red_border);
                errorMail.setText(getString(R.string.error_mail_invalid));
                errorMail.setVisibility(View.VISIBLE);
            }
            return false;
        }
        else{
            setImageBackgroundDrawable(getContext(),mail,R.drawable.gradients_text_area_green);
            errorMail.setVisibility(View.GONE);
            return true;
        }
    }
    /**
     * Reports one error in a fixed order: too long (over 14 chars), then a space, then rejection
     * by Tools.isPseudo. A 15-char name containing a space therefore gets the too-long message. An
     * empty pseudo passes here.
     */
    private boolean checkPseudo(String pseudo) {
        if(pseudo.length()>14){
            setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
            errorId.setText(getString(R.string.uuid_trop_long));
            errorId.setVisibility(View.VISIBLE);
            return false;
        }
        else if (pseudo.contains(" ")){
            setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
            errorId.setText(getString(R.string.error_pseudo_space));
            errorId.setVisibility(View.VISIBLE);
            return false;
        }
        else if (!Tools.isPseudo(pseudo)&&!pseudo.isEmpty()){
            setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
            errorId.setText(getString(R.string.error_pseudo_special));
            errorId.setVisibility(View.VISIBLE);
            return false;

        }
        else{
            setImageBackgroundDrawable(getContext(),login,R.drawable.gradients_text_area_green);
            errorId.setVisibility(View.GONE);
            return true;
        }
    }
    /**
     * Validation de création de compte
     *
     * Vérifie les cases cochées et les champs saisis,
     * puis appelle la création du compte
     * */
    private void checkPseudoIsAvailable() {
        // Clears every error label and hides the keyboard first, so that only the failure found in
        // this pass stays visible.
        reinitView();
        // Both boxes unchecked gives one combined message; otherwise each missing box gets its own
        // message, and field validation runs only when both are checked.
        if(!((CheckBox)getView().findViewById(R.id.charter_checkbox)).isChecked() && !((CheckBox)getView().findViewById(R.id.login_condition_checkbox)).isChecked()) {
            DisplayMessage.showMessage(getContext(), getString(R.string.charte_ou_condition_non_valide));

        } else {
            if(!((CheckBox)getView().findViewById(R.id.login_condition_checkbox)).isChecked()) {
                DisplayMessage.showMessage(getContext(), getString(R.string.condition_non_valide));

            } else {
                if(!((CheckBox)getView().findViewById(R.id.charter_checkbox)).isChecked()) {
                    DisplayMessage.showMessage(getContext(), getString(R.string.charte_non_valide));

                } else {
                    // Removes spaces anywhere, not just at the ends, so "jean dupont" becomes
                    // "jeandupont" before any check and before being sent.
                    editPseudo = login.getEditableText().toString().replace(" ","");
                    editMail = mail.getEditableText().toString().replace(" ","");

                    editConfirmMail = confirmMail.getEditableText().toString().replace(" ","");
                    if(newsLetter.isChecked()) {
                        editNewsletter = "1";
                    } else {
                        editNewsletter = "0";
                    }
                    if (editPseudo.endsWith(" "))
                        editPseudo = editPseudo.substring(0, editPseudo.length() - 1);
                    if (editMail.endsWith(" "))
                        editMail = editMail.substring(0, editMail.length() - 1);
                    if (editConfirmMail.endsWith(" "))
                        editConfirmMail = editConfirmMail.substring(0, editConfirmMail.length() - 1);
                    // Same order as checkPseudo, but here an empty pseudo is rejected with its own
                    // message, and Tools.isPseudo is applied with no empty exemption.
                    if (editPseudo.length() == 0) {
                        setImageBackgroundDrawable(getContext(),login, R.drawable.shape_text_area_red_border);
                        errorId.setText(getString(R.string.error_pseudo_empty));
                        errorId.setVisibility(View.VISIBLE);

                    } else if(editPseudo.length()>14){
                        setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
                        errorId.setText(getString(R.string.uuid_trop_long));
                        errorId.setVisibility(View.VISIBLE);
                    }
                    else if (editPseudo.contains(" ")){
                        setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
                        errorId.setText(getString(R.string.error_pseudo_space));
                        errorId.setVisibility(View.VISIBLE);

                    }
                    else if(!Tools.isPseudo(editPseudo)){
                        setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
                        errorId.setText(getString(R.string.error_pseudo_special));
                        errorId.setVisibility(View.VISIBLE);

                    } else if (password.getEditableText().length() == 0 || confirmPassword.getEditableText().length() == 0){
                        setImageBackgroundDrawable(getContext(),password,R.drawable.shape_text_area_red_border);
                        DisplayMessage.showMessage(getContext(), R.string.error_pwd_empty);
                    }
                    else{
                        // Both fields are hashed with Tools.getHash and the hashes are compared.
                        // The first hash is what createAccount receives as the password.
                        editPassword = Tools.getHash(password.getEditableText().toString());
                        editConfirmPassword = Tools.getHash(confirmPassword.getEditableText().toString());
                        if (!editPassword.equals(editConfirmPassword)) {
                            setImageBackgroundDrawable(getContext(),password,R.drawable.shape_text_area_red_border);
                            setImageBackgroundDrawable(getContext(),confirmPassword,R.drawable.shape_text_area_red_border);
                            samePass.setText(getString(R.string.error_pwd_correspondance));
                            samePass.setVisibility(View.VISIBLE);

                        }
                        else if(!editMail.equals(editConfirmMail)){
                            setImageBackgroundDrawable(getContext(),confirmMail,R.drawable.shape_text_area_red_border);
                            setImageBackgroundDrawable(getContext(),confirmMail,R.drawable.shape_text_area_red_border);
                            errorConfirmMail.setText(getString(R.string.emails_not_matching));
                            errorConfirmMail.setVisibility(View.VISIBLE);
                        }
                        else if (editMail.isEmpty()) {
                            setImageBackgroundDrawable(getContext(),mail,R.drawable.shape_text_area_red_border);
                            errorMail.setText(getString(R.string.error_mail_empty));
                            errorMail.setVisibility(View.VISIBLE);
                        }
                        else if (!Tools.isMailAdresse(editMail)) {
                            setImageBackgroundDrawable(getContext(),mail,R.drawable.shape_text_area_red_border);
                            errorMail.setText(getString(R.string.error_mail_invalid));
                            errorMail.setVisibility(View.VISIBLE);

                        }
                        else if (editConfirmMail.isEmpty()) {
                            setImageBackgroundDrawable(getContext(),confirmMail,R.drawable.shape_text_area_red_border);
                            errorConfirmMail.setText(getString(R.string.error_mail_empty));
                            errorConfirmMail.setVisibility(View.VISIBLE);
                        }
                        else if (!Tools.isMailAdresse(editConfirmMail)) {
                            setImageBackgroundDrawable(getContext(),confirmMail,R.drawable.shape_text_area_red_border);
                            errorConfirmMail.setText(getString(R.string.error_mail_invalid));
                            errorConfirmMail.setVisibility(View.VISIBLE);
                        }
                        else {
                            // A success callback with a null User does nothing: no navigation and
                            // no message.
                            LoadingCallback callBack = new LoadingCallback(getActivity(), false) {
                                @Override
                                public void onCompletion(ApiResult.Success result) {
                                    User utilisateur = (User) result.getValue();
                                    if(utilisateur != null) {
                                        // Converts the shared User model to the local Utilisateurs
                                        // type and registers it through ConnexionManager.setUUID,
                                        // so the rest of the app sees a logged-in user.
                                        Utilisateurs user = SharedHelper.utilisateurFromSharedType(utilisateur);
                                        ConnexionManager.getConnexionManager(NouveauCompteFragment.this.getContext()).setUUID(user);
                                        // With a pending subscription, the stack is reset to root
                                        // and the screen from FragmentFactory is loaded with
                                        // backToFilter and that subscription; otherwise the stack
                                        // is only popped to root.
                                        if(SubscriptionsService.getShared(NouveauCompteFragment.this.getActivity()).getSubscritpionPending() != null)
                                        {
                                            popToRootThenLoad(new NavigationRule(NavigationRule.REPLACE,FragmentFactory.newInstance(backToFilter, SubscriptionsService.getShared(NouveauCompteFragment.this.getActivity()).getSubscritpionPending(), null)));
                                        } else {
                                            popToRootFragment();
                                        }
                                        //Log l'event de création de compte
                                        FirebaseAnalytics mFirebaseAnalytics = FirebaseAnalytics.getInstance(NouveauCompteFragment.this.getContext());
                                        mFirebaseAnalytics.logEvent("sign_up_success", null);
                                        GDNotificationService.notifyIfIsPossible("login_complete", backToFilter);
                                    }
                                }

                                @Override
                                public void onFailure(ApiResult.Failure result) {
                                    // FailureMessageMapper turns the failure into a message shown
                                    // through Result.showErrorFromShared; the form keeps its
                                    // content so the user can correct and resubmit.
                                    Result.showErrorFromShared(FailureMessageMapper.message(result), NouveauCompteFragment.this.getContext(), null);
                                }
                            };
                            // The newsletter string becomes a boolean again here, and the result
                            // is delivered through the adapted LoadingCallback.
                            UserRepository.Companion.instance().createAccount(editPseudo,editMail,editPassword,"1".equals(editNewsletter), ResultCallback.Companion.call(callBack));
                        }

                    }
                }
            }
        }
    }

    /**
     * Réinitialise la vue des popup d'erreurs
     * */
    private void reinitView() {
        // Restores the link font and hides all five error labels. It uses getView() and
        // getMCActivity(), so it runs only from the submit click while the view exists.
        setTextViewTypeface(getView(), R.id.login_condition_link, lorvalinApp.getMedium(getContext()));
        samePass.setVisibility(View.GONE);
        samePass2.setVisibility(View.GONE);
        errorId.setVisibility(View.GONE);
        errorMail.setVisibility(View.GONE);
        errorConfirmMail.setVisibility(View.GONE);
        getMCActivity().hideKeyBoard();
    }

    /**
     * Update le background des encarts necessaires
     * */
    private void updateBackground(){
        // Only focused fields are considered: each shows its clear icon, plus the eye icon for the
        // password fields, when it has text, and hides them when it is empty. Called from the
        // login TextWatcher.
        if(login.isFocused()) {
            if(login.getText().toString().equals("")) {
                crosslogin.setVisibility(View.GONE);
            }
            else
                crosslogin.setVisibility(View.VISIBLE);
        }
        if(password.isFocused()) {
            if (password.getText().toString().equals("")) {
                crossPass.setVisibility(View.GONE);
                asterisk.setVisibility(View.GONE);
            }
            else{
                asterisk.setVisibility(View.VISIBLE);

                crossPass.setVisibility(View.VISIBLE);
            }
        }
        if(mail.isFocused()) {
            if (mail.getText().toString().equals("")) {
                crossEmail.setVisibility(View.GONE);
            }
            else
                crossEmail.setVisibility(View.VISIBLE);
        }
        if(confirmMail.isFocused()) {
            if (confirmMail.getText().toString().equals("")) {
                crossConfirmMail.setVisibility(View.GONE);
            }
            else
                crossConfirmMail.setVisibility(View.VISIBLE);
        }
        if(confirmPassword.isFocused()) {
            if (confirmPassword.getText().toString().equals("")) {
                crossConfPass.setVisibility(View.GONE);
                asteriskConfirm.setVisibility(View.GONE);
            }
            else {
                asteriskConfirm.setVisibility(View.VISIBLE);

                crossConfPass.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Update la validité du boutton créer mon compte si on peut ou pas appuyer dessus
     * */
    private void valideUpdate(){
        // Green gradient when checkAllFields(false) passes, light grey otherwise. Passing false
        // means this call never shows error labels.
        if(checkAllFields(false))
            setImageBackgroundDrawable(getContext(),getView().findViewById(R.id.login_valider),R.drawable.gradients_green_button);
        else
            setImageBackgroundDrawable(getContext(),getView().findViewById(R.id.login_valider),R.drawable.gradients_lightlightgray_button);
    }


    /**
     * Vérifie si les encarts necessaires sont remplient
     *
     * @return true si toutes les conditions sont bonnes
     * */
    private boolean checkAllFields(Boolean errorToScreen)
    {

        // Missing checkboxes return false before any field test, and they show nothing even when
        // errorToScreen is true.
        if (!condition.isChecked()){
            return false;
        }
        else if(!charter.isChecked())
            return false;
        else
        if(login.getText().toString().length()>14){
            if (errorToScreen){
                setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
                errorId.setText(getString(R.string.uuid_trop_long));
                errorId.setVisibility(View.VISIBLE);
            }
            return false;
        }
        else if(login.getText().toString().contains(" ")){
            if (errorToScreen){
                setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
                errorId.setText(getString(R.string.error_pseudo_space));
                errorId.setVisibility(View.VISIBLE);
            }
            return false;
        }
        else if(!login.getText().toString().isEmpty() && Tools.isPseudo(login.getText().toString())){
            // Both mail fields must be non-empty and accepted by Tools.isMailAdresse. Their
            // equality, and that of the passwords, is not tested here, only at focus changes and
            // at submit.
            if(!mail.getText().toString().isEmpty() && Tools.isMailAdresse(mail.getText().toString())){
                if(!confirmMail.getText().toString().isEmpty() && Tools.isMailAdresse(confirmMail.getText().toString())){
                    // Both passwords need at least four characters: "abcd" and "abcd" pass, while
                    // "abc" fails and shows the error under that field when errorToScreen is true.
                    if(!password.getEditableText().toString().isEmpty() && password.getEditableText().toString().length()>=4){
                        if(!confirmPassword.getEditableText().toString().isEmpty() && confirmPassword.getEditableText().toString().length()>=4){
                            return true;
                        }
                        else{
                            if (errorToScreen){
                                setImageBackgroundDrawable(getContext(),confirmPassword,R.drawable.shape_text_area_red_border);
                                samePass.setText(getString(R.string.password_minimum_count));
                                samePass.setVisibility(View.VISIBLE);

                            }
                            return false;
                        }
                    }
                    else {
                        if (errorToScreen){
                            setImageBackgroundDrawable(getContext(),password,R.drawable.shape_text_area_red_border);
                            samePass2.setText(getString(R.string.password_minimum_count));
                            samePass2.setVisibility(View.VISIBLE);

                        }
                        return false;
                    }
                }
                else {
                    if (errorToScreen){
                        setImageBackgroundDrawable(getContext(),confirmMail,R.drawable.shape_text_area_red_border);
                        errorConfirmMail.setText(getString(R.string.error_mail_invalid));
                        errorConfirmMail.setVisibility(View.VISIBLE);
                    }
                    return false;
                }

            }
            else {
                if (errorToScreen){
                    setImageBackgroundDrawable(getContext(),mail,R.drawable.shape_text_area_red_border);
                    errorMail.setText(getString(R.string.error_mail_invalid));
                    errorMail.setVisibility(View.VISIBLE);
                }
                return false;
            }
        }
        else{
            if (errorToScreen){
                setImageBackgroundDrawable(getContext(),login,R.drawable.shape_text_area_red_border);
                errorId.setText(getString(R.string.error_pseudo_special));
                errorId.setVisibility(View.VISIBLE);
            }
            return false;
        }
    }

}
