/*
 * Click listener for PasswordRecoveryFragment that calls one of its static entry points by action
 * code: 0 clears the mail field, and any other value requests a password reset.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.view.View;

public final class PasswordRecoveryClickListener implements View.OnClickListener
{
    public final int action;
    public final PasswordRecoveryFragment target;

    public PasswordRecoveryClickListener(PasswordRecoveryFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onClick(View tView) {
        switch (this.action) {
            case 0:
                PasswordRecoveryFragment.onClearMailClick(target, tView);
                break;
            default:
                PasswordRecoveryFragment.onResetPasswordClick(target, tView);
                break;
        }
    }
}
