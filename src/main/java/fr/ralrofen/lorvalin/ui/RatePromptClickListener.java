/*
 * Routes a click on the rate prompt to one of RatePromptFragment's static handlers, chosen by the
 * kind given at construction: 0 for rate, 1 for later, and any other value for no thanks.
 */
package fr.ralrofen.lorvalin.ui;

import android.view.View;

public final class RatePromptClickListener implements View.OnClickListener {
    public final int kind;
    public final RatePromptFragment owner;

    public RatePromptClickListener(RatePromptFragment ratePromptFragment, int i) {
        this.kind = i;
        this.owner = ratePromptFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    switch (this.kind) {
    case 0:
        RatePromptFragment.onRateClick(this.owner, view);
        return;
    case 1:
        RatePromptFragment.onLaterClick(this.owner, view);
        return;
    default:
        RatePromptFragment.onNoThanksClick(this.owner, view);
        return;
    }
    }
}
