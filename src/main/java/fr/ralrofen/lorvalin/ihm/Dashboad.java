/*
 * Main map screen: draws places as markers, mirrors them in a horizontal card slider and an
 * optional vertical list, and switches between modes (around the position, a favorites folder, a
 * trip, around an address, places pushed in by a notification). Clicks and GDNotification messages
 * set `mode` and then call nextPage. nextPage picks a place provider for that mode and passes the
 * result to loadLieuxOnWidgets, which redraws the markers, refills lieuToMarkerBiMap and rebuilds
 * the slider. Camera callbacks slide the header, bottom bar, banner and ad out of view while the
 * map moves. A 500 ms idle runnable slides them back and may raise the reload button. The fragment
 * lifecycle is forwarded to mapView, and Handler runnables (idle, ad rotation, itinerary fade-in)
 * are cancelled in onPause.
 */
package fr.ralrofen.lorvalin.ihm;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapPolyline;
import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.CallBackMapView;
import com.alnoria.toolkit.map.implementation.BFCenterMarker;
import com.alnoria.toolkit.map.implementation.BFEtapeMarker;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.JavaAsyncWrapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.ResultWrapper;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import app.model.Ad;
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;
import com.lorvalin.p4nsharedlayers.domain.useCases.GetAdsUseCase;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.ClickWithDelay;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.commons.FavoriteMapper;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.SuspendCallBack;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.datamodel.Pub;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;
import fr.ralrofen.lorvalin.ihm.adress.AdresseFragment;
import fr.ralrofen.lorvalin.ihm.filtres.ContainerFiltreFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.DetailsOfflineMap;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.DownloadOfflineFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.ModeHorsLigneFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.realServices.offline.ErrorType;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDownloadService;
import fr.ralrofen.lorvalin.services.PubService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.MapOfflineService;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.privacy.PrivacyService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.AroundPositionLieuProvider;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.TrajetLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import app.itinerary.ItineraireStore;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.tools.LocalisationTools;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolder;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderCreationFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFoldersFragment;
import fr.ralrofen.lorvalin.ui.favorite.FolderListFragment;
import fr.ralrofen.lorvalin.ui.favorite.PopupMoveOrDeleteFavorite;
import fr.ralrofen.lorvalin.ui.itineraire.HistoriqueTrajetFragment;
import fr.ralrofen.lorvalin.ui.lieu.GpsSelectOneList;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListLieuCellAdapter;
import fr.ralrofen.lorvalin.ui.menu.MenuFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.BFTracker;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the map listener, the notification receiver and the slider's click listener all at once;
 * onCreateView registers it with mapView, onResume registers it with GDNotificationService, and
 * initList passes it to AdapterMainList.
 */
public class Dashboad extends P4NFragment implements BFMapViewListener, GDNotificationInterface, RecyclerViewListener, CallBackMapView {
    private static final Logger log = LoggerFactory.getLogger(Dashboad.class);

    private LinearLayout aroundme;
    private LinearLayout adresse;
    private LinearLayout more;
    private LinearLayout trip;

    private TextView aroundMeTxt;
    private TextView adresseTxt;
    private TextView trajetTxt;
    private TextView moreTxt;

    private ImageView aroundMeImg;
    private ImageView adresseImg;
    private ImageView trajetImg;
    private ImageView moreImg;

    private View aroundMeSub;
    private View adresseSub;
    private View trajetSub;
    private View moreSub;

    /**
     * The mode values choose which provider nextPage queries, whether loadLieuxOnWidgets clears
     * the map, how the camera is framed and which bottom tab resetViewFragments(true) highlights;
     * `mode` holds exactly one of them.
     */
    private static final int MODE_DASHBOARD = 0;
    private static final int MODE_FAVORIS = 1;
    private static final int MODE_TRIP = 2;
    private static final int MODE_ADRESSE = 3;
    private static final int MODE_URL = 4;
    /**
     * Compared with adapterMainList.getItemViewType in the scroll and click logic; only rows of
     * this type focus a place marker.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * uiMode is set to UI_MODE_LISTE when a marker tap opens the slider and to UI_MODE_RELOAD when
     * the camera starts moving or an address is chosen; the idle runnable raises the reload button
     * only in UI_MODE_RELOAD.
     */
    private static final int UI_MODE_LISTE = 0;
    private static final int UI_MODE_RELOAD = 1;
    private int mode;
    private int uiMode;
    /**
     * Places currently on the map; replaced by the nextPage consumer, sorted in place by
     * Lieu.sortByDistance and edited in place by updateFavorisElements in favorites mode, so
     * adapters that hold the same list see those edits after notifyDataSetChanged.
     */
    private List<Lieu> lieux;
    private List<Pub> listPub;
    /**
     * Set to true just before an overlay fragment opens; onBackground and onForeground clear and
     * redraw markers only while it is true, and onForeground sets it back to false.
     */
    private boolean backgroundRefresh;
    /**
     * Set by displayTrip so the next onForeground keeps the trip markers instead of rebuilding
     * place markers from lieux; onForeground resets it.
     */
    private boolean tripIsDisplayed;

    private ImageView crossAroundPosition;
    private RelativeLayout reloadMapParent;
    private ConstraintLayout headerParent;
    private DownloadImageView imageContainer;
    private RelativeLayout aroundPositionLayout;
    private RelativeLayout pubContainer;
    private TextView aroundPositionLabel;
    private RelativeLayout listeViewContainer;
    private ListView listeView;
    private RecyclerView recyclerView;
    private ImageButton filter;
    private ImageButton favorite;
    private View favoriteView;
    private View filterView;
    private ImageButton mapType;
    private ImageButton itineraireBtn;
    private RelativeLayout feetParent;
    public BFMapViewInterface mapView;
    private View liste;
    /**
     * idleHandler runs idleRunnable 500 ms after the last onCameraMove; every move cancels and
     * reposts it, so it fires only once the camera has settled.
     */
    private Handler idleHandler;
    /**
     * idleHandlerPub drives ad rotation: a successful loadPub reposts itself after 20000 ms and
     * onForeground reposts it after 5000 ms; list mode, pause, background and pro status remove
     * it.
     */
    private Handler idleHandlerPub;
    private Runnable idleRunnable;
    private Runnable idleRunnablePub;
    private LinearLayoutManager layoutManager;
    private AdapterMainList adapterMainList;
    /**
     * True until nextPage first reaches its default branch, which tries the last search before
     * falling back to places around the position.
     */
    private boolean firstLoad;
    /**
     * Maps each displayed Lieu to its marker so slider, list and notification handlers can find
     * the marker; lookups depend on Lieu equality and hashing, and Guava's BiMap also rejects a
     * marker value that is already bound to another place.
     */
    private BiMap<Lieu, BFLieuMarker> lieuToMarkerBiMap;
    /**
     * Marker currently highlighted; it is unfocused before another is focused and cleared when the
     * camera starts moving.
     */
    private BFLieuMarker previousMarkerFocused;
    private GDNotification notification;
    /**
     * Place the itinerary button acts on; it is passed to GpsSelectOneList and checked with
     * AppConfig.isBlocked before the button is shown.
     */
    private Lieu lieuFocused = null;
    /**
     * Read from the arguments; while true, mapUpdated skips nextPage and login_complete skips its
     * reload; nextPage and the URL branch of loadLieuxOnWidgets set it back to false.
     */
    private boolean isFromIntent = false;
    /**
     * Address label used in address mode; nextPage stores it with the map position and empties it
     * in every other mode.
     */
    private String villeRecherche;
    private Itineraire itineraire;
    private RecyclerView.SmoothScroller smoothScroller;
    private RecyclerView.OnScrollListener scrollListener;
    // Direction in which the list is scrolling
    private final static int SCROLL_RIGHT = 1;
    private final static int SCROLL_LEFT = 0;
    /**
     * Updated by onScrolled: any dx greater than zero means right, and zero or negative means
     * left.
     */
    private int scrollDirection;
    /**
     * Set to true after the code starts its own snap scroll so that the scroll-state events this
     * scroll causes are ignored; a touch on the slider clears it.
     */
    private boolean isScrollEnded;
    private MapScaleView scaleBar;
    private Handler scaleHandler;
    private Runnable scaleRunnable;
    private FrameLayout mapPremiumView;
    private TextView iconFolder;
    private ConstraintLayout bottomNavigationView;
    /**
     * Whether the last camera zoom was above 15; AUTO map type changes the map style only when the
     * zoom crosses this limit, not on every move.
     */
    private boolean zoomIsOverLimit = false;
    private TextView textNumberOfFiltreActive;
    private TextView textNumberOfFavoriteActive;
    private Activity activity;
    private Handler itineraireHandler;
    private Runnable itineraireRunnable;
    private TextView badgePremiumItinerary;
    private TextView mapStylePremiumLabel;
    private TextView itineraryPremiumLabel;

    /**
     * onCreateView reads the flag with getArguments(), so the fragment has to be created here;
     * built with the bare constructor, getArguments() returns null and that read fails.
     */
    public static Dashboad newInstance(Boolean isFromIntent) {
        Dashboad fragment = new Dashboad();
        Bundle args = new Bundle();
        Log.d("TAGERRR", isFromIntent.toString());
        args.putBoolean("isFromIntent", isFromIntent);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public P4NFragment getFragment() {
        return this;
    }

    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Layout and map come first: mapView receives this fragment as listener before its own
        // onCreateView, and every view field below must be set before SetClicksListeners, initVar
        // and initViews use them.
        View rootView = inflater.inflate(R.layout.fragment_dashboad, container, false);

        mapView = rootView.findViewById(R.id.mapview);
        mapView.setBFMapViewListener(this);
        mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);

        isFromIntent = getArguments().getBoolean("isFromIntent");
        backgroundRefresh = false;
        tripIsDisplayed = false;
        previousMarkerFocused = null;
        isScrollEnded = false;

        iconFolder = rootView.findViewById(R.id.icon_folder);
        itineraryPremiumLabel = rootView.findViewById(R.id.tv_badge_itinerary);
        mapStylePremiumLabel = rootView.findViewById(R.id.tv_badge_mapstyle);
        badgePremiumItinerary = rootView.findViewById(R.id.premium_badge_itinerary);
        scaleBar = rootView.findViewById(R.id.scaleView);
        feetParent = rootView.findViewById(R.id.dashboard_feet_parent);
        aroundPositionLayout = rootView.findViewById(R.id.around_position_active_layout);
        aroundPositionLabel = rootView.findViewById(R.id.around_position_current_place_txt);
        headerParent = rootView.findViewById(R.id.dashboard_header_parent);
        reloadMapParent = rootView.findViewById(R.id.reload_map);
        filter = rootView.findViewById(R.id.filter);
        favorite = rootView.findViewById(R.id.favorite);
        liste = rootView.findViewById(R.id.liste);
        listeView = rootView.findViewById(R.id.liste_lieux);
        listeViewContainer = rootView.findViewById(R.id.liste_lieux_container);
        mapType = rootView.findViewById(R.id.map_style);
        itineraireBtn = rootView.findViewById(R.id.itineraire_btn);
        pubContainer = rootView.findViewById(R.id.pub_dashboard_container);
        crossAroundPosition = rootView.findViewById(R.id.cross_around_position);
        aroundMeTxt = rootView.findViewById(R.id.around_me_txt);
        adresseTxt = rootView.findViewById(R.id.adresse_txt);
        trajetTxt = rootView.findViewById(R.id.trajet_txt);
        moreTxt = rootView.findViewById(R.id.more_txt);
        aroundMeImg = rootView.findViewById(R.id.around_me_img);
        adresseImg = rootView.findViewById(R.id.around_place_img);
        trajetImg = rootView.findViewById(R.id.trajet_img);
        moreImg = rootView.findViewById(R.id.plus_img);
        imageContainer = rootView.findViewById(R.id.pub_image_container);
        mapPremiumView = rootView.findViewById(R.id.bg_mapstyle_view);
        // Created here, ahead of initVar, because the list toggle and loadPub remove callbacks
        // from this handler.
        idleHandlerPub = new Handler();
        textNumberOfFiltreActive = rootView.findViewById(R.id.text_number_filtre_active);
        filterView = rootView.findViewById(R.id.bg_filtre_view);
        textNumberOfFavoriteActive = rootView.findViewById(R.id.text_number_favorite_active);
        favoriteView = rootView.findViewById(R.id.bg_favorite_view);

        recyclerView = rootView.findViewById(R.id.rv_liste);

        // Starts from the center name stored in MapProvider, so the address label survives when
        // the view is recreated.
        villeRecherche = MapProvider.getShared(getMCActivity()).mCenterName;

        // Starts empty; addMarkersToMap fills it once the first places are loaded.
        lieuToMarkerBiMap = HashBiMap.create();

        idleHandler = new Handler();
        scaleHandler = new Handler();

        aroundme = rootView.findViewById(R.id.layout_around_me);
        adresse = rootView.findViewById(R.id.layout_adresse);
        trip = rootView.findViewById(R.id.layout_on_a_trip);
        more = rootView.findViewById(R.id.layout_more);

        aroundMeSub = rootView.findViewById(R.id.around_me_sub);
        adresseSub = rootView.findViewById(R.id.around_pos_sub);
        trajetSub = rootView.findViewById(R.id.trip_sub);
        moreSub = rootView.findViewById(R.id.plus_sub);

        bottomNavigationView = rootView.findViewById(R.id.bottom_navigation_view);

        setTextViewTypeface(rootView, R.id.reload_text, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootView, R.id.around_me_txt, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootView, R.id.adresse_txt, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootView, R.id.trajet_txt, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootView, R.id.more_txt, lorvalinApp.getBold(getContext()));

        // Click handlers only read fields that initVar sets when they run later, so calling them
        // before initVar is fine as long as no click happens during onCreateView.
        SetClicksListeners(rootView);

        initVar();

        initViews();

        updateViewFiltre();

        // Download errors are observed for the view's lifetime; showDownloadError sets the value
        // back to null, so each error is shown once here or, if it arrived while paused, once in
        // onResume.
        OfflineDownloadService.downloadException.observe(getViewLifecycleOwner(), exception -> {
            if (exception != null) {
                showDownloadError(exception.getExceptionType());
            }
        });

        return rootView;
    }

    /**
     * Shows the error, clears the shared LiveData, and if the topmost fragment of the activity is
     * DownloadOfflineFragment, returns to the root; it reads the last fragment, so at least one
     * fragment must be attached.
     */
    private void showDownloadError(ErrorType type) {
        DisplayMessage.showError(getMCActivity(), type.getUiMessage());
        OfflineDownloadService.downloadException.setValue(null);
        List<Fragment> fragments = getActivity().getSupportFragmentManager().getFragments();
        Fragment f = fragments.get(fragments.size() - 1);
        if (f instanceof DownloadOfflineFragment) {
            popToRootFragment();
        }
    }

    /**
     * The offline banner appears only when the device is offline, the user is logged in and the
     * pro offline feature is available; every other button is wired no matter which state applies.
     */
    private void SetClicksListeners(View rootView) {
        if (!BF_InternetEnableService.isOnline(getContext()) && ConnexionManager.isConnected(getContext()) && BF_VersionProService.isProOfflineAvailable(getMCActivity())) {

            setVisibility(rootView, R.id.bg_hors_ligne_view, View.VISIBLE);
            setVisibility(rootView, R.id.bg_hors_ligne_btn, View.VISIBLE);

            BF_InternetEnableService.setConnexion(true, getContext());


            rootView.findViewById(R.id.bg_hors_ligne_btn)
                    .setOnClickListener(i -> {
                        // Open the downloaded offline map if there is one, otherwise the offline mode screen
                        if (!(MapOfflineService.readMapParam(getContext()).equals(""))) {
                            loadFragment(new NavigationRule(NavigationRule.MODALE,
                                    DetailsOfflineMap.newInstance(MapOfflineService.readMapParam(getContext()), true)));
                        } else {
                            loadFragment(new NavigationRule(NavigationRule.MODALE, new ModeHorsLigneFragment()));
                        }
                    });
        }

        // Toggles between the card slider and the vertical list; closeListe runs first so the
        // slider is hidden and mapType gets back its map-style look before either branch changes
        // it again.
        liste.setOnClickListener(v -> {
            closeListe();

            itineraireBtn.setVisibility(View.GONE);
            itineraireBtn.animate()
                    .alpha(0);

            // Visible list means going back to the map: hide the list, restore mapType or the
            // offline banner, and restart ad loading.
            if (listeViewContainer.getVisibility() == View.VISIBLE) {

                logListSwitchToFirebase(false);
                setImageDrawable(getContext(), (ImageView) getView().findViewById(R.id.liste), R.drawable.list_grey);
                listeViewContainer.setVisibility(View.GONE);
                mapType.setVisibility(View.VISIBLE);


                if (BF_InternetEnableService.isInternetOff(getContext())) {
                    mapType.setVisibility(View.GONE);
                    setVisibility(rootView, R.id.bg_hors_ligne_view, View.VISIBLE);
                    setVisibility(rootView, R.id.bg_hors_ligne_btn, View.VISIBLE);
                }

                loadPub();

            } else {
                logListSwitchToFirebase(true);
                // Sorts by distance from the real GPS position; any exception, such as one from a
                // missing position, is dropped, so the list still opens unsorted.
                try {
                    Lieu.sortByDistance(getContext(), lieux, 0, MapProvider.getShared(getActivity()).mRealPosition);
                } catch (Exception exception) {
                }

                if (BF_InternetEnableService.isInternetOff(getContext())) {
                    mapType.setVisibility(View.VISIBLE);
                    setVisibility(rootView, R.id.bg_hors_ligne_view, View.GONE);
                    setVisibility(rootView, R.id.bg_hors_ligne_btn, View.GONE);
                }

                populateListView();
                listeViewContainer.setVisibility(View.VISIBLE);

                // Moving the reload button down by its own height hides it below its resting
                // place.
                reloadMapParent.animate()
                        .translationY(reloadMapParent.getHeight());


                setImageDrawable(getContext(), (ImageView) getView().findViewById(R.id.liste), R.drawable.map_grey);
                if (!BF_VersionProService.isProAvailable(getContext())) {
                    mapPremiumView.setVisibility(View.INVISIBLE);
                }

                // While the list is open, mapType becomes a sort button that opens
                // Filtres.selectDialogFiltres; closeListe puts back the map-style look and
                // handler.
                mapType.setImageDrawable(getResources().getDrawable(R.drawable.tri));
                mapType.setBackground(getResources().getDrawable(R.drawable.circle));
                mapType.setColorFilter(getResources().getColor(R.color.ligth_gray));


                mapType.setOnClickListener(i -> {

                    Filtres.selectDialogFiltres(Dashboad.this);
                });

                // Ads are hidden and their rotation stopped while the list is open; loadPub also
                // refuses to load while the list is visible.
                pubContainer.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
                idleHandlerPub.removeCallbacks(idleRunnablePub);
            }
        });

        // Recenters on the user's position; with more than two fragments stacked it first returns
        // to the root so the map is in front.
        aroundme.setOnClickListener(view -> {

            if (getFragmentManager().getFragments().size() > 2) {
                popToRootFragment();
            }
            if (BF_VersionProService.isProOfflineAvailableWithPopUp(getMCActivity())) {

                // The body runs only when isLocationPermissionAllowedWithAsk(1) returns false, and
                // aroundMe runs only if the GPS check also passes.
                if (!getMCActivity().isLocationPermissionAllowedWithAsk(1)) {

                    if (BF_GPSSensorService.isGPSEnableWithPopUp(getContext())) {
                        aroundMe();
                    }

                    // Non-pro users whose config enables the automatic switch land in the list
                    // view, and the slider is hidden.
                    if (MapOfflineService.getShared(getContext()).appConfig.switchMapListeAuto
                            && !BF_VersionProService.isProAvailable(getActivity())) {
                        showList();
                        feetParent.setVisibility(View.GONE);
                    }
                }
            }
        });

        // Toggles AdresseFragment: a second tap while it is on top closes it and re-highlights the
        // current mode's tab, otherwise the address tab is highlighted and the fragment opens.
        adresse.setOnClickListener(view -> {
            // Clears every tab highlight first, so only the tab set below, or the mode's tab in
            // the closing branch, stays highlighted.
            resetViewFragments(false);
            if (BF_VersionProService.isProOfflineAvailableWithPopUp(getMCActivity())) {
                if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1) instanceof AdresseFragment) {

                    resetViewFragments(true);
                    popToRootFragment();
                } else {

                    bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));

                    adresseImg.setImageDrawable(getResources().getDrawable(R.drawable.around_position_selected));
                    setTextColor(getContext(), adresseTxt, R.color.blue);
                    adresseSub.setVisibility(View.VISIBLE);
                    aroundPlace();
                }
            }
        });

        // Premium-gated; the trip tab is highlighted before the toggle check, and when
        // HistoriqueTrajetFragment is already on top, resetViewFragments(true) replaces that
        // highlight with the current mode's tab.
        trip.setOnClickListener(view -> {
            if (BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), PremiumFeature.ITINERARY)) {
                resetViewFragments(false);

                trajetImg.setImageDrawable(getResources().getDrawable(R.drawable.itineraire_dashboard_selected));
                trajetSub.setVisibility(View.VISIBLE);
                setTextColor(getContext(), trajetTxt, R.color.blue);
                if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1) instanceof HistoriqueTrajetFragment) {
                    resetViewFragments(true);
                    popToRootFragment();
                } else {
                    bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));

                    aroundTrajet();
                }

            }
        });

        // Same toggle pattern for MenuFragment; backgroundRefresh makes onForeground redraw
        // markers when the menu closes.
        more.setOnClickListener(view -> {

            resetViewFragments(false);

            if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1) instanceof MenuFragment) {
                resetViewFragments(true);
                popToRootFragment();
            } else {

                bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));
                moreImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_dashboard_selected));
                setTextColor(getContext(), moreTxt, R.color.blue);
                moreSub.setVisibility(View.VISIBLE);
                backgroundRefresh = true;
                loadFragment(new FragmentTransition(FragmentTransition.ONGLET, new MenuFragment()));
            }

        });

        BFTracker.reportEvent(getContext(), "Context is null in isProAvailable", "kmp");
        // Favorites need a logged-in account whose validation is not pending; otherwise
        // ConnexionManager.getUUID is called or the validation popup is shown.
        favorite.setOnClickListener(new ClickWithDelay(() -> {
            if (ConnexionManager.isConnected(getContext())) {

                boolean validationNormale = ConnexionManager.getConnexionManager(getContext())
                        .getUUID().isWaitingValidation();
                if (validationNormale) {
                    DisplayMessage.showValidationPopup(getActivity());
                } else {
                    // Overlays are popped first, so the favorites dialog or the reloaded map is in
                    // front.
                    getMCActivity().popToRoot();
                    // In favorites mode this button exits: hide the folder banner, clear tab
                    // highlights, go back to dashboard mode and reload around the camera; in other
                    // modes it opens the folder picker.
                    if (mode == MODE_FAVORIS) {

                        aroundPositionLayout.setVisibility(View.GONE);
                        aroundPositionLabel.setVisibility(View.GONE);

                        resetViewFragments(false);
                        mode = MODE_DASHBOARD;
                        Log.d("LOCATION", "a");
                        nextPage();
                    } else {
                        FirebaseAnalytics.getInstance(getContext()).logEvent("favorites_folder_view", null);
                        new FavoriteFoldersFragment().show(getChildFragmentManager(), "test");
                    }
                }

            } else {
                ConnexionManager.getUUID(this.getFragment());
            }
        }));


        // Opens route selection for lieuFocused, the place of the focused card or marker, and logs
        // the click with source "map".
        itineraireBtn.setOnClickListener(v -> {
            Bundle b = new Bundle();
            b.putString("source", "map");
            FirebaseAnalytics.getInstance(getContext()).logEvent("click_itinerary", b);
            loadFragment(new NavigationRule(NavigationRule.ONGLET,
                    GpsSelectOneList.newInstance(lieuFocused)));
        });

        // Default mapType action opens the map style picker; closeListe and the display_lieux task
        // set the same handler again after list mode has replaced it.
        mapType.setOnClickListener(new ClickWithDelay(() -> {
            new MapStyleFragment().show(getChildFragmentManager(), "test");
        }));

        // Default action of the banner's close cross; fillResumeTrip, fillResumeFolder and
        // fillResumeAdresse set it again for their own banner.
        crossAroundPosition.setOnClickListener(v -> {
            aroundPlace();
        });

        // Reload at the current camera: back to dashboard mode, hide the reload button and banner,
        // then nextPage stores the camera center before querying.
        reloadMapParent.setOnClickListener(v -> {
            if (BF_VersionProService.isProOfflineAvailableWithPopUp(getMCActivity())) {
                mode = MODE_DASHBOARD;
                reloadMapParent.animate()
                        .translationY(reloadMapParent.getHeight());
                aroundPositionLayout.setVisibility(View.GONE);
                resetViewFragments(false);
                Log.d("LOCATION", "z");
                nextPage();
            }
        });

        filter.setOnClickListener(new ClickWithDelay(() -> {
            new ContainerFiltreFragment().show(getMCActivity().getSupportFragmentManager(), "dialog");
        }));
    }

    /**
     * Marks a redraw for when the address overlay closes, then opens it as a tab.
     */
    private void aroundPlace() {
        backgroundRefresh = true;
        loadFragment(new NavigationRule(NavigationRule.ONGLET, new AdresseFragment()));
    }

    private void aroundTrajet() {
        backgroundRefresh = true;
        loadFragment(new NavigationRule(NavigationRule.ONGLET, new HistoriqueTrajetFragment()));
    }

    /**
     * In trip mode with a route, only the markers are cleared, because loadLieuxOnWidgets does not
     * clear the map in that mode; elsewhere nextPage's redraw clears the map itself.
     */
    private void clearAllMarker() {
        if (mode == MODE_TRIP && itineraire != null) {
            mapView.clearAllMarkers();
        }
        nextPage();
    }

    /**
     * Leaves favorites mode by simulating a tap on the favorite button, whose handler switches
     * back to dashboard mode; folders are cleared first only when asked.
     */
    private void disableFavorite(Boolean removeAllFolder) {
        if (removeAllFolder) {
            FavoriteFolderManager.clearFolders();
        }
        if (mode == MODE_FAVORIS) {
            favorite.performClick();
        }
    }

    /**
     * Slides the slider down by its own height and sets it GONE when the animation ends, then
     * gives mapType back its map-style look and its default click handler.
     */
    private void closeListe() {

        // A ViewPropertyAnimator listener stays set for later animations of the same view until
        // replaced, which is why each slide of feetParent sets its own listener.
        feetParent.animate()
                .translationY(feetParent.getHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        feetParent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        // Non-pro users get the premium decoration, which removes the icon; pro users get the
        // layer icon back.
        if (!BF_VersionProService.isProAvailable(getContext())) {
            setMapPremiumDecoration();
        } else {
            mapType.setImageDrawable(getMCActivity().getResources().getDrawable(R.drawable.map_layer));
        }

        if (BF_InternetEnableService.isInternetOff(getContext())) {
            mapType.setVisibility(View.GONE);
        }

        mapType.setOnClickListener(new ClickWithDelay(() -> {
            new MapStyleFragment().show(getChildFragmentManager(), "test");
        }));
    }

    public View getListBtn() {
        return liste;
    }

    /**
     * Refreshes the vertical list only while it is open; outside trip mode the places are first
     * sorted by distance from the map center, and the cast expects the adapter that
     * populateListView installed.
     */
    private void setupVerticalList() {
        if (listeViewContainer.getVisibility() == View.VISIBLE) {

            if (mode != MODE_TRIP) {

                try {
                    Lieu.sortByDistance(getContext(), lieux, 0, mapView.getCenter().center);
                } catch (Exception exception) {
                }
            }

            ((ListLieuCellAdapter) listeView.getAdapter()).setmListP(lieux);
        }
    }

    /**
     * Fills the trip banner; lgList is the number of steps, and with more than two the counter
     * shows steps minus two, for example 5 steps show 3.
     */
    private void fillResumeTrip(String currentLocation, String lastStepLocation, int lgList) {

        TextView startingPoint = (TextView) getView().findViewById(R.id.starting_txt);
        TextView endingPoint = (TextView) getView().findViewById(R.id.ending_txt);
        TextView nbSteps = (TextView) getView().findViewById(R.id.nb_steps);
        LinearLayout nbStepsCont = (LinearLayout) getView().findViewById(R.id.container_nb_steps);

        getView().findViewById(R.id.container_cartouche_trip).setVisibility(View.VISIBLE);

        crossAroundPosition.setOnClickListener(v -> {
            aroundTrajet();
        });

        // Two steps or fewer keep the step counter hidden.
        if (lgList > 2) {
            nbSteps.setText(String.valueOf(itineraire.etapes.size() - 2));
            nbStepsCont.setVisibility(View.VISIBLE);
        }

        startingPoint.setText(currentLocation);
        endingPoint.setText(lastStepLocation);

        // Hides the slider, since a trip shows its banner instead of the card slider.
        feetParent.animate()
                .translationY(feetParent.getHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        feetParent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

        aroundPositionLabel.setVisibility(View.GONE);

    }

    /**
     * Shows the folder banner; the icon from address mode is removed first so it does not appear
     * next to the folder name.
     */
    private void fillResumeFolder(FavoriteFolder folder) {

        aroundPositionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);

        // A folder named "selection" gets the localized label and a fixed glyph; any other folder
        // shows its own name and icon.
        if (folder.getName().equals("selection")) {
            aroundPositionLabel.setText(getString(R.string.ma_selection));
            iconFolder.setVisibility(View.VISIBLE);
            iconFolder.setText("\u2b50");

        } else {
            aroundPositionLabel.setText(folder.getName());
            iconFolder.setVisibility(View.VISIBLE);
            iconFolder.setText(folder.getIcon());
        }
        bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));

        getView().findViewById(R.id.container_cartouche_trip).setVisibility(View.GONE);
        aroundPositionLayout.setVisibility(View.VISIBLE);
        aroundPositionLabel.setVisibility(View.VISIBLE);
        // The cross leaves favorites mode without clearing the stored folders.
        crossAroundPosition.setOnClickListener(v -> {
            disableFavorite(false);
        });
    }

    /**
     * Shows the address banner with a location icon; the cross reopens the address search.
     */
    private void fillResumeAdresse(String adressePosition) {

        getView().findViewById(R.id.container_cartouche_trip).setVisibility(View.GONE);
        aroundPositionLayout.setVisibility(View.VISIBLE);
        aroundPositionLabel.setVisibility(View.VISIBLE);
        aroundPositionLabel.setText(adressePosition);
        Drawable iconPos = getResources().getDrawable(R.drawable.location);
        aroundPositionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(iconPos, null, null, null);
        crossAroundPosition.setOnClickListener(v -> {
            aroundPlace();
        });
    }

    @Override
    public Object getInfoWindowManager(MapDelegate delegate) {
        return null;
    }

    /**
     * Blocked places never get the itinerary button; otherwise the pending fade-in is cancelled,
     * the button is made visible at its current alpha, which is 0 after earlier hides, and it
     * fades in 1000 ms later, so repeated calls restart the delay.
     */
    private void showItineraireSplash() {

        if (!AppConfig.isBlocked(getContext(), lieuFocused)) {
            itineraireHandler.removeCallbacks(itineraireRunnable);
            itineraireBtn.setVisibility(View.VISIBLE);
            itineraireHandler.postDelayed(itineraireRunnable, 1000);
        }
    }

    /**
     * Removes nature-protected places from the given list in place and returns that same instance,
     * so the caller's list changes too.
     */
    private List<Lieu> removeNatureProtectFromList(List<Lieu> lieux) {

        for (int i = 0; i < lieux.size(); i++) {
            if (lieux.get(i).isNatureProtect()) {
                // Stepping i back checks the element that slid into slot i; for [protected A,
                // protected B, C], A is removed, i goes back to 0, B is removed, and only C is
                // kept.
                lieux.remove(i);
                i--;
            }
        }
        return lieux;
    }

    /**
     * Shows the "no results" message only in favorites mode with more than 10 active filters;
     * every other empty load stays silent.
     */
    private void displayError() {
        if (mode == MODE_FAVORIS && InfosCompManager.getNumberOfFilterActive() > 10) {
            DisplayMessage.showMessage(getContext(), R.string.aucun_resultats);
        }
    }

    /**
     * Draws a trip from scratch: the map and the marker map are cleared, the route polyline is
     * added, then the departure and step markers.
     */
    private void displayTrip(Itineraire itineraire) {

        lieuToMarkerBiMap.clear();

        mapView.clear();

        List<BFEtapeMarker> listMarker = new ArrayList<>();
        BFMapPolyline bfMapPolyline = new BFMapPolyline(itineraire.directions.decodePolylines());

        mapView.addPolyline(bfMapPolyline);

        // The departure marker is skipped when it has no latitude; steps are skipped when they or
        // their order are null.
        if (itineraire.depart.latitude != null) {
            BFEtapeMarker etapeMarker = new BFEtapeMarker(itineraire.depart);

            mapView.addMarker(etapeMarker);
            listMarker.add(etapeMarker);
        }
        for (Etape etape : itineraire.etapes) {

            //protect from null ordre
            if (etape != null && etape.ordre != null) {
                BFEtapeMarker etapeMarker = new BFEtapeMarker(etape);

                mapView.addMarker(etapeMarker);
                listMarker.add(etapeMarker);
            }

            // Bounds are set again after each step from every marker collected so far, so the last
            // pass frames the whole trip; with no steps, the camera is not moved.
            mapView.newBFLatLngBounds(ItineraireStore.getItineraireLatLng(listMarker));
        }

        // Tells onForeground to keep the trip markers on the next return.
        tripIsDisplayed = true;
    }

    public int getMode() {
        return mode;
    }

    /**
     * Posted to the UI thread so notification callbacks can call it; zero filters shows the plain
     * button, any other count shows the green button and the number.
     */
    private void updateViewFiltre() {

        getMCActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int numberOfFiltreActive = InfosCompManager.getNumberOfFilterActive();

                if (numberOfFiltreActive == 0) {
                    filterView.setVisibility(View.INVISIBLE);
                    filter.setBackgroundResource(R.drawable.circle_icone_filtre);
                } else {
                    filterView.setVisibility(View.VISIBLE);
                    filter.setBackgroundResource(R.drawable.circle_green_filter);
                    textNumberOfFiltreActive.setText(String.valueOf(numberOfFiltreActive));

                }
            }
        });
    }

    /**
     * Favorites mode shows the yellow star and hides the filter and itinerary buttons; other modes
     * restore them and refresh the filter badge.
     */
    private void updateViewFavorite() {
        getMCActivity().runOnUiThread(() -> {
            if (mode == MODE_FAVORIS) {
                favoriteView.setVisibility(View.VISIBLE);
                favorite.setBackgroundResource(R.drawable.circle_yellow);
                favorite.setImageDrawable(getMCActivity().getResources().getDrawable(R.drawable.star));
                filterView.setVisibility(View.INVISIBLE);
                filter.setBackgroundResource(R.drawable.circle_icone_filtre);
                filter.setVisibility(View.GONE);
                itineraireBtn.setVisibility(View.GONE);
                itineraireBtn.animate()
                        .alpha(0);
            } else {
                favorite.setBackgroundResource(R.drawable.circle);
                favorite.setImageDrawable(getMCActivity().getResources().getDrawable(R.drawable.star_dashboard));
                favoriteView.setVisibility(View.INVISIBLE);
                filter.setVisibility(View.VISIBLE);
                updateViewFiltre();
            }
        });
    }

    /**
     * Builds a new adapter for each call, fed with the places allowed in list mode and the current
     * mode.
     */
    public void populateListView() {

        listeView.setAdapter(new ListLieuCellAdapter(this, filterPlacesForListMode(lieux), mode));
    }

    /**
     * Logged-out users see no blocked places in the list and get a new filtered list; logged-in
     * users get the same list instance.
     */
    private List<Lieu> filterPlacesForListMode(List<Lieu> allPlaces) {

        List<Lieu> places = new ArrayList<>();
        if (!ConnexionManager.isConnected(getContext())) {
            for (Lieu p : allPlaces) {
                if (!AppConfig.isBlocked(getContext(), p)) {
                    places.add(p);
                }
            }
            return places;
        }
        return allPlaces;
    }

    public boolean isListOpen() {
        return listeViewContainer.getVisibility() == View.VISIBLE;
    }

    /**
     * Switches to favorites mode and reloads from the places cached by FavoriteFolderManager.
     */
    private void showFavorite() {
        mode = MODE_FAVORIS;
        nextPage();
    }

    /**
     * Back to dashboard mode with the around-me tab highlighted, slider and banner hidden; with a
     * GPS fix the camera centers there at zoom 12 and records the fix as the real position,
     * otherwise the camera stays put.
     */
    private void aroundMe() {
        if (getFragmentManager().getFragments().size() > 2) {
            bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));
        }

        mode = MODE_DASHBOARD;
        resetViewFragments(false);

        reloadMapParent.animate().translationY(reloadMapParent.getHeight());

        aroundMeImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_left_compte_selected));
        setTextColor(getContext(), aroundMeTxt, R.color.blue);
        aroundMeSub.setVisibility(View.VISIBLE);

        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate()
                .alpha(0);

        feetParent.setVisibility(View.GONE);
        aroundPositionLayout.setVisibility(View.GONE);
        reloadMapParent.setVisibility(View.VISIBLE);

        Location location = BF_GPSSensorService.getCurrentLocation(getActivity());
        if (location != null) {
            BFMapPoint mapPoint = new BFMapPoint(location.getLatitude(), location.getLongitude());
            MapProvider.getShared(getActivity()).mRealPosition = mapPoint;
            // Passing this as callback lets the map report back via mapUpdated, which then reloads
            // places unless favorites mode or isFromIntent blocks it.
            mapView.newBFMapPointZoom(mapPoint, 12, this);
        }
    }

    /**
     * Address mode layout: the camera moves to the place and the around-position provider is
     * seeded with the same point before the banner and slider change.
     */
    private void uiToAdresseMode(Place place) {

        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate()
                .alpha(0);
        getMCActivity().hideKeyBoard();

        bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));

        mapView.newBFMapPointZoom(new BFMapPoint(place.latitude, place.longitude), 12, this);
        AroundPositionLieuProvider.getShared(getMCActivity()).init(new BFMapPoint(place.latitude, place.longitude));

        // Labels longer than 25 characters are cut to 25 plus "..."; a 30-character address
        // becomes its first 25 characters and "...".
        if (place.formatted_address.length() > 25) {
            villeRecherche = place.formatted_address.substring(0, 25) + "...";
        } else {
            villeRecherche = place.formatted_address;
        }

        fillResumeAdresse(villeRecherche);
        // RELOAD uiMode lets the idle runnable offer a reload once the user pans away from the
        // address.
        uiMode = UI_MODE_RELOAD;
        reloadMapParent.animate().translationY(reloadMapParent.getHeight());
        feetParent.animate()
                .translationY(feetParent.getHeight())
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        feetParent.setVisibility(View.GONE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
        aroundPositionLayout.animate().translationY(0);
    }

    /**
     * URL mode keeps the around-me underline and hides the itinerary button and banner.
     */
    private void uiToUrlMode() {

        aroundMeSub.setVisibility(View.VISIBLE);

        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate().
                alpha(0);
        aroundPositionLayout.setVisibility(View.GONE);
    }

    /**
     * Trip layout: overlays are popped, and resetViewFragments(true) highlights the trip tab
     * because receiveNotification sets mode to MODE_TRIP before this call.
     */
    private void uiToTripMode() {
        popToRootFragment();

        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate()
                .alpha(0);

        // The list is closed and the reload button hidden, since the trip shows its own banner.
        resetViewFragments(true);
        bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));

        reloadMapParent.setVisibility(View.GONE);
        aroundPositionLayout.setVisibility(View.VISIBLE);
        setImageDrawable(getContext(), (ImageView) getView().findViewById(R.id.liste), R.drawable.list_grey);
        listeViewContainer.setVisibility(View.GONE);
        if (BF_InternetEnableService.isInternetOff(getContext())) {
            //do nothing
        } else {

            mapType.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Used when the camera starts moving: the slider is closed, and the banner and ad slide below
     * the bottom bar until the idle runnable brings them back.
     */
    private void toUiModeReload() {
        uiMode = UI_MODE_RELOAD;
        closeListe();

        aroundPositionLayout
                .animate()
                .translationY(bottomNavigationView.getHeight() + aroundPositionLayout.getHeight());

        pubContainer.animate()
                .translationY(bottomNavigationView.getHeight());
    }

    /**
     * Sets the initial state before any load: dashboard mode, first-load flag, empty place and ad
     * lists, and the runnables and scroller used later.
     */
    private void initVar() {
        mode = MODE_DASHBOARD;
        firstLoad = true;
        lieux = new ArrayList<>();
        listPub = new ArrayList<>();

        // Fades the itinerary button in; showItineraireSplash posts it after making the button
        // visible.
        itineraireRunnable = () -> itineraireBtn.animate()
                .alpha(1);
        itineraireHandler = new Handler();


        scaleHandler = new Handler();

        // Runs after the camera has been idle for 500 ms: it may raise the reload button, then
        // slides the banner, ad, bottom bar and header back to rest.
        idleRunnable = () -> {
            BFMapPoint mapPoint = MapProvider.getShared(getMCActivity()).mMapPosition;
            BFMapPoint centerMap = mapView.getCenter().center;

            // The reload button is offered only in RELOAD uiMode outside favorites mode, when
            // nothing is shown or the center is more than 10, in LocalisationTools.getDistance
            // units, from the position of the last load.
            if (uiMode == UI_MODE_RELOAD && mode != MODE_FAVORIS) {

                // Show the reload button when the map moved far enough or nothing is displayed
                if (lieux.size() == 0 || LocalisationTools.getDistance(mapPoint, centerMap) > 10) {

                    // Lift above the visible bars: with a 200 px bottom bar, a 150 px banner and
                    // no ad, height is 200 - 120 + 150 = 230, and the button moves to -230 - 200 =
                    // -430 px.
                    int height = bottomNavigationView.getHeight() - 120;

                    if (aroundPositionLayout.getVisibility() == View.VISIBLE) {
                        height = height + aroundPositionLayout.getHeight();
                    }

                    if (pubContainer.getVisibility() == View.VISIBLE) {
                        height = height + pubContainer.getHeight();
                    }

                    // URL mode never offers a reload, since its places come from a notification
                    // and not from the camera.
                    if (mode != MODE_URL) {
                        reloadMapParent.animate().translationY(-height - bottomNavigationView.getHeight());
                    }
                }
            }

            aroundPositionLayout.animate()
                    .translationY(0);
            pubContainer.animate()
                    .translationY(0);
            bottomNavigationView.animate()
                    .translationY(0);
            headerParent.animate()
                    .translationY(0);
        };

        // Ad rotation step; loadPub posts this runnable again after each successful load.
        idleRunnablePub = this::loadPub;

        // Snaps the target card to the left edge of the slider.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            protected int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    /**
     * Rebuilds the slider each call with a new layout manager and adapter over the given places.
     */
    private void initList(List<Lieu> lieux) {

        try {
            // Card size is forced whenever the layout manager checks item params; returning true
            // accepts the changed params.
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {

                    // if device is in portrait
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        {
                            // Portrait: width is the slider width minus 34 dp and height is 42% of
                            // the slider width; a 1080 px slider at density 3 gives 978 by 453 px.
                            lp.width = (int) (getWidth() - (34 * getDensity()));
                            lp.height = (int) (getWidth() * 0.42);
                            lp.rightMargin = 10;
                        }
                    } else // Landscape mode
                    {
                        // Landscape: three quarters of the width in integer pixels and 20% height;
                        // a 2000 px slider gives 1500 by 400 px.
                        lp.width = (int) (getWidth() * 3 / 4);
                        lp.height = (int) (getWidth() * 0.2);
                        lp.rightMargin = 10;
                    }
                    return true;
                }
            };

            adapterMainList = new AdapterMainList(lieux, getMCActivity(), this, this);
            recyclerView.setAdapter(adapterMainList);
            recyclerView.setLayoutManager(layoutManager);

            // A user touch re-arms the scroll logic; returning false lets the touch go on to the
            // RecyclerView.
            recyclerView.setOnTouchListener((v, event) -> {
                isScrollEnded = false;
                return false;
            });
            // The old listener is removed so repeated SetupList calls do not stack scroll
            // listeners.
            if (scrollListener != null) {
                recyclerView.removeOnScrollListener(scrollListener);
            }
            scrollListener = new RecyclerView.OnScrollListener() {
                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    super.onScrolled(recyclerView, dx, dy);
                    // dx of 0 counts as a left scroll.
                    if (dx > 0) {
                        scrollDirection = SCROLL_RIGHT;
                    } else {
                        scrollDirection = SCROLL_LEFT;
                    }
                }

                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);

                    // Only the first idle state after a user scroll is handled; the snap scroll
                    // started below sets isScrollEnded so its own idle event is skipped.
                    if (!isScrollEnded) {
                        int position = layoutManager.findFirstCompletelyVisibleItemPosition();

                        // Hides the itinerary button; showItineraireSplash shows it again once a
                        // card settles.
                        itineraireBtn.animate()
                                .alpha(0);

                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            if (adapterMainList.getItemViewType(position) == TYPE_ITEM) {

                                if (previousMarkerFocused != null) {
                                    mapView.unFocusMarker(previousMarkerFocused);
                                    previousMarkerFocused = null;
                                }


                                // Left scrolls snap to the first partly visible card, right
                                // scrolls to the first fully visible one.
                                switch (scrollDirection) {
                                    case SCROLL_LEFT:
                                        position = layoutManager.findFirstVisibleItemPosition();

                                        smoothScroller.setTargetPosition(layoutManager.findFirstVisibleItemPosition());
                                        break;
                                    case SCROLL_RIGHT:
                                        //Handle RecyclerView 's corner case when reach the last item position
                                        if (position == -1) {
                                            // No fully visible card (-1) happens at the end of the
                                            // list, so the last visible card becomes the target.
                                            position = layoutManager.findLastVisibleItemPosition();
                                            smoothScroller.setTargetPosition(position);
                                        } else {
                                            smoothScroller.setTargetPosition(position);
                                        }
                                        break;
                                }

                                // SubstractGapToPosition turns the adapter position into a data
                                // index; no snap is started for the last data item, and then
                                // isScrollEnded stays false.
                                if (adapterMainList.SubstractGapToPosition(position) != adapterMainList.getChildItemCount() - 1) {

                                    if (layoutManager != null && layoutManager.getChildCount() > 0) {
                                        layoutManager.startSmoothScroll(smoothScroller);
                                    }

                                    isScrollEnded = true;
                                }

                                // The focused place is read with the data index, while the view
                                // type is checked with the adapter position.
                                int target = adapterMainList.SubstractGapToPosition(position);
                                if (adapterMainList.getItemViewType(position) == TYPE_ITEM) {

                                    // The map centers on the settled card's place, its marker is
                                    // focused and the itinerary button is offered.
                                    Lieu lieu = adapterMainList.getItem(target);
                                    lieuFocused = lieu;
                                    BFLieuMarker bfLieuMarker = lieuToMarkerBiMap.get(lieu);
                                    final double lat = lieu.getLatitude();
                                    final double lon = lieu.getLongitude();

                                    BFMapPoint mapPoint = new BFMapPoint(lat, lon);
                                    mapView.newBFMapPoint(mapPoint);
                                    mapView.focusMarker(bfLieuMarker);
                                    previousMarkerFocused = bfLieuMarker;
                                    showItineraireSplash();
                                }
                            }
                        }
                    }

                }
            };
            recyclerView.addOnScrollListener(scrollListener);
        } catch (IllegalArgumentException i) {

        }
    }

    /**
     * The scale bar shows only for logged-in users with the scale setting on; premium badges
     * follow pro status, and map style is hidden offline.
     */
    private void initViews() {
        if (ConnexionManager.isConnected(getContext())) {
            if (MapSettings.Companion.getScaleIsActive()) {
                scaleBar.setVisibility(View.VISIBLE);
            } else {
                scaleBar.setVisibility(View.GONE);
            }
        } else {
            scaleBar.setVisibility(View.GONE);
        }

        updateMapButtonState();
        updateItineraryButtonState();

        if (BF_InternetEnableService.isInternetOff(getContext())) {
            mapType.setVisibility(View.GONE);
        }
    }

    @Override
    public void OnCameraIdleListener() {

    }

    /**
     * Pro users get the plain map-style button; others get the premium decoration.
     */
    private void updateMapButtonState() {

        if (BF_VersionProService.isProAvailable(getContext())) {
            hideMapPremiumDecoration();
        } else {
            setMapPremiumDecoration();
        }
    }

    /**
     * Non-pro look: premium background and label, greyed with no icon; hideMapPremiumDecoration
     * reverses each of these.
     */
    private void setMapPremiumDecoration() {
        mapPremiumView.setVisibility(View.VISIBLE);
        mapType.setBackground(getResources().getDrawable(R.drawable.circle_premium_mapstyle));
        mapType.setColorFilter(getResources().getColor(R.color.grey_input));
        mapType.setImageDrawable(null);
        mapStylePremiumLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Pro users see no itinerary badge; others see the badge and the label.
     */
    private void updateItineraryButtonState() {

        if (BF_VersionProService.isProAvailable(getContext())) {
            hideItineraryPremiumDecoration();
        } else {
            showItineraryPremiumDecoration();
        }
    }

    private void hideMapPremiumDecoration() {
        mapType.setBackground(getResources().getDrawable(R.drawable.circle_icon_map));
        mapStylePremiumLabel.setVisibility(View.GONE);
        mapType.clearColorFilter();
        mapPremiumView.setVisibility(View.INVISIBLE);
    }

    private void showItineraryPremiumDecoration() {
        badgePremiumItinerary.setVisibility(View.VISIBLE);
        itineraryPremiumLabel.setVisibility(View.VISIBLE);
    }

    private void hideItineraryPremiumDecoration() {
        badgePremiumItinerary.setVisibility(View.GONE);
        itineraryPremiumLabel.setVisibility(View.GONE);
        trajetImg.setScaleX(1f);
        trajetImg.setScaleY(1f);
        trajetImg.setTranslationY(0f);
        trajetImg.clearColorFilter();
        trajetTxt.setTextColor(getResources().getColor(R.color.black_80));
    }

    /**
     * Tap on a card; blocked places do nothing, otherwise the card is snapped into place and its
     * marker focused.
     */
    @Override
    public void onItemClick(int position) {

        // Adapter positions include the gaps, so the place is read at the data index.
        int target = adapterMainList.SubstractGapToPosition(position);

        Lieu lieu = adapterMainList.getItem(target);

        if (!AppConfig.isBlocked(getContext(), lieu)) {

            itineraireBtn.animate().
                    alpha(0);
            smoothScroller.setTargetPosition(position);
            layoutManager.startSmoothScroll(smoothScroller);

            lieuFocused = lieu;
            BFLieuMarker bfLieuMarker = lieuToMarkerBiMap.get(lieu);
            final double lat = lieu.getLatitude();
            final double lon = lieu.getLongitude();

            BFMapPoint mapPoint = new BFMapPoint(lat, lon);
            mapView.newBFMapPoint(new BFMapPoint(mapPoint.latitude, mapPoint.longitude));

            mapView.focusMarker(bfLieuMarker);
            previousMarkerFocused = bfLieuMarker;

            // Tapping the card that is already first and fully visible opens its detail sheet, so
            // the first tap focuses and a second opens it; outside trip mode a redraw is marked
            // for the return.
            if (position == layoutManager.findFirstCompletelyVisibleItemPosition()) {
                if (mode != MODE_TRIP) backgroundRefresh = true;
                loadFragment(new NavigationRule(NavigationRule.MODALE, LieuDetailFragment.newInstance(lieu)));
            }
            showItineraireSplash();
        }
    }

    /**
     * Logs a list/slider switch for favorites, address and trip modes; dashboard and URL modes log
     * nothing.
     */
    private void logListSwitchToFirebase(boolean on) {

        final Bundle b = new Bundle();
        b.putString("mode", on ? "list" : "slider");

        switch (mode) {
            case MODE_FAVORIS:
                FirebaseAnalytics.getInstance(getContext()).logEvent("favorites_folder_view", b);
                break;
            case MODE_ADRESSE:
                FirebaseAnalytics.getInstance(getContext()).logEvent("around_a_place_view", b);
                break;
            case MODE_TRIP:
                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", b);
                break;
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * The map is destroyed with the view, so restartFragment's detach and attach build a new map
     * in the next onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Opens the vertical list like the toggle does but builds no adapter; its content comes from
     * populateListView or setupVerticalList.
     */
    public void showList() {

        setImageDrawable(getContext(), (ImageView) getView().findViewById(R.id.liste), R.drawable.map_grey);

        try {
            Lieu.sortByDistance(getContext(), lieux, 0, MapProvider.getShared(getActivity()).mRealPosition);
        } catch (Exception exception) {
        }

        listeViewContainer.setVisibility(View.VISIBLE);

        if (!BF_VersionProService.isProAvailable(getContext())) {
            mapPremiumView.setVisibility(View.INVISIBLE);
        }

        mapType.setImageDrawable(getResources().getDrawable(R.drawable.tri));
        mapType.setBackground(getResources().getDrawable(R.drawable.circle));
        mapType.setColorFilter(getResources().getColor(R.color.ligth_gray));
        mapType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Filtres.selectDialogFiltres(Dashboad.this);
            }
        });

        pubContainer.setVisibility(View.GONE);
        imageContainer.setVisibility(View.GONE);
        idleHandlerPub.removeCallbacks(idleRunnablePub);
    }

    /**
     * The activity is kept for runOnUiThread calls in callbacks that run off the UI thread.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * Orientation changes card sizes, and the reload rebuilds the slider through
     * loadLieuxOnWidgets so new sizes apply.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Log.d("LOCATION", "d");

        nextPage();
    }

    /**
     * The map receives the activity only once the view exists and the fragment is attached.
     */
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getActivity() != null) {
            mapView.onActivityCreated(getMCActivity());
        }
    }

    /**
     * When an overlay was opened, the map is cleared while it is hidden (trip mode removes only
     * the markers) and ad rotation stops.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        if (!BF_InternetEnableService.isInternetOff(getMCActivity()) && backgroundRefresh) {
            if (mode != MODE_TRIP) {
                mapView.clear();
            } else {
                mapView.clearAllMarkers();
            }
            idleHandlerPub.removeCallbacks(idleRunnablePub);
        }
    }

    /**
     * Restores the map after an overlay closes: markers are rebuilt from lieux, ads resume for
     * non-pro users and the address center marker is added again.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        if (!BF_InternetEnableService.isInternetOff(getMCActivity()) && backgroundRefresh) {
            // The old entries point at markers removed in onBackground, so the marker map is
            // refilled below.
            lieuToMarkerBiMap.clear();
            if (!tripIsDisplayed) {
                // Logged-out users lose nature-protected places here as well, matching what
                // nextPage would load.
                if (!ConnexionManager.isConnected(getContext())) {
                    mapView.clearAllMarkers();
                    lieux = removeNatureProtectFromList(lieux);
                }
                // Rebuild the markers and restore the focus on the previously focused place
                for (Lieu lieu : lieux) {
                    boolean isFavorite = ConnexionManager.isConnected(getContext())
                            ? FavoriteFolderManager.existInFolders(lieu.getIdentifier()) : false;
                    BFLieuMarker marker = new BFLieuMarker(lieu, isFavorite);
                    marker.isNatureProtect = lieu.isNatureProtect();
                    mapView.addMarker(marker);
                    lieuToMarkerBiMap.put(lieu, marker);
                    // Markers are new objects, so the old focus is matched by place identifier and
                    // moved to the new marker.
                    if (previousMarkerFocused != null
                            && previousMarkerFocused.lieu.getIdentifier().equals(lieu.getIdentifier())) {
                        mapView.focusMarker(marker);
                        previousMarkerFocused = marker;
                    }
                }
            }
            // Non-pro users get the next ad 5000 ms after coming back.
            idleHandlerPub.removeCallbacks(idleRunnablePub);
            if (!BF_VersionProService.isProAvailable(getActivity())) {
                idleHandlerPub.postDelayed(idleRunnablePub, 5000);
            }
            tripIsDisplayed = false;
            // Address mode redraws its center marker at the last loaded position.
            if (mode == MODE_ADRESSE) {
                BFCenterMarker centerMarker = new BFCenterMarker(MapProvider.getShared(getMCActivity()).mMapPosition);
                mapView.addMarker(centerMarker);
            }
            backgroundRefresh = false;
        }
    }

    /**
     * Sets up the scale bar in the user's unit and restores the saved map type; then checks
     * privacy and places the camera.
     */
    @Override
    public void onMapReady() {

        // Set the scale as selected by the user
        if (UserSettings.Companion.getInstance().isMetric()) {
            scaleBar.metersOnly();
        } else {
            scaleBar.milesOnly();
        }

        if (MapProvider.getShared(getMCActivity()).mMapPosition != null) {
            scaleBar.update(MapProvider.getShared(getMCActivity()).zoom, MapProvider.getShared(getMCActivity()).mMapPosition.latitude);
        }

        scaleBar.setStrokeWidth(8);
        scaleBar.setTextSize(40f);
        scaleBar.setOutlineEnabled(false);

        // set the map style as selected by the user
        mapView.setMapType(MapType.DEFAULT);
        // The map starts in DEFAULT and is then switched to the stored type; AUTO is passed
        // through, and onCameraMove picks the style for it.
        MapType maptype = MapSettings.Companion.getMapType();
        if (maptype == MapType.AUTO) {
            mapView.setMapType(MapType.AUTO);
        } else if (maptype == MapType.TERRAIN) {
            mapView.setMapType(MapType.TERRAIN);
        } else if (maptype == MapType.SATELLITE) {
            mapView.setMapType(MapType.SATELLITE);
        } else {
            mapView.setMapType(MapType.DEFAULT);
        }

        PrivacyService.checkPrivacy(getMCActivity());

        // Camera placement runs only when isLocationPermissionAllowedWithAsk(1) returns false.
        if (!getMCActivity().isLocationPermissionAllowedWithAsk(1)) {

            BFMapPoint mapPoint = MapProvider.getShared(getMCActivity()).mMapPosition;

            // No saved position, or a latitude or longitude of exactly 0, counts as unset and
            // recenters on the user; otherwise the saved position and zoom come back.
            if (mapPoint == null || mapPoint.latitude == 0
                    || mapPoint.longitude == 0) {


                aroundMe();

            } else {
                mapView.newBFMapPointZoom(mapPoint, MapProvider.getShared(getMCActivity()).zoom, this);
            }
        }
    }

    /**
     * Called after a camera move made with this as callback; it reloads unless the screen was
     * opened from an intent or shows favorites.
     */
    @Override
    public void mapUpdated() {
        if (!isFromIntent && mode != MODE_FAVORIS) {
            nextPage();
        }
    }

    /**
     * Reloads places for the current mode; every provider hands its result to the same consumer,
     * which stores the places and draws them.
     */
    @Override
    protected void nextPage() {
        // Logged-out users never get nature-protected places; the draw is skipped while mapView is
        // null.
        ValueConsumer<List<Lieu>> consume = places -> {
            this.lieux = places;
            if (!ConnexionManager.isConnected(getContext())) {
                this.lieux = removeNatureProtectFromList(places);
            }
            if (mapView != null) {
                loadLieuxOnWidgets(this.lieux, null);
            }
        };

        // Only address mode keeps the search label; the filter and favorite buttons are refreshed
        // before the query.
        if (mode != MODE_ADRESSE) {
            villeRecherche = "";
        }
        updateViewFiltre();
        updateViewFavorite();

        try {
            // Dashboard and address modes store the camera center, label and span in MapProvider;
            // other modes only clear the map name, and any exception, such as one from a map that
            // is not ready, is dropped.
            if (mode != MODE_DASHBOARD && mode != MODE_ADRESSE) {
                MapProvider.getShared(getMCActivity()).setMapName("");
            } else {
                MapProvider.getShared(getMCActivity()).setMapPosition(mapView.getCenter(), villeRecherche);
                MapProvider.getShared(getMCActivity()).setSpan(mapView.getSpan());
            }
        } catch (Exception exception) {
        }

        // Provider per mode: favorites read the cached folder places, trips the places around the
        // route, offline address mode the offline provider, and everything else the filtered
        // places around the position.
        if (mode == MODE_FAVORIS) {
            consume.accept(FavoriteFolderManager.getInstance().getPlacesLoadedFromFolder());
        } else if (mode == MODE_TRIP) {
            TrajetLieuProvider.getShared(getMCActivity()).getPlacesAroundItinerary(getMCActivity(), consume);
        } else if (mode == MODE_ADRESSE && BF_InternetEnableService.isInternetOff(getContext())) {
            AroundPositionLieuProvider.getShared(getMCActivity()).getLieuxAroundPositionOffline(consume);
        } else if (firstLoad) {
            // First load closes the slider and records a GPS fix on the UI thread before choosing
            // a source.
            firstLoad = false;
            activity.runOnUiThread(() -> {
                closeListe();
                Location location = BF_GPSSensorService.getCurrentLocation(getActivity());
                if (location != null) {
                    MapProvider.getShared(getActivity()).mRealPosition = new BFMapPoint(location.getLatitude(),
                            location.getLongitude());
                }
            });
            // Offline, the first load queries around the position; online, the last search comes
            // first.
            if (BF_InternetEnableService.isInternetOff(getContext())) {
                MapProvider.getShared(getMCActivity()).getPlacesFilteredAroundPosition(getMCActivity(), true, consume);
            } else {
                // Start from the last search, or from the places around the position if there is none
                MapProvider.getShared(getMCActivity()).getLieuLastSearch(places -> {
                    // An empty or null last search falls back to places around the position, and
                    // so does the failure callback, with false instead of true.
                    if (places != null && !places.isEmpty()) {
                        consume.accept(places);
                    } else {
                        MapProvider.getShared(getMCActivity()).getPlacesFilteredAroundPosition(getMCActivity(), true, consume);
                    }
                }, () -> MapProvider.getShared(getMCActivity()).getPlacesFilteredAroundPosition(getMCActivity(), false, consume));
            }
        } else {
            MapProvider.getShared(getMCActivity()).getPlacesFilteredAroundPosition(getMCActivity(), false, consume);
        }
        // Cleared at once, even when the provider answers later.
        isFromIntent = false;
    }

    /**
     * Keeps the scale bar in step with the camera, restarts the idle timer and applies AUTO map
     * type switching.
     */
    @Override
    public void onCameraMove(BFMapProjection projection) {

        // Set the correct scale
        if (UserSettings.Companion.getInstance().isMetric()) {
            scaleBar.metersOnly();
        } else {
            scaleBar.milesOnly();
        }
        scaleBar.update(projection.zoom, projection.center.latitude);

        // Cancel and repost, so idleRunnable runs 500 ms after the last move only.
        idleHandler.removeCallbacks(idleRunnable);
        idleHandler.postDelayed(idleRunnable, 500);

        // AUTO for pro users switches style only when zoom crosses 15: going from 14.8 to 15.2
        // selects satellite, a later move to 15.5 changes nothing, and dropping back below 15
        // selects terrain; the scale color follows every move.
        if (MapSettings.Companion.getMapType() == MapType.AUTO && BF_VersionProService.isProAvailable(getContext())) {
            if (projection.zoom > 15) {
                if (!zoomIsOverLimit) {
                    mapView.setMapType(MapType.SATELLITE);
                }
                scaleBar.setColor(getResources().getColor(R.color.white_base));
            } else {
                if (zoomIsOverLimit) {
                    mapView.setMapType(MapType.TERRAIN);
                }
                scaleBar.setColor(getResources().getColor(R.color.black_80));
            }
        }

        // Stored after the checks above, so they compare the new zoom with the previous one.
        zoomIsOverLimit = projection.zoom > 15;

    }

    /**
     * While the map moves, the focused marker is released and the header, bottom bar, banner, ad
     * and reload button slide out; idleRunnable brings them back.
     */
    @Override
    public void onCameraStartMove(BFMapProjection projection) {

        try {
            // A NullPointerException, for example when no activity is attached, is dropped and the
            // move goes on without the UI change.
            getMCActivity().runOnUiThread(() -> {
                if (previousMarkerFocused != null) {
                    mapView.unFocusMarker(previousMarkerFocused);
                    previousMarkerFocused = null;
                }

                itineraireBtn.setVisibility(View.GONE);
                itineraireBtn.animate()
                        .alpha(0);

                toUiModeReload();
                reloadMapParent.animate()
                        .translationY(reloadMapParent.getHeight());

                pubContainer.animate()
                        .translationY(bottomNavigationView.getHeight());


                aroundPositionLayout
                        .animate()
                        .translationY(bottomNavigationView.getHeight() + aroundPositionLayout.getHeight());


                bottomNavigationView.animate()
                        .translationY(bottomNavigationView.getHeight());
                headerParent.animate()
                        .translationY(-headerParent.getHeight());
            });
        } catch (NullPointerException exception) {
        }
    }

    /**
     * Offline, a marker tap opens the place detail; online, the slider is rebuilt with the tapped
     * place first and slides up, and the marker is focused when that animation ends.
     */
    @Override
    public void onMarkerClick(final BFLieuMarker bfMarker) {

        if (!BF_InternetEnableService.isOnline(getContext())) {
            loadFragment(new NavigationRule(
                    NavigationRule.MODALE,
                    LieuDetailFragment.newInstance(bfMarker.lieu)));
        } else {
            SetupList();
            itineraireBtn.animate()
                    .alpha(0);
            uiMode = UI_MODE_LISTE;
            feetParent.setVisibility(View.VISIBLE);
            // The slider stops 17 dp below its rest position; the end listener centers the map and
            // focuses the marker.
            feetParent.animate()
                    .translationY(getDensity() * 17)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                            final double lat = bfMarker.lieu.latitude;
                            final double lon = bfMarker.lieu.longitude;

                            mapView.newBFMapPoint(new BFMapPoint(lat, lon));
                            // Below zoom 18, place 75381 focuses the marker of place 14011 instead
                            if (bfMarker.lieu.getIdentifier().equals("75381") && mapView.getCenter().zoom < 18) {

                                // Stays 0 when no place has the replacement identifier, and then
                                // the first loaded place's marker is focused.
                                int pos = 0;
                                for (int i = 0; i < lieux.size(); i++) {
                                    if (lieux.get(i).getIdentifier().equals("14011")) {
                                        pos = i;
                                    }
                                }
                                mapView.focusMarker(lieuToMarkerBiMap.get(lieux.get(pos)));
                            } else {
                                mapView.focusMarker(lieuToMarkerBiMap.get(bfMarker.lieu));
                            }
                            previousMarkerFocused = bfMarker;
                            showItineraireSplash();
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });

            aroundPositionLayout.animate()
                    .translationY(0);
            pubContainer.animate()
                    .translationY(0);
            reloadMapParent.animate().translationY(reloadMapParent.getHeight());

            // The old focus is released now, before the animation ends and focuses the new marker.
            if (previousMarkerFocused != null) {
                mapView.unFocusMarker(previousMarkerFocused);
                previousMarkerFocused = null;
            }

            // reorder puts the tapped place at data index 0, which becomes lieuFocused.
            this.adapterMainList.reorder(getContext(), bfMarker.lieu);

            lieuFocused = this.adapterMainList.getItem(0);
            // AddGapToPosition turns data index 0 into the adapter position, and the slider jumps
            // there with no offset.
            int newPos = this.adapterMainList.AddGapToPosition(0);
            layoutManager.scrollToPositionWithOffset(newPos, 0);
        }

    }

    @Override
    public void onInfoWindowClick(BFMarker bfMarker) {

    }

    /**
     * Stops notifications and cancels every pending runnable so none fires on a paused fragment;
     * the map is paused last.
     */
    @Override
    public void onPause() {
        super.onPause();
        GDNotificationService.removeNotification(getMCActivity(), notification);

        idleHandler.removeCallbacks(idleRunnable);
        idleHandlerPub.removeCallbacks(idleRunnablePub);
        itineraireHandler.removeCallbacks(itineraireRunnable);

        mapView.onPause();
    }

    /**
     * Registers for notifications, shows any download error that came while paused, reloads the ad
     * at once and resumes the map.
     */
    @Override
    public void onResume() {
        super.onResume();

        // The notification is built once with the ids receiveNotification may get and then reused;
        // onPause removes it and each onResume adds it again.
        if (notification == null) {

            List<String> textIds = new ArrayList<>();

            textIds.add("geojson");
            textIds.add("adresse_fragment");
            textIds.add("mode_dashboard");
            textIds.add("mode_ma_selection");
            textIds.add("reload_list");
            textIds.add("refresh_places");
            textIds.add("nextpage_dashborad");
            textIds.add("appliquer_filtres");
            textIds.add("reload_favori_view");
            textIds.add("mode_hors_ligne");
            textIds.add("show_folder_lieux");
            textIds.add("trip");
            textIds.add("deconnexion");
            textIds.add("place_deleted");
            textIds.add("scale");
            textIds.add("zfe");
            textIds.add("favorite_folder_add");
            textIds.add("favorite_folder_delete");
            textIds.add("create_folder");
            textIds.add("map_style");
            textIds.add("pick_favorite");
            textIds.add("login_complete");
            textIds.add("place_added");
            textIds.add("favorie_update");
            textIds.add("liste_update");
            textIds.add("display_lieux");
            textIds.add("favorite_added");
            textIds.add("favorite_deleted");
            textIds.add("folder_created");
            textIds.add("folder_updated");
            textIds.add("folder_deleted");
            textIds.add("favorite_moved");
            textIds.add("focus_place");
            textIds.add("premium");

            notification = new GDNotification(textIds, this);

        }

        GDNotificationService.addNotification(getActivity(), notification);

        // Errors that reached the LiveData while the view observer was inactive are shown here.
        if (OfflineDownloadService.downloadException.getValue() != null) {
            showDownloadError(OfflineDownloadService.downloadException.getValue().getExceptionType());
        }

        // Any pending rotation is cancelled so the immediate load does not run twice.
        idleHandlerPub.removeCallbacks(idleRunnablePub);
        loadPub();

        mapView.onResume();

    }

    /**
     * Requests "carte" ads only for non-pro users in portrait with the list closed; other states
     * hide the ad views, and any exception hides the image.
     */
    private void loadPub() {

        LoadingCallback adsCallBack = new LoadingCallback(getActivity(), false) {
            @Override
            public void onCompletion(ApiResult.Success result) {

                // A non-empty result shows the first ad, opens its link on tap and schedules the
                // next load in 20000 ms; an empty or null result leaves the views and the schedule
                // unchanged.
                if (result.getValue() != null && ((List<Ad>) result.getValue()).size() > 0) {
                    listPub = SharedHelper.pubsFromShared((List<Ad>) result.getValue());

                    imageContainer.setVisibility(View.VISIBLE);
                    pubContainer.setVisibility(View.VISIBLE);

                    // Display the first ad
                    if (getMCActivity() != null) {
                        getMCActivity().runOnUiThread(() -> {

                            // Glide loads the first ad's image on the UI thread.
                            RequestBuilder thumbnailRequest = Glide.with(getMCActivity()).load(listPub.get(0).url).fitCenter();
                            thumbnailRequest.into(imageContainer);
                            imageContainer.setOnClickListener(v -> PubService.onLinkClick(listPub.get(0), null, Dashboad.this.activity));

                            idleHandlerPub.postDelayed(idleRunnablePub, 20000);
                        });
                    }

                }
            }
        };

        try {
            int orientation = getResources().getConfiguration().orientation;
            if (!BF_VersionProService.isProAvailable(getActivity()) && orientation == Configuration.ORIENTATION_PORTRAIT && listeViewContainer.getVisibility() != View.VISIBLE) {

                GetAdsUseCase.Companion.execute("carte", ResultCallback.Companion.call(adsCallBack));
            } else {
                pubContainer.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
            }
        } catch (Exception i) {
            imageContainer.setVisibility(View.GONE);

        }
    }

    @Override
    public void onStart() {
        super.onStart();
        mapView.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
        mapView.onStop();

    }

    /**
     * Rebuilds the slider from the current lieux.
     */
    private void SetupList() {
        initList(lieux);
    }

    /**
     * Handles the ids registered in onResume; most cases set mode and the matching layout, then
     * reload through nextPage.
     */
    @Override
    public void receiveNotification(final GDNotification notification, String notificationId, Object data) {
        switch (notificationId) {
            // General refresh: reload places for the current mode.
            case "refresh_places":
                Log.d("LOCATION", "t");
                nextPage();
                break;
            case "trip":

                // data is the Itineraire; without directions only a "no itinerary" message is
                // shown.
                itineraire = (Itineraire) data;

                if (itineraire.directions != null) {

                    // mode is set before uiToTripMode so the trip tab is highlighted; the banner
                    // gets the departure city and the last step's city, so at least one step is
                    // expected.
                    mode = MODE_TRIP;
                    uiToTripMode();
                    fillResumeTrip(itineraire.depart.ville, itineraire.etapes.get(itineraire.etapes.size() - 1).ville, itineraire.etapes.size());

                    // Register the route points with the trip place provider
                    TrajetLieuProvider.getShared(getMCActivity()).init(itineraire.directions.decodePolylines());
                    // The route points are registered before nextPage asks the trip provider for
                    // places along them.
                    aroundPositionLayout.animate()
                            .translationY(0);
                    // The trip is drawn before the reload, and loadLieuxOnWidgets does not clear
                    // the map in trip mode, so the route stays under the place markers.
                    displayTrip(itineraire);
                    nextPage();
                } else {
                    DisplayMessage.showMessage(getContext(), getString(R.string.no_itineraire));
                }

                break;
            // data is the folder id; its places load asynchronously and are cached in the manager,
            // which the favorites branch of nextPage then reads.
            case "show_folder_lieux":
                mode = MODE_FAVORIS;
                FirebaseAnalytics.getInstance(getContext()).logEvent("favorites_folder_view", null);
                // Banner and reload wait for the folder callback, so the screen does not change
                // until the places arrive.
                FavoriteFolderManager.getInstance().getPlacesOfFolder((String) data, getActivity(), (lieux) -> {
                    FavoriteFolderManager.getInstance().setPlacesLoadedFromFolder(lieux);

                    resetViewFragments(false);
                    fillResumeFolder(FavoriteMapper.favoriteFolderFromShared(FavoriteFolderManager.getInstance().getFolderbyId((String) data)));
                    nextPage();
                });
                break;
            // Logout: favorites mode ends with folders cleared, scale and zfe are turned off,
            // filters reset and premium badges come back.
            case "deconnexion":
                disableFavorite(true);
                scaleBar.setVisibility(View.GONE);
                MapSettings.Companion.disableScale(DependencyInjector.injectDefaultContinuation());
                MapSettings.Companion.disableZfe(DependencyInjector.injectDefaultContinuation());
                InfosCompManager.getQuery().resetFilters(getContext());
                showItineraryPremiumDecoration();
                // With the list open, mapType is the sort button, so its premium decoration is
                // left for closeListe.
                if (listeViewContainer.getVisibility() != View.VISIBLE) {
                    setMapPremiumDecoration();
                }
                FirebaseAnalytics.getInstance(getContext()).setUserProperty("subscription_status", "guest");
                break;
            case "premium":

                loadFragment(new NavigationRule(NavigationRule.MODALE, new FragmentFactory()));
                break;
            // After a deletion, overlays close, the mode's tab is highlighted again and places
            // reload.
            case "place_deleted":
                popToRootFragment();
                resetViewFragments(true);
                Log.d("LOCATION", "d");
                nextPage();
                break;
            // Opens favorites mode and hides the address banner before reloading from the cached
            // folder places.
            case "mode_ma_selection":
                mode = MODE_FAVORIS;
                resetViewFragments(false);
                aroundPositionLayout.setVisibility(View.GONE);
                Log.d("LOCATION", "d");
                nextPage();
                break;
            // New filters: the badge is refreshed and clearAllMarker reloads.
            case "appliquer_filtres":
                updateViewFiltre();
                clearAllMarker();
                break;
            // data is the chosen MapType; the scale color is set for contrast, and AUTO has no
            // case here so its color is left as it was.
            case "map_style":
                MapType mapStyleId = (MapType) data;

                switch (mapStyleId) {
                    case DEFAULT:
                        scaleBar.setColor(getResources().getColor(R.color.black_80));
                        break;
                    case TERRAIN:
                        scaleBar.setColor(getResources().getColor(R.color.black_80));
                        break;
                    case SATELLITE:
                        scaleBar.setColor(getResources().getColor(R.color.white_base));
                        break;
                }


                // AUTO uses the last known zoom: satellite above 15, default at or below; other
                // types are applied as they are.
                if (data == MapType.AUTO) {

                    if (zoomIsOverLimit) {
                        mapView.setMapType(MapType.SATELLITE);
                    } else {
                        mapView.setMapType(MapType.DEFAULT);
                    }
                } else {
                    mapView.setMapType(mapStyleId);
                }
                break;
            // data is a boolean: true stores the setting and adds the tile overlay, false stores
            // it and resets the tile provider.
            case "zfe":
                if ((boolean) data) {
                    MapSettings.Companion.enableZfe(DependencyInjector.injectDefaultContinuation());
                    mapView.addTileProvider("https://tiles.example/proxy-map/zfe/%d/%d/%d");
                } else {
                    MapSettings.Companion.disableZfe(DependencyInjector.injectDefaultContinuation());
                    mapView.resetTileProvider();
                }
                break;
            // data is a boolean; the setting is stored and the scale bar shown or hidden at once.
            case "scale":
                boolean isActive = (boolean) data;
                if (isActive) {
                    MapSettings.Companion.enableScale(DependencyInjector.injectDefaultContinuation());
                    Log.d("SETTING", "initSwitch: " + MapSettings.Companion.getScaleIsActive());

                    scaleBar.setVisibility(View.VISIBLE);
                } else {
                    MapSettings.Companion.disableScale(DependencyInjector.injectDefaultContinuation());
                    Log.d("SETTING", "initSwitch: " + MapSettings.Companion.getScaleIsActive());
                    scaleBar.setVisibility(View.GONE);
                }
                break;
            /***************** FAVORITE STUFF ************************/
            case "folder_created":
            // Any folder change reopens the folder list dialog.
            case "folder_updated":
            case "folder_deleted":
                new FavoriteFoldersFragment().show(getChildFragmentManager(), "test");
                break;
            // Handled as a deletion of the place given in data.
            case "reload_favori_view":
                updateFavorisElements((Lieu) data, "DELETE");
                break;
            case "favorite_folder_add":
                // Add directly to the default folder when one is set and still exists
                if (UserSettings.Companion.getInstance().defaultFolderIsNotSet()) {
                    loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance((Lieu) data)));
                } else {
                    // The default folder id is valid only if the folder still exists; the add then
                    // sends favorite_added, which updates the marker here.
                    String folderId = String.valueOf(UserSettings.Companion.getInstance().getDefaultFolderId());
                    if (FavoriteFolderManager.folderExist(folderId)) {
                        FavoriteFolderManager.getInstance().addLieuToFolder((Lieu) data, Integer.valueOf(folderId),
                                () -> GDNotificationService.notify(getContext(), "favorite_added", data));
                    } else {
                        // A missing default folder resets the setting to -1 and falls back to the
                        // folder picker.
                        UserSettings.Companion.setFolderIdDefault(-1, DependencyInjector.injectDefaultContinuation());
                        loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance((Lieu) data)));
                    }
                }
                break;
            // Asks whether to move or delete the favorite given in data.
            case "favorite_folder_delete":
                loadFragment(new NavigationRule(NavigationRule.MODALE,
                        PopupMoveOrDeleteFavorite.newInstance((Lieu) data)));
                break;
            case "favorite_added":
                updateFavorisElements((Lieu) data, "ADD");
                break;
            case "favorite_deleted":
                // Unpack the pair given by the notification
                Pair<Lieu, FavoriteFolder> favoriteData = (Pair<Lieu, FavoriteFolder>) data;
                Lieu lieu = favoriteData.first;
                updateFavorisElements(lieu, "DELETE");
                break;
            // data is used as the Lieu key; the marker is redrawn for its new folder.
            case "favorite_moved":
                BFLieuMarker bfLieuMarker = lieuToMarkerBiMap.get(data);
                mapView.refreshMarker(bfLieuMarker);
                break;
            // Opens folder creation with an empty completion callback.
            case "create_folder":
                loadFragment(new NavigationRule(NavigationRule.MODALE,
                        FavoriteFolderCreationFragment.newInstance(true, null, () -> {
                        }, true)));
                break;

            // Rebuilds the vertical list adapter.
            case "liste_update":
                resetListView();
                break;
            // data is the chosen Place or null; mode is set before resetViewFragments(true) so the
            // address tab is highlighted even when no place was given.
            case "adresse_fragment":

                mode = MODE_ADRESSE;

                resetViewFragments(true);
                updateViewFavorite();
                Place placeAdresse = (Place) data;

                // Only a real place moves the camera; non-pro users with automatic switching then
                // get the list.
                if (placeAdresse != null) {
                    uiToAdresseMode(placeAdresse);

                    if (MapOfflineService.getShared(getContext()).appConfig.switchMapListeAuto
                            && !BF_VersionProService.isProAvailable(getActivity())) {

                        showList();
                    }
                }
                break;
            // data is a JSONObject drawn as a GeoJSON layer.
            case "geojson":

                mapView.showGeoJsonLayer((JSONObject) data);

                break;
            // data is a pair of places and a string; URL mode stops overlay redraws and records
            // the current center before drawing.
            case "display_lieux":

                backgroundRefresh = false;

                mode = MODE_URL;
                MapProvider.getShared(getMCActivity()).mMapPosition = mapView.getCenter().center;

                uiToUrlMode();
                final Pair<List<Lieu>, String> pair = (Pair<List<Lieu>, String>) data;
                // Logged-out users have nature-protected places removed in place from pair.first
                // and stored in lieux, so the same filtered list is drawn on the UI thread.
                new BFAsynkTask(getActivity()) {

                    @Override
                    protected fr.ralrofen.lorvalin.services.tools.Result doInBackground(Object... params) {
                        if (!ConnexionManager.isConnected(Dashboad.this.getContext())) {
                            lieux = removeNatureProtectFromList(pair.first);
                        }

                        Dashboad.this.activity.runOnUiThread(() -> loadLieuxOnWidgets(pair.first, pair.second));
                        return null;
                    }

                    // Afterwards mapType gets back its map-style look and handler and the reload
                    // button is hidden.
                    @Override
                    protected void onPostExecute(fr.ralrofen.lorvalin.services.tools.Result result) {
                        super.onPostExecute(result);

                        if (!BF_VersionProService.isProAvailable(Dashboad.this.getContext())) {
                            setMapPremiumDecoration();
                        } else {
                            mapType.setImageDrawable(getMCActivity().getResources().getDrawable(R.drawable.map_layer));
                        }
                        mapType.setOnClickListener(new ClickWithDelay(() -> {
                            new MapStyleFragment().show(Dashboad.this.getChildFragmentManager(), "test");
                        }));
                        reloadMapParent.animate().translationY(reloadMapParent.getHeight());
                    }
                }.execute();

                break;
            // A new place closes overlays, opens its detail sheet and reloads the map behind it.
            case "place_added":

                popToRootFragment();
                resetViewFragments(true);
                loadFragment(new NavigationRule(NavigationRule.MODALE, LieuDetailFragment.newInstance((Lieu) data)));
                nextPage();
                break;

            // Login: slider and itinerary button hidden (in URL mode the slider stays), ads
            // dropped for pro users and badges refreshed; view changes run on the UI thread.
            case "login_complete":
                if (mode != MODE_URL) {
                    getMCActivity().runOnUiThread(() -> feetParent.setVisibility(View.GONE));
                }
                disablePub();

                if (listeViewContainer.getVisibility() != View.VISIBLE)
                    getMCActivity().runOnUiThread(() -> itineraireBtn.setVisibility(View.GONE));

                getMCActivity().runOnUiThread(this::updateMapButtonState);

                // A true data value opens the filter dialog straight after login.
                if (data != null && (Boolean) data) {
                    filter.performClick();
                }
                getMCActivity().runOnUiThread(this::updateItineraryButtonState);

                // Reloads unless the screen came from an intent or shows URL places.
                if (!isFromIntent && mode != MODE_URL) {
                    nextPage();
                }
                FirebaseAnalytics.getInstance(getContext()).setUserProperty("subscription_status", "free");

                break;
            // Closes overlays and focuses the marker of the place in data; other data types are
            // ignored.
            case "focus_place":

                popToRootFragment();

                if (data instanceof Lieu) {
                    Lieu l = (Lieu) data;
                    BFLieuMarker marker = lieuToMarkerBiMap.get(l);
                    mapView.focusMarker(marker);
                    previousMarkerFocused = marker;
                }
                break;
        }

    }

    /**
     * Hides and stops ads only when the user is now pro.
     */
    private void disablePub() {
        getMCActivity().runOnUiThread(() -> {
            if (BF_VersionProService.isProAvailable(getActivity())) {
                pubContainer.setVisibility(View.GONE);
                imageContainer.setVisibility(View.GONE);
                idleHandlerPub.removeCallbacks(idleRunnablePub);
            }
        });
    }

    /**
     * Redraws markers for the given places and rebuilds the slider; the camera center is stored as
     * the position of this load, which idleRunnable compares against.
     */
    private void loadLieuxOnWidgets(List<Lieu> lieux, String placeid) {

        MapProvider.getShared(getMCActivity()).mMapPosition = mapView.getCenter().center;

        // Trip mode keeps the route drawn by displayTrip, so only other modes clear the map.
        if (mode != MODE_TRIP) {
            mapView.clear();
        }

        if (mode == MODE_ADRESSE) {
            addCenterMarker();
        }

        addMarkersToMap(lieux);

        // URL mode stores the given places; a "place_nearby" second value opens the slider on the
        // first place, so the list must not be empty, and any other value fits the camera to all
        // places.
        if (mode == MODE_URL) {

            this.lieux = lieux;

            if (placeid != null && placeid.equals("place_nearby")) {

                popToRootFragment();

                if (listeViewContainer.getVisibility() == View.VISIBLE) {
                    listeViewContainer.setVisibility(View.GONE);
                    loadPub();
                }

                SetupList();
                feetParent.setVisibility(View.VISIBLE);
                feetParent.animate()
                        .translationY(getDensity() * 17)
                        .setListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {

                                feetParent.setVisibility(View.VISIBLE);
                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        });

                // The first place is centered, focused and becomes lieuFocused.
                mapView.newBFMapPoint(new BFMapPoint(lieux.get(0).latitude, lieux.get(0).longitude));
                mapView.focusMarker(lieuToMarkerBiMap.get(lieux.get(0)));
                previousMarkerFocused = lieuToMarkerBiMap.get(lieux.get(0));
                lieuFocused = lieux.get(0);

                isFromIntent = false;
            } else {

                Log.d("TAGERRR", "loadLieuxOnWidgets: ");
                popToRootFragment();

                if (listeViewContainer.getVisibility() == View.VISIBLE) {
                    listeViewContainer.setVisibility(View.GONE);
                    loadPub();
                }

                SetupList();
                feetParent.setVisibility(View.GONE);

                // Fits the camera around every given place, with the slider hidden.
                mapView.newBFLatLngBounds(FavoriteFolderManager.getSelectionLatLng(getContext(), lieux));

                isFromIntent = false;
            }
        }

        // Empty results may show the no-results message; the adapter is told of the change, then
        // the slider and open list are rebuilt.
        if (lieux.size() == 0) displayError();
        if (this.adapterMainList != null) this.adapterMainList.notifyDataSetChanged();


        this.SetupList();
        this.setupVerticalList();


        // Favorites framing: one place zooms to 11 on it, none recenters on the real position at
        // 12 if known, and more fit the camera to all of them; the badge shows the count.
        if (mode == MODE_FAVORIS) {

            if (lieux.size() == 1) {
                BFMapPoint mapPoint = new BFMapPoint(lieux.get(0).latitude, lieux.get(0).longitude);
                mapView.newBFMapPointZoom(mapPoint, 11, null);
            } else if (lieux.size() == 0) {
                if (MapProvider.getShared(getActivity()).mRealPosition != null) {
                    BFMapPoint mapPoint = MapProvider.getShared(getActivity()).mRealPosition;
                    mapView.newBFMapPointZoom(mapPoint, 12, this);
                }
            } else {
                mapView.newBFLatLngBounds(FavoriteFolderManager.getSelectionLatLng(getContext(), lieux));
            }

            updateViewFavorite();

            textNumberOfFavoriteActive.setText(String.valueOf(lieux.size()));

        }
    }

    private void addCenterMarker() {
        BFCenterMarker centerMarker = new BFCenterMarker(MapProvider.getShared(getMCActivity()).mMapPosition);
        mapView.addMarker(centerMarker);
    }

    /**
     * Adds one marker for each place and records it in the marker map; only logged-in users get
     * favorite stars.
     */
    private void addMarkersToMap(List<Lieu> lieux) {
        for (int i = 0; i < lieux.size(); i++) {
            Lieu lieu = lieux.get(i);

            boolean isFavorite = false;

            if (ConnexionManager.isConnected(getContext())) {
                isFavorite = FavoriteFolderManager.existInFolders(lieu.getIdentifier());
            }

            BFLieuMarker marker = null;
            if (ConnexionManager.isConnected(getContext())) {
                marker = new BFLieuMarker(lieu, isFavorite);
            } else {
                marker = new BFLieuMarker(lieu, false);
            }
            marker.isNatureProtect = lieu.isNatureProtect();
            mapView.addMarker(marker);

            // A duplicate place replaces the older entry in the map, but both markers stay drawn.
            lieuToMarkerBiMap.put(lieu, marker);
        }
    }

    /**
     * Updates one place after a favorite change and then refreshes the list, the slider and the
     * favorite badge.
     */
    private void updateFavorisElements(Lieu lieu, String actionId) {
        BFLieuMarker bfLieuMarker = lieuToMarkerBiMap.get(lieu);

        // Places without a marker skip the marker change but still refresh the lists.
        if (bfLieuMarker != null) {
            if (actionId.equals("ADD")) {

                // Outside favorites mode both ADD and DELETE flip the marker's star and redraw it;
                // in favorites mode the marker and the list entry are added or removed.
                if (mode != MODE_FAVORIS) {
                    bfLieuMarker.isFavorite = !bfLieuMarker.isFavorite;
                    mapView.refreshMarker(bfLieuMarker);
                } else {
                    mapView.addMarker(bfLieuMarker);
                    lieux.add(lieu);
                }

            } else {
                if (mode != MODE_FAVORIS) {
                    bfLieuMarker.isFavorite = !bfLieuMarker.isFavorite;
                    mapView.refreshMarker(bfLieuMarker);
                } else {
                    mapView.removeMarker(bfLieuMarker);
                    lieux.remove(lieu);
                }
            }

        }


        if (listeViewContainer.getVisibility() == View.VISIBLE) {
            ((BaseAdapter) listeView.getAdapter()).notifyDataSetChanged();
        }
        // Any exception here, such as one from a slider with no adapter yet, is dropped.
        try {
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception exception) {
        }

        updateViewFavorite();

        textNumberOfFavoriteActive.setText(String.valueOf(lieux.size()));
    }

    /**
     * Restarts the whole app through the hosting activity.
     */
    public void reloadMap() {
        Log.d("MAPLIBRE", "ReloadMapFunction");
        getMCActivity().restartApp();
    }

    /**
     * Clears every tab highlight and the bar shadow; with true, the tab of the current mode
     * (dashboard, address or trip) is highlighted again, and favorites and URL modes highlight
     * none.
     */
    public void resetViewFragments(Boolean ongletActive) {
        bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius));

        aroundMeImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_left_compte));
        adresseImg.setImageDrawable(getResources().getDrawable(R.drawable.around_position));
        trajetImg.setImageDrawable(getResources().getDrawable(R.drawable.itineraire_dashboard));
        moreImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_dashboard));

        aroundMeSub.setVisibility(View.INVISIBLE);
        adresseSub.setVisibility(View.INVISIBLE);
        trajetSub.setVisibility(View.INVISIBLE);
        moreSub.setVisibility(View.INVISIBLE);

        setTextColor(getContext(), aroundMeTxt, R.color.black_80);
        setTextColor(getContext(), adresseTxt, R.color.black_80);
        setTextColor(getContext(), trajetTxt, R.color.black_80);
        setTextColor(getContext(), moreTxt, R.color.black_80);

        if (ongletActive) {
            if (mode == MODE_DASHBOARD) {
                aroundMeImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_left_compte_selected));
                setTextColor(getContext(), aroundMeTxt, R.color.blue);
                aroundMeSub.setVisibility(View.VISIBLE);
            } else if (mode == MODE_ADRESSE) {
                bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));
                adresseImg.setImageDrawable(getResources().getDrawable(R.drawable.around_position_selected));
                setTextColor(getContext(), adresseTxt, R.color.blue);
                adresseSub.setVisibility(View.VISIBLE);
            } else if (mode == MODE_TRIP) {
                bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.bg_white_top_radius_shadow));
                trajetImg.setImageDrawable(getResources().getDrawable(R.drawable.itineraire_dashboard_selected));
                trajetSub.setVisibility(View.VISIBLE);
                setTextColor(getContext(), trajetTxt, R.color.blue);
            }
        }
    }

    /**
     * Returns to the root, then detaches and reattaches this fragment so its view, and with it the
     * map, is destroyed and rebuilt.
     */
    public void restartFragment() {

        popToRootFragment();

        FragmentManager mFragmentManager = getFragmentManager();
        FragmentTransaction mFragmentTransaction = mFragmentManager.beginTransaction();
        mFragmentTransaction.detach(this);
        mFragmentTransaction.attach(this);
        mFragmentTransaction.commit();
    }

    /**
     * Rebuilds the list adapter from the current places.
     */
    private void resetListView() {
        populateListView();
    }

}
