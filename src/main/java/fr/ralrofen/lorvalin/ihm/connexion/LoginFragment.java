/*
 * Android login screen: the user types a pseudo and a password, and the submit button is enabled
 * only while both fields hold text. On submit, checkPseudoIsAvailable hashes the password and
 * calls the shared UserRepository. A returned user then goes through a fixed chain: store the
 * UUID, check the pro version, load the favorites folders, navigate, fetch the app config and post
 * a "login_complete" notification. A request failure or a favorites failure shows a login error
 * popup whose action opens PasswordRetrieveFragment. onCreateView binds the view fields and sets
 * the listeners that later drive updateBackground and the focus styling.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.data.JavaAsyncWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultWrapper;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.domain.entities.User;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.SuspendCallBack;
import fr.ralrofen.lorvalin.datamodel.actus.PN_DynamiqueMenu;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.pro.SubscriptionsService;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

public class LoginFragment extends P4NFragment {


    private EditText login;
    private EditText password;
    private ImageView crossLogin;
    private ImageView crossPass;
    private TextView loginDontHaveAnAccount;
    /**
     * Set only through newInstance. It is passed on to the account-creation fragment and to the
     * login notification.
     */
    boolean backToFiltre = false;
    private ImageView asterisk;

    private void checkPseudoIsAvailable() {
        // Every space is removed, not only those at the ends, so "jo hn " becomes "john". The
        // password is only trimmed at its ends before hashing, so inner spaces stay part of it.
        String pseudo = login.getEditableText().toString().replace(" ", "");
        String password2 = Tools.getHash(password.getEditableText().toString().trim());

        UserRepository rep =UserRepository.Companion.instance();

        rep.getUser(pseudo, password2,JavaAsyncWrapper.Companion.call(new SuspendCallBack<User, LegacyErrorMessage>(getActivity(),false) {
            @Override public void onCompletion(@NonNull ResultWrapper.Success<User> item) {
                // The response can arrive after the fragment was detached or its activity closed.
                // The context, resource and navigation calls below need a live host, so the result
                // is dropped in that case.
                if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                // If the success carries a null user, nothing happens: there is no popup and no
                // navigation.
                if (item.getValue() != null) {
                    Utilisateurs user = SharedHelper.utilisateurFromSharedType(item.getValue());
                    // The UUID is stored first. Only then does the nested chain start, and each
                    // later step runs inside the callback of the one before it.
                    ConnexionManager.getConnexionManager(getContext()).setUUID(getContext(), user);

                    BF_VersionProService.checkProVersion(getContext(), getActivity(), ()->{

                        // Favorites loading starts only once checkProVersion invokes this
                        // callback.
                        FavoriteFolderManager.getInstance().loadFolderOnHeap(getMCActivity(), ()->{
                            Log.d("REQUESTs", "onsuccess checkPro: ");
                            // A pending subscription opens as a modal after popping to root, but
                            // only for a non-pro user. A pro user, or no pending subscription,
                            // just pops to root.
                            if (SubscriptionsService.getShared(getActivity()).getSubscritpionPending() != null && !user.isPro) {
                                popToRootThenLoad(new NavigationRule(NavigationRule.MODALE, FragmentFactory.newInstance(false, SubscriptionsService.getShared(getActivity()).getSubscritpionPending(), null)));
                            } else {
                                popToRootFragment();
                            }

                            // The config callback is empty, so its result is not used here.
                            PN_DynamiqueMenu.getAppConfig(getMCActivity(),d->{});
                            GDNotificationService.notifyIfIsPossible("login_complete", backToFiltre);

                        },()->{
                            // Favorites could not be loaded
                            DisplayMessage.showLoginErrorPopup(getContext(),getResources().getString(R.string.erreur_login), ()-> {
                                // A favorites failure reuses the wrong-login popup and its
                                // password-retrieval action, even though the login request itself
                                // succeeded.
                                loadFragment(new NavigationRule(NavigationRule.MODALE,new PasswordRetrieveFragment()));
                            });                });
                    });
                }
            }

            @Override public void onFailure(@NonNull ResultWrapper.Failure<LegacyErrorMessage> item) {
                // Logged before the lifecycle guard, so the failure is recorded even when no popup
                // can be shown.
                Log.d("REQUESTs", "onFailure login: "+item);

                if (!isAdded() || getActivity() == null || getActivity().isFinishing() || getActivity().isDestroyed()) {
                    return;
                }
                DisplayMessage.showLoginErrorPopup(getContext(),getResources().getString(R.string.erreur_login), ()-> {
                    loadFragment(new NavigationRule(NavigationRule.MODALE,new PasswordRetrieveFragment()));
                });
            }
        }));
    }

    /**
     * Starts true, so the first tap on the asterisk shows the password in clear text.
     */
    private boolean passHidden = true;

    /**
     * backToFiltre lives in a plain field, not in the arguments bundle. A fragment the system
     * recreates with this constructor therefore has it false.
     */
    public LoginFragment() {
        // Required empty public constructor
    }

    public static LoginFragment newInstance(boolean backToFiltre) {
        LoginFragment fragment = new LoginFragment();
        fragment.backToFiltre = backToFiltre;
        return fragment;
    }

    /**
     * Called after every text change. Only the focused field is updated: its clear cross, and for
     * the password also the visibility toggle, show only while that field has text.
     */
    private void updateBackground() {
        if (login.isFocused()) {
            if (login.getText().toString().equals("")) {
                crossLogin.setVisibility(View.GONE);
            } else {
                crossLogin.setVisibility(View.VISIBLE);
            }
        }
        if (password.isFocused()) {
            if (password.getText().toString().equals("")) {
                crossPass.setVisibility(View.GONE);
                asterisk.setVisibility(View.GONE);
            } else {
                crossPass.setVisibility(View.VISIBLE);
                asterisk.setVisibility(View.VISIBLE);
            }
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.fragment_login, container, false);

        // Controllers

        initView(rootView);

        // These fields stay null until onCreateView runs, and every listener below relies on them.
        login = (EditText) rootView.findViewById(R.id.login_edit_login);
        password = (EditText) rootView.findViewById(R.id.login_edit_password);
        crossLogin = (ImageView) rootView.findViewById(R.id.cross_username);
        crossPass = (ImageView) rootView.findViewById(R.id.cross_pass);
        asterisk = (ImageView) rootView.findViewById(R.id.asteriskBtn);
        loginDontHaveAnAccount = rootView.findViewById(R.id.login_dont_have_account);
        setTextViewTypeface(rootView, R.id.login_valider, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootView, R.id.login_mot_de_passe_oublie, lorvalinApp.getMedium(getContext()));

        // Clearing a field fires the TextWatcher, which hides the cross and disables the submit
        // button again.
        crossLogin.setOnClickListener(v -> login.setText(""));
        crossPass.setOnClickListener(v -> password.setText(""));


        TextWatcher textwatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // A change in either field re-checks both. For example, login "a" with an empty
                // password gives the grey, disabled button; typing one password character turns it
                // green and enabled.
                updateBackground();
                // On blank or not
                if (login.getEditableText().toString().isEmpty() || password.getEditableText().toString().isEmpty()) {
                    P4NFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.login_valider), R.drawable.gradients_lightlightgray_button);
                    getView().findViewById(R.id.login_valider).setEnabled(false);
                } else {
                    P4NFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.login_valider), R.drawable.gradients_green_button);
                    getView().findViewById(R.id.login_valider).setEnabled(true);
                }
            }
        };


        login.addTextChangedListener(textwatcher);
        password.addTextChangedListener(textwatcher);

        // Custom text area

        login.setOnFocusChangeListener((v, hasFocus) -> {

            // On losing focus, the cross is always hidden. The background shows whether the field
            // is empty (grey fill) or filled (grey border).
            if (hasFocus) {
                login.setBackgroundResource(R.drawable.gradients_text_area_green);
            } else {
                crossLogin.setVisibility(View.GONE);
                if (login.getText().toString().equals("")) {
                    login.setBackgroundResource(R.drawable.text_area_grey_radius);
                } else {
                    login.setBackgroundResource(R.drawable.shape_radius_grey_border);
                }
            }
        });
        password.setOnFocusChangeListener((v, hasFocus) -> {

            if (hasFocus) {
                // Regaining focus does not fire the TextWatcher, so the cross and toggle are
                // restored here when the password already has text.
                if (!password.getEditableText().toString().isEmpty()) {
                    asterisk.setVisibility(View.VISIBLE);
                    crossPass.setVisibility(View.VISIBLE);
                }
                password.setBackgroundResource(R.drawable.gradients_text_area_green);
            } else {
                crossPass.setVisibility(View.GONE);
                asterisk.setVisibility(View.GONE);
                if (password.getText().toString().equals("")) {
                    password.setBackgroundResource(R.drawable.text_area_grey_radius);
                } else {
                    password.setBackgroundResource(R.drawable.shape_radius_grey_border);
                }
            }
        });


        asterisk.setOnClickListener(view -> {
            if (passHidden) {
                // Switching between visible and masked password input.
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            } else {
                password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

            }
            // Moves the cursor back to the end after the input type change.
            password.setSelection(password.length());

            // Flipped only after the new input type is applied, so it always describes the current
            // state.
            passHidden = !passHidden;

        });

        loginDontHaveAnAccount.setOnClickListener(e -> {
            // The login screen is popped before the account-creation modal is loaded. backToFiltre
            // is carried over to that modal.
            popFragment();
            loadFragment(new NavigationRule(NavigationRule.MODALE, NouveauCompteFragment.newInstance(backToFiltre)));

        });

        // Actions

        rootView.findViewById(R.id.login_valider).setEnabled(false);
        // The button starts disabled because the TextWatcher has not run yet for the empty fields.
        rootView.findViewById(R.id.login_valider).setOnClickListener(v -> checkPseudoIsAvailable());


        // Opens the same password-retrieval modal that the error popups offer.
        rootView.findViewById(R.id.login_mot_de_passe_oublie).setOnClickListener(v -> {
            loadFragment(new NavigationRule(NavigationRule.MODALE, new PasswordRetrieveFragment()));
        });

        return rootView;
    }

}
