/*
 * Lists the comments of the place currently held by LieuService, reusing ListeCommentaireFragment
 * with its own layout and data source. Adding a comment, from the menu or by tapping the list
 * while it is empty, first asks ConnexionManager for the signed-in user; receiveUUID then opens
 * the comment form for a new comment tied to the current place.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.CommentaireServices;
import fr.ralrofen.lorvalin.services.LieuService;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.ui.commentaire.AjoutModificationCommentaireFragment;
import fr.ralrofen.lorvalin.ui.commentaire.ListeCommentaireFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class LieuListeCommentaireFragment extends ListeCommentaireFragment implements ConnexionManagerDelegate {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);


        // Set after super.onCreateView so it overrides whatever value the parent left.
        cell_comm = true;

        // swallows clicks on the root view
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        return v;
    }

    @Override
    protected int getLayout() {
        return R.layout.fragment_lieu_liste_commentaire;
    }

    @Override
    public Result getCommentaires() {
      // Comments are fetched for the place currently stored in LieuService.
      return CommentaireServices.getLieuCommentaire(getActivity());
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // While the list holds no comments, a tap starts adding one instead of running the
        // parent's item handling.
        if(commentaires.size() == 0){
            ConnexionManager.getUUID(getActivity(), this);
        }else {
            super.onItemClick(parent, view, position, id);
        }
    }

    @Override
    public void setOptionMenu(Menu menu) {
        super.setOptionMenu(menu);

        menu.findItem(R.id.action_add_comment).setVisible(true);
        // Returning false lets the menu item keep its normal handling after the sign-in request
        // starts.
        menu.findItem(R.id.action_add_comment).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                ConnexionManager.getUUID(getActivity(), LieuListeCommentaireFragment.this);
                return false;
            }
        });
    }

    @Override
    public void receiveUUID(Utilisateurs UUID) {
        // A new empty Commentaire is given the identifier of the current place, so the form adds
        // to this place's comments.
        Commentaire comm = new Commentaire();
        comm.setIdLieu(LieuService.getLieuService(getActivity()).lieu.getIdentifier());
        loadFragment(new NavigationRule(NavigationRule.ADD, AjoutModificationCommentaireFragment.newInstance(comm)));
    }

    @Override
    public void abortReceiveUUID() {

    }
}
