/*
 * Shows a popup asking the user to rate the app, with its title and button labels taken from
 * string resources. Accepting asks the in-app review API for a ReviewInfo asynchronously. On
 * success it launches the review flow and dismisses the popup. On failure it opens the store
 * listing through a view intent and then dismisses. Refusing or tapping the background only
 * dismisses.
 */
package fr.ralrofen.lorvalin.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.gms.tasks.Task;
import com.google.android.play.core.review.ReviewInfo;
import com.google.android.play.core.review.ReviewManager;
import com.google.android.play.core.review.ReviewManagerFactory;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

public class UserLikePopUpFragment extends P4NFragment{

    public UserLikePopUpFragment(){

    }

    /**
     * The intent is implicit; if no app handles it, startActivity throws, and in showReviewPopup
     * the surrounding catch still pops the fragment.
     */
    private void goToAppPage() {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=fr.ralrofen.lorvalin"));
        startActivity(intent);
    }

    private void showReviewPopup(){
        // The same manager is reused inside the callback to launch the flow, which needs the
        // ReviewInfo from this request.
        ReviewManager reviewManager = ReviewManagerFactory.create(getMCActivity());
        Task<ReviewInfo> request = reviewManager.requestReviewFlow();
        request.addOnCompleteListener(task -> {
            try{
                if (task.isSuccessful()) {
                    // We can get the ReviewInfo object
                    ReviewInfo reviewInfo = task.getResult();
                    Task<Void> flow = reviewManager.launchReviewFlow(getMCActivity(), reviewInfo);
                    // This listener does nothing, so the popup is popped at once instead of
                    // waiting for the review flow to end.
                    flow.addOnCompleteListener(task1 -> {

                    });
                    popFragment();
                } else {
                    // There was some problem, continue regardless of the result.
                    // open the store page instead
                    goToAppPage();
                    popFragment();
                }
            }catch (Exception e){
                popFragment();
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View uiView = inflater.inflate(R.layout.fragment_store_review_pop_up, container, false);

        TextView title = uiView.findViewById(R.id.text);
        TextView privacy_accept = uiView.findViewById(R.id.privacy_accept);
        TextView privacy_refuse = uiView.findViewById(R.id.privacy_quit);

        // The labels set here override any text in the layout.
        privacy_accept.setText(getContext().getResources().getString(R.string.popup_note_app_yes));
        privacy_refuse.setText(getContext().getResources().getString(R.string.popup_note_app_no));
        title.setText(getContext().getResources().getString(R.string.popup_note_app_title));

        TextView star_text = uiView.findViewById(R.id.star_text);

        star_text.setText("\uD83C\uDF1F\uD83C\uDF1F\uD83C\uDF1F\uD83C\uDF1F\uD83C\uDF1F");


        privacy_accept.setOnClickListener(v -> {
            showReviewPopup();
        });
        privacy_refuse.setOnClickListener(v -> {
            popFragment();
        });
        // A tap outside the card counts as a refusal and only dismisses the popup.
        uiView.findViewById(R.id.popup_bg).setOnClickListener(v -> {
            popFragment();
        });

        return uiView;

    }
}
