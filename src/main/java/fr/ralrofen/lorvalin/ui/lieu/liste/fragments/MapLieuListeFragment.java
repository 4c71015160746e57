/*
 * Place list titled with the la_carte string. getProvider gives the inherited list the same shared
 * AroundPositionLieuProvider, obtained for the hosting activity, that
 * AroundPositionLieuListeFragment uses.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste.fragments;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.provider.AroundPositionLieuProvider;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;

public class MapLieuListeFragment extends ListeLieuFragment {
    public MapLieuListeFragment(){
        super();
    }

    @Override
    public LieuProvider getProvider() {
        return AroundPositionLieuProvider.getShared(getActivity());
    }

    @Override
    public void setTitle() {
        _setTitle(getResources().getString(R.string.la_carte));
    }


}
