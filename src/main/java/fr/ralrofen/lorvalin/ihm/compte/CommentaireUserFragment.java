/*
 * Lists the reviews written by one user, fetched through ReviewRepository, as
 * CommentaireDetailCell rows in a RecyclerView. newInstance stores the user id and public-profile
 * flag in the arguments; onCreateView inflates the layout, creates the cell list and starts the
 * first load. Each load clears and refills the shared cell list and installs a fresh
 * CommentaireAdapter, or closes the screen when the user has no reviews. While resumed the
 * fragment listens for an update_comm notification and reloads when it arrives.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.secutity.BFSecurityActivity;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import app.model.Review;
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.CommentaireDetailCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.ArrayList;
import java.util.List;

public class CommentaireUserFragment extends P4NFragment implements GDNotificationInterface {
    /**
     * Same list instance is handed to every adapter; it is created in onCreateView and must exist
     * before initRv runs, because the success callback clears it.
     */
    private List<CommentaireDetailCell> cells;
    private boolean isPublicProfile;
    private GDNotification notification;
    private RecyclerView rv;
    private Utilisateurs user;

    /**
     * Requests the reviews for the user_id argument; the LoadingCallback below handles both the
     * success and the failure outcome.
     */
    private void initRv() {
        LoadingCallback callBack = new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success success) {
                // A null value leaves the current list and adapter untouched.
                if (success.getValue() != null) {
                    List<Commentaire> array = SharedHelper.commentairesFromShared((List<Review>) success.getValue());
                    // Cleared before refilling so a reload triggered by update_comm does not
                    // duplicate rows.
                    CommentaireUserFragment.this.cells.clear();
                    if (!array.isEmpty()) {
                        for (Commentaire c : array) {
                            CommentaireUserFragment.this.cells.add(new CommentaireDetailCell(c));
                        }
                        // Layout manager and adapter are replaced on every non-empty load, so the
                        // new adapter reads the refilled list from the start.
                        CommentaireUserFragment.this.rv.setLayoutManager(new LinearLayoutManager(CommentaireUserFragment.this.getContext()));
                        CommentaireUserFragment.this.rv.setAdapter(new CommentaireAdapter(CommentaireUserFragment.this.cells, CommentaireUserFragment.this, CommentaireUserFragment.this.isPublicProfile));
                        return;
                    }
                    // No reviews at all: the fragment removes itself instead of showing an empty
                    // list.
                    CommentaireUserFragment.this.popFragment();
                }
            }

            @Override
            public void onFailure(ApiResult.Failure failure) {
                // Failures only show an error message; rows from an earlier load stay on screen.
                Result.showErrorFromShared(FailureMessageMapper.message(failure), CommentaireUserFragment.this.getContext(), null);
            }
        };
        ReviewRepository.Companion.instance().getUserReviews(requireArguments().getString("user_id"), ResultCallback.Companion.call(callBack));
    }

    /**
     * Arguments carry user_id and is_public_profile so they survive fragment recreation, where the
     * fields set here would be lost.
     */
    public static CommentaireUserFragment newInstance(Utilisateurs user, boolean isPublicProfile) {
        CommentaireUserFragment f = new CommentaireUserFragment();
        f.user = user;
        f.isPublicProfile = isPublicProfile;
        Bundle args = new Bundle();
        args.putString("user_id", user.getId());
        args.putBoolean("is_public_profile", isPublicProfile);
        f.setArguments(args);
        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_commentaire_user, container, false);
        this.rv = (RecyclerView) v.findViewById(R.id.rv);
        this.cells = new ArrayList();
        // Read back from the arguments because a recreated fragment does not pass through
        // newInstance.
        this.isPublicProfile = requireArguments().getBoolean("is_public_profile");
        initRv();
        initView(v);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Null check prevents a second registration on repeated resumes; onStop clears the field
        // so the next onResume registers again.
        if (this.notification == null) {
            List<String> types = new ArrayList();
            types.add("update_comm");
            types.add(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE);
            this.notification = new GDNotification(types, this);
            GDNotificationService.addNotification(getActivity(), this.notification);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(getActivity(), this.notification);
        this.notification = null;
    }

    @Override
    public void receiveNotification(GDNotification notification, String type, Object obj) {
        // Only update_comm triggers a reload; the security phone type is subscribed to but ignored
        // here.
        if (type.equals("update_comm")) {
            initRv();
        }
    }
}
