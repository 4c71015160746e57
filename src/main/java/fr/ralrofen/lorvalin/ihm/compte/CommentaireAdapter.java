/*
 * Shows a list of prebuilt CommentaireDetailCell objects in a RecyclerView, each cell producing
 * its own row view, and turns each row's place link into navigation. A tap fetches the place
 * through OneLieuProvider, applies the protection and block checks, then asks the host fragment to
 * open either the place detail or a login screen as a modal. The list passed in is held by
 * reference, so its contents at bind time decide what is shown.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.connexion.LoginFragment;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.OneLieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.CommentaireDetailCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.List;

public class CommentaireAdapter extends RecyclerView.Adapter<CommentaireAdapter.CommentaireViewHolder> {
    List<CommentaireDetailCell> commentaireCells;
    P4NFragment context;
    boolean isPublicProfil;

    public class CommentaireViewHolder extends RecyclerView.ViewHolder {
        public CommentaireViewHolder(View itemView) {
            super(itemView);
        }
    }

    public CommentaireAdapter(List<CommentaireDetailCell> c, P4NFragment con, boolean isPublicProfil) {
        this.commentaireCells = c;
        this.context = con;
        this.isPublicProfil = isPublicProfil;
    }

    /**
     * Loads the place asynchronously; nothing opens when it is nature-protected and the pro check
     * returns false, otherwise a blocked place leads to the login modal instead of the detail.
     */
    private void openLieu(String idLieu) {
        OneLieuProvider.getShared(this.context.getMCActivity()).getLieuById(this.context.getMCActivity(), idLieu, (e) -> {
            Lieu lieu = (Lieu) e;
            if (!lieu.isNatureProtect() || BF_VersionProService.isProAvailableWithPopUp(this.context.getMCActivity(), null)) {
                if (AppConfig.isBlocked(this.context.getContext(), lieu)) {
                    this.context.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new LoginFragment()));
                } else {
                    this.context.loadFragment(new NavigationRule(NavigationRule.MODALE, LieuDetailFragment.newInstance(lieu)));
                }
            }
        });
    }

    @Override
    public CommentaireViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType equals the position (see getItemViewType), so it indexes the cell that inflates
        // this row; for example position 3 yields type 3 and cell 3 builds the view.
        return new CommentaireViewHolder(((CommentaireDetailCell) this.commentaireCells.get(viewType)).loadView(this.context.getMCActivity(), null, LayoutInflater.from(parent.getContext()), parent));
    }

    /**
     * Binding works on the cell's own lieuLink rather than on the holder: it makes the link
     * visible and, on tap, opens the place whose id comes from that cell's comment.
     */
    @Override
    public void onBindViewHolder(CommentaireViewHolder holder, int position) {
        ((CommentaireDetailCell) this.commentaireCells.get(position)).lieuLink.setVisibility(View.VISIBLE);
        ((CommentaireDetailCell) this.commentaireCells.get(position)).lieuLink.setOnClickListener(v -> openLieu(((CommentaireDetailCell) this.commentaireCells.get(position)).mComm.getIdLieu()));
    }

    /**
     * Returning the position gives every row its own view type, so RecyclerView only reuses a
     * holder for the same position and each cell's view stays tied to its index.
     */
    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return this.commentaireCells.size();
    }
}
