/*
 * Runs the map step of creating a place. The user centres a satellite map under a fixed pin by
 * GPS, by an address search or by panning, and the screen then looks for existing places close to
 * that centre before opening a summary screen. BFMapViewListener callbacks use the camera zoom to
 * restyle and rewire the validate button, and slide the header, footer and panels off screen when
 * the camera starts moving; animateLayoutsIn slides them back. The fields mode, doublonPosition,
 * init and potentialDuplicates are shared by these steps. nextPage requests places around
 * doublonPosition, and populateMapMarkers draws a list of places and, after its first run, either
 * opens a duplicate popup or continues. Address results arrive as notifications tagged
 * "adresse_creation_lieu", registered in onResume and removed in onStop.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.animation.Animator;
import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.graphics.drawable.DrawableCompat;

import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings;

import androidx.core.content.ContextCompat;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuGeo;
import fr.ralrofen.lorvalin.datamodel.lieu.LieuSorter;
import fr.ralrofen.lorvalin.ihm.adress.AddressFragment;
import fr.ralrofen.lorvalin.ihm.adress.AddressSearchFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.GmsManager;
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;
import base.BaseFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;

import java.util.ArrayList;
import java.util.List;

public class PlaceCreationFragment extends BaseFragment implements BFMapViewListener, GDNotificationInterface, PopupDoublonCallBack {

    /**
     * Screen states held in mode: MODE_CREATION is the dashboard, MODE_DOUBLONS is the duplicate
     * check, and MODE_ADRESSE is set once an address search result has moved the map.
     * animateLayoutsIn and populateMapMarkers branch on these values.
     */
    private static final int MODE_CREATION = 0, MODE_DOUBLONS = 1, MODE_ADRESSE = 2;

    private LinearLayout dashboard, aroundMeLayout, containerMenu, containerFooter;
    private RelativeLayout containerAroundPlace, searchEdit, aroundPositionLayout, containerHeader;
    private TextView back, title, valider, aroundmeText, aroundPlaceText, aroundPositionLabel;
    private ImageView aroundmeImg, aroundplaceImg, cross, pin;

    private View aroundmeSub, aroundplaceSub;

    /**
     * Map widget behind the centre pin. Its current center is read as the position of the new
     * place by controlStep, onValidateModeChange, sortDuplicate and the distance test in
     * populateMapMarkers.
     */
    private BFMapViewInterface mapView;

    private int mode;

    /**
     * Position used for the nearby-place query in nextPage. It is seeded from the last saved map
     * position in onViewCreated. When Play Services are available it is replaced by the live map
     * center. Without them it is set by hand in aroundMe and receiveNotification, because no map
     * center is read in that case.
     */
    private BFMapPoint doublonPosition;

    private AddressSearchFragment fragmentAdresse;

    /**
     * Guards the slide-out animations in onCameraStartMove so they only start when this is false.
     * OnCameraIdleListener resets it to false.
     */
    private boolean isAnimating;

    private GDNotification notification;

    /**
     * Handler and runnable that debounce camera movement. Each move cancels the pending runnable
     * and posts it again, so it only runs once the camera has stayed still for the delay.
     */
    private Handler idlHandler;
    private Runnable idleRunnable;

    /**
     * Places from the last query that lie within 0.1 of the map center by LieuGeo.distanceTo. They
     * are refilled on every populateMapMarkers call.
     */
    private List<Lieu> potentialDuplicates;

    private AlertDialog doublonPopUp;

    private Drawable pinDrawable;

    /**
     * Label for the searched location. It starts as the shared map provider's centre name, is
     * cleared to an empty string when the GPS position is used, and becomes the formatted address
     * after an address search.
     */
    public String villeRecherche;

    /**
     * True until the first populateMapMarkers call. That first call only draws markers and never
     * opens the duplicate popup or the summary screen.
     */
    private boolean init = true;

    public PlaceCreationFragment() {
        // Starts with an empty Lieu, so controlStep and loadNext always have an object to fill and
        // pass on.
        lieu = new Lieu();
    }


    /*
    *
    * ************************* LIFE_CYCLE **********************************
    *
    */

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up every view, gives both location tabs the grey, non-selected style, sets up the
        // map and pin, and attaches the click listeners. The listener objects receive this
        // fragment and a numeric code.
        View view = inflater.inflate(R.layout.fragment_place_creation, container, false);

        initView(view);

        aroundPositionLayout = view.findViewById(R.id.aroundPositionLayout);
        aroundPositionLabel = view.findViewById(R.id.text_aroundposition1);
        cross = view.findViewById(R.id.crossB);

        searchEdit = view.findViewById(R.id.searchEdit);

        containerAroundPlace = view.findViewById(R.id.containerAroundPlace);
        containerFooter = view.findViewById(R.id.containerFooter);
        containerHeader = view.findViewById(R.id.containerHeader);

        aroundmeImg = view.findViewById(R.id.aroundmeImage);
        aroundmeSub = view.findViewById(R.id.aroundmeUnderline);
        aroundmeText = view.findViewById(R.id.aroundmeText);
        aroundplaceImg = view.findViewById(R.id.aroundplaceImage);
        aroundplaceSub = view.findViewById(R.id.aroundplaceUnderline);
        aroundPlaceText = view.findViewById(R.id.aroundplaceText);
        valider = view.findViewById(R.id.valider);

        // Initial tab style: grey text and icons with the underlines hidden. onAroundMeClick,
        // toggleAroundPlace and onMapReady change it later.
        aroundmeText.setTextColor(getResources().getColor(R.color.color_labels));
        aroundmeSub.setVisibility(View.GONE);
        aroundmeImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_aroundme_gray));
        aroundPlaceText.setTextColor(getResources().getColor(R.color.color_labels));
        setImageDrawable(aroundplaceImg, R.drawable.ic_aroundme);
        aroundplaceSub.setVisibility(View.GONE);

        aroundMeLayout = view.findViewById(R.id.aroundMeContainer);


        title = view.findViewById(R.id.titleText);
        back = view.findViewById(R.id.backText);
        containerMenu = view.findViewById(R.id.containerMenu);

        setTextViewTypeface(view, R.id.titleText, lorvalinApp.getBlack(getContext()));
        setTextViewTypeface(view, R.id.validerLabel, lorvalinApp.getMedium(getContext()));

        // The handler is created on the thread that calls onCreateView. The debounced idle
        // runnable posted by the camera callbacks therefore runs on that thread.
        idlHandler = new Handler();
        potentialDuplicates = new ArrayList<>();

        villeRecherche = MapProvider.getShared(getMCActivity()).mCenterName;

        pin = view.findViewById(R.id.pin);

        // The listener is registered before mapView.onCreateView is forwarded, so the fragment is
        // already attached to the map when the map starts its own creation.
        mode = MODE_CREATION;
        mapView = view.findViewById(R.id.placecreation_map);
        mapView.setBFMapViewListener(this);
        mapView.setMapType(MapType.SATELLITE);
        mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);


        // Wrapped ic_pin drawable used only for tinting. It is tinted dark grey at zoom 16 or more
        // and in onValidateModeChange, and tinted with colorSMTuto below zoom 16.
        pinDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.ic_pin));

        this.pin.setImageDrawable(getResources().getDrawable(R.drawable.ic_pin));
        DrawableCompat.setTint(this.pinDrawable, getResources().getColor(R.color.color_verydarkgray));

        ((ImageView) view.findViewById(R.id.back)).setColorFilter(ContextCompat.getColor(getContext(), R.color.color_pin3));

        // The validate button starts with the light style, matching the below-16 zoom branch of
        // onCameraMove.
        BaseFragment.setImageBackgroundDrawable(getContext(), view.findViewById(R.id.valider), R.drawable.style_lightbluebutton);
        DrawableCompat.setTint(this.pinDrawable, getResources().getColor(R.color.colorSMTuto));
        this.pin.setImageDrawable(getResources().getDrawable(R.drawable.ic_pin));

        searchEdit.setOnClickListener(new ButtonClickListener(this, 4));
        cross.setOnClickListener(new ButtonClickListener(this, 5));

        // Debounce runnable shared by onCameraMove and OnCameraIdleListener. It is created once,
        // so removeCallbacks can cancel the exact instance that was posted.
        idleRunnable = new ActionRunnable(this, 1);

        villeRecherche = MapProvider.getShared(getMCActivity()).mCenterName;

        dashboard = view.findViewById(R.id.dashboard);

        // The "around a place" zone and the "around me" container each get a listener that also
        // receives the root view. The toggle handlers use that root view to find the validate
        // button.
        view.findViewById(R.id.aroundplaceZone).setOnClickListener(new ViewClickListener(this, view, 0));
        view.findViewById(R.id.aroundMeContainer).setOnClickListener(new ViewClickListener(this, view, 1));

        setTextViewTypeface(view, R.id.aroundmeText, lorvalinApp.getBold(getMCActivity()));
        setTextViewTypeface(view, R.id.aroundplaceText, lorvalinApp.getBold(getMCActivity()));

        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Forwards view destruction to the map widget so it can release its resources together
        // with the fragment's view.
        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Forwards destroy to the map a second time, but only when Google Play Services are
        // available on the device.
        if (GmsManager.isGmsAvaible(requireActivity())) {
            mapView.onDestroy();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map needs the hosting activity, so this call is skipped when the fragment is not
        // attached.
        if (getActivity() != null)
            mapView.onActivityCreated(getMCActivity());

        // Seeds doublonPosition from the last saved map position. This gives nextPage a position
        // to query even before the map reports a usable center, for example when Play Services are
        // missing.
        LastMapPositionPreference settingsMap = MapSettings.Companion.getLastMapPosition();

        if (settingsMap != null) {
            doublonPosition = new BFMapPoint(settingsMap.getLatitude(), settingsMap.getLongitude());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The notification object is created once and kept. Removing it in onStop therefore
        // removes the same instance that onResume registered, and each resume registers it again.
        if (notification == null) {
            ArrayList<String> tags = new ArrayList<>();
            tags.add("adresse_creation_lieu");
            notification = new GDNotification(tags, this);
        }
        GDNotificationService.addNotification(notification);
    }

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(notification);
    }


    /*
    *
    * ************************* STATE_CREATION **********************************
    *
    */

    @Override
    public void nextPage() {
        // Hides the duplicate popup view, works out the query position, and asks PlaceProvider for
        // places around it. The results go to a CreationCallbackAdapter bound to this fragment.
        setVisibility(getView(), R.id.popupdoublon, View.GONE);

        if (GmsManager.isGmsAvaible(getActivity())) {
            BFMapProjection mapPoint = mapView.getCenter();
            // A center of exactly latitude 0 and longitude 0 counts as "no position yet", so the
            // earlier doublonPosition is kept. Any other center, even one with a single zero
            // coordinate, replaces it.
            if (mapPoint != null && (mapPoint.center.latitude != 0 || mapPoint.center.longitude != 0)) {
                doublonPosition = mapPoint.center;
            }
        }

        CreationCallbackAdapter adapter = new CreationCallbackAdapter(this);

        // With no position from the map, the saved settings or a search, no query is made and the
        // screen stays as it is.
        if (doublonPosition != null) {
            PlaceProvider.aroundPosition(getActivity(), getViewLifecycleOwner(), doublonPosition, adapter);
        }
    }

    @Override
    public void OnCameraIdleListener() {
        this.isAnimating = false;
        // Once the camera stops, the idle runnable is posted with a 1000 ms delay. A new move
        // cancels it first in onCameraMove and onCameraStartMove.
        idlHandler.postDelayed(idleRunnable, 1000);
    }

    @Override
    public void onCameraMove(BFMapProjection position) {
        idlHandler.removeCallbacks(idleRunnable);

        // on laisse 500ms à l'utilisateur pour positionner la carte et arreter de bouger, et on refresh
        idlHandler.postDelayed(idleRunnable, 500);

        // The zoom level decides what validate does. At zoom 16 or more, for example 16.5, the
        // button is dark blue and gets listener code 0. Below 16, for example 15.9, it is light
        // blue and gets code 1. The button is rewired on every camera move.
        if (position.zoom >= 16) {
            DrawableCompat.setTint(pinDrawable, getResources().getColor(R.color.color_verydarkgray));
            BaseFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.valider), R.drawable.style_bluebutton);
            this.pin.setImageDrawable(getResources().getDrawable(R.drawable.ic_pin));

            getView().findViewById(R.id.valider).setOnClickListener(new ButtonClickListener(this, 0));
        } else {
            BaseFragment.setImageBackgroundDrawable(getContext(), valider, R.drawable.style_lightbluebutton);
            DrawableCompat.setTint(pinDrawable, getResources().getColor(R.color.colorSMTuto));
            this.pin.setImageDrawable(getResources().getDrawable(R.drawable.ic_pin));

            valider.setOnClickListener(new ButtonClickListener(this, 1));
        }
    }

    @Override
    public void onCameraStartMove(BFMapProjection position) {
        // Cancels any pending idle refresh first, so a move that starts before the delay ends does
        // not trigger a refresh halfway through.
        idlHandler.removeCallbacks(idleRunnable);

        if (!isAnimating) {
            // Each panel slides off screen and is set to GONE when its animation ends. The address
            // bar and dashboard move down by their height plus the footer height, with 40 extra
            // pixels for the dashboard. The header moves up by its own height and the footer down
            // by its own height. animateLayoutsIn slides them back to 0.
            aroundPositionLayout.animate()
                    .translationY(aroundPositionLayout.getHeight() + containerFooter.getHeight())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            aroundPositionLayout.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });

            dashboard.animate()
                    .translationY(dashboard.getHeight() + containerFooter.getHeight() + 40)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            dashboard.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });

            containerHeader.animate()
                    .translationY(-containerHeader.getHeight())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            containerHeader.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });

            containerFooter.animate()
                    .translationY(containerFooter.getHeight())
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            containerFooter.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
        }
    }

    @Override
    public void onInfoWindowClick(BFMarker bfMarker) {
    }

    @Override
    public void onMarkerClick(BFLieuMarker bfMarker) {
        // Tapping an existing place marker opens that place's detail screen as a modal over the
        // creation flow.
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceDetailFragment.newInstance(bfMarker.lieu)));
    }

    @Override
    public void onMapReady() {
        // Raises the pin by half its own height, so the pin image sits above the map center
        // instead of being centred on it.
        pin.setTranslationY(-pin.getHeight() / 2);

        mapView.setMapType(MapType.SATELLITE);
        // If GPS is on and a location is known, the map jumps there and the "around me" tab is
        // styled as selected. The search label is cleared because the position now comes from the
        // device.
        if (BF_GPSSensorService.isGPSEnable()) {
            Location location = BF_GPSSensorService.getCurrentLocation(getActivity());
            if (location != null) {
                mapView.newLocation(location);

                setImageDrawable(aroundplaceImg, R.drawable.ic_aroundme);
                setImageDrawable(aroundmeImg, R.drawable.ic_aroundme_blue);
                ((TextView) getView().findViewById(R.id.aroundmeText)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_pin1));

                setVisibility(getView(), R.id.aroundmeUnderline, View.VISIBLE);

                villeRecherche = "";
            }
        } else {
            // Without GPS, the map goes to a fixed point at zoom 5, but only when the shared map
            // provider already holds a map position.
            if (MapProvider.getShared(getMCActivity()).mMapPosition != null) {
                mapView.newBFMapPointZoom(new BFMapPoint(47.08, 0.39), 5.0F, null);
            }
        }

        // Always runs the first nearby-place query. Because init is still true, the resulting
        // populateMapMarkers call only draws markers.
        nextPage();
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    @Override
    public Object getInfoWindowManager(MapDelegate owner) {
        return null;
    }

    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }

    @Override
    public void onStartDoublonsCheck() {
        // Switches the screen into duplicate-check mode. The map stops taking gestures, so the
        // checked position cannot change, the dashboard and address bar are hidden, and validate
        // becomes a blue "continue" button with listener code 3.
        this.mode = MODE_DOUBLONS;
        this.title.setText(getString(R.string.popup_doublon_title));

        this.mapView.userInteractionEnable(false);

        aroundPositionLayout.setVisibility(View.GONE);

        BaseFragment.setImageBackgroundDrawable(getContext(), valider, R.drawable.style_bluebutton);

        setVisibility(getView(), R.id.dashboard, View.GONE);

        setTextView(getView(), R.id.valider, getString(R.string.button_continuer));

        valider.setOnClickListener(new ButtonClickListener(this, 3));
    }

    @Override
    public void receiveNotification(GDNotification sender, String tag, Object object) {
        // Only address-search results are handled, and the payload must be a PlaceResult. The
        // address screen is closed, the keyboard is hidden and the dashboard panels are replaced
        // by the validate button.
        if (tag.equals("adresse_creation_lieu")) {
            popFragment();
            this.pin.setElevation(5.0f);

            getMCActivity().hideKeyBoard();

            this.dashboard.setVisibility(View.GONE);
            this.containerAroundPlace.setVisibility(View.GONE);
            setVisibility(getView(), R.id.valider, View.VISIBLE);
            setVisibility(getView(), R.id.panel_info, View.INVISIBLE);

            // MODE_ADRESSE makes populateMapMarkers skip the duplicate decision for the query
            // triggered below, and makes animateLayoutsIn bring back the address bar instead of
            // the dashboard.
            this.mode = MODE_ADRESSE;

            PlaceResult result = (PlaceResult) object;
            Location location = new Location("");
            location.setLatitude(result.latitude);
            location.setLongitude(result.longitude);

            // if PlayServices is not available, last position must be manually called (cannot be found on GoogleMaps callbacks)
            if (!GmsManager.isGmsAvaible(getActivity())) {
                doublonPosition = new BFMapPoint(location.getLatitude(), location.getLongitude());
            }

            // Zoom 17 is at or above the threshold of 16 in onCameraMove, so the resulting camera
            // move styles validate as the active button.
            mapView.newBFMapPointZoom(new BFMapPoint(location.getLatitude(), location.getLongitude()), 17, null);

            ((TextView) getView().findViewById(R.id.aroundplaceText)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_pin1));


            this.villeRecherche = result.formatted_address;

            this.aroundPositionLayout.setVisibility(View.VISIBLE);
            this.aroundPositionLabel.setText(result.formatted_address);

            // Queries nearby places at the searched position, taken from the map center or from
            // doublonPosition as explained in nextPage.
            nextPage();
        }
    }

    /**
     * Public static forwarders. Each one passes its arguments unchanged to the matching private
     * method of the given fragment, so code holding only a fragment reference can reach these
     * handlers.
     */
    public static void dispatchPopupJustificationResponse(PlaceCreationFragment fragment, Boolean result) {
        // The Boolean is unboxed in processControlPopupResponse, so a null result would throw a
        // NullPointerException there.
        fragment.processControlPopupResponse(result);
    }

    public static void dispatchToggleAroundPlace(PlaceCreationFragment fragment, View root, View clickedView) {
        fragment.toggleAroundPlace(root, clickedView);
    }

    public static void dispatchBackToDashboard(PlaceCreationFragment fragment, View view) {
        fragment.onBackToDashboard(view);
    }

    public static void dispatchSearchAreaClick(PlaceCreationFragment fragment, View view) {
        fragment.onSearchAreaClick(view);
    }

    public static void dispatchValidateModeChange(PlaceCreationFragment fragment, View view) {
        fragment.onValidateModeChange(view);
    }

    public static void dispatchPopulateMapMarkers(PlaceCreationFragment fragment, List locations) {
        fragment.populateMapMarkers(locations);
    }

    public static void dispatchDoublonsValidate(PlaceCreationFragment fragment, View view) {
        fragment.onDoublonsValidate(view);
    }

    public static void dispatchZoomedCenterClick(PlaceCreationFragment fragment, View view) {
        fragment.onZoomedCenterClick(view);
    }

    public static void dispatchCheckIfDoublons(PlaceCreationFragment fragment) {
        fragment.checkIfDoublons();
    }

    public static void dispatchAroundPlaceClick(PlaceCreationFragment fragment, View view) {
        fragment.onAroundPlaceClick(view);
    }

    public static void dispatchAnimateLayoutsIn(PlaceCreationFragment fragment) {
        fragment.animateLayoutsIn();
    }

    public static void dispatchAroundMeClick(PlaceCreationFragment fragment, View root, View clickedView) {
        fragment.onAroundMeClick(root, clickedView);
    }

    private void populateMapMarkers(List locations) {
        // Ignores results that arrive after the map is gone or the fragment has been removed, for
        // example when a query finishes after the user left.
        if (mapView == null || !this.isAdded()) return;

        // Clears the previous markers and duplicate list, so each result set replaces the last one
        // instead of adding to it.
        mapView.clear();
        potentialDuplicates.clear();

        for (Object obj : locations) {
            Lieu lieu = (Lieu) obj;
            BFLieuMarker marker = new BFLieuMarker(lieu, false);
            mapView.addMarker(marker);
            // A place counts as a possible duplicate when LieuGeo.distanceTo from the current map
            // center is below 0.1. For example, with five places returned where two fall under
            // 0.1, only those two are kept.
            if (0.1 > LieuGeo.distanceTo(marker.lieu, this.mapView.getCenter().center)) {
                potentialDuplicates.add(lieu);
            }
        }

        // The decision runs only after the first load and outside address mode, and it resets mode
        // to MODE_CREATION. With at least one candidate, the closest (up to three) are shown in a
        // PopupDoublonsCheck added over this screen. With none, the summary screen opens directly.
        if (!init && mode != MODE_ADRESSE) {
            mode = MODE_CREATION;
            if (potentialDuplicates.size() > 0) {
                this.potentialDuplicates = sortDuplicate(this.potentialDuplicates);
                FragmentTransition transition = new FragmentTransition(
                        FragmentTransition.ADD,
                        PopupDoublonsCheck.newInstance(this, this.mapView.getCenter().center, this.potentialDuplicates)
                );
                this.loadFragment(transition);
            } else {
                this.loadNext();
            }
        }
        // Cleared after every call, so only the very first result set is exempt from the duplicate
        // decision.
        init = false;
    }

    private void resetDashboardViews(View view) {
        // Resets the title, turns both tab labels white, hides both underlines and removes the
        // info panel. aroundMe calls it before applying the GPS selection style.
        this.title.setText(getString(R.string.step_title));
        ((TextView) view.findViewById(R.id.aroundmeText)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));
        ((TextView) view.findViewById(R.id.aroundplaceText)).setTextColor(ContextCompat.getColor(getContext(), R.color.colorWhite));

        setVisibility(view, R.id.aroundmeUnderline, View.INVISIBLE);

        setVisibility(view, R.id.aroundplaceUnderline, View.INVISIBLE);

        setVisibility(view, R.id.panel_info, View.GONE);
    }

    private void onValidateModeChange(View view) {
        // Confirms the zoomed-out position. It restores the active button and pin tint, zooms to
        // 17 on the current center, and rewires validate to listener code 2.
        BaseFragment.setImageBackgroundDrawable(getContext(), valider, R.drawable.style_bluebutton);
        DrawableCompat.setTint(pinDrawable, getResources().getColor(R.color.color_verydarkgray));
        this.pin.setImageDrawable(getResources().getDrawable(R.drawable.ic_pin));
        this.mapView.newBFMapPointZoom(mapView.getCenter().center, 17.0f, null);
        valider.setOnClickListener(new ButtonClickListener(this, 2));
    }

    private void onDoublonsValidate(View view) {
        loadNext();
    }

    private void loadNext() {
        // Opens the summary screen as a modal for the lieu being built. PlaceSummaryFragment gets
        // this same object, so anything set on it here, such as the coordinates from controlStep,
        // goes with it.
        getChildFragmentManager().beginTransaction().detach(getChildFragmentManager().findFragmentById(R.id.map));

        FragmentTransition transition = new FragmentTransition(
                FragmentTransition.MODALE,
                PlaceSummaryFragment.newInstance(this.lieu)
        );
        loadFragment(transition);
    }

    private void controlStep() {
        // Copies the current map center into the lieu before asking PlaceService to check step 1.
        // The service receives an ActionRunnable with code 0 and a callback adapter for its
        // result.
        this.lieu.latitude = this.mapView.getCenter().center.latitude;
        this.lieu.longitude = this.mapView.getCenter().center.longitude;
        PlaceService.controlStep(getActivity(), this.lieu, 1, new ActionRunnable(this, 0), new CreationCallbackAdapter(this));
    }

    private void checkIfDoublons() {
        // Setting MODE_DOUBLONS only marks the check as running. populateMapMarkers then sees a
        // mode other than MODE_ADRESSE and makes the duplicate decision on the new result set.
        this.mode = MODE_DOUBLONS;
        nextPage();
    }

    /**
     * Needs a non-empty list, because element 0 is read without a check; populateMapMarkers only
     * calls it when the list has at least one place. After sorting by distance to the map center,
     * the first three are kept: five candidates give three, and two candidates give both.
     */
    private List<Lieu> sortDuplicate(List<Lieu> arrayList) {
        ArrayList<Lieu> listFinal = new ArrayList<>();

        LieuSorter.INSTANCE.sort(arrayList, Filtres.distance, this.mapView.getCenter().center);

        listFinal.add(arrayList.get(0));
        if (arrayList.size() > 1)
            listFinal.add(arrayList.get(1));
        if (arrayList.size() > 2)
            listFinal.add(arrayList.get(2));

        return listFinal;
    }

    private void processControlPopupResponse(Boolean result) {
        // True starts the duplicate check. False opens the quit confirmation popup.
        if (result) {
            checkIfDoublons();
        } else {
            InfoDialogs.launchPopupQuit(this);
        }
    }

    private void onAroundMeClick(View root, View clickedView) {
        root.findViewById(R.id.valider).setVisibility(View.VISIBLE);
        // If the "around a place" panel is open, it is closed and the header and footer go back to
        // colorPrimary. The "around me" tab is styled as selected before the GPS lookup runs.
        if (this.containerAroundPlace.getVisibility() == View.VISIBLE) {
            this.containerAroundPlace.setVisibility(View.GONE);
            this.containerFooter.setBackgroundResource(R.color.colorPrimary);
            this.containerHeader.setBackgroundResource(R.color.colorPrimary);

            aroundPositionLayout.setVisibility(View.GONE);

            setImageDrawable(this.aroundmeImg, R.drawable.ic_aroundme_blue);

            this.aroundmeText.setTextColor(getResources().getColor(R.color.color_pin1));

            this.aroundmeSub.setVisibility(View.VISIBLE);
            this.aroundPlaceText.setTextColor(getResources().getColor(R.color.color_labels));

            setImageDrawable(this.aroundplaceImg, R.drawable.ic_aroundme);

            this.aroundplaceSub.setVisibility(View.GONE);
        }
        aroundMe();
    }

    private void onAroundPlaceClick(View view) {
        aroundPlace();
    }

    private void onSearchAreaClick(View view) {
        controlStep();
    }

    private void onZoomedCenterClick(View view) {
        controlStep();
    }

    private void onBackToDashboard(View view) {
        // 0 is MODE_CREATION, so a later populateMapMarkers can make the duplicate decision again
        // and animateLayoutsIn brings back the dashboard.
        this.mode = 0;
        this.aroundPositionLayout.setVisibility(View.GONE);
        this.containerMenu.setVisibility(View.VISIBLE);
        this.dashboard.setVisibility(View.VISIBLE);
    }

    private void animateLayoutsIn() {
        // Brings back only the panels that belong to the current mode: the address bar in
        // MODE_ADRESSE, the dashboard in MODE_CREATION, and the header and footer in every mode.
        // Each view is made visible when its animation starts, because the slide-out set it to
        // GONE.
        if (mode == MODE_ADRESSE) {
            aroundPositionLayout.animate()
                    .translationY(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            aroundPositionLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
        }

        if (mode == MODE_CREATION) {
            dashboard.animate()
                    .translationY(0)
                    .setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dashboard.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {
                        }
                    });
        }
        this.containerHeader.animate()
                .translationY(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        containerHeader.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
        this.containerFooter.animate()
                .translationY(0)
                .setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        containerFooter.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                    }
                });
    }

    private void toggleAroundPlace(View root, View clickedView) {
        // Switches the "around a place" panel open or closed. Opening it hides validate, drops the
        // pin elevation to 0 so the panel can sit above it, darkens the header and footer, and
        // selects the "around a place" tab. Closing it reverses these steps and deselects that
        // tab.
        if (this.containerAroundPlace.getVisibility() == View.VISIBLE) {
            root.findViewById(R.id.valider).setVisibility(View.VISIBLE);
            this.containerAroundPlace.setVisibility(View.GONE);

            this.pin.setElevation(5.0f);
            this.containerFooter.setBackgroundResource(R.color.colorPrimary);
            this.containerHeader.setBackgroundResource(R.color.colorPrimary);

            aroundPositionLayout.setVisibility(View.GONE);

            this.aroundPlaceText.setTextColor(getResources().getColor(R.color.color_labels));

            setImageDrawable(this.aroundplaceImg, R.drawable.ic_aroundme);

            this.aroundplaceSub.setVisibility(View.GONE);
        } else {
            root.findViewById(R.id.valider).setVisibility(View.GONE);
            this.containerAroundPlace.setVisibility(View.VISIBLE);
            this.pin.setElevation(0.0f);

            this.containerHeader.setBackgroundResource(R.color.colorPrimaryDark);
            this.containerFooter.setBackgroundResource(R.color.colorPrimaryDark);

            this.aroundmeText.setTextColor(getResources().getColor(R.color.color_labels));

            this.aroundmeSub.setVisibility(View.GONE);
            this.aroundmeImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_aroundme_gray));

            this.aroundplaceImg.setImageDrawable(getResources().getDrawable(R.drawable.ic_around_place_gray));

            this.aroundplaceSub.setVisibility(View.VISIBLE);
            this.aroundPlaceText.setTextColor(getResources().getColor(R.color.color_pin1));
        }
    }

    private void aroundPlace() {
        // Opens the address screen in add mode as a modal. Its result comes back through
        // receiveNotification under the "adresse_creation_lieu" tag.
        FragmentTransition transition = new FragmentTransition(
                FragmentTransition.MODALE,
                AddressFragment.newInstance(AddressFragment.MODE_AJOUT)
        );
        loadFragment(transition);
    }

    private void aroundMe() {
        resetDashboardViews(getView());
        // isGPSEnableWithPopUp can prompt the user. If GPS stays off or no location is known yet,
        // only the dashboard reset has happened and the map does not move.
        if (BF_GPSSensorService.isGPSEnableWithPopUp(this.getContext())) {
            Location location = BF_GPSSensorService.getCurrentLocation(getActivity());
            if (location != null) {
                mapView.newLocation(location);
                this.setImageDrawable(this.aroundplaceImg, R.drawable.ic_aroundme);
                this.setImageDrawable(this.aroundmeImg, R.drawable.ic_aroundme_blue);
                ((TextView) getView().findViewById(R.id.aroundmeText)).setTextColor(ContextCompat.getColor(getContext(), R.color.color_pin1));
                setVisibility(getView(), R.id.aroundmeUnderline, View.VISIBLE);

                villeRecherche = "";

                // Without Play Services the map center is never read in nextPage, so the GPS fix
                // is stored directly as the query position.
                if (!GmsManager.isGmsAvaible(getActivity())) {
                    doublonPosition = new BFMapPoint(location.getLatitude(), location.getLongitude());
                }
            }
        }
    }
}
