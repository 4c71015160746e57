/*
 * Handles the answer to the login request started by LoginFragment. On success with a non-null
 * value it returns the fragment to the root, fetches the app config through PN_DynamiqueMenu, and
 * posts a login_complete notification carrying backToFiltre. On failure it logs the error and
 * offers a popup that can open password recovery.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.app.Activity;
import android.util.Log;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.actus.PN_DynamiqueMenu;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

public class LoginCallback extends LoadingCallback
{
    final LoginFragment loginFragment;

    public LoginCallback(LoginFragment loginFragment, Activity activity, boolean b) {
        super(activity, b);
        this.loginFragment = loginFragment;
    }

    @Override
    public void onCompletion(ApiResult.Success result) {
        Object value = result.getValue();
        // A success with a null value leads to no navigation and no notification.
        if (value != null) {
            if (loginFragment.isAdded()) {
                loginFragment.popToRootFragment();
                PN_DynamiqueMenu.getAppConfig(loginFragment.getMCActivity(), popUp -> dismissPopup(popUp));
            }
            // This call sits outside the isAdded check, so it runs even when the fragment has been
            // detached.
            GDNotificationService.notifyIfIsPossible("login_complete", loginFragment.backToFiltre);
        }
    }

    @Override
    public void onFailure(ApiResult.Failure error) {
        Log.d("REQUESTs","onFailure login: "+error);
        // The popup needs a live context, so it is shown only while the fragment is attached and
        // its activity is neither finishing nor destroyed.
        if (loginFragment.isAdded() && loginFragment.getActivity() != null && !loginFragment.getActivity().isFinishing() && !loginFragment.getActivity().isDestroyed()) {
            InfoDialogs.showLoginErrorPopup(
                    loginFragment.getContext(),
                    loginFragment.getResources().getString(R.string.trouble_logged_explanation),
                    c -> showPasswordRecovery()
            );
        }
    }

    private void showPasswordRecovery() {
        loginFragment.loadFragment(new FragmentTransition(
                FragmentTransition.MODALE,
                PasswordRecoveryFragment.newInstance(AuthSource.of(loginFragment))));
    }

    private static void dismissPopup(PlacePopup popUp) {
    }

}
