/*
 * Routes focus changes to static LoginFragment handlers: code 0 goes to the login field handler,
 * and any other value goes to the password field handler. The fragment, view and focus flag are
 * passed through.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.view.View;

public final class ProfileFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final LoginFragment fragment;

    public ProfileFocusListener(LoginFragment loginFragment, int i) {
        this.action = i;
        this.fragment = loginFragment;
    }

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.action) {
            case 0:
                LoginFragment.onLoginFocusChanged(this.fragment, view, z);
                return;
            // Every code except 0 lands here.
            default:
                LoginFragment.onPasswordFocusChanged(this.fragment, view, z);
                return;
        }
    }
}
