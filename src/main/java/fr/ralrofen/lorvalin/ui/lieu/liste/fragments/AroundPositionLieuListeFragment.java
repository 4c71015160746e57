/*
 * Shows the place list fed by the shared AroundPositionLieuProvider of the hosting activity.
 * setTitle passes the around_place string to the inherited _setTitle, which labels the screen.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste.fragments;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.provider.AroundPositionLieuProvider;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;

public class AroundPositionLieuListeFragment extends ListeLieuFragment {
    public AroundPositionLieuListeFragment(){
        super();
    }

    @Override
    public LieuProvider getProvider() {
       return AroundPositionLieuProvider.getShared(getActivity());
    }

    @Override
    public void setTitle() {
        _setTitle(getResources().getString(R.string.around_place));
    }
}
