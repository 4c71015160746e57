/*
 * Forwards a click to ReviewCell by kind code, passing the owning cell and the clicked view. Kind
 * 0 goes to the translate handler and any other value to the comments handler.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;

public final class SimpleClickListener implements View.OnClickListener {
    public final int kind;
    public final ReviewCell owner;

    public SimpleClickListener(ReviewCell reviewCell, int i) {
        this.kind = i;
        this.owner = reviewCell;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ReviewCell.onTranslateClick(this.owner, view);
                return;
            default:
                ReviewCell.onCommentsClick(this.owner, view);
                return;
        }
    }
}
