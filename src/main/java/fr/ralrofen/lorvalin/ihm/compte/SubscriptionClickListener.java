/*
 * Sends a click on the subscription screen to the back handler for code 0, or to the benefits
 * handler for any other code.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.view.View;

public final class SubscriptionClickListener implements View.OnClickListener {
    public final int type;
    public final SubscriptionFragment owner;

    public SubscriptionClickListener(SubscriptionFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        if (type == 0) {
            SubscriptionFragment.onBackClick(owner, view);
        } else {
            SubscriptionFragment.onBenefitsClick(owner, view);
        }
    }
}
