/*
 * Shows a list of pre-built review cells in a RecyclerView and turns a tap on a review's place
 * link into opening that place. A tap resolves the review's place id through PlaceProvider and
 * then checks access. Nature-protected places need pro access, blocked places lead to the login
 * screen, and any other place opens its detail screen as a modal.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ihm.connexion.LoginFragment;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ReviewCell;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

import base.BaseFragment;

import java.util.List;

public class ReviewAdapter extends RecyclerView.Adapter {


    List<ReviewCell> commentaireCells;
    BaseFragment context;
    boolean isPublicProfil;


    public ReviewAdapter(List<ReviewCell> commentaireCells, BaseFragment context, boolean isPublicProfil) {
        this.commentaireCells = commentaireCells;
        this.context = context;
        this.isPublicProfil=isPublicProfil;
    }

    /**
     * Opens an already loaded place through the same checks as a link tap.
     */
    public static void openLieuOf(ReviewAdapter reviewAdapter, Lieu lieu) {
        reviewAdapter.openLieuIfAllowed(lieu);
    }

    public static void onLieuLinkClick(ReviewAdapter reviewAdapter, int position, View view) {
        reviewAdapter.onReviewClick(position, view);
    }

    @Override
    public int getItemCount() {
        return commentaireCells.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        // Each bind makes the link visible and replaces its listener, capturing this position so
        // the tap resolves the review at that index.
        commentaireCells.get(position).lieuLink.setVisibility(View.VISIBLE);
        commentaireCells.get(position).lieuLink.setOnClickListener(v -> onLieuLinkClick(this, position, v));
     }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // viewType equals the position (see getItemViewType), so the view is inflated from the
        // cell at that index.
        return new ReviewViewHolder(commentaireCells.get(viewType).loadView(context.getMCActivity(), null, inflater, parent));
    }

    @Override
    public int getItemViewType(int position) {
        // Each position gets its own view type, so a holder is only reused for the same row; 3
        // reviews give types 0, 1 and 2.
        return position;
    }

    public class ReviewViewHolder extends RecyclerView.ViewHolder {

        public ReviewViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    private void onReviewClick(int position, View view) {
        openLieu(commentaireCells.get(position).mReview.getPlaceId());
    }

    private void openLieuIfAllowed(Lieu lieu) {
        // The guard runs only for nature-protected places. When it reports no access, the method
        // stops and nothing is opened.
        if (lieu.isNatureProtect() && !ProAccessGuard.ensureProOrShowLanding(context.getMCActivity(),"map")) {
            return;
        }

        if (AppConfig.isBlocked(lieu)) {
            context.loadFragment(new FragmentTransition(FragmentTransition.MODALE, new LoginFragment()));
        } else {
            context.loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu)));
        }
    }

    private void openLieu(String placeId) {
        // The place is loaded asynchronously, and the access checks run in the callback once the
        // Lieu arrives.
        PlaceProvider.getById(
            context.getMCActivity(),
            context.getMCActivity(),
            placeId,
            lieu -> openLieuIfAllowed(lieu)
        );
    }

}
