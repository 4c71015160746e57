/*
 * Radar fragment fed by the activity's shared NewLieuProvider, with the news_title string passed
 * to _setTitle as its heading. Both overrides only plug values into RadarLieuFragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.radars.fragment;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.NewLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.radars.RadarLieuFragment;

public class NewRadarLieuFragment extends RadarLieuFragment {

    @Override
    public LieuProvider getProvider() {
        return NewLieuProvider.getShared(getActivity());
    }

    @Override
    public void setTitle() {

        _setTitle(getResources().getString(R.string.news_title));
    }
}
