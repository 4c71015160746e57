/*
 * Shows the address screen: a list of recent searches, a field that opens a modal position search,
 * and a banner ad when the user has no pro access. As AdresseRvCallback it handles taps and
 * deletions in that list, and as GPSViewInterface it takes map points. A chosen place is posted
 * through GDNotificationService under the "adresse_fragment" key and stored as a last search. A
 * place whose source is "by_id" opens a place detail instead.
 */
package fr.ralrofen.lorvalin.ihm.adress;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.bumptech.glide.Glide;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import app.model.Ad;
import com.lorvalin.p4nsharedlayers.domain.useCases.GetAdsUseCase;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.Pub;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.PubService;
import fr.ralrofen.lorvalin.services.places.P4NPlaceApi;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.OneLieuProvider;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

import java.util.List;

public class AdresseFragment extends P4NFragment implements GPSViewInterface, AdresseRvCallback {


    private static int TYPE;
    private RelativeLayout editextContainer;
    /**
     * Holds the recent searches; initList replaces its adapter on every load, including the reload
     * after a deletion.
     */
    private RecyclerView  placeRv;

    private List<String> autoCompleteList;
    private ImageView icon;
    private Handler handler;
    private DownloadImageView pubContainer;
    private LinearLayout layoutPub;
    private GDNotification notification;
    private final int MODE_AJOUT = 2;
    private LinearLayout layoutTitle;



    /**
     * Loads the place asynchronously by id. When it is allowed, the stack is popped to its root
     * before the detail is pushed as a modal, so the detail opens from the root rather than over
     * this screen.
     */
    private void openLieuById(String lieuId){
        OneLieuProvider.getShared(getMCActivity()).getLieuById(getMCActivity(), lieuId, lieu -> {
            // protected-nature places are only shown to pro users
            if(!((Lieu) lieu).isNatureProtect() || BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), null)){
                popToRootFragment();
                loadFragment(new NavigationRule(NavigationRule.MODALE , LieuDetailFragment.newInstance((Lieu) lieu)));
            }

        });
    }

    /**
     * Fetches the saved searches and builds a new adapter from them. A non-empty list shows the
     * results block with its "last search" title; an empty one makes the block INVISIBLE, which
     * hides it but keeps its layout space.
     */
    public void initList(View view){
        P4NPlaceApi.laodLastSearch(result -> {
            List<Place> places = (List<Place>)  result;
            placeRv.setAdapter(new PlaceCellAdapter(this, places, this, true));

            if(!places.isEmpty()) {

                setVisibility(view, R.id.adresse_results_layout, View.VISIBLE);
                // getResources needs the fragment to be attached, and this callback may arrive
                // after the fragment has left its activity.
                if (isAdded())
                    setTextView(view, R.id.adresse_results_titre, getResources().getString(R.string.last_search));
            }
            else
                setVisibility(view, R.id.adresse_results_layout, View.INVISIBLE);

        });
    }


    /**
     * Runs the refresh on the activity's UI thread with the fragment's current root view, for
     * callers that are off that thread or have no view at hand.
     */
    public void initList(MainActivity contexte){


        contexte.runOnUiThread(() -> {
            initList(getView());
        });


    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_adresse, container, false);

        initView(view);
        setTextViewTypeface(view,R.id.title_adresse, lorvalinApp.getBlack(getMCActivity()) );
        setTextViewTypeface(view,R.id.adresse_results_titre, lorvalinApp.getMedium(getMCActivity()) );
        layoutTitle = view.findViewById(R.id.layout_title_adresse);

        icon = (ImageView) view.findViewById(R.id.adresse_icon);
        editextContainer = (RelativeLayout) view.findViewById(R.id.editext_container);
        layoutPub = (LinearLayout) view.findViewById(R.id.pub_view_closed);
        handler = new Handler();

        placeRv = (RecyclerView) view.findViewById(R.id.adresse_results);
        // The layout manager is set here, before initList attaches an adapter at the end of this
        // method, because a RecyclerView lays out nothing without one.
        placeRv.setLayoutManager(new LinearLayoutManager(getContext()));

        pubContainer = (DownloadImageView) view.findViewById(R.id.pub_image_container);


        editextContainer.setOnClickListener(x -> {

            // Tapping the field opens the position search in address mode as a modal screen.
            loadFragment(new NavigationRule(NavigationRule.MODALE , PositionSearchFragment.newInstance(PositionSearchFragment.MODE_ADRESSE)));

        });

        // Users without pro access see the ad area. Tapping its closed strip shows the pro popup
        // for the no-ads feature.
        if(!BF_VersionProService.isProAvailable(getContext())){
            layoutPub.setVisibility(View.VISIBLE);
            pubContainer.setVisibility(View.VISIBLE);
            layoutPub.setOnClickListener((view1) -> {
                BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), PremiumFeature.NO_ADS);
            });

            // load the banner ad shown to non-pro users
            GetAdsUseCase.Companion.execute("bandeau", ResultCallback.Companion.call(new LoadingCallback(getActivity(), false) {
                @Override
                public void onCompletion(ApiResult.Success success) {
                    // The shared Ad list is converted to Pub entries, and only the first one is
                    // displayed and made clickable.
                    List<Pub> pubs = SharedHelper.pubsFromShared((List<Ad>) success.getValue());
                    if(!pubs.isEmpty() && pubs.size() > 0){

                        // The ad request is asynchronous, so the fragment may have lost its
                        // context by the time it completes; in that case nothing is shown.
                        if (AdresseFragment.this.getContext() != null) {
                            Glide.with(AdresseFragment.this.getContext()).load(pubs.get(0).url).fitCenter().into(pubContainer);
                            pubContainer.setVisibility(View.VISIBLE);
                            pubContainer.setOnClickListener(view -> {
                                PubService.onLinkClick(pubs.get(0), null, AdresseFragment.this.getContext());
                            });
                        }
                    }



                }
            }));


        }
        else{
            // Pro users get neither the banner nor its strip, and no ad request is made.
            pubContainer.setVisibility(View.GONE);
            layoutPub.setVisibility(View.GONE);
        }


        icon.setColorFilter(ContextCompat.getColor(getContext(),R.color.ligth_gray));

        initList(view);

        return view;
    }

    @Override
    public void onItemClicked(Place place) {
        // A "by_id" place opens its detail by place_id. Any other place is posted and recorded as
        // a last search after the stack is popped to its root.
        if(place.source != null && place.source.equals("by_id"))  openLieuById(place.place_id);
        else {
            popToRootFragment();

            GDNotificationService.notify(getContext(), "adresse_fragment", place);

            P4NPlaceApi.saveLastSearch(getMCActivity(), place);
        }
    }

    @Override
    public void onItemDelete(Place place) {
        // The list is reloaded only from the completion callback, so the refreshed list no longer
        // holds the deleted place.
        P4NPlaceApi.deleteLastSearch(getMCActivity(), place, () -> initList(getView()));
    }

    @Override
    public void onPause(){
        super.onPause();

    }

    @Override
    public void onResume(){
        super.onResume();
    }

    /**
     * Wraps a map point in a Place whose address text is the point's toString, then saves and
     * posts it. Unlike onItemClicked, it does not pop the stack to its root.
     */
    @Override
    public void valueRsult(BFMapPoint result) {
        Place place = new Place();
        place.latitude = result.latitude;
        place.longitude = result.longitude;
        place.formatted_address = result.toString();
        P4NPlaceApi.saveLastSearch(getMCActivity(),place);
        GDNotificationService.notify(getContext(), "adresse_fragment", place);
    }

}
