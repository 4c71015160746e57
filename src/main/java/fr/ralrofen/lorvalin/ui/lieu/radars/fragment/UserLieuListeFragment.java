/*
 * Place list on ListeLieuFragment that only swaps in the activity's shared UserLieuProvider; title
 * and display are inherited unchanged.
 */
package fr.ralrofen.lorvalin.ui.lieu.radars.fragment;

import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;

public class UserLieuListeFragment extends ListeLieuFragment {


    @Override
    public LieuProvider getProvider() {


        return UserLieuProvider.getShared(getActivity());
    }

}
