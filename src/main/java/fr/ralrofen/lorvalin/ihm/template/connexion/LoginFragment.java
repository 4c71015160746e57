/*
 * Login screen: a pseudo field and a password field, each with a cross that clears it, a button
 * that shows or hides the password, and a validate button that is enabled only while both fields
 * hold text. Validating strips spaces from the pseudo, hashes the password and hands both to a
 * background task that asks the user service for the account. On success the task stores the user
 * in the connection manager, checks the pro version and syncs places. Back on the UI thread it
 * ends the sync, returns to the root fragment and sends a login notification. The view fields are
 * assigned in onCreateView, and every listener reads them.
 */
package fr.ralrofen.lorvalin.ihm.template.connexion;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ihm.connexion.PasswordRecoveryFragment;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.UserService;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class LoginFragment extends P4NFragment {

    //Views
    private EditText login;
    private EditText password;
    /**
     * Clear icons shown only while their field is focused and not empty.
     */
    private ImageView crossLogin;
    private ImageView crossPass;
    /**
     * Tapping this toggles the password between hidden and visible text.
     */
    private ImageView asterisk;
    //Navigation
    private boolean backToFiltre = false;
    //Behaviour
    private boolean passHidden = true;

    /**
     * Starts the login request for the current field contents; runs from the validate button.
     */
    private void checkPseudoIsAvailable(){
        // Every space is removed, not only the outer ones, so " jo hn " is sent as "john".
        final String editPseudo = login.getEditableText().toString().replace(" ","");
        // Only the hash of the typed password is passed on; the raw text is not captured by the
        // task.
        final String editPassword = Tools.getHash(password.getEditableText().toString());

        new BFAsynkTask(getActivity()){
            @Override
            protected Result doInBackground(Object... params) {
                // The lookup and the follow-up calls run in doInBackground, off the UI thread; the
                // three follow-up calls run only when the lookup succeeds.
                Result result = UserService.checkPseudoAvailable(LoginFragment.this.getContext(),"/userGet",editPseudo,null, editPassword, null);

                if(result.isSuccess()){
                    // The cast relies on a successful result carrying a Utilisateurs in its value.
                    ConnexionManager.getConnexionManager(LoginFragment.this.getContext()).setUUID(LoginFragment.this.getContext(),(Utilisateurs) result.value);
                    BF_VersionProService.checkProVersionSynchrone(LoginFragment.this.getContext());
                    SelectionService.syncroLieuxServer(LoginFragment.this.getActivity());
                }
                return result;
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                // The task can finish after the fragment is detached, so no UI or navigation work
                // is done then.
                if (!LoginFragment.this.isAdded()) return;
                if(result.isSuccess()){
                    SelectionService.endSynchroLieux(LoginFragment.this.getMCActivity());
                    LoginFragment.this.popToRootFragment();
                    // The flag given to newInstance travels with the login-complete notification.
                    GDNotificationService.notifyIfIsPossible("login_complete",backToFiltre);
                }else{
                    // On failure the screen stays as it is, so the user can correct the fields and
                    // retry.
                    result.showError(LoginFragment.this.getMCActivity());
                }
            }
        }.execute();
    }

    /**
     * Creates the fragment and sets the flag that the successful login later passes to the
     * notification.
     */
    public static LoginFragment newInstance(boolean backToFiltre) {
        LoginFragment fragment = new LoginFragment();
        fragment.backToFiltre=backToFiltre;
        return fragment;
    }

    /**
     * Only the focused field's icons are updated; the focus listeners hide the icons of a field
     * that loses focus.
     */
    private void updateBackground(){
        if(login.isFocused()){
            if(login.getText().toString().equals("")) {
                crossLogin.setVisibility(View.GONE);
            }else {
                crossLogin.setVisibility(View.VISIBLE);
            }
        }
        if(password.isFocused()){
            if(password.getText().toString().equals("")) {
                crossPass.setVisibility(View.GONE);
                asterisk.setVisibility(View.GONE);
            }else {
                crossPass.setVisibility(View.VISIBLE);
                asterisk.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Standard callbacks
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_login, container, false);

        // Base-class setup runs on the inflated view before the fields are looked up.
        initView(view);
        //Page
        login = (EditText) view.findViewById(R.id.login_edit_login);
        password = (EditText) view.findViewById(R.id.login_edit_password);
        crossLogin = (ImageView) view.findViewById(R.id.cross_username);
        crossPass = (ImageView) view.findViewById(R.id.cross_pass);
        asterisk = (ImageView) view.findViewById(R.id.asteriskBtn);

        setTextViewTypeface(view, R.id.login_valider, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(view, R.id.login_mot_de_passe_oublie, lorvalinApp.getMedium(getContext()));

        crossLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                login.setText("");
            }
        });

        crossPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                password.setText("");
            }
        });

        // One watcher is shared by both fields, so a change in either one re-evaluates the icons
        // and the button.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

                updateBackground();
                // Both fields must be non-empty: with login "a" and an empty password, the button
                // turns grey and is disabled.
                if(!login.getEditableText().toString().isEmpty() && !password.getEditableText().toString().isEmpty()){

                    setImageBackgroundDrawable(getContext(),getView().findViewById(R.id.login_valider) , R.drawable.gradients_green_button);

                    getView().findViewById(R.id.login_valider).setEnabled(true);
                }
                else {
                    setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.login_valider), R.drawable.gradients_lightlightgray_button);
                    getView().findViewById(R.id.login_valider).setEnabled(false);
                }

            }
        };

        login.addTextChangedListener(textWatcher);
        password.addTextChangedListener(textWatcher);

        // Changer le background selon le focus
        login.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                // Gaining focus only turns the background green; the login cross appears at the
                // next text change through updateBackground.
                if(b) login.setBackgroundResource(R.drawable.gradients_text_area_green);

                else {
                    // On blur an empty field goes back to the plain grey area, and a filled one
                    // gets a grey border.
                    crossLogin.setVisibility(View.GONE);
                    if(login.getText().toString().equals("")){
                        login.setBackgroundResource(R.drawable.text_area_grey_radius);
                    }

                    else{
                        login.setBackgroundResource(R.drawable.shape_radius_grey_border);
                    }

                }
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean b) {
                if(b){
                    // Unlike the login field, the password shows its icons as soon as it gains
                    // focus, provided it already holds text.
                    if(!password.getEditableText().toString().isEmpty()) {
                        asterisk.setVisibility(View.VISIBLE);
                        crossPass.setVisibility(View.VISIBLE);
                    }
                    password.setBackgroundResource(R.drawable.gradients_text_area_green);
                }

                else {
                    crossPass.setVisibility(View.GONE);
                    asterisk.setVisibility(View.GONE);
                    if(password.getText().toString().equals("")){
                        password.setBackgroundResource(R.drawable.text_area_grey_radius);
                    }

                    else{
                        password.setBackgroundResource(R.drawable.shape_radius_grey_border);
                    }

                }
            }
        });

        asterisk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting the input type resets the cursor, which is why the selection is moved
                // back to the end just below.
                if(passHidden) password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                else  password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

                //this line repositions the password's cursor to the end
                password.setSelection(password.length());

                // Flipped after the type is applied, so passHidden always describes what is now
                // shown; it starts true, so the first tap reveals the password.
                passHidden = !passHidden;
            }
        });

        // Disabled at creation; only the text watcher enables it once both fields are filled.
        view.findViewById(R.id.login_valider).setEnabled(false);
        view.findViewById(R.id.login_valider).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checkPseudoIsAvailable();
            }
        });

        view.findViewById(R.id.login_mot_de_passe_oublie).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Password recovery opens as a modal over this screen rather than replacing it.
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, new PasswordRecoveryFragment()));
            }
        });

        return view;
    }

}
