/*
 * Forwards every rating bar change, with its value and whether the user made it, to
 * CommentFragment's static onRatingChanged for the fragment given at construction.
 */
package fr.ralrofen.lorvalin.ui.commentaires;

import android.widget.RatingBar;

public final class RatingChangeListener implements RatingBar.OnRatingBarChangeListener {
    public final CommentFragment fragment;

    public RatingChangeListener(CommentFragment commentFragment) {
        this.fragment = commentFragment;
    }

    @Override // android.widget.RatingBar.OnRatingBarChangeListener
    public final void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
        CommentFragment.onRatingChanged(this.fragment, ratingBar, rating, fromUser);
    }
}
