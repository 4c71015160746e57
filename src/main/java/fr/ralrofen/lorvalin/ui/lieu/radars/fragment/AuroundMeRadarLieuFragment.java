/*
 * Radar fragment that pulls its places from the shared AroundMeLieuProvider of the hosting
 * activity. It passes the aroundme_title string to _setTitle as its heading.
 */
package fr.ralrofen.lorvalin.ui.lieu.radars.fragment;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.provider.AroundMeLieuProvider;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.radars.RadarLieuFragment;

public class AuroundMeRadarLieuFragment extends RadarLieuFragment {

    @Override
    public LieuProvider getProvider() {


        return  AroundMeLieuProvider.getShared(getActivity());
    }


    @Override
    public void setTitle() {

        _setTitle(getResources().getString(R.string.aroundme_title));

    }

}
