/*
 * Shows the place list backed by the shared SelectionService of the hosting activity, which acts
 * as its LieuProvider. It sets no title, so the base list fragment decides it.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste.fragments;

import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;

public class SelectionLieuListeFragment extends ListeLieuFragment {

    public SelectionLieuListeFragment(){
        super();
    }

    @Override
    public LieuProvider getProvider() {
        return SelectionService.getShared(getActivity());
    }

}
