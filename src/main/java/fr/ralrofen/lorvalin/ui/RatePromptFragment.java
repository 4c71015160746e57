/*
 * Shows a prompt asking the user to rate the app and, on the rate button, tries the Play in-app
 * review flow before falling back to the store page. onCreateView fills the texts and attaches
 * RatePromptClickListener instances with kinds 0, 1 and 2, which call back into the static
 * handlers here. The rate path is asynchronous: showReviewPopup requests review info, and
 * onReviewInfoReceived then either launches the review flow or opens the store listing. Every
 * outcome handled here, including later, no thanks and an exception, ends by popping this
 * fragment.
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

import base.BaseFragment;

public class RatePromptFragment extends BaseFragment {
    public static void onLaterClick(RatePromptFragment ratePromptFragment, View view) {
        ratePromptFragment.popFragment();
    }

    public static void onReviewTaskIgnored(Task<Void> task) {
    }

    private void goToAppPage() {
        // Implicit VIEW intent on the store listing address; the system picks the app that handles
        // it.
        Intent intent = new Intent("android.intent.action.VIEW");
        intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=fr.ralrofen.lorvalin"));
        startActivity(intent);
    }

    public static void onNoThanksClick(RatePromptFragment ratePromptFragment, View view) {
        ratePromptFragment.popFragment();
    }

    public static void onRateClick(RatePromptFragment ratePromptFragment, View view) {
        ratePromptFragment.showReviewPopup();
    }

    /**
     * Runs when the review-info request completes. On success it launches the review flow with the
     * returned ReviewInfo and pops at once, without waiting for the flow to finish. On failure it
     * opens the store page instead. Any exception along the way, such as from startActivity, still
     * pops the fragment.
     */
    public static void onReviewInfoReceived(RatePromptFragment ratePromptFragment, ReviewManager reviewManager, Task<ReviewInfo> task) {
        try {
            if (task.isSuccessful()) {
                Task<Void> launchTask = reviewManager.launchReviewFlow(ratePromptFragment.getMCActivity(), (ReviewInfo) task.getResult());
                launchTask.addOnCompleteListener(RatePromptFragment::onReviewTaskIgnored);
                ratePromptFragment.popFragment();
                return;
            }
            ratePromptFragment.goToAppPage();
            ratePromptFragment.popFragment();
        } catch (Exception unused) {
            ratePromptFragment.popFragment();
        }
    }

    private void showReviewPopup() {
        // The same manager is handed on to onReviewInfoReceived, which uses it to launch the flow.
        ReviewManager reviewManager = ReviewManagerFactory.create(getMCActivity());
        Task<ReviewInfo> requestReviewFlow = reviewManager.requestReviewFlow();
        requestReviewFlow.addOnCompleteListener(task -> onReviewInfoReceived(this, reviewManager, task));
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View inflate = layoutInflater.inflate(R.layout.fragment_rate_prompt, viewGroup, false);
        TextView titleView = inflate.findViewById(R.id.rt_title);
        TextView rateNowView = inflate.findViewById(R.id.rt_rate_now);
        TextView rateLaterView = inflate.findViewById(R.id.rt_rate_later);
        rateNowView.setText(getContext().getResources().getString(R.string.rating_prompt_no_later));
        rateLaterView.setText(getContext().getResources().getString(R.string.rating_prompt_later));
        titleView.setText(getContext().getResources().getString(R.string.rating_prompt_question));

        TextView stars = (TextView) inflate.findViewById(R.id.rt_title_stars);
        stars.setText("🌟🌟🌟🌟🌟");
        rateNowView.setOnClickListener(new RatePromptClickListener(this, 0));
        rateLaterView.setOnClickListener(new RatePromptClickListener(this, 1));
        inflate.findViewById(R.id.rt_back).setOnClickListener(new RatePromptClickListener(this, 2));
        return inflate;
    }
}
