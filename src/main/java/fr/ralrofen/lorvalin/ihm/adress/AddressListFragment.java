/*
 * Shows the user's saved recent place searches, newest first, in a list with a search field above
 * it and an ad banner below. Tapping the field opens an address search screen. Tapping a saved
 * entry either opens that place's detail page (entries whose source is by_id) or returns to the
 * root screen, broadcasts the place under the adresse_fragment topic and records it again as a
 * search. Deleting an entry removes it from the store and rebuilds the list from scratch through
 * initList.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.notification.GDNotificationService;
import com.callara.displaysdk.ad.banner.SASBannerView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.ads.AdManager;
import fr.ralrofen.lorvalin.services.places.LastSearchStore;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AddressListFragment extends BaseFragment implements PlaceSelectionListener {
    private ImageView icon;
    private RelativeLayout editextContainer;
    private RecyclerView placeRv;
    private SASBannerView callaraBanner;

    /**
     * Fetches the place by identifier, tied to the view's lifecycle, and opens its detail page as
     * a modal on top of the root screen. A nature-protected place first goes through the pro
     * check, and when that check returns false the method stops without navigating.
     */
    private void openLieuById(final String identifier) {
        PlaceProvider.getById(getMCActivity(), getViewLifecycleOwner(), identifier, lieu1 -> {
            // Protected nature places are only opened for pro users
            if (lieu1.isNatureProtect() && !ProAccessGuard.ensureProOrShowLanding(getMCActivity(), "map")) {
                return;
            }
            popToRootFragment();
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu1)));
        });
    }

    /**
     * Loads the stored searches asynchronously and installs a new adapter on every call, so a
     * reload after a delete replaces the previous list rather than patching it. The reverse works
     * on a copy, which leaves the store's own list in its original order.
     */
    public void initList(final View view) {
        LastSearchStore.loadLastSearch(lastSearch -> {
            List<PlaceResult> reverseOrderList = new ArrayList<>(lastSearch);
            Collections.reverse(reverseOrderList); // We reverse search list to display last search first !
            placeRv.setAdapter(new PlaceListAdapter(AddressListFragment.this, reverseOrderList, AddressListFragment.this, true));
            // The container is made visible when at least one search exists and INVISIBLE
            // otherwise, which hides it but keeps its space in the layout.
            if (!lastSearch.isEmpty()) {
                setVisibility(view, R.id.lt_list_container_no_last_search, View.VISIBLE);
                // getResources needs the fragment to be attached, and this callback can arrive
                // after it was removed, so the text is only set while it is added.
                if (isAdded()) {
                    setTextView(view, R.id.lt_list_no_last_search_votre_recherche_textview, getResources().getString(R.string.retrouver_vos_recherches_precedentes));
                }
            } else {
                setVisibility(view, R.id.lt_list_container_no_last_search, View.INVISIBLE);
            }
        });
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.lt_list, container, false);
        initView(view);
        setTextViewTypeface(view, R.id.lt_list_tv_title, lorvalinApp.getBlack(getMCActivity()));
        setTextViewTypeface(view, R.id.lt_list_no_last_search_votre_recherche_textview, lorvalinApp.getMedium(getMCActivity()));

        icon = view.findViewById(R.id.lt_list_img);
        editextContainer = view.findViewById(R.id.fr_search_edittext_container);
        placeRv =  view.findViewById(R.id.lt_list_rv);
        placeRv.setLayoutManager(new LinearLayoutManager(getContext()));

        this.callaraBanner = view.findViewById(R.id.fr_bottomBanner);

        // Opens the address search screen modally in address mode.
        editextContainer.setOnClickListener(view12 ->
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, RequestHelpersKt.newInstance(RequestHelpersKt.MODE_ADRESSE))));

        AdManager.loadBanner(callaraBanner, 767256L, 2174820L, 153610L, "", 0);

        icon.setColorFilter(ContextCompat.getColor(getContext(), R.color.background_search_icon));
        initList(view);

        return view;
    }

    @Override
    public void onDestroyView() {
        // The banner is released before the superclass tears the view down.
        AdManager.destroyBanner(callaraBanner);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onItemClicked(PlaceResult place) {
        // Only results whose source is exactly by_id are reopened by identifier; a null source
        // skips the equals call and takes the second branch.
        if (place.source != null && place.source.equals("by_id")) {
            openLieuById(place.place_id);
        } else {
            // The notification is sent after returning to the root screen, and the place is then
            // saved as a recent search.
            popToRootFragment();
            GDNotificationService.notify("adresse_fragment", place);
            LastSearchStore.saveLastSearch(place);
        }
    }

    @Override
    public void onItemDelete(PlaceResult place) {
        // After the store reports the deletion, the whole list is reloaded into the current view.
        LastSearchStore.deleteLastSearch(getMCActivity(), getViewLifecycleOwner(), place, () -> initList(getView()));
    }

}
