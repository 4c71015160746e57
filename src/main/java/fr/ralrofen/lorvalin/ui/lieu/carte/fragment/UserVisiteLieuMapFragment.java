/*
 * Maps the places supplied by the shared user-visits provider; markers, buttons and map setup all
 * come from MapLieuFragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.fragment;

import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserVisiteLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;

public class UserVisiteLieuMapFragment extends MapLieuFragment {

    @Override
    public LieuProvider getProvider() {
        return UserVisiteLieuProvider.getShared(getActivity());
    }


}
