/*
 * Routes clicks on three MainActivity views through one listener class. The kind chosen at
 * construction selects the handler: 0 for the toolbar, 1 for the banner, and any other value for
 * the footer.
 */
package fr.ralrofen.lorvalin;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {
    public final int kind;
    public final MainActivity activity;

    public ActivityClickListener(MainActivity activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                MainActivity.onToolbarClick(this.activity, view);
                return;
            case 1:
                MainActivity.onBannerClick(this.activity, view);
                return;
            default:
                MainActivity.onFooterClick(this.activity, view);
                return;
        }
    }
}
