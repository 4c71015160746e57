/*
 * Maps the places of the shared new-places provider under the news title; all other map behavior
 * is inherited from MapLieuFragment.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.fragment;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.NewLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;

public class NewLieuMapFragment extends MapLieuFragment {

    @Override
    public LieuProvider getProvider() {
        return NewLieuProvider.getShared(getActivity());
    }

    @Override
    public void setTitle() {
        _setTitle(getResources().getString(R.string.news_title));
    }
}
