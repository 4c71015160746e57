/*
 * Lists the reviews written by one user and refreshes them when an update event arrives. The user
 * id and public-profile flag come from newInstance through the arguments bundle and are read back
 * in onCreateView, which then asks ReviewRepository for that user's reviews. The callback wraps
 * each review in a ReviewCell and installs a new ReviewAdapter, or pops the screen when there are
 * none. Between onResume and onStop a GDNotification listens for events, and an update_comm event
 * repeats the load.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.secutity.BFSecurityActivity;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.ReviewCell;

import app.model.Review;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;

public class UserReviewsFragment extends BaseFragment implements GDNotificationInterface {

    private RecyclerView rv;
    private boolean isPublicProfile=false;
    private String userId;
    /**
     * Created in onCreateView before the first load. Each load clears and refills this same list.
     */
    private List<ReviewCell> cells;
    private GDNotification notification;

    public UserReviewsFragment(){
    }

    private void initRv(){

        LoadingCallback callback = new LoadingCallback(this.getActivity(),false) {
            @Override
             public void onCompletion(ApiResult.Success t) {
                // A null value leaves the current list and adapter as they are.
                if (t.getValue()==null) {
                    return;
                }
                final List<Review> reviews = (List<Review>) t.getValue();
                cells.clear();
                if (!reviews.isEmpty()) {
                    for (Review r : reviews){
                        cells.add(new ReviewCell(r));
                    }
                    // Every successful load installs a fresh layout manager and adapter over the
                    // refilled list.
                    rv.setLayoutManager(new LinearLayoutManager(UserReviewsFragment.this.getContext()));
                    rv.setAdapter(new ReviewAdapter(cells,UserReviewsFragment.this,isPublicProfile));
                } else {

                    // With no reviews there is nothing to show, so the screen removes itself. This
                    // also happens on a reload after the last review has gone.
                    UserReviewsFragment.this.popFragment();
                }
            }

            @Override
            public void onFailure(ApiResult.Failure f) {
                Result.showErrorFromShared(FailureMessageMapper.message(f), UserReviewsFragment.this.getContext(), null);
             }
        };

        ReviewRepository.Companion.instance().getUserReviews(userId, ResultCallback.Companion.call(callback));

    }



    public static UserReviewsFragment newInstance(String userId, boolean isPublicProfil){
        UserReviewsFragment UserReviewsFragment = new UserReviewsFragment();
        Bundle args = new Bundle();
        // The values go into the arguments so they come back when the system recreates the
        // fragment through the empty constructor. The direct field writes only cover the instance
        // returned here.
        args.putString("userId", userId);
        args.putBoolean("isPublicProfile", isPublicProfil);
        UserReviewsFragment.setArguments(args);
        UserReviewsFragment.userId=userId;
        UserReviewsFragment.isPublicProfile=isPublicProfil;
        return UserReviewsFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_my_comm, container,false);
        this.rv=v.findViewById(R.id.my_comm_rv);
        // cells must exist before initRv runs, because its callback clears the list.
        cells=new ArrayList<ReviewCell>();
        if (getArguments()!=null) {
            userId=getArguments().getString("userId");
            isPublicProfile=getArguments().getBoolean("isPublicProfile", false);
        }
        initRv();
        initView(v);
        return v;
    }

    public void onResume() {
        super.onResume();
        // The null check stops repeated resumes from registering a second listener. onStop clears
        // the field, so the next resume registers again.
        if (notification==null){
            ArrayList<String> notifications=new ArrayList<>();
            notifications.add("update_comm");
            notifications.add(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE);
            notification=new GDNotification(notifications,this);
            GDNotificationService.addNotification(notification);
        }
    }

    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(notification);
        notification=null;
    }

    @Override
    public void receiveNotification(GDNotification notification, String event, Object o) {
        // Only update_comm triggers a reload. The security-phone event this fragment also
        // subscribes to is ignored here.
        if (event.equals("update_comm")) {
            initRv();
        }
    }

}
