/*
 * Routes clicks to ChangePasswordFragment by action code. Codes 0, 1 and 2 toggle visibility of
 * the old, new and confirm passwords. Any other code submits the form.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.view.View;

public final class PasswordClickListener implements View.OnClickListener {
    public final int action;
    public final ChangePasswordFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                this.fragment.onOldPassVisibilityClick(view);
                return;
            case 1:
                this.fragment.onNewPassVisibilityClick(view);
                return;
            case 2:
                this.fragment.onConfirmVisibilityClick(view);
                return;
            // Reached by code 3 and by any unexpected value, so a wrong code triggers a submit.
            default:
                this.fragment.onSubmitClick(view);
                return;
        }
    }

    public PasswordClickListener(ChangePasswordFragment changePasswordFragment, int i) {
        this.action = i;
        this.fragment = changePasswordFragment;
    }
}
