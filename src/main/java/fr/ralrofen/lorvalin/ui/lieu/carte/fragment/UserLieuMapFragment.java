/*
 * Maps the places of the shared user-places provider; all other behavior is inherited from
 * MapLieuFragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.fragment;

import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;

public class UserLieuMapFragment extends MapLieuFragment {

    @Override
    public LieuProvider getProvider() {
        return UserLieuProvider.getShared(getActivity());
    }
}
