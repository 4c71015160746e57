/*
 * Routes clicks to the static handlers of LoginFragment by action code, passing the held fragment
 * and the clicked view. Codes 0 to 4 select clear login, clear password, toggle password, sign-up
 * and submit. Any other value goes to forgot-password.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.view.View;

public final class ProfileClickListener implements View.OnClickListener {
    public final int action;
    public final LoginFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                LoginFragment.onClearLoginClick(this.fragment, view);
                return;
            case 1:
                LoginFragment.onClearPasswordClick(this.fragment, view);
                return;
            case 2:
                LoginFragment.onTogglePasswordClick(this.fragment, view);
                return;
            case 3:
                LoginFragment.onSignUpClick(this.fragment, view);
                return;
            case 4:
                LoginFragment.onSubmitClick(this.fragment, view);
                return;
            // Any code outside 0 to 4, including negative ones, lands here.
            default:
                LoginFragment.onForgotPasswordClick(this.fragment, view);
                return;
        }
    }

    public ProfileClickListener(LoginFragment loginFragment, int i) {
        this.action = i;
        this.fragment = loginFragment;
    }
}
