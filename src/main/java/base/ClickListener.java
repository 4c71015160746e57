/*
 * Routes a click to one of four static LieuListViews handlers, chosen by the kind fixed at
 * construction, and passes on the stored fragment and the clicked view.
 */
package base;

import android.view.View;

import fr.ralrofen.lorvalin.ui.lieu.liste.LieuListViews;

/** Click listener of a place row of the list (LieuListViews); the number picks the handler. */
public final class ClickListener implements View.OnClickListener {
    public final int kind;
    public final BaseFragment fragment;

    public ClickListener(int kind, BaseFragment fragment) {
        this.kind = kind;
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        switch (this.kind) {
            case 1:
                LieuListViews.onItineraryClick(this.fragment, view);
                return;
            case 2:
                LieuListViews.onItineraryButtonClick(this.fragment, view);
                return;
            case 3:
                LieuListViews.onSelectionClick(this.fragment, view);
                return;
            // Any kind other than 1, 2 or 3, such as 0, goes to the detail handler.
            default:
                LieuListViews.onDetailClick(this.fragment, view);
        }
    }
}
