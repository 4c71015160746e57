/*
 * Routes focus changes to one of the ChangePasswordFragment handlers by action code. The focus
 * flag z is passed through unchanged.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.view.View;

public final class PasswordFocusListener implements View.OnFocusChangeListener {
    public final int action;
    public final ChangePasswordFragment fragment;

    @Override
    public final void onFocusChange(View view, boolean z) {
        switch (this.action) {
            case 0:
                this.fragment.onOldPassFocusChange(view, z);
                return;
            case 1:
                this.fragment.onNewPassFocusChange(view, z);
                return;
            // Covers code 2 and every other value, all of which go to the confirm field handler.
            default:
                this.fragment.onConfirmFocusChange(view, z);
                return;
        }
    }

    public PasswordFocusListener(ChangePasswordFragment changePasswordFragment, int i) {
        this.action = i;
        this.fragment = changePasswordFragment;
    }
}
