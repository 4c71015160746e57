/*
 * One click listener class serves many SignUpFragment views. Each instance stores a target
 * fragment and an action code, and a click calls the static SignUpFragment method matching that
 * code, passing the fragment and the clicked view.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.view.View;

public final class ConnexionClickDispatcher implements View.OnClickListener
{
    public final int action;
    public final SignUpFragment target;

    public ConnexionClickDispatcher(SignUpFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View tView) {
        // Codes 0 to 4 clear the login, mail, confirm-mail, password and confirm-password fields;
        // 5 to 8 handle the already-have-an-account, legal notices, CGU and charter links; 9
        // validates; and 10 toggles the confirm password.
        switch (this.action) {
            case 0:
                SignUpFragment.clearLogin(this.target, tView);
                break;
            case 1:
                SignUpFragment.clearMail(this.target, tView);
                break;
            case 2:
                SignUpFragment.clearConfirmMail(this.target, tView);
                break;
            case 3:
                SignUpFragment.clearPassword(this.target, tView);
                break;
            case 4:
                SignUpFragment.clearConfirmPassword(this.target, tView);
                break;
            case 5:
                SignUpFragment.onAlreadyAccountClick(this.target, tView);
                break;
            case 6:
                SignUpFragment.onLegalNoticesClick(this.target, tView);
                break;
            case 7:
                SignUpFragment.onCguClick(this.target, tView);
                break;
            case 8:
                SignUpFragment.onCharterClick(this.target, tView);
                break;
            case 9:
                SignUpFragment.onValidateClick(this.target, tView);
                break;
            case 10:
                SignUpFragment.onConfirmPasswordToggle(this.target, tView);
                break;
            // Any code outside 0 to 10, such as 11, toggles the password field.
            default:
                SignUpFragment.onPasswordToggle(this.target, tView);
                break;
        }
    }
}
