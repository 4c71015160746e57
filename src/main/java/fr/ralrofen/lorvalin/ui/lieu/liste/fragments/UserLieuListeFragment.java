/*
 * Shows the place list backed by the shared UserLieuProvider of the hosting activity. It sets no
 * title of its own and keeps whatever the base list fragment does.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste.fragments;

import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;

public class UserLieuListeFragment extends ListeLieuFragment {

    public UserLieuListeFragment(){
        super();
    }

    @Override
    public LieuProvider getProvider() {
        return UserLieuProvider.getShared(getActivity());
    }
}
