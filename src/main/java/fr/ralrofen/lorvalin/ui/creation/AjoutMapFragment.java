/*
 * Lets the user place a new spot on a satellite map by moving the map under a fixed pin, then
 * checks for nearby existing places before passing the place on to a summary screen. Camera
 * callbacks slide the header, footer and dashboard away while the map moves, and a delayed
 * runnable on idlHandler brings them back once it settles. onCameraMove also rebinds the validate
 * button according to the zoom level. Validation copies the map centre into lieu, runs
 * PlaceService.controlStep, then asks DoublonProvider for places around the centre;
 * onDoublonsReceived draws them as markers and either opens PopupDoublonsCheck with the nearest
 * candidates or goes straight to PlaceSummaryFragment. The mode field is shared by all these steps
 * and decides which overlays come back and whether a response navigates, while an address picked
 * in PositionSearchFragment arrives through the adresse_creation_lieu notification registered in
 * onResume and removed in onStop.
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

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.tools.BF_GPSSensorService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.Filtres;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;
import fr.ralrofen.lorvalin.ihm.adress.AdresseFragment;
import fr.ralrofen.lorvalin.ihm.adress.PositionSearchFragment;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.provider.DoublonProvider;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.tools.GmsManager;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as the map listener, as the receiver of address-pick notifications and as the callback
 * target of the duplicate popup; the place being built is the inherited lieu.
 */
public class AjoutMapFragment extends AjoutFragment implements BFMapViewListener, GDNotificationInterface, PopupDoublonCallBack {

    /**
     * Places from the last response whose distance to the map centre is below 0.1; rebuilt on each
     * response and trimmed to at most three before the popup is shown.
     */
    private List<Lieu> potentialDuplicates;
    private Drawable pinDrawable;
    /**
     * Current step, one of the three MODE_ constants; read by the idle runnable and by
     * onDoublonsReceived, so each transition sets it before triggering a map move or a lookup.
     */
    private int mode;
    /**
     * MODE_CREATION is normal pin placement, MODE_DOUBLONS is set while a user-requested lookup or
     * the duplicate popup is pending, MODE_ADRESSE follows an address picked from the search
     * screen.
     */
    private static final int MODE_CREATION = 0, MODE_DOUBLONS = 1, MODE_ADRESSE = 2;
    private LinearLayout dashboard, containerMenu;
    private TextView title, valider, aroundPlaceText, back, aroundmeText;
    private RelativeLayout containerAroundPlace;
    private View aroundmeSub, aroundplaceSub;
    private ImageView pin,cross,aroundmeImg,aroundplaceImg;
    /**
     * Posts idleRunnable with a delay after camera events; the runnable is removed again on each
     * new movement, so only the last scheduled run restores the overlays.
     */
    private Handler idlHandler;
    private Runnable idleRunnable;
    private GDNotification notification;
    private BFMapViewInterface mapView;
    private AlertDialog doublonPopUp;
    /**
     * Name sent with the map position to DoublonProvider when GMS is available: starts as the
     * shared map centre name, becomes empty when the device location is used and becomes the
     * formatted address after an address pick.
     */
    public String villeRecherche;
    private RelativeLayout aroundPositionLayout, searchEdit, containerHeader;
    private LinearLayout aroundMeLayout, containerFooter;
    private TextView aroundPositionLabel;
    private AdresseFragment fragmentAdresse;
    /**
     * True until the first duplicate response arrives; that first response, requested from
     * onMapReady, only draws markers and never navigates.
     */
    private boolean init = true;
    /**
     * While true, onCameraStartMove leaves the overlays in place; cleared each time the camera
     * goes idle.
     */
    private boolean isAnimating;

    public AjoutMapFragment(){
        super();
        // Starts with an empty Lieu; its latitude and longitude are filled from the map centre in
        // controlStep, and the same object is handed to the summary screen.
        lieu = new Lieu();
    }

    //region LIFE CYCLE

    @Override
    public P4NFragment getFragment() {
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_ajout_map, container, false);

        initView(view);

        aroundPositionLayout = view.findViewById(R.id.around_position_active_layout);
        aroundPositionLabel = view.findViewById(R.id.around_position_current_place_txt);
        cross = view.findViewById(R.id.cross_around_position);
        searchEdit = view.findViewById(R.id.editext_container);
        containerAroundPlace = view.findViewById(R.id.container_around_place);
        containerFooter = view.findViewById(R.id.footer_container);
        containerHeader = view.findViewById(R.id.header_container);
        aroundmeImg = view.findViewById(R.id.dashboard_around_me_image);
        aroundmeSub = view.findViewById(R.id.dashboard_around_me_sub);
        aroundmeText = view.findViewById(R.id.dashboard_around_me_text);
        aroundplaceImg = view.findViewById(R.id.dashboard_around_place_image);
        aroundplaceSub = view.findViewById(R.id.dashboard_around_place_sub);
        aroundPlaceText = view.findViewById(R.id.dashboard_around_place_text);
        valider = view.findViewById(R.id.login_valider);

        // Both dashboard entries start unselected: black label, hidden sub line and the plain
        // icon.
        aroundmeText.setTextColor(getResources().getColor(R.color.black_base));
        aroundmeSub.setVisibility(View.GONE);
        aroundmeImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_left_compte));
        aroundPlaceText.setTextColor(getResources().getColor(R.color.black_base));
        setImageDrawable(aroundplaceImg,R.drawable.around_position);
        aroundplaceSub.setVisibility(View.GONE);
        aroundMeLayout = view.findViewById(R.id.dashboard_around_me_layout);
        title = view.findViewById(R.id.title_ajout_carte);
        back = view.findViewById(R.id.back);
        containerMenu = view.findViewById(R.id.container_menu);

        setTextViewTypeface(view,R.id.title_ajout_carte,lorvalinApp.getBlack(getContext()));
        setTextViewTypeface(view,R.id.login_titre,lorvalinApp.getMedium(getContext()));

        // new Handler() binds to the thread creating the view, so idleRunnable runs on the UI
        // thread where it may animate views.
        idlHandler = new Handler();
        potentialDuplicates = new ArrayList<>();

        villeRecherche = MapProvider.getShared(getMCActivity()).mCenterName;

        pin = view.findViewById(R.id.pin);
        // Every new view starts in creation mode, whatever mode an earlier view left behind.
        mode = MODE_CREATION;

        mapView = view.findViewById(R.id.ajout_lieu_map);
        // Registers this fragment for ready, marker and camera callbacks, forces satellite imagery
        // and then lets the map view build its own content.
        mapView.setBFMapViewListener(this);
        mapView.setMapType(MapType.SATELLITE);
        mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);
        // pinDrawable is the wrapped pin drawable that the tint calls here and in onCameraMove
        // colour red or green along with the validate button state.
        pinDrawable = DrawableCompat.wrap(ContextCompat.getDrawable(getContext(), R.drawable.pins));
        pin.setImageDrawable(getResources().getDrawable(R.drawable.pins));
        DrawableCompat.setTint(pinDrawable, getResources().getColor(R.color.green));

        ImageView searchBtn = view.findViewById(R.id.adresse_icon);
        searchBtn.setColorFilter(ContextCompat.getColor(getContext(),R.color.grey_base));

        // Initial state matches the zoomed-out branch of onCameraMove: grey validate button and
        // red pin tint.
        P4NFragment.setImageBackgroundDrawable(getContext(),view.findViewById(R.id.login_valider),R.drawable.gradients_lightlightgray_button);
        DrawableCompat.setTint(pinDrawable, getResources().getColor(R.color.red));
        pin.setImageDrawable(getResources().getDrawable(R.drawable.pins));

        // Tapping the search field opens the address search modal; its result comes back through
        // receiveNotification.
        searchEdit.setOnClickListener(v -> aroundPlace());

        // Closing the picked-address bar returns to creation mode and brings back the menu and
        // dashboard; the map stays where the address put it.
        cross.setOnClickListener(v -> {
            mode = MODE_CREATION;
            aroundPositionLayout.setVisibility(View.GONE);
            containerMenu.setVisibility(View.VISIBLE);
            dashboard.setVisibility(View.VISIBLE);
        });

        // Brings the overlays back once the camera has stopped moving
        idleRunnable = new Runnable() {
            @Override
            public void run() {

                // In address mode the picked-address bar returns instead of the dashboard; in
                // duplicate mode neither returns, only header and footer.
                if (mode == MODE_ADRESSE) {
                    aroundPositionLayout.animate().translationY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            aroundPositionLayout.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }

                if (mode == MODE_CREATION) {
                    dashboard.animate().translationY(0).setListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {
                            dashboard.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }

                // Header and footer return in every mode; visibility is restored at animation
                // start because onCameraStartMove set them GONE when they slid out.
                containerHeader.animate().translationY(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        containerHeader.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

                containerFooter.animate().translationY(0).setListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        containerFooter.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });

            }
        };


        villeRecherche = MapProvider.getShared(getMCActivity()).mCenterName;

        // dashboard is looked up only here, after the cross listener and idle runnable that use it
        // were created; they read the field when they run, so it is set before any click or camera
        // event reaches them.
        dashboard = view.findViewById(R.id.ajout_lieu_dashboard);
        // Both dashboard entries pass the root view so their handlers can reach the validate
        // button.
        view.findViewById(R.id.dashboard_around_place_layout).setOnClickListener(v -> {

            onAroundPlaceToggled(view,v);

        });

        view.findViewById(R.id.dashboard_around_me_layout).setOnClickListener(v -> {

            onAroundMeToggled(view,v);

        });

        setTextViewTypeface(view, R.id.dashboard_around_me_text, lorvalinApp.getBold(getMCActivity()));
        setTextViewTypeface(view, R.id.dashboard_around_place_text, lorvalinApp.getBold(getMCActivity()));

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view,savedInstanceState);
        // Forwards the activity-created step to the map view only while the fragment has an
        // activity, since the map view is given getMCActivity().
        if (getActivity() != null) {
            mapView.onActivityCreated(getMCActivity());
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // The notification object is created once and reused, so each resume registers the same
        // instance; only the address pick key is observed.
        if (notification == null){
            List<String> obs = new ArrayList<>();
            obs.add("adresse_creation_lieu");

            notification = new GDNotification(obs,this);
        }

        GDNotificationService.addNotification( getActivity(), notification);
    }

    @Override
    public void onStop() {
        super.onStop();

        // Unregistered on stop, so address picks sent while the fragment is stopped are not
        // received until onResume registers it again.
        GDNotificationService.removeNotification( getContext(), notification);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the map view's resources together with the fragment's view.
        mapView.onDestroy();
    }


    @Override
    public void onDetach() {
        super.onDetach();

        if (GmsManager.isGmsAvaible(requireActivity()))
            mapView.onDestroy();
    }

    //endregion LIFE CYCLE

    //region Methods

    private void loadNext(){

        getChildFragmentManager()
                .beginTransaction()
                .detach(getChildFragmentManager().findFragmentById(R.id.ajout_bf_google_map_view));

        // Opens the summary screen as a modal with lieu carrying the validated coordinates.
        loadFragment(new FragmentTransition(FragmentTransition.MODALE, PlaceSummaryFragment.newInstance(lieu)));
    }

    private void checkIfDoublons(){
        // Marks the lookup as requested by the user, so the next duplicate response may navigate;
        // onDoublonsReceived puts the mode back to creation.
        mode = MODE_DOUBLONS;

        nextPage();
    }

    /**
     * Greys both dashboard labels and hides their sub lines and the city container; callers then
     * highlight the chosen entry themselves.
     */
    private void resetDashboardViews(View view){

        title.setText(getString(R.string.ou_se_trouve_ce_lieu));

        TextView mLabel = view.findViewById(R.id.dashboard_around_me_text);
        mLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.ligth_gray));

        mLabel = view.findViewById(R.id.dashboard_around_place_text);
        mLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.ligth_gray));

        setVisibility(view, R.id.dashboard_around_me_sub, View.INVISIBLE);
        setVisibility(view, R.id.dashboard_around_place_sub, View.INVISIBLE);
        setVisibility(view, R.id.ville_fragment_container, View.GONE);
    }

    /**
     * Undoes onStartDoublonsCheck: map interaction back on, creation mode, normal labels, and a
     * validate button that runs the duplicate lookup directly, without the control step.
     */
    private void exitDoublonsMode(){

        mapView.userInteractionEnable(true);

        mode = MODE_CREATION;
        resetDashboardViews(getView());
        setTextView(getView(), R.id.login_valider, getString(R.string.c_est_ici));
        valider.setOnClickListener(v -> checkIfDoublons());
    }

    private void controlStep(){

        // The pin is fixed over the map, so the camera centre is the chosen location.
        lieu.latitude = mapView.getCenter().center.latitude;
        lieu.longitude = mapView.getCenter().center.longitude;

        // Runs the step-1 checks on lieu; the first callback continues to the duplicate lookup,
        // the second receives the answer of a confirmation popup.
        PlaceService.controlStep(getActivity(), lieu, 1,
                this::checkIfDoublons,
                this::processControlPopupResponse);
    }

    private void processControlPopupResponse(Boolean confirmed) {

        // A confirmed popup continues as if the control had passed; a refusal offers to quit the
        // creation.
        if (confirmed) {
            checkIfDoublons();
        } else {
            DisplayMessage.launchPopupQuit(this);
        }
    }

    private void aroundPlace(){
        // The search screen reports the chosen address through the adresse_creation_lieu
        // notification handled in receiveNotification.
        loadFragment(new NavigationRule(NavigationRule.MODALE,PositionSearchFragment.newInstance(PositionSearchFragment.MODE_AJOUT)));
    }

    private void aroundMe(){

        // Labels are greyed first, so if GPS is off or no fix is returned both entries stay
        // unselected.
        resetDashboardViews(getView());

        // This check may show a prompt when GPS is off; the map only moves when a current location
        // is returned.
        if(BF_GPSSensorService.isGPSEnableWithPopUp(getContext())) {
            Location location = BF_GPSSensorService.getCurrentLocation(getActivity());

            if (location != null) {

                mapView.newLocation(location);

                setImageDrawable(aroundplaceImg,R.drawable.around_position);
                setImageDrawable(aroundmeImg,R.drawable.menu_left_compte_selected);
                TextView mLabel = getView().findViewById(R.id.dashboard_around_me_text);
                mLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                setVisibility(getView(), R.id.dashboard_around_me_sub, View.VISIBLE);

                // The device position has no searched name, so the name sent with the next lookup
                // is emptied.
                villeRecherche = "";
                // Without GMS, nextPage does not push the map centre, so the device position is
                // stored on the provider here.
                if (!GmsManager.isGmsAvaible(getActivity()))
                    DoublonProvider.getShared(getMCActivity()).mMapPosition = new BFMapPoint(location.getLatitude(), location.getLongitude());
            }
        }
    }

    /**
     * Receives the places around the current position from DoublonProvider; returns early when the
     * map view is missing or the fragment is no longer added.
     */
    void onDoublonsReceived(List<Lieu> lieux){

        if (mapView == null || !isAdded()) return;

        // Markers and candidates are replaced on each response rather than accumulated.
        mapView.clear();
        potentialDuplicates.clear();

        for (Lieu lieu : lieux){

            BFLieuMarker marker = new BFLieuMarker(lieu, false);
            mapView.addMarker(marker);

            // Places very close to the map center are potential duplicates
            if (0.1 > marker.lieu.getDistanceValue(getContext(),mapView.getCenter().center)){
                potentialDuplicates.add(lieu);
            }
        }

        // Only a response to a user lookup navigates: the first response is skipped through init,
        // and address mode only refreshes markers. Example: after an address pick mode is
        // MODE_ADRESSE, so markers change but nothing opens; pressing validate sets MODE_DOUBLONS
        // and the next response opens the popup or the summary.
        if (!init && mode != MODE_ADRESSE) {

            mode = MODE_CREATION;
            // An empty candidate list skips the popup and goes straight to the summary screen.
            if (potentialDuplicates.size() > 0) {

                potentialDuplicates = sortDuplicate(potentialDuplicates);
                loadFragment(new NavigationRule(NavigationRule.ADD, PopupDoublonsCheck.newInstance(this,
                        mapView.getCenter().center, potentialDuplicates)));
            } else {
                loadNext();
            }
        }

        // Cleared even when navigation was skipped, so only the very first response is ignored.
        init = false;
    }

    /**
     * Sorts the candidates in place by distance to the map centre and returns the nearest three at
     * most: five candidates give the first three after sorting, one candidate gives just that one.
     * The list must not be empty because of get(0); the caller only calls this when its size is
     * above zero.
     */
    private List<Lieu> sortDuplicate(List<Lieu> potentialDoublonsSet) {

        List<Lieu> doublons = new ArrayList<>();

        Lieu.sort(getContext(),potentialDoublonsSet, Filtres.distance, mapView.getCenter().center);
        doublons.add(potentialDoublonsSet.get(0));

        if (potentialDoublonsSet.size() > 1) {
            doublons.add(potentialDoublonsSet.get(1));
        }  if (potentialDoublonsSet.size() > 2) {
            doublons.add(potentialDoublonsSet.get(2));
        }

        return doublons;
    }

    //endregion Methods

    //region Events

    void onNonDoublonClicked(View view){
        // Declining every candidate continues to the summary screen with the current lieu.
        loadNext();
    }

    /**
     * Toggles the around-place panel. Opening it hides the validate button, drops the pin
     * elevation to 0, makes header and footer opaque white and selects the around-place entry;
     * closing restores the translucent backgrounds, elevation 5 and the validate button and
     * unselects the entry.
     */
    void onAroundPlaceToggled(View owner,View sender){
        if (containerAroundPlace.getVisibility() == View.VISIBLE){
            owner.findViewById(R.id.login_valider).setVisibility(View.VISIBLE);
            containerAroundPlace.setVisibility(View.GONE);
            pin.setElevation(5);
            containerFooter.setBackgroundResource(R.color.white_transparence);
            containerHeader.setBackgroundResource(R.color.white_transparence);
            aroundPositionLayout.setVisibility(View.GONE);
            aroundPlaceText.setTextColor(getResources().getColor(R.color.black_base));
            setImageDrawable(aroundplaceImg,R.drawable.around_position);
            aroundplaceSub.setVisibility(View.GONE);
        }
        else{
            owner.findViewById(R.id.login_valider).setVisibility(View.GONE);
            containerAroundPlace.setVisibility(View.VISIBLE);
            pin.setElevation(0);
            containerHeader.setBackgroundResource(R.color.white_base);
            containerFooter.setBackgroundResource(R.color.white_base);
            aroundmeText.setTextColor(getResources().getColor(R.color.black_base));
            aroundmeSub.setVisibility(View.GONE);
            aroundmeImg.setImageDrawable(getResources().getDrawable(R.drawable.menu_left_compte));
            aroundplaceImg.setImageDrawable(getResources().getDrawable(R.drawable.around_position_selected));
            aroundplaceSub.setVisibility(View.VISIBLE);
            aroundPlaceText.setTextColor(getResources().getColor(R.color.blue));
        }
    }

    /**
     * Always shows the validate button; if the around-place panel is open it is closed and the
     * around-me entry selected, then aroundMe recentres on the device.
     */
    void onAroundMeToggled(View owner,View sender){
        owner.findViewById(R.id.login_valider).setVisibility(View.VISIBLE);
        if (containerAroundPlace.getVisibility() == View.VISIBLE){
            containerAroundPlace.setVisibility(View.GONE);
            containerFooter.setBackgroundResource(R.color.white_transparence);
            containerHeader.setBackgroundResource(R.color.white_transparence);
            aroundPositionLayout.setVisibility(View.GONE);
            setImageDrawable(aroundmeImg,R.drawable.menu_left_compte_selected);
            aroundmeText.setTextColor(getResources().getColor(R.color.blue));
            aroundmeSub.setVisibility(View.VISIBLE);
            aroundPlaceText.setTextColor(getResources().getColor(R.color.black_base));
            setImageDrawable(aroundplaceImg,R.drawable.around_position);
            aroundplaceSub.setVisibility(View.GONE);
        }
        aroundMe();
    }

    //endregion Events

    //region Overriden Methods

    @Override
    protected void nextPage() {

        // Hides the reload_map view before each lookup.
        setVisibility(getView(),R.id.reload_map,View.GONE);

        // With GMS the provider receives the current camera centre and name; without it the centre
        // is not pushed here, and aroundMe and receiveNotification write mMapPosition themselves.
        if (GmsManager.isGmsAvaible(getActivity()))
            DoublonProvider.getShared(getMCActivity()).setMapPosition(mapView.getCenter(), villeRecherche);

        // The answer is delivered to onDoublonsReceived, which decides from mode and init whether
        // to navigate.
        DoublonProvider.getShared(getMCActivity()).getDoublonsAround(getActivity(), this::onDoublonsReceived);
    }

    @Override
    public Object getInfoWindowManager(MapDelegate mapDelegate) {
        return null;
    }

    @Override
    public void onMarkerClick(BFLieuMarker marker) {
        // Tapping an existing place opens its detail screen as a modal.
        loadFragment(new NavigationRule(NavigationRule.MODALE,LieuDetailFragment.newInstance(marker.lieu)));
    }

    @Override
    public void onMapReady() {
        // Moves the pin up by half its height so its lower edge sits where its middle was.
        pin.setTranslationY(-pin.getHeight() / 2);
        mapView.setMapType(MapType.SATELLITE);
        // Unlike aroundMe, this check shows no GPS prompt; with a fix the map centres on the
        // device and the around-me entry is selected.
        if(BF_GPSSensorService.isGPSEnable(getContext())) {
            Location location = BF_GPSSensorService.getCurrentLocation(getActivity());
            if (location != null) {

                mapView.newLocation(location);


                setImageDrawable(aroundplaceImg,R.drawable.around_position);
                setImageDrawable(aroundmeImg,R.drawable.menu_left_compte_selected);
                TextView mLabel = getView().findViewById(R.id.dashboard_around_me_text);
                mLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));
                setVisibility(getView(), R.id.dashboard_around_me_sub, View.VISIBLE);

                villeRecherche = "";
            }
        } else if (MapProvider.getShared(getMCActivity()).mMapPosition != null){
            mapView.newBFMapPointZoom(new BFMapPoint(47.08,0.39), 5,null );
        }

        // Requests nearby places at start so markers appear; with init still true this first
        // answer does not navigate.
        nextPage();
    }

    @Override
    public void onCameraMove(BFMapProjection bfMapProjection) {

        // Restarts the 500 ms wait on every movement event, so the overlays return only after no
        // move has been reported for half a second.
        idlHandler.removeCallbacks(idleRunnable);
        idlHandler.postDelayed(idleRunnable, 500);

        // Below zoom 16 the position cannot be confirmed directly: the button zooms in first
        if (bfMapProjection.zoom < 16) {

            // Zoomed out: grey button and red pin. The first tap zooms to 17 on the same centre,
            // turns them green and rebinds the button so the next tap runs controlStep; at zoom
            // 12, for example, one tap zooms in and a second validates.
            P4NFragment.setImageBackgroundDrawable(getContext(),valider,R.drawable.gradients_lightlightgray_button);
            DrawableCompat.setTint(pinDrawable, getResources().getColor(R.color.red));
            pin.setImageDrawable(getResources().getDrawable(R.drawable.pins));

            valider.setOnClickListener(v -> {

                P4NFragment.setImageBackgroundDrawable(getContext(),valider,R.drawable.gradients_green_button);
                DrawableCompat.setTint(pinDrawable, getResources().getColor(R.color.green));
                pin.setImageDrawable(getResources().getDrawable(R.drawable.pins));

                mapView.newBFMapPointZoom(mapView.getCenter().center, 17, null);

                valider.setOnClickListener(clicked -> controlStep());
            });

        } else {

            // At zoom 16 or more a single tap runs the control step.
            P4NFragment.setImageBackgroundDrawable(getContext(), getView().findViewById(R.id.login_valider),R.drawable.gradients_green_button);
            DrawableCompat.setTint(pinDrawable, getResources().getColor(R.color.green));
            pin.setImageDrawable(getResources().getDrawable(R.drawable.pins));

            getView().findViewById(R.id.login_valider).setOnClickListener(v -> controlStep());
        }
    }

    @Override
    public void onInfoWindowClick(BFMarker bfMarker) {

    }

    @Override
    public void OnCameraIdleListener() {

        // The camera has settled, so the next start of movement may hide the overlays again.
        isAnimating = false;

        // Schedules the overlays' return one second after idle; onCameraStartMove cancels it if
        // movement resumes first.
        idlHandler.postDelayed(idleRunnable,1000);
    }

    @Override
    public void onRestrictedCallback() {

    }

    @Override
    public void onCameraStartMove(BFMapProjection bfMapProjection) {

        // Cancels any pending restore so the overlays are not brought back mid-move.
        idlHandler.removeCallbacks(idleRunnable);

        // Slides the address bar below the screen by its height plus the footer's and the
        // dashboard by its height plus the footer's plus 40, the header up by its height and the
        // footer down by its height; each is set GONE when its animation ends.
        if (!isAnimating){
            aroundPositionLayout.animate().translationY(aroundPositionLayout.getHeight() + containerFooter.getHeight()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    aroundPositionLayout.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            dashboard.animate().translationY(dashboard.getHeight() + containerFooter.getHeight() + 40).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    dashboard.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            containerHeader.animate().translationY(-containerHeader.getHeight()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    containerHeader.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
            containerFooter.animate().translationY(containerFooter.getHeight()).setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    containerFooter.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {

                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });
        }

    }

    //endregion

    // region Custom interfaces

    @Override
    public void receiveNotification(GDNotification gdNotification, String s, Object o) {

        // Only the address pick key is handled, and its payload is cast to Place.
        if(s.equals("adresse_creation_lieu")) {
            // Closes the search modal before moving the map to the chosen address.
            popFragment();

            pin.setElevation(5);

            getMCActivity().hideKeyBoard();

            dashboard.setVisibility(View.GONE);
            containerAroundPlace.setVisibility(View.GONE);
            setVisibility(getView(),R.id.login_valider,View.VISIBLE);
            setVisibility(getView(),R.id.ville_fragment_container,View.INVISIBLE);

            // Address mode keeps the picked-address bar, not the dashboard, on screen after camera
            // moves, and stops the refresh below from opening any screen.
            mode = MODE_ADRESSE;

            Place place = (Place)o;
            // The Location only carries the picked coordinates into the calls below.
            Location mLocLieu = new Location("");
            mLocLieu.setLatitude(place.latitude);
            mLocLieu.setLongitude(place.longitude);

            if (!GmsManager.isGmsAvaible(getActivity()))
                DoublonProvider.getShared(getMCActivity()).mMapPosition = new BFMapPoint(mLocLieu.getLatitude(), mLocLieu.getLongitude());

            // Zoom 17 is above the threshold of 16 in onCameraMove, so after this move the
            // validate button leads straight to controlStep.
            mapView.newBFMapPointZoom(new BFMapPoint(mLocLieu.getLatitude(), mLocLieu.getLongitude()), 17, null);

            TextView mLabel = getView().findViewById(R.id.dashboard_around_place_text);
            mLabel.setTextColor(ContextCompat.getColor(getContext(), R.color.blue));

            // The formatted address becomes the name sent with the next GMS lookup and the text of
            // the picked-address bar.
            villeRecherche = place.formatted_address;

            aroundPositionLayout.setVisibility(View.VISIBLE);

            aroundPositionLabel.setText(place.formatted_address);

            // Refreshes markers around the address; with MODE_ADRESSE set, the answer draws
            // markers without navigating.
            nextPage();
        }
    }

    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }

    /**
     * Puts the screen into duplicate review: the map is locked, the dashboard and address bar are
     * hidden, and the validate button is relabelled so a tap declines the candidates and goes to
     * the summary.
     */
    @Override
    public void onStartDoublonsCheck() {

        mode = MODE_DOUBLONS;
        title.setText(getString(R.string.verification_de_doublon));
        mapView.userInteractionEnable(false);
        aroundPositionLayout.setVisibility(View.GONE);

        P4NFragment.setImageBackgroundDrawable(getContext(), valider, R.drawable.gradients_green_button);
        setVisibility(getView(), R.id.ajout_lieu_dashboard, View.GONE);

        setTextView(getView(), R.id.login_valider, getString(R.string.non_doublon));
        valider.setOnClickListener(v -> onNonDoublonClicked(v));
    }

    // endregion Custom Interface
}
