/*
 * Shows the place list filled by the shared QuickSearchProvider of the hosting activity. setTitle
 * passes the recherche_rapide string to the inherited _setTitle, which labels the screen.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste.fragments;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.QuickSearchProvider;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;

public class QuickSearchLieuListeFragment extends ListeLieuFragment {
    public QuickSearchLieuListeFragment(){
        super();
    }

    @Override
    public LieuProvider getProvider() {
        return QuickSearchProvider.getShared(getActivity());
    }

    @Override
    public void setTitle() {
        _setTitle(getResources().getString(R.string.recherche_rapide));
    }


}
