/*
 * Routes a checkbox change on SignUpFragment to one of its static handlers, chosen by the action
 * code given at construction.
 */
package fr.ralrofen.lorvalin.ihm.connexion;

import android.widget.CompoundButton;

public final class ConnexionCheckedDispatcher implements CompoundButton.OnCheckedChangeListener
{
    public final int action;
    public final SignUpFragment target;

    public ConnexionCheckedDispatcher(SignUpFragment target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void onCheckedChanged(CompoundButton tView, boolean b) {
        // Only 0 selects the condition handler; every other value, not just 1, goes to the charter
        // handler.
        switch (this.action) {
            case 0:
                SignUpFragment.onConditionCheckedChange(this.target, tView, b);
                break;
            default:
                SignUpFragment.onCharterCheckedChange(this.target, tView, b);
                break;
        }
    }
}
