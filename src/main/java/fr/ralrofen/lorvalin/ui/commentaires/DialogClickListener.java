/*
 * Routes a button press in a dialog to CommentFragment. Action 0 calls onDialogConfirmed and any
 * other action calls onDialogCancelled; both receive the dialog and the which value unchanged.
 */
package fr.ralrofen.lorvalin.ui.commentaires;

import android.content.DialogInterface;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    public final int action;
    public final CommentFragment fragment;

    public DialogClickListener(CommentFragment commentFragment, int i) {
        this.action = i;
        this.fragment = commentFragment;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.action) {
            case 0:
                CommentFragment.onDialogConfirmed(this.fragment, dialogInterface, i);
                return;
            default:
                CommentFragment.onDialogCancelled(this.fragment, dialogInterface, i);
                return;
        }
    }
}
