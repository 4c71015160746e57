package fr.ralrofen.lorvalin.ihm;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.util.Pair;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.CallBackMapView;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.BFMapPolyline;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.CenterMarker;
import com.alnoria.toolkit.map.implementation.EtapeMarker;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.callara.displaysdk.ad.banner.SASBannerView;
import com.github.pengrad.mapscaleview.MapScaleView;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings;
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.analytics.SubscriptionStatus;
import fr.ralrofen.lorvalin.commons.DependencyInjector;
import fr.ralrofen.lorvalin.commons.FavoriteMapper;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.commons.ThrottledClickListener;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuSorter;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;
import fr.ralrofen.lorvalin.ihm.adress.AddressListFragment;
import fr.ralrofen.lorvalin.ihm.connexion.AuthSource;
import fr.ralrofen.lorvalin.ihm.filtres.FiltersDialogFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineDownloadFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineMapDetailFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineMapFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.realServices.offline.ErrorType;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDataException;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDownloadService;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.ads.AdManager;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.tools.LocalisationTools;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.favorite.DeleteFavoriteFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolder;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderEditFragment;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFoldersDialog;
import fr.ralrofen.lorvalin.ui.favorite.FolderListFragment;
import fr.ralrofen.lorvalin.ui.itineraire.ItineraireFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.LieuListAdapter;
import fr.ralrofen.lorvalin.ui.menu.MenuFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import base.ListFragment;
import helpers.StringUtils;
import fr.ralrofen.lorvalin.ui.lieu.GpsSelectOneList;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import app.itinerary.ItineraireStore;

import io.sentry.Sentry;
import io.sentry.protocol.User;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class MapDashboardFragment extends ListFragment implements BFMapViewListener, GDNotificationInterface, OnItemClickListener, CallBackMapView {
    /**
     * Starts at -1 and is set to the real orientation in onCreateView; onConfigurationChanged
     * compares against it so the banner is re-laid out and reloaded only when the orientation
     * really changes.
     */
    private int lastOrientation = -1;
    private ConstraintLayout headerParent;
    /**
     * Places currently shown on the map, carousel and list. applyPlacesLoaded and
     * loadLieuxOnWidgets replace it, while removeNatureProtectFromList, the distance sorts and
     * updateFavorisElements change it in place, so it must hold a mutable list.
     */
    List<Lieu> lieux;
    private GDNotification notification;
    private TextView iconFolder;
    private RecyclerView recyclerView;
    /**
     * UI_MODE_LISTE once a marker click has opened the carousel, UI_MODE_RELOAD once the camera
     * starts moving or an address is chosen; animateViewsOnMapIdle raises the reload button only
     * in the reload mode.
     */
    private int uiMode;
    /**
     * Set by onScrolled: 1 when the latest horizontal delta was positive, otherwise 0. The scroll
     * listener uses it to choose which card to snap to when scrolling stops.
     */
    private int scrollDirection;
    /**
     * True after the scroll listener has launched its own snap scroll, so the idle state that this
     * scroll ends in does not trigger another snap; a finger touch on the carousel sets it back to
     * false.
     */
    private boolean isScrollEnded;
    /**
     * Raw Guava BiMap from each shown Lieu to its BFLieuMarker. It is refilled whenever markers
     * are added, cleared in displayTrip and onForeground, and a lookup for a place with no marker
     * yields null, which is then passed on to focusMarker or refreshMarker.
     */
    private BiMap lieuToMarkerBiMap;
    private PlaceListAdapter adapterMainList;
    /**
     * Built in initVar; snaps the target card to the start edge of the carousel.
     */
    private RecyclerView.SmoothScroller smoothScroller;
    /**
     * Kept so that handleRecyclerViewScroll can remove the previous listener before adding a new
     * one; otherwise each carousel rebuild would stack another listener.
     */
    private RecyclerView.OnScrollListener placeScrollListener;
    /**
     * Header text for the searched address, capped at 25 characters plus an ellipsis; nextPage
     * clears it outside address mode before storing the map position.
     */
    private String villeRecherche;
    private Runnable scaleRunnable;
    private View callaraBannerContainer;
    private TextView badgePremiumItinerary;
    private boolean isFromIntent = false;//Vrai quand on lance l'app avec un lien
    private TextView itineraryPremiumLabel;
    private TextView textNumberOfFiltreActive;
    /**
     * Place of the card or marker in focus; the itinerary button opens directions for it and
     * showItineraireSplash checks whether it is blocked.
     */
    private Lieu lieuFocused = null;
    private LinearLayoutManager layoutManager;
    /**
     * Marker that is drawn focused right now, so it can be unfocused before another one is
     * focused; null when nothing is focused.
     */
    private BFLieuMarker previousMarkerFocused;
    private RelativeLayout trip;
    /**
     * itineraireHandler delays the fade-in of the itinerary button by one second after a card or
     * marker is focused.
     */
    private Handler itineraireHandler, scaleHandler;
    private Runnable itineraireRunnable;
    /**
     * Center of the last chosen address; nextPage queries the local database around it when
     * offline in address mode.
     */
    private BFMapPoint adressePosition;
    public BFMapViewInterface mapView;
    private ConstraintLayout bottomNavigationView;
    private TextView textNumberOfFavoriteActive;
    /**
     * Decoded route points of the current trip; in trip mode nextPage searches places around them
     * and loads nothing while it is null.
     */
    private List<BFMapPoint> trajetPolylines;
    private View favoriteView;
    private ImageButton filter;
    private ListView listeView;
    private View filterView;
    private View adresseSub;
    private FrameLayout mapPremiumView;
    private ImageButton favorite;
    ImageButton mapType;
    private ImageButton itineraireBtn;
    /**
     * True once displayTrip has drawn a route; the next onForeground then skips rebuilding place
     * markers once and sets it back to false.
     */
    private boolean tripIsDisplayed;
    private LinearLayout more;
    private TextView moreTxt;
    private LinearLayout adresse;
    private LinearLayout aroundme;
    private ImageView moreImg;
    private ImageView trajetImg;
    private ImageView aroundMeImg;
    private ImageView adresseImg;
    private RelativeLayout listeViewContainer;
    private TextView trajetTxt;
    private TextView adresseTxt;
    private TextView aroundMeTxt;
    private TextView mapStylePremiumLabel;
    private ImageView crossAroundPosition;
    private Itineraire itineraire;
    /**
     * Set when this screen opens another screen over itself; onBackground then clears the map and
     * onForeground rebuilds markers, and nothing is redrawn while it is false.
     */
    private boolean backgroundRefresh;
    private View aroundMeSub;
    private View trajetSub;
    private View liste;
    private View moreSub;
    private TextView aroundPositionLabel;
    RelativeLayout reloadMapParent;
    private RelativeLayout aroundPositionLayout;
    private RelativeLayout feetParent;
    private SASBannerView callaraBanner;
    private MapScaleView scaleBar;
    private Runnable idleRunnable;
    /**
     * Values stored in mode. Some code compares mode with the literals 2 and 3, which equal
     * MODE_TRIP and MODE_ADRESSE.
     */
    private static final int MODE_ADRESSE = 3;
    private static final int MODE_DASHBOARD = 0;
    private static final int MODE_TRIP = 2;
    private static final int MODE_URL = 4;
    private static final int MODE_FAVORIS = 1;
    private static final int UI_MODE_LISTE = 0;
    private static final int UI_MODE_RELOAD = 1;
    /**
     * View type the carousel adapter returns for a place card; positions of any other type are
     * skipped when the carousel snaps after a scroll.
     */
    private static final int TYPE_ITEM = 0;
    /**
     * Whether the last camera move ended above zoom 15. In AUTO map type it lets onCameraMove
     * switch style only when the zoom crosses 15, and map_style picks the style from it.
     */
    private boolean zoomIsOverLimit = false;
    /**
     * Reloads the ad banner every 20 s: the runnable reschedules itself, onResume restarts the
     * cycle and onPause stops it.
     */
    private Handler adRefreshHandler;
    private Runnable adRefreshRunnable;
    private Handler idleHandler;

    /**
     * Current screen mode, one of the MODE_* values; it decides where nextPage loads places from
     * and how markers, tabs and the camera behave.
     */
    private int mode = 0;

    @Override
    public ListFragment getFragment() {
        return this;
    }

    /**
     * Set in initVar; the first nextPage that reaches the dashboard branch consumes it to load the
     * last stored search instead of a fresh query.
     */
    private boolean firstLoad;
    /**
     * Host activity kept from onAttach; nextPage uses it to post UI work to the main thread.
     */
    Activity activity;

    /**
     * Fragments need a public no-argument constructor so the system can recreate them; arguments
     * come from newInstance.
     */
    public MapDashboardFragment() {}

    //Si on lance l'app via un lien
    public static MapDashboardFragment newInstance(Boolean isFromIntent) {

        // The flag is saved in the arguments so onCreateView can read it back, also after the
        // system recreates the fragment. The Boolean must not be null, because it is logged with
        // toString and unboxed into the bundle.
        MapDashboardFragment fragment = new MapDashboardFragment();
        Bundle args = new Bundle();
        Logger2.d("TAGERRR", isFromIntent.toString());
        args.putBoolean("isFromIntent", isFromIntent);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Handles a tap on a carousel card. The adapter position includes gap entries, so it is mapped
     * back to a place index first; blocked places do nothing. The card is scrolled to the start
     * and its marker focused; if the tapped card was already the first fully visible one, the
     * place detail opens as a modal. Either way the itinerary button is scheduled to fade in.
     */
    @Override
    public void onItemClick(int position) {
        // SubstractGapToPosition turns the adapter position into an index in the place list;
        // AddGapToPosition does the reverse in onMarkerClick.
        Lieu lieu = adapterMainList.getItem(adapterMainList.SubstractGapToPosition(position));
        if (AppConfig.isBlocked(lieu)) {
            return;
        }
        // The itinerary button is faded out now and faded back in by showItineraireSplash after
        // one second, once the new focus settles.
        itineraireBtn.animate().alpha(0);

        smoothScroller.setTargetPosition(position);
        layoutManager.startSmoothScroll(smoothScroller);
        lieuFocused = lieu;
        // Null when the place has no marker in the BiMap, for example after displayTrip cleared
        // it.
        BFLieuMarker marker = (BFLieuMarker) lieuToMarkerBiMap.get(lieu);

        BFMapPoint newCenter = new BFMapPoint(lieu.getLatitude(), lieu.getLongitude());

        mapView.newBFMapPoint(new BFMapPoint(newCenter.latitude, newCenter.longitude));
        // centrer la map
        mapView.focusMarker(marker);
        previousMarkerFocused = marker;

        int lPosition = position;
        // Compared before the smooth scroll has moved anything, so only a tap on the card already
        // first in view opens the detail; a tap on another card just brings it forward.
        if (lPosition == layoutManager.findFirstCompletelyVisibleItemPosition()) {
            // Mode 2 is MODE_TRIP; outside trip mode the markers are cleared and redrawn when the
            // detail screen is left.
            if (mode != 2) {
                backgroundRefresh = true;
            }
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(lieu)));
        }
        showItineraireSplash();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }


    /**
     * The context is cast to Activity and kept for nextPage; a host that is not an Activity makes
     * this cast throw.
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        activity = (Activity) context;
    }

    /**
     * When the app goes to the background after this screen opened another one, the map is emptied
     * so onForeground can rebuild the markers. In trip mode only the markers go, so the route
     * polyline stays drawn. Nothing happens offline or when no refresh is pending.
     */
    @Override
    public void onBackground() {
        super.onBackground();
        if (BF_InternetEnableService.isInternetOff(getMCActivity()) || !backgroundRefresh)
            return;
        if (mode != MODE_TRIP) {
            mapView.clear();
        } else {
            mapView.clearAllMarkers();
        }
    }

    /**
     * Runs on every camera step. It redraws the scale bar in the user's unit and debounces the
     * idle animation, and in AUTO map type for users with pro access it switches between satellite
     * and default style when the zoom crosses 15.
     */
    @Override
    public void onCameraMove(BFMapProjection pos) {
        if (UserSettings.Companion.getInstance().isMetric()) {
            scaleBar.metersOnly();
        } else {
            scaleBar.milesOnly();
        }
        // The scale bar needs both the zoom and the latitude, since the ground length of a pixel
        // depends on both.
        scaleBar.update(pos.zoom, pos.center.latitude);
        // Each move cancels the pending idle task and posts a new one, so animateViewsOnMapIdle
        // runs only after the camera has rested for 500 ms.
        idleHandler.removeCallbacks(idleRunnable);
        idleHandler.postDelayed(idleRunnable, 500);

        if (MapSettings.Companion.getMapType() == MapType.AUTO && SessionManager.Companion.userCanAccessPro()) {

            // Example: moving from zoom 14.8 to 15.2 with zoomIsOverLimit false sets SATELLITE
            // once; later moves at zoom 16 leave the style alone because the flag is already true,
            // and going back under 15 sets DEFAULT once.
            if (pos.zoom > 15) {
                if (!zoomIsOverLimit) {
                    mapView.setMapType(MapType.SATELLITE);
                }
                scaleBar.setColor(getResources().getColor(R.color.scale_color_on_satelite));
            } else {
                if (zoomIsOverLimit) {
                    mapView.setMapType(MapType.DEFAULT);
                }
                scaleBar.setColor(getResources().getColor(R.color.black_01));//On reviens sur le style default

            }

        }
        // Updated after the checks above, so the next move compares against the zoom of this move.
        zoomIsOverLimit = pos.zoom > 15;
    }

    @Override
    public void OnCameraIdleListener() {}

    /**
     * Camera-start callbacks are posted to the main thread because applyCameraMoveStart touches
     * views. A NullPointerException, such as when no activity is attached, is caught and ignored
     * so the map callback does not crash.
     */
    @Override
    public void onCameraStartMove(BFMapProjection pos) {

        try {
            getMCActivity().runOnUiThread(this::applyCameraMoveStart);
        } catch (java.lang.NullPointerException e) {

        }

    }

    /**
     * Every configuration change reloads the places through nextPage. The banner margins are
     * recomputed and the ad reloaded only when the orientation differs from lastOrientation, since
     * the margin ratio depends on orientation.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        Logger2.d("LOCATION", "d");

        nextPage();
        if (callaraBanner != null && callaraBannerContainer != null) {
            int currentOrientation = newConfig.orientation;

            if (currentOrientation == lastOrientation) {
                return;
            }

            lastOrientation = currentOrientation;
            Logger2.d("Dashboad", "Orientation changed - reloading banner with new margins");

            setBannerMargins(callaraBannerContainer);
            AdManager.loadBanner(callaraBanner, 0L, 0L, 0L, "", 0);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Inflates the screen, registers this fragment with the map view and binds every widget. It
     * then applies banner margins, loads the first ad and schedules the 20 s refresh, and creates
     * the BiMap and handlers before calling SetClicksListeners, initVar, initViews and
     * updateViewFiltre. The view must exist before initViews and updateViewFiltre run, since both
     * change widgets.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootMainDashboardLayout = inflater.inflate(R.layout.main_dashboard_layout, container, false);

        mapView = rootMainDashboardLayout.findViewById(R.id.mapview);
        // This fragment is registered before the map view is created, so camera, marker and
        // map-ready callbacks reach it.
        mapView.setBFMapViewListener(this);
        mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);
        // getArguments must be non-null, so the fragment has to be built through newInstance.
        isFromIntent = getArguments().getBoolean("isFromIntent");
        // Starts false so the first onForeground does not rebuild markers before any place has
        // been loaded.
        backgroundRefresh = false;//Variable globale qui gérer les mises à jours en fonction du ciycle de vie de la map
        tripIsDisplayed = false;
        previousMarkerFocused = null;
        isScrollEnded = false;
        this.iconFolder = rootMainDashboardLayout.findViewById(R.id.icon_folder_text_view);
        //region Bouton premium
            this.itineraryPremiumLabel = rootMainDashboardLayout.findViewById(R.id.premium_label_itinerary);
            this.mapStylePremiumLabel = rootMainDashboardLayout.findViewById(R.id.premium_label_map);
            this.badgePremiumItinerary = rootMainDashboardLayout.findViewById(R.id.badge_premium_itinerary);
        //endregion

        this.scaleBar = rootMainDashboardLayout.findViewById(R.id.scale_view);

        this.feetParent = rootMainDashboardLayout.findViewById(R.id.relative_layout_feet_parent);
        this.aroundPositionLayout = rootMainDashboardLayout.findViewById(R.id.relative_layout_around_position);
        this.aroundPositionLabel = rootMainDashboardLayout.findViewById(R.id.tv_around_position_label);
        this.headerParent = rootMainDashboardLayout.findViewById(R.id.constraint_layout_header_parent);
        this.reloadMapParent = rootMainDashboardLayout.findViewById(R.id.relative_layout_dashboard_reload_map);

        this.filter = rootMainDashboardLayout.findViewById(R.id.button_filter);
        this.favorite = rootMainDashboardLayout.findViewById(R.id.button_favorite);
        this.liste = rootMainDashboardLayout.findViewById(R.id.button_list);
        this.listeView = rootMainDashboardLayout.findViewById(R.id.list_view_liste);
        this.listeViewContainer = rootMainDashboardLayout.findViewById(R.id.relative_layout_list_container);
        this.mapType = rootMainDashboardLayout.findViewById(R.id.button_map_type);
        this.itineraireBtn = rootMainDashboardLayout.findViewById(R.id.button_splash_itinerary);
        this.callaraBanner = rootMainDashboardLayout.findViewById(R.id.callaraBanner);
        this.callaraBannerContainer = rootMainDashboardLayout.findViewById(R.id.callaraBannerContainer);
        this.crossAroundPosition = rootMainDashboardLayout.findViewById(R.id.cross_around_position);

        //region Index bouton barre de navigation
        this.aroundMeTxt = rootMainDashboardLayout.findViewById(R.id.index);
        this.adresseTxt = rootMainDashboardLayout.findViewById(R.id.index_adresse);
        this.trajetTxt = rootMainDashboardLayout.findViewById(R.id.index_trajet);
        this.moreTxt = rootMainDashboardLayout.findViewById(R.id.index_more);

        //endregion

        //region ImageView

        this.aroundMeImg = rootMainDashboardLayout.findViewById(R.id.around);
        this.adresseImg = rootMainDashboardLayout.findViewById(R.id.image_adresse);
        this.trajetImg = rootMainDashboardLayout.findViewById(R.id.image_trajet);
        this.moreImg = rootMainDashboardLayout.findViewById(R.id.image_more);

        this.mapPremiumView = rootMainDashboardLayout.findViewById(R.id.frame_layout_geolocalisation);
        // endregion
        this.lastOrientation = getResources().getConfiguration().orientation;//Pour detecter la différence de paysage portrait
        // Margins are set before the first ad load so the banner is measured at its final width.
        setBannerMargins(callaraBannerContainer);
        AdManager.loadBanner(callaraBanner, 0L, 0L, 0L, "", 0);
        this.adRefreshHandler = new Handler();
        // refreshBannerAndSchedule reposts this same runnable, which makes the refresh repeat
        // every 20 s until onPause removes it.
        this.adRefreshRunnable = this::refreshBannerAndSchedule;
        this.adRefreshHandler.postDelayed(adRefreshRunnable, 20000);

        this.textNumberOfFiltreActive = rootMainDashboardLayout.findViewById(R.id.textview_number_of_active_filtre);
        this.filterView = rootMainDashboardLayout.findViewById(R.id.circle_view_filtre_view);

        this.textNumberOfFavoriteActive = rootMainDashboardLayout.findViewById(R.id.textview_number_of_active_favorite);
        this.favoriteView = rootMainDashboardLayout.findViewById(R.id.circle_view_favorite_view);

        this.recyclerView = rootMainDashboardLayout.findViewById(R.id.recycler_view_place_main_list);

        // Starts from the place name the map provider already holds, so a restored address search
        // keeps its label.
        villeRecherche = MapProvider.getShared(getMCActivity()).mCenterName;

        // Fresh BiMap for each view; markers from an earlier view are not carried over.
        lieuToMarkerBiMap = HashBiMap.create();
        idleHandler = new Handler();
        scaleHandler = new Handler();
        this.aroundme = rootMainDashboardLayout.findViewById(R.id.button_navigation_aroundme);
        this.adresse = rootMainDashboardLayout.findViewById(R.id.button_navigation_adresse);
        this.trip = rootMainDashboardLayout.findViewById(R.id.button_navigation_trip);
        this.more = rootMainDashboardLayout.findViewById(R.id.button_navigation_more);
        this.aroundMeSub = rootMainDashboardLayout.findViewById(R.id.sub_aroundme);
        this.adresseSub = rootMainDashboardLayout.findViewById(R.id.sub_adresse);
        this.trajetSub = rootMainDashboardLayout.findViewById(R.id.sub_trajet);
        this.moreSub = rootMainDashboardLayout.findViewById(R.id.sub_more);
        this.bottomNavigationView = rootMainDashboardLayout.findViewById(R.id.constraint_layout_bottom_navigation_view_found);
        setTextViewTypeface(rootMainDashboardLayout, R.id.index_circle, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootMainDashboardLayout, R.id.index, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootMainDashboardLayout, R.id.index_adresse, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootMainDashboardLayout, R.id.index_trajet, lorvalinApp.getBold(getContext()));
        setTextViewTypeface(rootMainDashboardLayout, R.id.index_more, lorvalinApp.getBold(getContext()));

        // The click handlers read fields such as mode and lieux when clicked, so they can be set
        // before initVar gives those fields their starting values.
        SetClicksListeners(rootMainDashboardLayout);
        // Must run before any nextPage: it sets mode to dashboard, raises firstLoad, creates the
        // empty place list, the itinerary handler and the carousel smooth scroller.
        initVar();
        initViews();
        updateViewFiltre();//Pour ne pas avoir compter le nombre de filtre à l'init

        // Offline download errors are observed through LiveData tied to the view's lifecycle, so
        // the observer stops when the view is destroyed and does not fire on a dead view.
        OfflineDownloadService.downloadException.observe(getViewLifecycleOwner(), new Observer<OfflineDataException>() {
            @Override
            public void onChanged(OfflineDataException e) {
                handleDownloadError(e);
            }

        });

        return rootMainDashboardLayout;
    }


    /**
     * The banner is destroyed before the fragment's view goes away; the map view gets its destroy
     * call last.
     */
    @Override
    public void onDestroyView() {
        AdManager.destroyBanner(callaraBanner);
        super.onDestroyView();
        mapView.onDestroy();
    }

    /**
     * Rebuilds markers when the app returns to the foreground after this screen opened another
     * one. Offline, or with no refresh pending, it returns at once. Markers are rebuilt from lieux
     * unless a trip was just drawn, the previously focused place is focused again by identifier,
     * address mode gets its center marker back, and backgroundRefresh is cleared so this happens
     * once.
     */
    @Override
    public void onForeground() {
        super.onForeground();
        if (BF_InternetEnableService.isInternetOff(getMCActivity()) || !backgroundRefresh)
            return;

        // The old markers were cleared in onBackground, so their BiMap entries are dropped before
        // new markers are created.
        lieuToMarkerBiMap.clear();

        // Logged-out users may not see nature-protected places, so in that case all markers are
        // removed and those places are dropped from lieux before the loop below.
        if (!tripIsDisplayed) {
            if (!SessionManager.Companion.userIsLogged()) {
                //Si l'utilisateur s'est deconnecte, on supprime tous les markers
                mapView.clearAllMarkers();
                lieux = removeNatureProtectFromList(lieux);
            }

            //Ici en vérifie si on a déja une position focus comme ce qui aura été sélectionner
            String placeFocusID = null;
            // The marker object is rebuilt, so the old focus is found again by place identifier
            // rather than by marker.
            if (previousMarkerFocused != null) {
                placeFocusID = previousMarkerFocused.lieu.getIdentifier();
            }
            boolean findIt = false;
            for (Lieu lieu : lieux) {
                boolean isFavorite = SessionManager.Companion.userIsLogged() ? FavoriteFolders.existInFolders(lieu.getIdentifier()) : false;
                BFLieuMarker marker = new BFLieuMarker(lieu, isFavorite);
                marker.isNatureProtect = lieu.isNatureProtect();

                mapView.addMarker(marker);
                lieuToMarkerBiMap.put(lieu, marker);

                // Only the first place with the matching identifier gets focused; findIt stops
                // further matches.
                if (!findIt && placeFocusID != null) {
                    if (placeFocusID.equals(lieu.getIdentifier())) {
                        mapView.focusMarker(marker);
                        previousMarkerFocused = marker;
                        findIt = true;
                    }
                }
            }

        }
        SessionManager.Companion.userCanAccessPro();

        // The skip for a drawn trip applies to one foreground only.
        tripIsDisplayed = false;
        if (mode == MODE_ADRESSE) {
            CenterMarker marker = new CenterMarker(MapProvider.getShared(getMCActivity()).mMapPosition);
            mapView.addMarker(marker);
        }

        backgroundRefresh = false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    /**
     * Runs once the map can be used. It sets the scale bar unit, size and stroke and draws it from
     * the stored position, applies the default style and then the stored map type. When
     * isLocationPermissionAllowedWithAsk(1) returns false, it either runs aroundMe or restores the
     * stored position and zoom; when it returns true nothing more happens here.
     */
    @Override
    public void onMapReady() {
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
        scaleBar.setOutlineEnabled(false);//Enleve la quadrillage white en dessous de l'echelle
        // Default style is applied first and the stored type right after, so the map leaves
        // whatever style it came up with even when the stored type is DEFAULT.
        mapView.setMapType(MapType.DEFAULT);

        mapView.setMapType(MapSettings.Companion.getMapType());
        if (!getMCActivity().isLocationPermissionAllowedWithAsk(1)) {
            BFMapPoint mapPosition = MapProvider.getShared(getMCActivity()).mMapPosition;
            // A stored latitude or longitude of exactly 0 counts as no stored position, so the map
            // goes to the GPS position instead.
            if (mapPosition == null || mapPosition.latitude == 0 || mapPosition.longitude == 0) {
                aroundMe();
            } else {
                // Passing this as callback lets mapUpdated run nextPage once the camera reaches
                // the stored position.
                mapView.newBFMapPointZoom(mapPosition, MapProvider.getShared(getMCActivity()).zoom, this);
            }
        }
    }

    /**
     * Handles a tap on a place marker. Offline it opens the place detail at once. Online it
     * rebuilds the carousel, slides the card panel up, reorders the cards so the tapped place
     * comes first and scrolls to it; the map is recentered and the marker focused only when the
     * panel animation ends.
     */
    @Override
    public void onMarkerClick(BFLieuMarker bfLieuMarker) {

        if (!BF_InternetEnableService.isOnline(getContext())) {
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(bfLieuMarker.lieu)));
        } else {

            // The carousel is rebuilt from lieux before it is shown, so it matches the markers now
            // on the map.
            SetupList();
            itineraireBtn.animate().alpha(0);
            uiMode = UI_MODE_LISTE;
            feetParent.setVisibility(View.VISIBLE);
            // The panel slides to 17 dp; at density 2.0 that is 34 px.
            float transValue = 17 * getDensity();

            feetParent.animate().translationY(transValue).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {}

                @Override
                public void onAnimationEnd(Animator animation) {

                    // The camera moves when the panel animation ends, so centering is not
                    // disturbed by the panel slide.
                    mapView.newBFMapPoint(new BFMapPoint(bfLieuMarker.lieu.latitude, bfLieuMarker.lieu.longitude));

                    BFLieuMarker marker;

                    // When the tapped place has one fixed identifier and the zoom is under 18, the
                    // marker of the listed place with a second fixed identifier is focused
                    // instead. If no place has that second identifier, n stays 0 and the first
                    // place's marker is used.
                    if (bfLieuMarker.lieu.getIdentifier().equals("75381") && mapView.getCenter().zoom < 18) {
                        int n = 0;
                        for (int i = 0; i < lieux.size(); i++) {
                            if (lieux.get(i).getIdentifier().equals("14011")) {
                                n = i;
                            }
                        }
                        marker = (BFLieuMarker) lieuToMarkerBiMap.get(lieux.get(n));
                    } else {
                        marker = (BFLieuMarker) lieuToMarkerBiMap.get(bfLieuMarker.lieu);
                    }

                    mapView.focusMarker(marker);
                    // Falls back to the tapped marker itself when the BiMap has no marker for the
                    // place, so the next unfocus still has a target.
                    previousMarkerFocused = marker != null ? marker : bfLieuMarker;
                    showItineraireSplash();
                }

                @Override
                public void onAnimationCancel(Animator animation) {}

                @Override
                public void onAnimationRepeat(Animator animation) {}
            });
            aroundPositionLayout.animate().translationY(0);
            callaraBannerContainer.animate().translationY(0);
            // The reload button moves down by its own height, off screen, while the card panel is
            // open.
            reloadMapParent.animate().translationY(+reloadMapParent.getHeight());

            //On supprime le focus si une place avait déja était sélectionner
            if (previousMarkerFocused != null) {

                mapView.unFocusMarker(previousMarkerFocused);
                previousMarkerFocused = null;
            }
            // The adapter moves the tapped place to index 0; lieuFocused is read from the adapter
            // after the reorder so it matches the first card.
            adapterMainList.reorder(getContext(), bfLieuMarker.lieu);
            lieuFocused = adapterMainList.getItem(0);
            // Index 0 of the place list is turned into an adapter position that counts gap
            // entries, then scrolled to with zero offset.
            int outCalculatePosition = adapterMainList.AddGapToPosition(0);

            layoutManager.scrollToPositionWithOffset(outCalculatePosition, 0);


        }
    }

    /**
     * Stops notifications, the idle debounce, the ad refresh cycle and the pending itinerary
     * fade-in while paused. itineraireHandler is created in initVar, so onCreateView must have run
     * before the first pause.
     */
    @Override
    public void onPause() {
        super.onPause();
        GDNotificationService.removeNotification(notification);
        idleHandler.removeCallbacks(idleRunnable);
        this.adRefreshHandler.removeCallbacks(adRefreshRunnable);
        this.itineraireHandler.removeCallbacks(itineraireRunnable);

        mapView.onPause();
    }


    /**
     * Refreshes the premium decorations, registers for notifications, shows any download error
     * still pending and restarts the ad refresh cycle. The notification object is built once and
     * then added on each resume, matching the removal in onPause.
     */
    @Override
    public void onResume() {
        super.onResume();
        updateItineraryButtonState();
        updateMapButtonState();
        // Names this screen listens to; receiveNotification handles only some of them and the rest
        // fall through its default branch.
        if (notification == null) {
            String[] notificationList = new String[] {"geojson",
                    "adresse_fragment", "mode_dashboard", "mode_ma_selection", "reload_list", "refresh_places", "nextpage_dashborad", "appliquer_filtres", "reload_favori_view", "mode_hors_ligne",
                    "show_folder_lieux", "trip", "deconnexion", "place_deleted", "scale", "zfe", "favorite_folder_add", "favorite_folder_delete", "create_folder", "map_style",
                    "pick_favorite",
                    "login_complete",
                    "place_added",
                    "favorie_update",
                    "liste_update",
                    "display_lieux",
                    "favorite_added",
                    "favorite_deleted",
                    "folder_created",
                    "folder_updated",
                    "folder_deleted",
                    "favorite_moved",
                    "focus_place",
                    "premium",
            };
            notification = new GDNotification(new ArrayList<>(Arrays.asList(notificationList)), this);
        }
        GDNotificationService.addNotification(notification);
        // An error raised while this screen was paused stays in the LiveData; showDownloadError
        // clears it once shown.
        if (OfflineDownloadService.downloadException.getValue() != null) {
            showDownloadError(((OfflineDataException) OfflineDownloadService.downloadException.getValue()).getExceptionType());
        }
        mapView.onResume();
        // The pending refresh is removed before posting so a resume never leaves two cycles
        // running.
        this.adRefreshHandler.removeCallbacks(adRefreshRunnable);
        this.adRefreshHandler.postDelayed(adRefreshRunnable, 20000);
    }

    /**
     * The map view needs the host's lifecycle; onStart, onStop and onLowMemory each pass through
     * to the map's counterpart.
     */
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

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map view gets its activity-created call only while the fragment is attached to an
        // activity.
        if (this.getActivity() != null) {
            mapView.onActivityCreated(getMCActivity());
        }
    }

    /**
     * When the user is logged in the adapter gets the same lieux instance; otherwise it gets a new
     * list without blocked places.
     */
    public void populateListView() {
        listeView.setAdapter(new LieuListAdapter(this, filterPlacesForListMode(lieux), mode));
    }

    /**
     * The whole app is restarted through the host activity rather than just the map being
     * reloaded.
     */
    public void reloadMap() {
        Log.d("MAPLIBRE", "ReloadMapFunction");
        getMCActivity().restartApp();
    }

    /**
     * Dispatches notifications from other screens by name. record carries the payload and its type
     * depends on the name: Boolean for scale, zfe and login_complete, Lieu for favorite events, a
     * Pair for favorite_deleted and display_lieux, a folder id String, an Itineraire, a
     * PlaceResult, a MapType or a JSONObject. A record of the wrong type makes the cast throw.
     */
    @Override
    public void receiveNotification(GDNotification subject, String notificationName, Object record) {

        switch (notificationName) {
            // On logout, favorite folders are cleared and favorites mode is left, the scale is
            // hidden, the map returns to the default style, the Sentry user is cleared and the
            // premium decorations come back.
            case "deconnexion":
                disableFavorite(true);
                scaleBar.setVisibility(View.GONE);
                //Reset le style de map avec le Style par default
                mapView.setMapType(MapType.DEFAULT);
                Sentry.setUser(null);
                updateViewFiltre();
                showItineraryPremiumDecoration();
                //Si la vue list est fermer, on reset le style de bouton map
                if (listeViewContainer.getVisibility() != View.VISIBLE) {
                    setMapPremiumDecoration();
                }
                SubscriptionStatus.report();

                break;
            // After a place is deleted, every screen over the map is closed and places are
            // reloaded so the deleted one disappears.
            case "place_deleted":
                popToRootFragment();
                resetViewFragments(true);
                Logger2.d("LOCATION", "d");
                nextPage();
                break;
            // After login, UI work is posted to the main thread. A true Boolean record reopens the
            // filter dialog by clicking the filter button. Places reload unless the app was
            // launched from a link or the screen is in URL mode, so a deep-linked place stays in
            // view.
            case "login_complete":
                User myUser = new User();
                myUser.setUsername(SessionManager.Companion.getConnectedUser().getUsername());

                if(mode != MODE_URL){
                    getMCActivity().runOnUiThread(this::hideFeetParentView);
                }

                disablePub();
                if (listeViewContainer.getVisibility() != View.VISIBLE) {
                    getMCActivity().runOnUiThread(this::updateMapButtonState);
                }

                getMCActivity().runOnUiThread(this::updateItineraryButtonState);
                if (record != null) {
                    if ((Boolean) record) {
                        filter.performClick();
                    }
                }
                getMCActivity().runOnUiThread(this::hideItineraireButtonView);
                if(!isFromIntent){
                    if(mode != MODE_URL) {
                        nextPage();
                    }
                }

                SubscriptionStatus.report();

                break;
            // record is a Boolean: true stores that the scale is on and shows the bar, false
            // stores off and hides it.
            case "scale":
                //true == afficher l'echelle
                boolean showEchelle = (Boolean) record;
                if (showEchelle) {
                    MapSettings.Companion.enableScale(DependencyInjector.injectDefaultContinuation());

                    Logger2.d("SETTING", "initSwitch: " + MapSettings.Companion.getScaleIsActive());
                    scaleBar.setVisibility(View.VISIBLE);
                } else {
                    MapSettings.Companion.disableScale(DependencyInjector.injectDefaultContinuation());
                    Logger2.d("SETTING", "initSwitch: " + MapSettings.Companion.getScaleIsActive());
                    scaleBar.setVisibility(View.GONE);
                }
                break;
            // record is a Boolean: true stores the setting and adds the tile overlay, false stores
            // it and removes any added tile provider.
            case "zfe":
                boolean showZFE = (Boolean) record;
                if (showZFE) {
                    MapSettings.Companion.enableZfe(DependencyInjector.injectDefaultContinuation());
                    this.mapView.addTileProvider("https://cdn.example/proxy-map/zfe-2/%d/%d/%d.png");
                } else {
                    MapSettings.Companion.disableZfe(DependencyInjector.injectDefaultContinuation());
                    this.mapView.resetTileProvider();
                }
                break;
            //Affiche les lieux d'un dossier de favoris
            case "show_folder_lieux":
                mode = MODE_FAVORIS;
                FirebaseAnalytics.getInstance(getContext()).logEvent("favorites_folder_view", null);
                FavoriteFolders.getInstance().getPlacesOfFolder((String) record, getActivity(),
                        places -> applyFolderPlacesLoaded(record, (List) places));
                break;
            // record is a Lieu; this path always treats it as a removal.
            case "reload_favori_view":
                updateFavorisElements((Lieu) record, "DELETE");
                break;
            // After a new place is created, the screens over the map close, its detail opens as a
            // modal and the places reload so it gets a marker.
            case "place_added":
                this.popToRootFragment();
                this.resetViewFragments(true);
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance((Lieu) record)));
                this.nextPage();
                break;
            case "favorite_added":
                updateFavorisElements((Lieu) record, "ADD");
                break;
            // record is the moved Lieu; its marker is redrawn so the folder change shows.
            case "favorite_moved":

                BFLieuMarker markerMoveFolder = (BFLieuMarker) lieuToMarkerBiMap.get(record);
                mapView.refreshMarker(markerMoveFolder);
                break;
            // Any folder change reopens the folders dialog so it shows the new folder list.
            case "folder_deleted":
            case "folder_created":
            case "folder_updated":
                new FavoriteFoldersDialog().show(getChildFragmentManager(), "test");
                break;
            // record is a Pair whose first value is the removed Lieu.
            case "favorite_deleted":
                Pair par = (Pair) record;
                updateFavorisElements((Lieu) par.first, "DELETE");
                break;
            // Enters favorites mode without highlighting any tab, hides the position header and
            // reloads, which in this mode reads the places cached from the folder.
            case "mode_ma_selection":
                mode = MODE_FAVORIS;
                resetViewFragments(false);
                aroundPositionLayout.setVisibility(View.GONE);
                Logger2.d("LOCATION", "d");
                nextPage();
                break;
            case "create_folder":
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, FavoriteFolderEditFragment.newInstance(Boolean.TRUE,
                        null, () -> {}, Boolean.TRUE)));
                break;
            // record is the Lieu to file. With no default folder set, the user picks one. If the
            // stored default folder no longer exists, the default is reset to -1 and the user
            // picks again. Otherwise the place is added to the default folder and favorite_added
            // is broadcast once that finishes, which this screen receives to update the marker.
            case "favorite_folder_add":
                Lieu lieu = (Lieu) record;
                UserSettings userSettings = UserSettings.Companion.getInstance();
                if (userSettings.defaultFolderIsNotSet()) {
                    loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance(lieu)));
                    //Sinon on range dans le dossier précédemment choisi
                } else {
                    String id = String.valueOf(userSettings.getDefaultFolderId());
                    if (!FavoriteFolders.folderExist(id)) {
                        UserSettings.Companion.setFolderIdDefault(-1, DependencyInjector.injectDefaultContinuation());
                        loadFragment(new FragmentTransition(FragmentTransition.MODALE, FolderListFragment.newInstance(lieu)));

                    } else {
                        FavoriteFolders.getInstance().addLieuToFolder(lieu, Integer.valueOf(id), () -> sendFavoriteAddedEvent(record));
                    }
                }
                break;
            case "favorite_folder_delete":
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, DeleteFavoriteFragment.newInstance((Lieu) record)));
                break;
            // record is an Itineraire. Only a route with directions switches to trip mode; the
            // second step supplies the via text, the decoded route points are kept for nextPage,
            // the route is drawn and places around it are loaded.
            case "trip":
                itineraire = (Itineraire) record;
                //Evite d'afficher un parcours qui ne contient pas de directions
                if (itineraire.directions != null) {

                    mode = MODE_TRIP;
                    uiToTripMode();
                    fillResumeTrip(itineraire.depart.ville, ((Etape) StringUtils.getItem(itineraire.etapes, 1)).ville, itineraire.etapes.size());
                    trajetPolylines = itineraire.directions.decodePolylines();
                    aroundPositionLayout.animate().translationY(0);
                    displayTrip(itineraire);
                    nextPage();
                } else {
                    InfoDialogs.showMessage(getContext(), getString(R.string.warning_invalid_trip_message));
                }

                break;
            case "refresh_places":
                Logger2.d("LOCATION", "t");
                nextPage();
                break;
            // After filters change, the badge is updated and clearAllMarker reloads the places
            // with the new filters.
            case "appliquer_filtres":
                updateViewFiltre();
                clearAllMarker();
                break;
            case "liste_update":
                resetListView();
                break;
            case "premium":
                loadFragment(new FragmentTransition(FragmentTransition.MODALE, FragmentFactory.generic("folders")));
                break;
            //Mode pour ouvrir les lieux depuis un lien via l'url
            case "display_lieux":
                backgroundRefresh = false;
                mode = MODE_URL;
                MapProvider.getShared(getMCActivity()).mMapPosition = mapView.getCenter().center;
                uiToUrlMode();
                Pair pa = (Pair) record;
                new MapLoadTask(this, getActivity(), pa).execute();
                break;
            // record is a PlaceResult and may be null; then only the mode and the tabs change.
            // With a result the camera moves there, and when the automatic list switch is on for
            // users without pro access the list opens.
            case "adresse_fragment":
                mode = MODE_ADRESSE;
                resetViewFragments(true);
                updateViewFavorite();
                PlaceResult recherche = (PlaceResult) record;
                if (recherche != null) {
                    uiToAdresseMode(recherche);
                    // appFeatures is checked before use because it can be null.
                    if (OfflineMapService.getShared().appFeatures != null) {//Pour evitez de declencher un null

                        if (OfflineMapService.getShared().appFeatures.getSwitchMapListeAuto() && !SessionManager.Companion.userCanAccessPro()) {

                            showList();
                        }
                    }
                }

                break;
            // record is a MapType. The scale color is set first; AUTO then picks satellite or
            // default from the last zoom, and any other type is applied as is.
            case "map_style":
                MapType mType = (MapType) record;
                switch (mType) {
                    case SATELLITE:
                        scaleBar.setColor(getResources().getColor(R.color.black_01));
                        break;
                    case DEFAULT:
                        scaleBar.setColor(getResources().getColor(R.color.black_01));
                        break;
                    case AUTO:
                        scaleBar.setColor(getResources().getColor(R.color.scale_color_on_satelite));
                        break;
                    default:
                        break;
                }

                //En mode auto, le style depend du niveau de zoom, sinon on charge directement le style choisi
                if (record == MapType.AUTO) {
                    if (zoomIsOverLimit) {
                        mapView.setMapType(MapType.SATELLITE);
                    } else {
                        mapView.setMapType(MapType.DEFAULT);
                    }
                } else {
                    mapView.setMapType(mType);
                }

                break;
            // record is a GeoJSON object drawn as a layer on the map.
            case "geojson":
                JSONObject geoJson = (JSONObject) record;
                mapView.showGeoJsonLayer(geoJson);
                break;
            // Closes the screens over the map and focuses the marker of the given Lieu; other
            // record types only close the screens.
            case "focus_place":
                this.popToRootFragment();
                if (record instanceof Lieu) {
                    Lieu place = (Lieu) record;
                    BFLieuMarker marker = (BFLieuMarker) lieuToMarkerBiMap.get(place);
                    this.mapView.focusMarker(marker);
                    previousMarkerFocused = marker;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Removes nature-protected places from the given list in place and returns that same list, so
     * it must be mutable. After a removal the index steps back so the element that moved into that
     * slot is checked too: for [A protected, B protected, C], A goes at index 0, the index returns
     * to 0, B goes, and C stays.
     */
    final List<Lieu> removeNatureProtectFromList(List<Lieu> lieux) {
        for (int lIndex = 0; lIndex < lieux.size(); lIndex++) {
            if (lieux.get(lIndex).isNatureProtect()) {
                lieux.remove(lIndex);
                lIndex--;
            }
        }

        return lieux;
    }

    private void resetListView() {
        this.populateListView();
    }

    /**
     * Closes every screen over the map, then detaches and reattaches this fragment, which rebuilds
     * its view hierarchy through onCreateView.
     */
    public void restartFragment() {
        this.popToRootFragment();
        FragmentTransaction fragTransaction = getFragmentManager().beginTransaction();
        fragTransaction.detach(this);
        fragTransaction.attach(this);
        fragTransaction.commit();
    }


    /**
     * Puts all four navigation tabs back to their inactive icon, hidden underline and default
     * color, and when showActiveTab is true highlights the tab of the current mode. Only
     * dashboard, address and trip modes have a tab, so favorites and URL modes leave all tabs
     * inactive.
     */
    public void resetViewFragments(Boolean showActiveTab) {
        bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_top_rounded));

        aroundMeImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_location_fond_blanc));
        adresseImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_fond_blanc));
        trajetImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_trip_fond_blanc));
        moreImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_more_fond_blanc));

        aroundMeSub.setVisibility(View.INVISIBLE);
        adresseSub.setVisibility(View.INVISIBLE);
        trajetSub.setVisibility(View.INVISIBLE);
        moreSub.setVisibility(View.INVISIBLE);

        setTextColor(getContext(), aroundMeTxt, R.color.black_01);
        setTextColor(getContext(), adresseTxt, R.color.black_01);
        setTextColor(getContext(), trajetTxt, R.color.black_01);
        setTextColor(getContext(), moreTxt, R.color.black_01);

        if (showActiveTab) {

            if (mode == MODE_DASHBOARD) {
                aroundMeImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_location_start));
                setTextColor(getContext(), aroundMeTxt, R.color.dabs_menu_text_green);
                aroundMeSub.setVisibility(View.VISIBLE);

            } else if (mode == MODE_ADRESSE) {
                bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));

                adresseImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_start));
                setTextColor(getContext(), adresseTxt, R.color.dabs_menu_text_green);
                adresseSub.setVisibility(View.VISIBLE);
            } else if (mode == MODE_TRIP) {
                bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));

                trajetImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_trip_start));
                trajetSub.setVisibility(View.VISIBLE);
                setTextColor(getContext(), trajetTxt, R.color.dabs_menu_text_green);
            }
        }
    }

    /**
     * Called when a camera move started with this fragment as callback ends. Places reload there,
     * except right after a link launch or in favorites mode, where the shown set must stay as
     * loaded.
     */
    @Override
    public void mapUpdated() {

        if (!isFromIntent && mode != MODE_FAVORIS) {
            nextPage();
        }
    }

    /**
     * Central place loader. It refreshes the filter and favorite badges, stores the map position
     * in dashboard or address mode, then chooses a source by mode: the folder cache for favorites,
     * the route for trips, an offline box for an address, the last stored search on first load,
     * and otherwise a filtered query around the map position. Each source hands its list to
     * defaultConsumer, which ends in applyPlacesLoaded.
     */
    @Override
    public void nextPage() {
        // The consumer casts the loaded value to a list of Lieu; every branch below feeds it.
        final ValueConsumer defaultConsumer = value -> applyPlacesLoaded((List<Lieu>) value);

        // Mode 3 is MODE_ADRESSE; in any other mode the search label is cleared so setMapPosition
        // stores an empty place name.
        if(this.mode != 3){
            villeRecherche = "";
        }


        updateViewFiltre();
        updateViewFavorite();

        // si côté dashboard on sauvegarde la position courante
        try {
            if (mode == MODE_DASHBOARD || mode == MODE_ADRESSE) {

                MapProvider.getShared(getMCActivity()).setMapPosition(mapView.getCenter(), villeRecherche);
                MapProvider.getShared(getMCActivity()).setSpan(mapView.getSpan());

            } else {

                MapProvider.getShared(getMCActivity()).setMapName("");
            }
        } catch (Exception e) {

        }

        if (mode == MODE_FAVORIS) {

            // Reads the places that applyFolderPlacesLoaded cached; no request is made here.
            defaultConsumer.accept(FavoriteFolders.getInstance().getPlacesLoadedFromFolder());
            // si on a chargé un trajet, on cherche les lieux autour du chemin
        } else if (mode == MODE_TRIP) {
            // With no decoded route, trip mode loads nothing.
            if (trajetPolylines != null) {
                PlaceProvider.aroundItinerary(getMCActivity(), trajetPolylines, defaultConsumer);
            }
        } else if (mode == MODE_ADRESSE && BF_InternetEnableService.isInternetOff(getContext()) && adressePosition != null) {

            // Queries a box 0.2 degrees on each side of the address; for a latitude of 45.0 it
            // covers 44.8 to 45.2, and the same is done for the longitude.
            List<Lieu> lieuxBd = LorvalinDatabase.getLorvalinBD_Interaction(getMCActivity()).getLieuByBbox(adressePosition.latitude + 0.2, adressePosition.latitude - 0.2, adressePosition.longitude + 0.2, adressePosition.longitude - 0.2, FiltersManager.Companion.getFilterConfig());

            defaultConsumer.accept(lieuxBd);
        } else if (firstLoad) {
            // Cleared before loading, so only the first dashboard load reads the stored search.
            firstLoad = false;//Pour etre sur que c'est le premier chargment dans l'appli
            // Closing the card panel and reading the GPS position touch views and shared state, so
            // they are posted to the UI thread.
            activity.runOnUiThread(this::closeAndRelocate);
            if (BF_InternetEnableService.isInternetOff(getContext())) {
                MapProvider.getShared(getMCActivity()).getPlacesFilteredAroundPosition(getMCActivity(), true, defaultConsumer);
            } else {
                // cherche le dernier lieu stocké en memoire
                MapProvider.getShared(getMCActivity()).getLieuLastSearch(
                        result -> applyFallbackPlaces(defaultConsumer, (List) result),
                        () -> fetchPlacesFiltered(defaultConsumer));
            }
        }
        else {
            // Default case: places are filtered around the current position with the false flag,
            // unlike the true flag used on first load and for the offline and fallback queries.
            MapProvider.getShared(getMCActivity()).getPlacesFilteredAroundPosition(getMCActivity(), false, defaultConsumer);
        }

        // Cleared after any load so later camera moves reload places again through mapUpdated.
        isFromIntent = false;

    }

    /**
     * Returns false so the touch still reaches the RecyclerView and the finger can drag the
     * carousel.
     */
    private boolean handleRecyclerTouch(View v, MotionEvent event) {
        //Desactive le scroll automatique quand utilisateur déplace la liste a la main
        isScrollEnded = false;

        return false;
    }

    private void fadeInItineraireButton() {
        itineraireBtn.animate().alpha(1f);
    }

    /**
     * Runs once the camera has rested for 500 ms. In reload mode, outside favorites, it raises the
     * reload button when no places are loaded or the center is more than 10 away from the stored
     * position by LocalisationTools.getDistance; then it moves the header, bottom bar, position
     * header and banner back into place.
     */
    private void animateViewsOnMapIdle() {

        BFMapPoint selectedPosition = MapProvider.getShared(getMCActivity()).mMapPosition;
        BFMapPoint newMapPosition = mapView.getCenter().center;

        if (uiMode == UI_MODE_RELOAD && mode != MODE_FAVORIS) {

            if (lieux.size() == 0 || LocalisationTools.getDistance(selectedPosition, newMapPosition) > 10) {

                int valueToHide = 0;
                // The lift is the bottom bar height minus 120, plus the heights of the position
                // header and banner when they are visible, then one more bar height. Example: bar
                // 200 px, position header 100 px visible, banner hidden gives 180, so the button
                // moves by -380.
                valueToHide = bottomNavigationView.getHeight() - 120;
                if (aroundPositionLayout.getVisibility() == View.VISIBLE) //Donc la barre de navigation et la position
                {
                    valueToHide = valueToHide + aroundPositionLayout.getHeight();
                }
                //Si la banniere de pub est visible on ajoute sa hauteur
                if (callaraBannerContainer.getVisibility() == View.VISIBLE) {
                    valueToHide = valueToHide + callaraBannerContainer.getHeight();
                }
                // In URL mode the reload button stays where it is.
                if (mode != MODE_URL) {
                    reloadMapParent.animate().translationY(-valueToHide - bottomNavigationView.getHeight());
                }
            }
        }

        // Remet les vues en position
        aroundPositionLayout.animate().translationY(0);
        callaraBannerContainer.animate().translationY(0);
        bottomNavigationView.animate().translationY(0);
        headerParent.animate().translationY(0);
    }

    /**
     * Keeps the loaded places, drops nature-protected ones in place for logged-out users, and
     * draws them only while the fragment is attached and the map exists.
     */
    private void applyPlacesLoaded(List<Lieu> value) {

        this.lieux = value;
        if (!SessionManager.Companion.userIsLogged()) {
            this.lieux = this.removeNatureProtectFromList(value);
        }

        if (mapView != null && isAdded()) { // places that come after the screen has gone are not shown
            loadLieuxOnWidgets(lieux, null);
        }
    }

    /**
     * Closes the card panel and records the last GPS fix as the real position used by later list
     * sorts and zoom fallbacks; with no fix the old position stays.
     */
    private void closeAndRelocate() {
        closeListe();
        Location lastLocation = BF_GPSSensorService.getCurrentLocation(getActivity());
        if (lastLocation != null)
            MapProvider.getShared(getActivity()).mRealPosition = new BFMapPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
    }

    /**
     * Handles the stored search on first load: a null or empty result falls back to the filtered
     * query around the position with the true flag, and anything else is shown as is. Nothing
     * happens once the fragment is detached.
     */
    private void applyFallbackPlaces(ValueConsumer defaultConsumer, List result) {
        if (!isAdded()) {
            return; // the stored search was read after the screen had gone
        }
        if (result == null || result.isEmpty()) {
            MapProvider.getShared(getMCActivity()).getPlacesFilteredAroundPosition(getMCActivity(), true, defaultConsumer);
        } else {
            defaultConsumer.accept(result);
        }
    }

    /**
     * Runs when no stored search can be read; it does the regular filtered query unless the
     * fragment has been detached.
     */
    private void fetchPlacesFiltered(ValueConsumer defaultConsumer) {
        if (!isAdded()) {
            return;
        }
        MapProvider.getShared(getMCActivity()).getPlacesFilteredAroundPosition(getMCActivity(), false, defaultConsumer);
    }

    /**
     * Runs on the UI thread when the camera starts moving. It unfocuses the current marker, hides
     * the itinerary button, enters reload mode and slides the chrome away: the bottom bar down by
     * its height, the header up by its height, and the banner down past both.
     */
    private void applyCameraMoveStart() {
        if (previousMarkerFocused != null) {
            mapView.unFocusMarker(previousMarkerFocused);
            previousMarkerFocused = null;
        }

        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate().alpha(0);
        toUiModeReload();
        reloadMapParent.animate().translationY(+reloadMapParent.getHeight());
        // The banner offset is the bar height, plus the position header height if it is visible,
        // plus 10 dp; with a 200 px bar, a 100 px visible header and density 3, that is 330 px.
        float valueToHide = bottomNavigationView.getHeight() + (aroundPositionLayout.getVisibility() == View.VISIBLE ? aroundPositionLayout.getHeight() : 0) + ((int) (10 * getDensity()));
        callaraBannerContainer.animate().translationY(valueToHide);
        aroundPositionLayout.animate().translationY(0 + bottomNavigationView.getHeight() + aroundPositionLayout.getHeight());

        bottomNavigationView.animate().translationY(0 + bottomNavigationView.getHeight());

        float headerParentValue = -headerParent.getHeight();

        headerParent.animate().translationY(headerParentValue);
    }


    /**
     * Reloads the ad only while attached, with a banner and ads enabled, but always reposts
     * itself, so the 20 s cycle keeps going until onPause removes it.
     */
    private void refreshBannerAndSchedule() {
        if (isAdded() && callaraBanner != null && AdManager.shouldShowAds()) {
            AdManager.loadBanner(callaraBanner, 0L, 0L, 0L, "", 0);
        }
        adRefreshHandler.postDelayed(adRefreshRunnable, 20_000);
    }

    /**
     * The observer also fires when the value is cleared to null; that case is skipped.
     */
    private void handleDownloadError(OfflineDataException e) {
        if (e != null) {
            showDownloadError(e.getExceptionType());
        }
    }

    /**
     * Broadcast once a place is filed in the default folder; this screen receives it and updates
     * the marker.
     */
    private static void sendFavoriteAddedEvent(Object record) {
        GDNotificationService.notify("favorite_added", record);
    }

    /**
     * Caches the folder's places where nextPage reads them in favorites mode, clears the tab
     * highlight, fills the folder header and reloads.
     */
    private void applyFolderPlacesLoaded(Object record, List r) {
        FavoriteFolders.getInstance().setPlacesLoadedFromFolder(r);
        resetViewFragments(Boolean.FALSE);
        FavoriteFolder favoriteFolder = FavoriteMapper.favoriteFolderFromShared(FavoriteFolders.getInstance().getFolderbyId((String) record));
        fillResumeFolder(favoriteFolder);
        this.nextPage();
    }

    private void hideFeetParentView() {
        feetParent.setVisibility(View.GONE);
    }

    private void hideItineraireButtonView() {
        itineraireBtn.setVisibility(View.GONE);
    }

    /**
     * Users with pro access lose the banner container; for others it is left as it is.
     */
    private void hideBannerForPro() {
        if (SessionManager.Companion.userCanAccessPro()) {
            callaraBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Favorites mode highlights the favorite button and its count badge and hides the filter and
     * itinerary buttons. Other modes restore the favorite button, show the filter button and
     * refresh its badge.
     */
    private void applyFavoriteState() {
        if (mode == MODE_FAVORIS) {

            this.favoriteView.setVisibility(View.VISIBLE);//On affiche l'ampoule de favoris
            this.favorite.setBackgroundResource(R.drawable.background_button_green_favorite);//La couleur de fond passe en vert
            favorite.setImageDrawable(getMCActivity().getResources().getDrawable(R.drawable.ic_bookmark_green_course));//Le bouton favori prend l'icon favoris
            this.filterView.setVisibility(View.INVISIBLE);//On cache la vue d'ampoule
            this.filter.setBackgroundResource(R.drawable.background_button_blue);//On enlève le background vert
            this.filter.setVisibility(View.GONE);
            this.itineraireBtn.setVisibility(View.GONE);
            this.itineraireBtn.animate().alpha(0);
        } else {
            favorite.setBackgroundResource(R.drawable.background_button_accent_color);
            favorite.setImageDrawable(getMCActivity().getResources().getDrawable(R.drawable.ic_bookmark_black_course));
            this.favoriteView.setVisibility(View.INVISIBLE);
            this.filter.setVisibility(View.VISIBLE);
            updateViewFiltre();
        }
    }

    /**
     * Zero active filters hide the badge and use the plain button background; any other count
     * shows the green button and the number.
     */
    private void applyFilterState() {
        int activeFilterCount = FiltersManager.Companion.getActiveFilterCount();
        if (activeFilterCount == 0) {
            filterView.setVisibility(View.INVISIBLE);//On cache la vue d'ampoule
            filter.setBackgroundResource(R.drawable.background_button_blue);//On enlève le background vert
        } else {
            filterView.setVisibility(View.VISIBLE);//On affiche l'ampoule de filtre vert
            filter.setBackgroundResource(R.drawable.background_button_green);//La couleur de fond passe en vert
            textNumberOfFiltreActive.setText(String.valueOf(activeFilterCount));
        }
    }


    /**
     * Draws a loaded set of places. It stores the map center, clears the map except in trip mode
     * where the route must stay, adds the address center marker in address mode, adds a marker for
     * each place, then handles URL mode, rebuilds the carousel and frames the camera in favorites
     * mode. The list must not be null at the size check below.
     */
    final void loadLieuxOnWidgets(List<Lieu> lieuxDashboard, String extra) {
        //Affecte la position au provider
        MapProvider.getShared(getMCActivity()).mMapPosition = mapView.getCenter().center;

        // In trip mode nothing is cleared, so the route and step markers stay and place markers
        // are added on top of them.
        if (mode != MODE_TRIP) {
            mapView.clear();
        }

        if (mode == MODE_ADRESSE) {
            addCenterMarker();
        }

        //Gerer l'ajout des markers lieu
        addMarkersToMap(lieuxDashboard);

        //Pour mode URl|Intent|deep Link
        if (mode == MODE_URL) {
            this.lieux = lieuxDashboard;
            // place_nearby: the first place gets the focus. The carousel panel is shown and the
            // camera moves to that place, so the list must hold at least one place here.
            if (extra != null && extra.equals("place_nearby")) {
                popToRootFragment();
                if (listeViewContainer.getVisibility() == View.VISIBLE) {
                    listeViewContainer.setVisibility(View.GONE);
                    // The banner comes back only when ads should show, once the list it replaced
                    // is closed.
                    if (AdManager.shouldShowAds()) {
                        callaraBannerContainer.setVisibility(View.VISIBLE);
                    }
                }

                SetupList();

                feetParent.setVisibility(View.VISIBLE);

                float transValue = 17 * getDensity();

                feetParent.animate().translationY(transValue).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {}

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        feetParent.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {}

                    @Override
                    public void onAnimationRepeat(Animator animation) {}
                });

                // on recentre la carte sur le lieu
                mapView.newBFMapPoint(new BFMapPoint(lieuxDashboard.get(0).latitude, lieuxDashboard.get(0).longitude));
                mapView.focusMarker((BFLieuMarker) lieuToMarkerBiMap.get(lieuxDashboard.get(0)));
                previousMarkerFocused = ((BFLieuMarker) lieuToMarkerBiMap.get(lieuxDashboard.get(0)));
                lieuFocused = lieuxDashboard.get(0);
                isFromIntent = false;

            } else {
                Logger2.d("TAGERRR", "loadLieuxOnWidgets: ");

                popToRootFragment();

                if (listeViewContainer.getVisibility() == View.VISIBLE) {
                    listeViewContainer.setVisibility(View.GONE);
                    if (AdManager.shouldShowAds()) {
                        callaraBannerContainer.setVisibility(View.VISIBLE);
                    }
                }

                SetupList();

                feetParent.setVisibility(View.GONE);

                // Any other URL load hides the panel and frames the camera on the places, or on
                // the user's real position at zoom 7 when nothing came back.
                if (lieuxDashboard == null || lieuxDashboard.isEmpty()) //Si la requette echoue on centre sur la position de l'utilisateur
                {
                    BFMapPoint point = MapProvider.getShared(getActivity()).mRealPosition;

                    if (point != null) {
                        mapView.newBFMapPointZoom(point, 7.0f, null);
                    }
                }
                else {
                    // Frames the loaded places with 60 as padding.
                    mapView.newBFLatLngBounds(FavoriteFolders.getTightSelectionLatLng(lieuxDashboard), 60);
                }

                isFromIntent = false;
            }

        }

        // An empty result shows a message only in favorites mode with many filters; see
        // displayError.
        if (lieuxDashboard.size() == 0) {
            displayError();
        }
        if (adapterMainList != null) {
            adapterMainList.notifyDataSetChanged();
        }
        // The carousel is rebuilt with a new adapter and layout manager on each load;
        // setupVerticalList then refreshes the vertical list if it is open.
        SetupList();
        setupVerticalList();
        if (mode == MODE_FAVORIS) {

            // A single favorite is shown at zoom 11 rather than fitted bounds, which would zoom
            // all the way onto one point.
            if (lieuxDashboard.size() == 1) {
                BFMapPoint point = new BFMapPoint(lieuxDashboard.get(0).latitude, lieuxDashboard.get(0).longitude);
                mapView.newBFMapPointZoom(point, 11f, null);//Pour s'assurer qu'on est pas collé sur l'object lors du premier chargement de la map
            } else if (lieuxDashboard.size() == 0) {
                // An empty folder moves the camera to the user's real position at zoom 12, with
                // this as callback.
                if (MapProvider.getShared(getActivity()).mRealPosition != null) {
                    BFMapPoint mRealPosition = MapProvider.getShared(getActivity()).mRealPosition;
                    mapView.newBFMapPointZoom(mRealPosition, 12f, this);
                }
            } else {
                mapView.newBFLatLngBounds(FavoriteFolders.getSelectionLatLng(lieuxDashboard));
            }
            updateViewFavorite();
            // The favorite badge shows how many places the folder holds.
            this.textNumberOfFavoriteActive.setText(String.valueOf(lieuxDashboard.size()));
        }
    }

    public int getMode() {
        return this.mode;
    }

    /**
     * Enters reload mode: closes the card panel and slides the position header and banner down out
     * of view; the banner offset uses the same formula as applyCameraMoveStart.
     */
    private void toUiModeReload() {

        uiMode = UI_MODE_RELOAD;
        closeListe();
        aroundPositionLayout.animate().translationY(0 + bottomNavigationView.getHeight() + aroundPositionLayout.getHeight());

        float valueToHide = bottomNavigationView.getHeight() + (aroundPositionLayout.getVisibility() == View.VISIBLE ? aroundPositionLayout.getHeight() : 0) + ((int) (10 * getDensity()));

        callaraBannerContainer.animate().translationY(valueToHide);
    }

    /**
     * Updates a marker after a favorite change. record is "ADD" for an addition; any other value
     * is handled as a removal. Outside favorites mode the marker's favorite flag is flipped rather
     * than set, so each event must match the marker's current state; in favorites mode the marker
     * and the place are added to or removed from the map and lieux. A place with no marker skips
     * this part, but the lists and count badge still refresh.
     */
    private void updateFavorisElements(Lieu lieu, String record) {
        BFLieuMarker markers = (BFLieuMarker) lieuToMarkerBiMap.get(lieu);
        if (markers != null) {

            if (record.equals("ADD")) {
                if (mode != MODE_FAVORIS) {
                    markers.isFavorite = !markers.isFavorite;
                    this.mapView.refreshMarker(markers);
                } else {
                    this.mapView.addMarker(markers);
                    lieux.add(lieu);
                }
            } else {
                if (mode != MODE_FAVORIS) {
                    markers.isFavorite = !markers.isFavorite;
                    this.mapView.refreshMarker(markers);
                } else {
                    mapView.removeMarker(markers);
                    lieux.remove(lieu);
                }
            }
        }
        if (listeViewContainer.getVisibility() == View.VISIBLE) {
            ((BaseAdapter) (this.listeView.getAdapter())).notifyDataSetChanged();
        }
        // Any exception while refreshing the carousel, such as no adapter yet, is ignored.
        try {
            recyclerView.getAdapter().notifyDataSetChanged();
        } catch (Exception e) {}
        updateViewFavorite();
        this.textNumberOfFavoriteActive.setText(String.valueOf(lieux.size()));
    }


    /**
     * Slides the card panel down by its height and hides it when the animation ends. The map-type
     * button is given back its premium or layers look and its click that opens the map settings
     * sheet, which showList had replaced; offline it is hidden.
     */
    private void closeListe() {
        feetParent.animate().translationY(feetParent.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                feetParent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        if (!SessionManager.Companion.userCanAccessPro()) {
            setMapPremiumDecoration();
        } else {
            mapType.setImageDrawable(getMCActivity().getResources().getDrawable(R.drawable.ic_layers));
        }

        if (BF_InternetEnableService.isInternetOff(getContext())) {
            this.mapType.setVisibility(View.GONE);
        }
        mapType.setOnClickListener(new ThrottledClickListener(this::showMapSettingsSheetFromClose));
    }

    /**
     * Opens the vertical list, sorted by distance from the real GPS position; a failed sort, such
     * as no position, is ignored and the order kept. The map-type button becomes a list control
     * whose click runs Filtres.selectDialogFiltres, and the banner is hidden.
     */
    public void showList() {
        ImageView imageView = getView().findViewById(R.id.button_list);
        setImageDrawable(getContext(), imageView, R.drawable.ic_listenormal_carte);

        try {
            LieuSorter.INSTANCE.sort(lieux, Filtres.distance, MapProvider.getShared(getActivity()).mRealPosition);
        } catch (Exception e) {}

        listeViewContainer.setVisibility(View.VISIBLE);

        if (!SessionManager.Companion.userCanAccessPro()) {
            mapPremiumView.setVisibility(View.INVISIBLE);
        }
        mapType.setImageDrawable(getResources().getDrawable(R.drawable.ic_places_viewer_map));

        mapType.setBackground(getResources().getDrawable(R.drawable.background_button_accent_color));
        mapType.setColorFilter(getResources().getColor(R.color.green_50));

        mapType.setOnClickListener(v -> showFiltersSelectDialog(v));
        callaraBannerContainer.setVisibility(View.GONE);
    }

    /**
     * Badge changes are posted to the UI thread because nextPage may run off it.
     */
    private void updateViewFiltre() {
        getMCActivity().runOnUiThread(this::applyFilterState);
    }

    /**
     * Shows the itinerary button and restarts its one-second fade-in, so quick focus changes fade
     * it in only once. A blocked focused place keeps the button as it is.
     */
    private void showItineraireSplash() {

        if (!AppConfig.isBlocked(lieuFocused)) {
            this.itineraireHandler.removeCallbacks(itineraireRunnable);
            this.itineraireBtn.setVisibility(View.VISIBLE);
            this.itineraireHandler.postDelayed(itineraireRunnable, 1000);
        }
    }

    public View getListBtn() {
        return this.liste;
    }

    /**
     * Binds every click handler. Offline, with a logged-in user and pro offline maps available,
     * the offline map controls are shown and the marker control opens the offline map screens. The
     * filter, favorite and map-type buttons use ThrottledClickListener.
     */
    private void SetClicksListeners(View rootView) {
        if (!BF_InternetEnableService.isOnline(getContext())) {
            if(SessionManager.Companion.userIsLogged()) {
                if (OfflineMapService.isProOfflineAvailable(getMCActivity())) {
                    setVisibility(rootView, R.id.map_earth, View.VISIBLE);
                    setVisibility(rootView, R.id.map_marker, View.VISIBLE);
                    BF_InternetEnableService.setConnexion(true, getContext());
                    rootView.findViewById(R.id.map_marker).setOnClickListener(v -> handleOfflineClick(v));
                }
            }
        }

        this.liste.setOnClickListener(v -> handleToggleListView(rootView, v));
        this.aroundme.setOnClickListener(v -> handleAroundMeClick(v));
        this.adresse.setOnClickListener(v -> handleAdresseClick(v));
        this.trip.setOnClickListener(v -> handleTripClick(v));
        this.more.setOnClickListener(v -> handleMoreClick(v));
        this.favorite.setOnClickListener(new ThrottledClickListener(this::handleFavoriteFolderClick));
        itineraireBtn.setOnClickListener(v -> handleItineraryClick(v));

        this.mapType.setOnClickListener(new ThrottledClickListener(this::showMapSettingsSheet));
        this.crossAroundPosition.setOnClickListener(v -> handleAroundPlaceClick(v));
        this.reloadMapParent.setOnClickListener(v -> handleOfflineMapClick(v));
        this.filter.setOnClickListener(new ThrottledClickListener(this::showFiltersDialog));
    }

    /**
     * Starting state for a new view: dashboard mode, first load pending, an empty place list, the
     * itinerary fade runnable and handler, the idle runnable, and the carousel scroller.
     */
    private void initVar() {

        mode = MODE_DASHBOARD;
        firstLoad = true;

        lieux = new ArrayList<Lieu>();

        itineraireRunnable = this::fadeInItineraireButton;
        itineraireHandler = new Handler();
        scaleHandler = new Handler();

        idleRunnable = this::animateViewsOnMapIdle;//lance l'animation uniquement lorsque la carte ne bouge pas

        // Snapping to start puts the target card flush with the left edge of the carousel.
        smoothScroller = new LinearSmoothScroller(getContext()) {
            @Override
            public int getHorizontalSnapPreference() {
                return LinearSmoothScroller.SNAP_TO_START;
            }
        };
    }

    /**
     * The scale bar shows only for logged-in users who turned it on. The premium decorations are
     * set from the current access, and offline the map-type button is hidden.
     */
    private void initViews() {
        if (SessionManager.Companion.userIsLogged()) {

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

        //Hors connexion, on enleve le bouton de style de map
        if (BF_InternetEnableService.isInternetOff(getContext())) {
            mapType.setVisibility(View.GONE);
        }
    }

    /**
     * Screens in the large or xlarge size class count as tablets.
     */
    private boolean isTabletDevice() {
        int layoutMask = getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return layoutMask >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /**
     * Gives the banner side margins as a share of the screen width: 0 on phone portrait, 0.25 on
     * phone landscape and tablet portrait, 0.35 on tablet landscape. On a 2000 px tablet in
     * landscape that is 700 px on each side, leaving 600 px for the banner.
     */
    private void setBannerMargins(View bannerContainer) {
        if (bannerContainer == null) {
            return;
        }
        int orientation = getResources().getConfiguration().orientation;
        int screenWidth = getResources().getDisplayMetrics().widthPixels;
        boolean isLandscape = orientation == Configuration.ORIENTATION_LANDSCAPE;
        // Marge laterale en proportion de la largeur d'ecran, selon le type d'appareil et l'orientation
        double marginRatio = 0.25;
        if (isTabletDevice()) {
            if (isLandscape) {
                marginRatio = 0.35;
            }
        } else if (!isLandscape) {
            marginRatio = 0.0;
        }
        int marginPx = (int) (screenWidth * marginRatio);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) bannerContainer.getLayoutParams();
        // The container must sit in a parent with margin layout params; otherwise the margins are
        // not applied and a warning is logged.
        if (layoutParams != null) {
            layoutParams.leftMargin = marginPx;
            layoutParams.rightMargin = marginPx;
            bannerContainer.setLayoutParams(layoutParams);
            Logger2.d("Dashboad", "Banner margins set - orientation=" + orientation + " screenW=" + screenWidth + "px marginPx=" + marginPx + "px");
        } else {
            Logger2.w("Dashboad", "Banner container LayoutParams is null, margins not applied");
        }
    }

    /**
     * Users with pro access get the plain trip tab; others see the premium badge and label on it.
     */
    private void updateItineraryButtonState() {
        if (SessionManager.Companion.userCanAccessPro()) {
            hideItineraryPremiumDecoration();
        } else {
            showItineraryPremiumDecoration();
        }
    }


    /**
     * Users with pro access get the plain map-type button; others get the premium look.
     */
    private void updateMapButtonState() {
        if (SessionManager.Companion.userCanAccessPro()) {
            hideMapPremiumDecoration();
        } else {
            setMapPremiumDecoration();
        }
    }

    /**
     * Premium look: the map-type button loses its icon, takes the premium tint and a borderless
     * background, and the premium overlay and label are shown.
     */
    final void setMapPremiumDecoration() {

        mapPremiumView.setVisibility(View.VISIBLE);
        mapType.setBackground(getResources().getDrawable(R.drawable.background_drawable_without_stroke));
        mapType.setColorFilter(getResources().getColor(R.color.blue_premium));
        mapType.setImageDrawable(null);
        mapStylePremiumLabel.setVisibility(View.VISIBLE);

    }

    private void hideMapPremiumDecoration() {
        mapType.setBackground(getResources().getDrawable(R.drawable.background_button_white));
        mapStylePremiumLabel.setVisibility(View.GONE);
        mapType.clearColorFilter();
        mapPremiumView.setVisibility(View.INVISIBLE);
    }

    /**
     * Puts the trip tab icon back to full scale, no offset and no tint, and hides the premium
     * badge and label.
     */
    private void hideItineraryPremiumDecoration() {
        badgePremiumItinerary.setVisibility(View.GONE);
        itineraryPremiumLabel.setVisibility(View.GONE);
        trajetImg.setScaleX(1);
        trajetImg.setScaleY(1);
        trajetImg.setTranslationY(0);
        trajetImg.clearColorFilter();
        trajetTxt.setTextColor(getResources().getColor(R.color.black_01));
    }

    private void showItineraryPremiumDecoration() {
        badgePremiumItinerary.setVisibility(View.VISIBLE);
        itineraryPremiumLabel.setVisibility(View.VISIBLE);
    }

    /**
     * Marks the stored map position, which is the searched address in address mode.
     */
    private void addCenterMarker() {
        CenterMarker marker = new CenterMarker(MapProvider.getShared(getMCActivity()).mMapPosition);
        mapView.addMarker(marker);
    }

    /**
     * Switches the chrome to trip mode: closes the screens over the map, highlights the trip tab,
     * hides the reload button and the vertical list, and shows the route header. The map-type
     * button is shown only when online.
     */
    private void uiToTripMode() {
        popToRootFragment();
        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate().alpha(0);
        resetViewFragments(true);
        bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));

        reloadMapParent.setVisibility(View.GONE);

        aroundPositionLayout.setVisibility(View.VISIBLE);

        ImageView imageView = getView().findViewById(R.id.button_list);
        setImageDrawable(getContext(), imageView, R.drawable.ic_listeselected_carte);
        listeViewContainer.setVisibility(View.GONE);

        if (!BF_InternetEnableService.isInternetOff(getContext())) {
            mapType.setVisibility(View.VISIBLE);
        }

    }

    /**
     * URL mode shows the around-me underline and hides the itinerary button and the position
     * header.
     */
    private void uiToUrlMode() {
        aroundMeSub.setVisibility(View.VISIBLE);
        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate().alpha(0);
        aroundPositionLayout.setVisibility(View.GONE);
    }

    /**
     * Moves the camera to the chosen address at zoom 12 with this as callback, so mapUpdated
     * reloads places when the move ends. The label is capped at 25 characters: a 30-character
     * address becomes its first 25 characters plus "...", 28 in all. The card panel slides away
     * and the reload button moves down.
     */
    private void uiToAdresseMode(PlaceResult recherche) {
        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate().alpha(0);
        getMCActivity().hideKeyBoard();
        bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));
        mapView.newBFMapPointZoom(new BFMapPoint(recherche.latitude, recherche.longitude), 12.0f, this);
        adressePosition = new BFMapPoint(recherche.latitude, recherche.longitude);
        if (recherche.formatted_address.length() > 25) {
            villeRecherche = recherche.formatted_address.substring(0, 25) + "...";
        } else {
            villeRecherche = recherche.formatted_address;
        }
        fillResumeAdresse(villeRecherche);
        uiMode = UI_MODE_RELOAD;
        reloadMapParent.animate().translationY(+reloadMapParent.getHeight());

        feetParent.animate().translationY(feetParent.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                feetParent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        aroundPositionLayout.animate().translationY(0);
    }

    /**
     * Logs which view is now shown, list or slider, per mode; dashboard and URL modes log nothing.
     */
    private void logListSwitchToFirebase(boolean listViewVisible) {
        Bundle bundle = new Bundle();
        String typeOfVisual = (listViewVisible ? "list" : "slider");
        bundle.putString("mode", typeOfVisual);
        switch (mode) {
            case MODE_DASHBOARD:
                break;

            case MODE_FAVORIS:
                FirebaseAnalytics.getInstance(getContext()).logEvent("favorites_folder_view", bundle);
                break;
            case MODE_TRIP:
                FirebaseAnalytics.getInstance(getContext()).logEvent("on_a_trip_view", bundle);
                break;
            case MODE_ADRESSE:
                FirebaseAnalytics.getInstance(getContext()).logEvent("around_a_place_view", bundle);
                break;
        }
    }

    /**
     * Opens the map settings sheet; showMapSettingsSheetFromClose does the same and is the one
     * closeListe binds.
     */
    private void showMapSettingsSheet() {
        MapSettingsSheet bottomSheetOption = new MapSettingsSheet();
        bottomSheetOption.show(getChildFragmentManager(), "test");
    }

    private void showFiltersDialog() {
        new FiltersDialogFragment().show(getMCActivity().getSupportFragmentManager(), "dialog");
    }

    /**
     * Click handler for the map-type button while the list is open.
     */
    private void showFiltersSelectDialog(View view) {
        Filtres.selectDialogFiltres(this);
    }

    /**
     * Returns to dashboard mode: highlights the around-me tab, hides the itinerary button, card
     * panel and position header, and shows the reload button. With a GPS fix the camera moves
     * there at zoom 12 with this as callback, so places reload when it arrives; without a fix the
     * camera stays and no reload starts.
     */
    private void aroundMe() {
        // More than two fragments means another screen is over the map, so the bottom bar takes
        // its raised background.
        if (getFragmentManager().getFragments().size() > 2) {
            bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));
        }
        this.mode = MODE_DASHBOARD;
        this.resetViewFragments(false);
        this.reloadMapParent.animate().translationY(+reloadMapParent.getHeight());
        aroundMeImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_location_start));
        setTextColor(getContext(), aroundMeTxt, R.color.dabs_menu_text_green);
        aroundMeSub.setVisibility(View.VISIBLE);
        this.itineraireBtn.setVisibility(View.GONE);
        this.itineraireBtn.animate().alpha(0);
        feetParent.setVisibility(View.GONE);

        aroundPositionLayout.setVisibility(View.GONE);
        reloadMapParent.setVisibility(View.VISIBLE);

        //On recupére la position Gps
        Location lastLocation = BF_GPSSensorService.getCurrentLocation(getActivity());

        if (lastLocation != null) {
            BFMapPoint mLastPoint = new BFMapPoint(lastLocation.getLatitude(), lastLocation.getLongitude());
            MapProvider.getShared(getActivity()).mRealPosition = mLastPoint;
            mapView.newBFMapPointZoom(mLastPoint, 12.0f, this);
        }

    }

    /**
     * backgroundRefresh is raised before the address screen opens so the markers are rebuilt when
     * it closes; aroundTrajet does the same for the itinerary screen.
     */
    private void aroundPlace() {
        this.backgroundRefresh = true;
        loadFragment(new FragmentTransition(FragmentTransition.ONGLET, new AddressListFragment()));
    }

    private void aroundTrajet() {
        this.backgroundRefresh = true;
        loadFragment(new FragmentTransition(FragmentTransition.ONGLET, new ItineraireFragment()));
    }

    /**
     * Fills the trip header with the start city and the via city. With more than two steps the
     * middle count is itineraire.etapes.size() - 2, so five steps show 3; it reads the field, not
     * the etape argument. The cross reopens the itinerary screen, and the card panel slides away.
     */
    private void fillResumeTrip(String ville1, String via, int etape) {
        TextView titre_1 = this.getView().findViewById(R.id.textview_title);
        TextView via_1 = this.getView().findViewById(R.id.textview_via);
        TextView jours_1 = this.getView().findViewById(R.id.textview_etape);
        LinearLayout jourLinear = this.getView().findViewById(R.id.linearlayout_etape);

        this.getView().findViewById(R.id.linear_layout_adresse_hiding).setVisibility(View.VISIBLE);
        this.crossAroundPosition.setOnClickListener(v -> handleTripResumeClick(v));

        if (etape > 2) {
            jours_1.setText(String.valueOf(this.itineraire.etapes.size() - 2));
            jourLinear.setVisibility(View.VISIBLE);
        }

        titre_1.setText(ville1);
        via_1.setText(via);

        feetParent.animate().translationY(feetParent.getHeight()).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {}

            @Override
            public void onAnimationEnd(Animator animation) {
                feetParent.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {}

            @Override
            public void onAnimationRepeat(Animator animation) {}
        });
        aroundPositionLabel.setVisibility(View.GONE);
    }

    /**
     * Shows the address label with its square icon in the position header and binds the cross to
     * reopen the address search.
     */
    private void fillResumeAdresse(String texte) {
        this.getView().findViewById(R.id.linear_layout_adresse_hiding).setVisibility(View.GONE);
        this.aroundPositionLayout.setVisibility(View.VISIBLE);
        aroundPositionLabel.setVisibility(View.VISIBLE);
        aroundPositionLabel.setText(texte);
        aroundPositionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.square_brown), null, null, null);
        crossAroundPosition.setOnClickListener(v -> handleAdresseResumeClick(v));
    }

    /**
     * A folder named "selection" shows a translated label and a star; any other folder shows its
     * own name and icon. The cross then leaves favorites mode.
     */
    private void fillResumeFolder(FavoriteFolder fav) {
        aroundPositionLabel.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);//On reinitialise le drawable
        if (fav.getName().equals("selection")) {
            aroundPositionLabel.setText(getString(R.string.lan_community_folder_selection_category_label));
            iconFolder.setVisibility(View.VISIBLE);
            iconFolder.setText("⭐");
        } else {
            aroundPositionLabel.setText(fav.getName());
            iconFolder.setVisibility(View.VISIBLE);
            iconFolder.setText(fav.getIcon());
        }
        bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));
        this.getView().findViewById(R.id.linear_layout_adresse_hiding).setVisibility(View.GONE);
        this.aroundPositionLayout.setVisibility(View.VISIBLE);
        aroundPositionLabel.setVisibility(View.VISIBLE);
        crossAroundPosition.setOnClickListener(v -> handleFolderResumeClick(v));
    }

    /**
     * Favorite state is posted to the UI thread for the same reason as the filter badge.
     */
    private void updateViewFavorite() {
        getMCActivity().runOnUiThread(this::applyFavoriteState);
    }

    private void disablePub() {
        getMCActivity().runOnUiThread(this::hideBannerForPro);
    }

    /**
     * Draws a trip: clears the BiMap, so step markers are never taken for place markers, and the
     * map, then draws the route, a start marker when its latitude is set, and a marker for each
     * step with an order. The camera is refitted after each step over the markers so far, so it
     * ends framed on all of them.
     */
    private void displayTrip(Itineraire it) {
        lieuToMarkerBiMap.clear();//Pour regler le probleme des etapes dans le trajet au niveau du clique
        mapView.clear();
        ArrayList markerList = new ArrayList<>();
        mapView.addPolyline(new BFMapPolyline(it.directions.decodePolylines()));

        if (it.depart.latitude != null) {
            EtapeMarker etapeMarker = new EtapeMarker(it.depart);
            mapView.addMarker(etapeMarker);
            markerList.add(etapeMarker);
        }
        for (Etape etape : it.etapes) {
            if (etape != null && etape.ordre != null) {
                EtapeMarker etapeMarker = new EtapeMarker(etape);
                mapView.addMarker(etapeMarker);
                markerList.add(etapeMarker);
            }
            mapView.newBFLatLngBounds(ItineraireStore.getItineraireLatLng(markerList));//Le centre sur tous les markers
        }

        this.tripIsDisplayed = true;
    }

    /**
     * viewHas true also clears the cached folders. In favorites mode the favorite button is
     * clicked, which runs handleFavoriteFolderClick and returns the screen to dashboard mode.
     */
    private void disableFavorite(Boolean viewHas) {
        if (viewHas) {
            FavoriteFolders.clearFolders();
        }

        if (mode == MODE_FAVORIS) {
            this.favorite.performClick();
        }
    }

    /**
     * Shows the error, then clears the LiveData so neither the observer nor onResume shows it
     * again. If the fragment at index 1 of the activity's stack is the download screen, every
     * screen over the map is closed.
     */
    private void showDownloadError(ErrorType errorType) {
        InfoDialogs.showError(getMCActivity(), errorType.getUiMessage());
        OfflineDownloadService.downloadException.setValue(null);
        if (StringUtils.getItem(getActivity().getSupportFragmentManager().getFragments(), 1) instanceof OfflineDownloadFragment) {
            popToRootFragment();
        }
    }

    private void showMapSettingsSheetFromClose() {
        MapSettingsSheet bottomSheetOption = new MapSettingsSheet();
        bottomSheetOption.show(getChildFragmentManager(), "test");
    }

    /**
     * No info window manager is supplied for markers.
     */
    @Override
    public Object getInfoWindowManager(MapDelegate source) {
        return null;
    }

    /**
     * Replaces the carousel scroll listener. When scrolling stops outside a snap this listener
     * started, it unfocuses the old marker, picks the card to snap to from the scroll direction,
     * scrolls it to the start unless it is the last place, and then centers the map on that place
     * and focuses its marker.
     */
    private void handleRecyclerViewScroll() {
        if (placeScrollListener != null) {
            recyclerView.removeOnScrollListener(placeScrollListener);
        }
        placeScrollListener = new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Skips the idle state that ends the snap scroll this listener started itself,
                // which would otherwise trigger another snap.
                if (isScrollEnded) {
                    return;
                }

                int firstCompletelyVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                itineraireBtn.animate().alpha(0);

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Snapping happens only when the first fully visible position is a place card;
                    // -1, meaning no card is fully visible, fails here as well unless the adapter
                    // returns TYPE_ITEM for it.
                    if (adapterMainList.getItemViewType(firstCompletelyVisibleItemPosition) == TYPE_ITEM) {

                        if (previousMarkerFocused != null) {
                            mapView.unFocusMarker(previousMarkerFocused);
                            previousMarkerFocused = null;
                        }

                        int returnedPosition;

                        // Direction 0, a leftward or zero scroll, snaps to the first partly
                        // visible card. Direction 1 snaps to the first fully visible card, or to
                        // the last visible one when none is fully visible.
                        switch (scrollDirection) {
                            case 0:
                                returnedPosition = layoutManager.findFirstVisibleItemPosition();
                                smoothScroller.setTargetPosition(layoutManager.findFirstVisibleItemPosition());
                                break;
                            case 1:
                                if (firstCompletelyVisibleItemPosition == -1) {
                                    // aucun element entierement visible : on vise le dernier visible
                                    returnedPosition = layoutManager.findLastVisibleItemPosition();
                                    smoothScroller.setTargetPosition(returnedPosition);
                                } else {
                                    returnedPosition = firstCompletelyVisibleItemPosition;
                                    smoothScroller.setTargetPosition(firstCompletelyVisibleItemPosition);
                                }
                                break;
                            default:
                                returnedPosition = firstCompletelyVisibleItemPosition;
                                break;
                        }


                        // The last place is never auto-scrolled, since it cannot reach the start
                        // edge; isScrollEnded then stays false.
                        int indexOutBoundPosition = adapterMainList.SubstractGapToPosition(returnedPosition);

                        // pas de defilement automatique sur le dernier element
                        if (indexOutBoundPosition != adapterMainList.getChildItemCount() - 1) {
                            // A snap is started only while the layout manager has children.
                            if (layoutManager != null && layoutManager.getChildCount() > 0) {
                                layoutManager.startSmoothScroll(smoothScroller);
                            }
                            isScrollEnded = true;
                        }

                        indexOutBoundPosition = adapterMainList.SubstractGapToPosition(returnedPosition);

                        // The view type is checked on the adapter position, while the place itself
                        // is read by its gap-free index.
                        if (adapterMainList.getItemViewType(returnedPosition) == TYPE_ITEM) {

                            Lieu lieuSlided = adapterMainList.getItem(indexOutBoundPosition);
                            lieuFocused = lieuSlided;

                            BFLieuMarker markerSlided = (BFLieuMarker) lieuToMarkerBiMap.get(lieuSlided);

                            double placeLatitude = lieuSlided.getLatitude();
                            double placeLongitude = lieuSlided.getLongitude();
                            //On deplace la map sur le lieu
                            BFMapPoint positionPlace = new BFMapPoint(placeLatitude, placeLongitude);

                            mapView.newBFMapPoint(positionPlace);

                            mapView.focusMarker(markerSlided);
                            previousMarkerFocused = markerSlided;

                            showItineraireSplash();
                        }

                    }

                }


            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

                // Any dx above 0 counts as direction 1; zero or negative counts as 0.
                if (dx > 0)
                    scrollDirection = 1;
                else
                    scrollDirection = 0;
            }
        };
        recyclerView.addOnScrollListener(placeScrollListener);

    }

    /**
     * Rebuilds the carousel from the current lieux.
     */
    private void SetupList() {
        initList(lieux);
    }

    /**
     * While the vertical list is open, the places are sorted by distance from the map center,
     * except in trip mode where the order is kept, and given to the list adapter; a failed sort is
     * ignored.
     */
    private void setupVerticalList() {
        if (listeViewContainer.getVisibility() == View.VISIBLE) {
            try {
                if (mode != MODE_TRIP) {
                    LieuSorter.INSTANCE.sort(lieux, Filtres.distance, mapView.getCenter().center);
                }
            } catch (Exception e) {}
            ((LieuListAdapter) listeView.getAdapter()).setmListP(lieux);
        }
    }


    public boolean isListOpen() {
        return listeViewContainer.getVisibility() == View.VISIBLE;
    }

    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }

    /**
     * Toggles the address tab. When the pro or offline check passes, the address screen closes if
     * it is already on top, and otherwise the tab is highlighted and the screen opens.
     */
    private void handleAdresseClick(View v) {
        this.resetViewFragments(false);
        if (OfflineMapService.isProOfflineAvailableWithPopUp(getMCActivity())) {

            // The last fragment in the manager is taken as the screen on top.
            if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1) instanceof AddressListFragment) {

                resetViewFragments(true);
                this.popToRootFragment();
            } else {
                bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));
                adresseImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_search_start));
                setTextColor(getContext(), adresseTxt, R.color.dabs_menu_text_green);
                adresseSub.setVisibility(View.VISIBLE);
                aroundPlace();
            }
        }

    }

    /**
     * Users without pro access are sent to the premium landing. For the others the trip tab is
     * highlighted and the itinerary screen toggles like the address tab.
     */
    private void handleTripClick(View v) {
        if (ProAccessGuard.ensureProOrShowLanding(getMCActivity(), PremiumFeature.ITINERARY)) {
            this.resetViewFragments(false);
            trajetImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_trip_start));//indice visuel trip
            trajetSub.setVisibility(View.VISIBLE);
            setTextColor(getContext(), trajetTxt, R.color.dabs_menu_text_green);
            if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1) instanceof ItineraireFragment) {
                resetViewFragments(true);
                popToRootFragment();
            } else {
                bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));
                aroundTrajet();
            }
        }
    }

    /**
     * Toggles the menu screen the same way, raising backgroundRefresh before it opens.
     */
    private void handleMoreClick(View v) {
        this.resetViewFragments(false);
        if (getFragmentManager().getFragments().get(getFragmentManager().getFragments().size() - 1) instanceof MenuFragment) {
            resetViewFragments(true);
            popToRootFragment();
        } else {
            bottomNavigationView.setBackground(getResources().getDrawable(R.drawable.background_bottom_navigation_view_found));
            moreImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_more_green_course));
            setTextColor(getContext(), moreTxt, R.color.dabs_menu_text_green);
            moreSub.setVisibility(View.VISIBLE);
            backgroundRefresh = true;
            loadFragment(new FragmentTransition(FragmentTransition.ONGLET, new MenuFragment()));
        }
    }

    private void handleAdresseResumeClick(View v) {
        aroundPlace();
    }

    private void handleTripResumeClick(View v) {
        aroundTrajet();
    }

    private void handleFolderResumeClick(View v) {
        disableFavorite(false);
    }

    /**
     * Logged-out users are sent to account creation and users waiting for validation see a popup.
     * Otherwise every screen closes; in favorites mode the header and tabs reset and dashboard
     * places load, and in any other mode the folders dialog opens.
     */
    private void handleFavoriteFolderClick() {
        if (SessionManager.Companion.userIsLogged()) {
            if (SessionManager.Companion.getConnectedUser().isWaitingValidation()) {
                InfoDialogs.showValidationPopup(getActivity());
            } else {
                getMCActivity().popToRoot();
                if (mode == MODE_FAVORIS) {
                    aroundPositionLayout.setVisibility(View.GONE);
                    aroundPositionLabel.setVisibility(View.GONE);
                    this.resetViewFragments(false);
                    mode = MODE_DASHBOARD;
                    Logger2.d("LOCATION", "a");
                    nextPage();

                } else {
                    FirebaseAnalytics.getInstance(getContext()).logEvent("favorites_folder_view", null);
                    new FavoriteFoldersDialog().show(getChildFragmentManager(), "test");
                }
            }
        } else {
            getFragment().redirectToCreationAccount(AuthSource.FAVORITES);
        }
    }

    /**
     * Opens the GPS app picker for the focused place and logs the click with its source.
     */
    private void handleItineraryClick(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("source", "map");
        FirebaseAnalytics.getInstance(getContext()).logEvent("click_itinerary", bundle);
        loadFragment(new FragmentTransition(FragmentTransition.ONGLET, GpsSelectOneList.newInstance(lieuFocused)));
    }

    private void handleAroundPlaceClick(View v) {
        aroundPlace();
    }

    /**
     * Toggles the vertical list. Closing restores the map-type button and the banner, and offline
     * shows the offline map controls. Opening logs the switch, sorts by distance from the real GPS
     * position, fills the list, moves the reload button down, swaps the map-type button for the
     * list control and hides the banner; offline the offline controls are hidden.
     */
    private void handleToggleListView(View rootView, View v) {
        closeListe();
        itineraireBtn.setVisibility(View.GONE);
        itineraireBtn.animate().alpha(0);
        if (listeViewContainer.getVisibility() == View.VISIBLE) {
            logListSwitchToFirebase(false);
            setImageDrawable(getContext(), (ImageView) getView().findViewById(R.id.button_list), R.drawable.ic_listeselected_carte);
            listeViewContainer.setVisibility(View.GONE);
            this.mapType.setVisibility(View.VISIBLE);
            if (BF_InternetEnableService.isInternetOff(getContext())) {
                this.mapType.setVisibility(View.GONE);
                setVisibility(rootView, R.id.map_earth, View.VISIBLE);
                setVisibility(rootView, R.id.map_marker, View.VISIBLE);
            }
            if (AdManager.shouldShowAds()) {
                callaraBannerContainer.setVisibility(View.VISIBLE);
            }
        } else {
            logListSwitchToFirebase(true);
            try {
                LieuSorter.INSTANCE.sort(lieux, Filtres.distance, MapProvider.getShared(getActivity()).mRealPosition);
            } catch (Exception e) {}
            if (BF_InternetEnableService.isInternetOff(getContext())) {
                this.mapType.setVisibility(View.VISIBLE);
                setVisibility(rootView, R.id.map_earth, View.GONE);
                setVisibility(rootView, R.id.map_marker, View.GONE);
            }
            populateListView();
            listeViewContainer.setVisibility(View.VISIBLE);
            reloadMapParent.animate().translationY(reloadMapParent.getHeight());
            setImageDrawable(getContext(), (ImageView) getView().findViewById(R.id.button_list), R.drawable.ic_listenormal_carte);
            if (!SessionManager.Companion.userCanAccessPro()) {
                mapPremiumView.setVisibility(View.INVISIBLE);
            }
            mapType.setImageDrawable(getResources().getDrawable(R.drawable.ic_places_viewer_map));
            mapType.setBackground(getResources().getDrawable(R.drawable.background_button_accent_color));
            mapType.setColorFilter(getResources().getColor(R.color.green_50));
            mapType.setOnClickListener(view -> showFiltersSelectDialog(view));
            callaraBannerContainer.setVisibility(View.GONE);
        }
    }

    /**
     * With a stored offline map the detail of that map opens; with an empty value the list of
     * offline maps opens.
     */
    private void handleOfflineClick(View v) {
        if (!OfflineMapService.readMapParam(getContext()).equals("")) {
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, OfflineMapDetailFragment.newInstance(OfflineMapService.readMapParam(getContext()), true)));
        } else {
            loadFragment(new FragmentTransition(FragmentTransition.MODALE, new OfflineMapFragment()));
        }
    }

    /**
     * Reload button: after the pro or offline check, returns to dashboard mode, hides the reload
     * button and the position header, and loads places around the current center.
     */
    private void handleOfflineMapClick(View v) {

        if (OfflineMapService.isProOfflineAvailableWithPopUp(getMCActivity())) {
            this.mode = MODE_DASHBOARD;

            this.reloadMapParent.animate().translationY(reloadMapParent.getHeight());
            aroundPositionLayout.setVisibility(View.GONE);
            this.resetViewFragments(false);
            Logger2.d("LOCATION", "z");
            this.nextPage();
        }
    }

    /**
     * Closes screens over the map first. When the pro or offline check passes and
     * isLocationPermissionAllowedWithAsk(1) returns false, the map goes to the GPS position if GPS
     * is on, and the list opens automatically when that feature is on for users without pro
     * access.
     */
    private void handleAroundMeClick(View v) {
        if (getFragmentManager().getFragments().size() > 2) {
            this.popToRootFragment();
        }

        if (OfflineMapService.isProOfflineAvailableWithPopUp(getMCActivity()) && !getMCActivity().isLocationPermissionAllowedWithAsk(1)) {

            if (BF_GPSSensorService.isGPSEnableWithPopUp(getContext())) {
                this.aroundMe();
            }

            if (OfflineMapService.getShared().appFeatures != null) {//Pour evitez de declencher un null
                if (OfflineMapService.getShared().appFeatures.getSwitchMapListeAuto() && !SessionManager.Companion.userCanAccessPro()) {
                            showList();
                            feetParent.setVisibility(View.GONE);
                }
            }

        }

    }

    /**
     * Cette methode ajoute les markeurs à la map
     */
    private void addMarkersToMap(List<Lieu> pArrayList) {
        // Each marker is marked favorite only for logged-in users whose folders hold the place,
        // carries the nature-protect flag, and is stored in the BiMap so taps and card scrolls can
        // find it.
        for (int i = 0; i < pArrayList.size(); i++) {
            Lieu b = pArrayList.get(i);

            boolean isFavorite = SessionManager.Companion.userIsLogged() ? FavoriteFolders.existInFolders(b.getIdentifier()) : false;
            BFLieuMarker markerLieu = new BFLieuMarker(b, isFavorite);

            if (b.isNatureProtect()) {
                markerLieu.isNatureProtect = true;
            } else {
                markerLieu.isNatureProtect = false;
            }

            mapView.addMarker(markerLieu);
            lieuToMarkerBiMap.put(b, markerLieu);
        }
    }

    /**
     * Initialisation de la liste horizontale des lieux
     */
    private void initList(List<Lieu> pArrayList) {
        // Builds a new horizontal layout manager and adapter for the given places and attaches the
        // touch and scroll listeners; an IllegalArgumentException during setup is ignored and the
        // carousel is left as it was.
        try {
            layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false) {
                @Override
                public boolean checkLayoutParams(RecyclerView.LayoutParams lp) {
                    // force les tailles des elements car les contraintes ne s'appliquent pas aux recycler view
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                        int widthDevice = getWidth();
                        lp.width = (int) (widthDevice - 34 * getDensity());
                        lp.height = (int) (widthDevice * 0.42);
                        lp.rightMargin = 10;
                    } else {
                        lp.width = 3 * getWidth() / 4;

                        int widthParent = getWidth();
                        lp.height = (int) (widthParent * 0.2);


                        lp.rightMargin = 10;
                    }

                    // Returning true accepts the params just changed, so every card gets the
                    // forced size.
                    return true;
                }
            };


            adapterMainList = new PlaceListAdapter(pArrayList, getMCActivity(), this, this);
            recyclerView.setAdapter(adapterMainList);
            recyclerView.setLayoutManager(layoutManager);

            recyclerView.setOnTouchListener(this::handleRecyclerTouch);

            handleRecyclerViewScroll();

        } catch (IllegalArgumentException notFoundException) {
        }


    }

    /**
     * Logged-in users get the source list itself; otherwise a new list keeps only places AppConfig
     * does not block.
     */
    private List<Lieu> filterPlacesForListMode(List<Lieu> source) {
        List<Lieu> filteredPlaces = new ArrayList<>();
        if (SessionManager.Companion.userIsLogged()) {
            filteredPlaces = source;
        }//Si le user n'est pas connecte on enleve les lieux bloques
        else {
            for (Lieu place : source) {
                if (!AppConfig.isBlocked(place)) {
                    filteredPlaces.add(place);
                }
            }
        }
        return filteredPlaces;
    }


    /**
     * In trip mode with a loaded route the markers are removed, leaving the route; then places
     * reload in every mode.
     */
    private void clearAllMarker() {
        if (mode == MODE_TRIP) {

            if (itineraire != null) {
                mapView.clearAllMarkers();
            }
        }
        this.nextPage();
    }


    /**
     * An empty result explains itself only in favorites mode with more than 10 active filters.
     */
    private void displayError() {
        if (mode == MODE_FAVORIS) {
            if (FiltersManager.Companion.getActiveFilterCount() > 10) {
                InfoDialogs.showMessage(getContext(), R.string.lieux_warning_favoris_filter);
            }
        }
    }

    /**
     * Info window clicks are ignored.
     */
    @Override
    public void onInfoWindowClick(BFMarker infoWindow) {}
}
