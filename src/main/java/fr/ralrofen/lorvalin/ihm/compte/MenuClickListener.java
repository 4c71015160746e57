/*
 * Maps a click on one of the profile screen's buttons to the matching static handler on
 * UserProfileFragment, using an integer code picked at construction to select the handler.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.view.View;

public final class MenuClickListener implements View.OnClickListener {
    public final int type;
    public final UserProfileFragment owner;

    public MenuClickListener(UserProfileFragment owner, int type) {
        this.type = type;
        this.owner = owner;
    }

    @Override
    public final void onClick(View view) {
        // Codes 0 to 10 each name one handler. Any other value, negative or above 10, ends in
        // onBackClick, so a wrong code acts as back instead of failing.
        switch (type) {
            case 0 -> UserProfileFragment.onWebsiteClick(owner, view);
            case 1 -> UserProfileFragment.onAddedMenuClick(owner, view);
            case 2 -> UserProfileFragment.onCommentedMenuClick(owner, view);
            case 3 -> UserProfileFragment.onVisitedMenuClick(owner, view);
            case 4 -> UserProfileFragment.onSettingsClick(owner, view);
            case 5 -> UserProfileFragment.onTitleTapped(owner, view);
            case 6 -> UserProfileFragment.onFacebookClick(owner, view);
            case 7 -> UserProfileFragment.onInstagramClick(owner, view);
            case 8 -> UserProfileFragment.onTwitterClick(owner, view);
            case 9 -> UserProfileFragment.onYoutubeClick(owner, view);
            case 10 -> UserProfileFragment.onListeBtnClick(owner, view);
            default -> UserProfileFragment.onBackClick(owner, view);
        }
    }
}
