package listeners;

import android.view.View;

import fr.ralrofen.lorvalin.ihm.connexion.ChangeMailFragment;

/**
 * Delegating click listener of ChangeMailFragment's button: kind 14 submits the new e-mail address.
 */
public final class ButtonClickListener implements View.OnClickListener {
    private final ChangeMailFragment owner;
    private final int kind;

    public ButtonClickListener(ChangeMailFragment owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onClick(View v) {
        if (kind == 14) {
            ChangeMailFragment.onSubmitClick(owner, v);
        }
    }
}
