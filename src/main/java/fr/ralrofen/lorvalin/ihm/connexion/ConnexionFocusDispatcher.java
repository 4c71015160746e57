/*
 * Forwards a focus change on a SignUpFragment field to that fragment's static handler for the
 * field picked by the action code, passing the view and whether it gained focus.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.view.View;

public final class ConnexionFocusDispatcher implements View.OnFocusChangeListener
{
    public final int action;
    public final SignUpFragment target;

    public ConnexionFocusDispatcher(SignUpFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onFocusChange(View tView, boolean b) {
        // Codes 0 to 3 map to login, password, mail and confirm mail; any other value falls to the
        // confirm password handler.
        switch (this.action) {
            case 0:
                SignUpFragment.onLoginFocusChange(this.target, tView, b);
                break;
            case 1:
                SignUpFragment.onPasswordFocusChange(this.target, tView, b);
                break;
            case 2:
                SignUpFragment.onMailFocusChange(this.target, tView, b);
                break;
            case 3:
                SignUpFragment.onConfirmMailFocusChange(this.target, tView, b);
                break;
            default:
                SignUpFragment.onConfirmPasswordFocusChange(this.target, tView, b);
                break;
        }
    }
}
