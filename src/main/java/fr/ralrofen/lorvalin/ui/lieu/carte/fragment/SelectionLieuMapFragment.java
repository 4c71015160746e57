/*
 * Maps the places of the shared selection service, which serves as this screen's LieuProvider;
 * everything else is inherited.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.fragment;

import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;

public class SelectionLieuMapFragment extends MapLieuFragment {

    @Override
    public LieuProvider getProvider() {
        return SelectionService.getShared(getActivity());
    }
}
