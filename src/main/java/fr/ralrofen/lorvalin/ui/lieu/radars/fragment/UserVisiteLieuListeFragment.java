/*
 * Place list on ListeLieuFragment that only supplies the activity's shared UserVisiteLieuProvider
 * as its data source; everything else is inherited.
 */
package fr.ralrofen.lorvalin.ui.lieu.radars.fragment;

import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserVisiteLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;

public class UserVisiteLieuListeFragment extends ListeLieuFragment {


    @Override
    public LieuProvider getProvider() {


        return UserVisiteLieuProvider.getShared(getActivity());
    }

}
