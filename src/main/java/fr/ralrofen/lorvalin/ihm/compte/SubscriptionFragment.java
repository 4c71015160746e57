/*
 * Shows the user's current subscription and lets them cancel one that auto-renews. After the view
 * is created, the subscription is taken from SessionManager or, when none is cached, fetched from
 * UserRepository and cached. displaySubscription then fills the labels and decides whether the
 * cancel button appears. Cancelling goes through a confirmation dialog whose positive button, via
 * DialogClickListener with code 0, reaches cancelSubscription; that method sends the request and
 * redisplays the returned subscription. Click listeners reach the private handlers through the
 * static bridge methods.
 */
package fr.ralrofen.lorvalin.ihm.compte;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.alnoria.toolkit.tools.CancelClickListener;

import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

import app.model.Subscription;

import base.BaseFragment;

import java.text.DateFormat;
import java.text.NumberFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;

public class SubscriptionFragment extends BaseFragment {

    private ImageView btnBack;
    private TextView tvSubscriptionStatus;
    private TextView tvPlan;
    private TextView tvAmount;
    private TextView tvAutoRenewal;
    private TextView tvNextPayment;
    private TextView tvLastPayment;
    private TextView tvStartDate;
    private TextView tvProcessing;
    private TextView tvNotRenew;
    private LinearLayout btnBenefits;
    private LinearLayout btnCancelSubscription;
    private View cancelDivider;
    public SubscriptionFragment() {
        // Required empty public constructor
    }

    public static void onKeepSubscriptionClick(DialogInterface dialog, int which) {
        ignoreDialogClick(dialog, which);
    }

    /**
     * Reached from DialogClickListener code 0 with the subscription id as a string. The dialog and
     * which arguments are passed through but not used by cancelSubscription.
     */
    public static void confirmCancelSubscription(SubscriptionFragment fragment, String subscriptionId, DialogInterface dialog, int which) {
        fragment.cancelSubscription(subscriptionId, dialog, which);
    }

    public static void onBackClick(SubscriptionFragment fragment, View view) {
        fragment.onBackButtonClick(view);
    }

    public static void onBenefitsClick(SubscriptionFragment fragment, View view) {
        fragment.onBenefitsButtonClick(view);
    }

    /**
     * Only the subscription is passed on; its id becomes the dialog's payload.
     */
    public static void onCancelButtonClick(SubscriptionFragment fragment, Subscription subscription, View view) {
        fragment.onCancelSubscriptionClicked(subscription);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_subscription, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews must run first, because the listeners below and loadSubscriptionData write to
        // the fields it fills.
        initViews(view);
        btnBack.setOnClickListener(new SubscriptionClickListener(this, 0));
        btnBenefits.setOnClickListener(new SubscriptionClickListener(this, 1));
        loadSubscriptionData();

    }
    private void initViews(View view) {
        btnBack = view.findViewById(R.id.subscription_btn_back);
        tvSubscriptionStatus = view.findViewById(R.id.subscription_status);
        tvPlan = view.findViewById(R.id.sub_plan_value);
        tvAmount = view.findViewById(R.id.sub_amount_value);
        tvAutoRenewal = view.findViewById(R.id.sub_auto_renewal_value);
        tvNextPayment = view.findViewById(R.id.sub_next_payment_value);
        tvLastPayment = view.findViewById(R.id.sub_last_payment_value);
        tvStartDate = view.findViewById(R.id.sub_start_date_value);
        tvProcessing = view.findViewById(R.id.sub_processing_value);
        tvNotRenew = view.findViewById(R.id.sub_exp_date);
        cancelDivider=view.findViewById(R.id.cancel_divider);
        btnBenefits = view.findViewById(R.id.sub_btn_benefits);
        btnCancelSubscription = view.findViewById(R.id.sub_btn_cancel);
    }
    private void onBackButtonClick(View view) {
        onBackPressed();
    }
    private void onBenefitsButtonClick(View view) {
        onBenefitsClicked();
    }
    private void loadSubscriptionData() {
        // A cached subscription is shown at once with no network call. Only a null cache triggers
        // the request below.
        Subscription s=SessionManager.Companion.getCurrentSubscription();
        if (s!=null){
            displaySubscription(s);
        }else{
            final LoadingCallback c = new LoadingCallback(getActivity(), true) {
                @Override
                public void onCompletion(ApiResult.Success t) {
                    final Subscription subscription = (Subscription) t.getValue();
                    // The fetched value is cached even when null, and in that case nothing is
                    // displayed, so the labels stay unfilled.
                    SessionManager.Companion.setSubscription(subscription);
                    if (subscription != null) {
                        displaySubscription(subscription);
                    }
                }
                @Override
                public void onFailure(ApiResult.Failure f) {
                    Result.showErrorFromShared(FailureMessageMapper.message(f), SubscriptionFragment.this.getContext(), null);
                }
            };
            UserRepository.Companion.instance().getCurrentSubscription(ResultCallback.Companion.call(c));
        }
    }
    private void displaySubscription(Subscription subscription) {
        String priceFormatted = formatAmount(subscription.getAmountCents(), subscription.getCurrency());
        String expTo = formatDateReadable(subscription.getEndDate());
        String status;
        // When the subscription auto-renews, the cancel button and divider are shown and bound to
        // it, and the last payment date is filled. Otherwise the non-renew note is shown and last
        // payment reads "-", while the cancel button and divider keep whatever visibility they
        // already had.
        if (subscription.getAutoRenew()) {
            status = getString(R.string.actif) + " " + expTo+"\n"+getString(R.string.subscription_auto_renew);
            btnCancelSubscription.setVisibility(View.VISIBLE);
            cancelDivider.setVisibility(View.VISIBLE);
            tvNotRenew.setVisibility(View.GONE);
            // The lambda captures this subscription, so a later redisplay rebinds the button to
            // the newer object.
            btnCancelSubscription.setOnClickListener(v -> onCancelSubscriptionClicked(subscription));
            tvLastPayment.setText(formatDateReadable(subscription.getLastPaymentDate()));
        } else {
            status= getString(R.string.non_actif)+"\n"+expTo+ "\n"+getString(R.string.subscription_manual_repay);
            tvNotRenew.setVisibility(View.VISIBLE);
            tvLastPayment.setText("-");
        }
        tvPlan.setText(subscription.getPlan());
        tvAmount.setText(priceFormatted);
        tvAutoRenewal.setText(booleanToYesNo(subscription.getAutoRenew()));
        // Next payment uses the end date, the same date shown in the status line.
        tvNextPayment.setText(formatDateReadable(subscription.getEndDate()));
        tvStartDate.setText(formatDateReadable(subscription.getStartDate()));
        tvProcessing.setText(subscription.getSubscriptionLabel());
        tvSubscriptionStatus.setText(status);
    }
    private String booleanToYesNo(boolean value) {
        return getString(value ? R.string.yes : R.string.no);
    }
    private String formatAmount(int amountCents, String currencyCode) {
        // Cents become units by dividing by 100.0, so 1999 gives 19.99 and the fraction is kept.
        double amount = amountCents / 100.0;
        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        try {
            // Upper-casing lets a lower-case code such as eur still match. Currency.getInstance
            // throws IllegalArgumentException for a code it does not know, which leads to the
            // two-decimal fallback: 1999 cents with ABCD gives 19.99 ABCD in a locale that uses a
            // dot.
            format.setCurrency(Currency.getInstance(currencyCode.toUpperCase()));
        } catch (IllegalArgumentException e) {
            // Fallback si le code devise n'est pas valide
            return String.format(Locale.getDefault(), "%.2f %s", amount, currencyCode);
        }
        return format.format(amount);
    }

    private String formatDateReadable(String isoDate) {
        // A missing date yields an empty label instead of a parse error.
        if (isoDate == null || isoDate.isEmpty()) {
            return "";
        }
        try {
            // The input is read as year-month-day in Locale.US so that parsing does not depend on
            // the device locale. parse reads only the leading part, so text after the date, such
            // as a time, is ignored.
            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            Date date = inputFormat.parse(isoDate);

            // Utilisation du style LONG et de la locale système
            DateFormat outputFormat = DateFormat.getDateInstance(DateFormat.LONG, Locale.getDefault());
            return outputFormat.format(date);
        } catch (ParseException e) {
            // Text that does not start with a parsable date is shown unchanged instead of being
            // hidden.
            return isoDate;
        }
    }
    private void onBenefitsClicked(){
        // Shows the benefits as a modal screen built by FragmentFactory for the filters feature
        // with the "standard" argument.
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, FragmentFactory.newInstance(false, null, PremiumFeature.FILTERS, true, "standard")));
    }
    private void onCancelSubscriptionClicked(Subscription subscription) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setTitle(getString(R.string.title_subscription))
                .setMessage(getString(R.string.txt_subscription_cancel))
                .setCancelable(true)
                .setNegativeButton(getString(R.string.cancel), new CancelClickListener(4))
                .setPositiveButton(getString(R.string.confirm), new DialogClickListener(this, String.valueOf(subscription.getId()), 0));
        AlertDialog alert = builder.create();
        alert.show();
    }

    private void onBackPressed() {
        // getActivity returns null once the fragment is detached, and in that case the back press
        // is skipped.
        if (getActivity() != null) {
            getActivity().onBackPressed();
        }
    }
    private void cancelSubscription(String sub, DialogInterface dialog, int which) {
        LoadingCallback c = new LoadingCallback(this.getActivity(),true) {
            @Override
            public void onCompletion(ApiResult.Success t) {
                final Subscription s = (Subscription) t.getValue();
                // The returned subscription replaces the cached one, so later openings of the
                // screen show it without a fetch.
                SessionManager.Companion.setSubscription(s);
                // displaySubscription changes the cancel button and divider only in its auto-renew
                // branch, so they are hidden explicitly afterwards. If the returned subscription
                // still auto-renews, these lines undo the visibility that call just set.
                displaySubscription(s);
                btnCancelSubscription.setVisibility(View.GONE);
                cancelDivider.setVisibility(View.GONE);
            }
            @Override
            public void onFailure(ApiResult.Failure f) {
                Result.showErrorFromShared(FailureMessageMapper.message(f), SubscriptionFragment.this.getContext(), null);
            }
        };
        UserRepository.Companion.instance().cancelSubscription(sub, ResultCallback.Companion.call(c));
    }

    // Negative button of the cancel dialog: nothing to do, the dialog closes itself
    private static void ignoreDialogClick(DialogInterface dialog, int which) {
    }
}
