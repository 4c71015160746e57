/*
 * Routes a click to ConnexionHomeFragment by action code: 0 calls onLoginClick, and any other
 * value calls onRegisterClick.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.view.View;

public final class HomeClickListener implements View.OnClickListener {
    public final int action;
    public final ConnexionHomeFragment fragment;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // The default branch catches every code other than 0, not just 1.
        switch (this.action) {
            case 0:
                this.fragment.onLoginClick(view);
                return;
            default:
                this.fragment.onRegisterClick(view);
                return;
        }
    }

    public HomeClickListener(ConnexionHomeFragment connexionHomeFragment, int i) {
        this.action = i;
        this.fragment = connexionHomeFragment;
    }
}
