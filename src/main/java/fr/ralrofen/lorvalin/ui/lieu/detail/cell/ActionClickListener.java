/*
 * Forwards a click to one of three static ReviewCell handlers. The kind code fixed at construction
 * picks the handler, which receives the owning cell, the review author and the clicked view.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.cell;

import android.view.View;

import app.model.ReviewAuthor;

public final class ActionClickListener implements View.OnClickListener {
    public final int kind;
    public final ReviewCell owner;
    public final ReviewAuthor item;

    public ActionClickListener(ReviewCell reviewCell, ReviewAuthor reviewAuthor, int i) {
        this.kind = i;
        this.owner = reviewCell;
        this.item = reviewAuthor;
    }

    @Override
    public final void onClick(View view) {
        // Kind 0 goes to the UUID handler and 1 to the date handler; every other value goes to the
        // icon handler.
        switch (this.kind) {
            case 0:
                ReviewCell.onAuthorUuidClick(this.owner, this.item, view);
                return;
            case 1:
                ReviewCell.onAuthorDateClick(this.owner, this.item, view);
                return;
            default:
                ReviewCell.onAuthorIconClick(this.owner, this.item, view);
                return;
        }
    }
}
