/*
 * Routes a click on the comment form to CommentFormFragment: action 0 sends the review, and any
 * other action asks to delete it.
 */
package fr.ralrofen.lorvalin.ui.commentaires;

import android.view.View;

public final class CommentClickListener implements View.OnClickListener {
    public final int action;
    public final CommentFormFragment owner;

    public CommentClickListener(CommentFormFragment commentFormFragment, int i) {
        this.action = i;
        this.owner = commentFormFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
    switch (this.action) {
    case 0:
        CommentFormFragment.onSendClick(this.owner, view);
        return;
    default:
        CommentFormFragment.onDeleteRequested(this.owner, view);
        return;
    }
    }
}
