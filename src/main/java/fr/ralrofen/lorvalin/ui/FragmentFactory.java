package fr.ralrofen.lorvalin.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.commons.FirebaseManager;
import fr.ralrofen.lorvalin.databinding.FragmentLandingBinding;
import fr.ralrofen.lorvalin.ihm.connexion.ConnexionHomeFragment;
import fr.ralrofen.lorvalin.services.pro.SubscriptionsService;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

/**
 * The pro landing screen, which the older callers name LandingProFragment and pro.ProFragment: the offer's page (the
 * address Firebase Remote Config gives, FirebaseManager) and the monthly and yearly plans. A logged-in user's plan goes
 * to the store; a guest's choice is kept pending and the sign-in screen opens, and the landing opened again with it resumes the
 * purchase. The priority (the feature that led here, "standard" else) goes with the purchase to the analytics.
 */
public class FragmentFactory extends P4NFragment {

    /** The store's products: the plans the server reports (CheckSubscriptionResponse). */
    static final String SKU_MONTHLY = "p4n_mensuel_subscription";
    static final String SKU_YEARLY = "p4n_annual_subscription";

    private static final String ARG_PENDING_SKU = "pending_sku";
    private static final String ARG_BENEFITS_ONLY = "benefits_only";
    private static final String ARG_PRIORITY = "priority";

    public static FragmentFactory newInstance(PremiumFeature feature) {
        return newInstance(feature, feature != null ? feature.getUrlKey() : "standard");
    }

    public static FragmentFactory newInstance(PremiumFeature feature, String priority) {
        return newInstance(false, null, feature, false, priority);
    }

    public static FragmentFactory newInstance(boolean backToFilter, String pendingSku, PremiumFeature feature) {
        return newInstance(backToFilter, pendingSku, feature, false, feature != null ? feature.getUrlKey() : "standard");
    }

    /**
     * @param backToFilter whether the user came from the filters (the landing itself opens nothing after)
     * @param pendingSku   the plan a guest chose before logging in: its purchase starts at once
     * @param benefitsOnly for a subscribed user: the offer's page without the plans
     */
    public static FragmentFactory newInstance(boolean backToFilter, String pendingSku, PremiumFeature feature, Boolean benefitsOnly, String priority) {
        FragmentFactory fragment = new FragmentFactory();
        Bundle arguments = new Bundle();
        arguments.putString(ARG_PENDING_SKU, pendingSku);
        arguments.putBoolean(ARG_BENEFITS_ONLY, benefitsOnly != null && benefitsOnly);
        arguments.putString(ARG_PRIORITY, priority != null ? priority : feature != null ? feature.getUrlKey() : "standard");
        fragment.setArguments(arguments);
        return fragment;
    }

    /** The landing for no particular feature. */
    public static FragmentFactory generic(String priority) {
        return newInstance(null, priority);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Bundle arguments = arguments();
        FragmentLandingBinding binding = FragmentLandingBinding.inflate(inflater, container, false);
        initView(binding.getRoot());
        binding.versionProWv.loadUrl(FirebaseManager.getWebviewUrl());
        if (arguments.getBoolean(ARG_BENEFITS_ONLY)) {
            binding.versionProBottom.setVisibility(View.GONE);
        }
        binding.versionProBtnMois.setOnClickListener(v -> subscribe(SKU_MONTHLY));
        binding.versionProBtnAnnee.setOnClickListener(v -> subscribe(SKU_YEARLY));

        String pendingSku = arguments.getString(ARG_PENDING_SKU);
        if (pendingSku != null && SessionManager.Companion.userIsLogged()) {
            subscribe(pendingSku);
        }
        return binding.getRoot();
    }

    /** The landing's arguments; none when it was made without a factory (the generic landing). */
    private Bundle arguments() {
        return getArguments() != null ? getArguments() : Bundle.EMPTY;
    }

    private void subscribe(String sku) {
        String priority = arguments().getString(ARG_PRIORITY, "standard");
        SubscriptionsService subscriptions = SubscriptionsService.getShared(requireActivity());
        if (SessionManager.Companion.userIsLogged()) {
            subscriptions.setSubscritpionPending(null, null);
            subscriptions.showSubscription(sku, priority);
        } else {
            subscriptions.setSubscritpionPending(sku, priority);
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, new ConnexionHomeFragment()));
        }
    }
}
