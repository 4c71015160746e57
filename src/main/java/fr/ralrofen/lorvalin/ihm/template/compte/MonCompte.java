/*
 * Shows a user's profile screen: a header with role badge, vehicle picture, counters and
 * social-link icons, above a map of places in one of three modes (added, commented, visited).
 * Tapping a tab calls changeMenuStateTo, which clears the map and either redraws that mode's
 * cached list or starts nextPage. nextPage fetches the mode's places in the background through
 * getLieuxProvider, then caches and draws them as markers. On the first fetch for a non-public
 * profile it also refreshes the user before fetching. Moving the camera slides the header and menu
 * away, and a debounced runnable brings them back; an "update_comm" notification, registered while
 * resumed, triggers a reload.
 */
package fr.ralrofen.lorvalin.ihm.template.compte;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationInterface;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.secutity.BFSecurityActivity;
import com.alnoria.toolkit.tools.BF_GPSSensorService;
import com.google.android.gms.maps.SupportMapFragment;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.ihm.compte.CommentaireUserFragment;
import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.UserGetLieuCommented;
import fr.ralrofen.lorvalin.services.provider.UserLieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserVisiteLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.GmsManager;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.UserService;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.CommentaireDetailCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.parametres.ParametresFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.ArrayList;
import java.util.List;

public class MonCompte extends P4NFragment implements GDNotificationInterface, BFMapViewListener {

    /**
     * Mode codes shared by the tab buttons, changeMenuStateTo, getLieuxProvider, the cache
     * switches and updateTextview; any other value matches no case in them.
     */
    private final int MODE_ADDED   = 1;
    private final int MODE_COMM    = 2;
    private final int MODE_VISITED = 3;

    /**
     * Read when a fetch finishes, not when it starts, so a result is cached and counted under
     * whichever tab is selected at completion time.
     */
    private int mode;

    private ImageView   settings;
    private ImageView   facebook;
    private ImageView   twitter;
    private ImageView   instagram;
    private ImageView   youtube;
    private ImageView   website;
    private ImageButton listeBtn;
    private TextView    subtitle;
    private ImageView   badge;
    private ImageView   vehiculeUser;
    private ImageButton vehicule;
    private ImageView   back;
    private TextView    txtLieuxAdd;
    private TextView    txtComm;
    private TextView    txtLieuxVisited;
    private TextView nbLieuxAdd;
    private TextView nbComm;
    private TextView nbLieuxVisited;
    private TextView identifiant;
    private BFMapViewInterface mapView;
    private GDNotification notification;
    private LinearLayout    lieuxAddBtn;
    private LinearLayout    commentaireBtn;
    private LinearLayout    lieuxVisitedBtn;
    private View    subLieuxVisited;
    private View    subComm;
    private View    subLieuxAdd;
    private LinearLayout menu;
    private ConstraintLayout    header;
    private FrameLayout vehiculeContainer;
    /**
     * Per-mode caches of fetched places. They start empty in onCreateView and are replaced only by
     * non-empty results, so a tab whose fetch returned nothing fetches again each time it is
     * selected.
     */
    private List<Lieu>  lieuxAdd;
    private List<Lieu>  lieuxComm;
    private List<Lieu>  lieuxVisited;
    private List<CommentaireDetailCell> cells;

    private Utilisateurs user;

    /**
     * Debounce pair for the camera: onCameraMove reposts idleRunnable, which slides the header,
     * menu and list button back into place.
     */
    private Handler idlHandler;
    private Runnable    idleRunnable;

    /**
     * True until the first fetch finishes; together with isPublicProfile it gates the one-time
     * user refresh in nextPage.
     */
    private boolean init = true;
    /**
     * Starts true and is cleared in onCreateView only when ConnexionManager.isID accepts the shown
     * user's id; it hides the visited tab and settings and skips the refresh.
     */
    private boolean isPublicProfile = true;

    /**
     * Also stores the user in the arguments bundle, so a fragment rebuilt by the framework through
     * the no-argument constructor can read it back in onCreateView.
     */
    public MonCompte(Utilisateurs user) {
        super();
        this.user = user;
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        setArguments(args);
    }

    public MonCompte(){
        super();
    }

    /**
     * Change to (1: lieux ajout√©s, 2: Avis, 3: lieux visits)
     * @param menuIndex menuIndex
     */
    public void changeMenuStateTo(int menuIndex){
        // Every tab is first reset to grey with its underline hidden and the map cleared, so only
        // the selected tab ends up blue; an unknown index leaves all grey and loads nothing.
        mode = menuIndex;
        txtLieuxVisited.setTextColor(getResources().getColor(R.color.grey_base));
        txtComm.setTextColor(getResources().getColor(R.color.grey_base));
        txtLieuxAdd.setTextColor(getResources().getColor(R.color.grey_base));
        nbLieuxVisited.setTextColor(getResources().getColor(R.color.grey_base));
        nbComm.setTextColor(getResources().getColor(R.color.grey_base));
        nbLieuxAdd.setTextColor(getResources().getColor(R.color.grey_base));

        subComm.setVisibility(View.INVISIBLE);
        subLieuxVisited.setVisibility(View.INVISIBLE);
        subLieuxAdd.setVisibility(View.INVISIBLE);
        mapView.clear();

        // Set when the selected mode's cache is empty: an empty cache means a fetch, otherwise the
        // cached list is redrawn without a network call.
        boolean isNextAsk = false;

        switch (menuIndex) {
            default:
                break;
            case MODE_COMM:
                txtComm.setTextColor(getResources().getColor(R.color.blue));
                nbComm.setTextColor(getResources().getColor(R.color.blue));
                subComm.setVisibility(View.VISIBLE);
                if (lieuxComm.isEmpty()){
                    isNextAsk = true;
                }
                break;
            case MODE_VISITED:
                // The list button is hidden for the added and visited tabs; in the comment tab it
                // is left alone and updateTextview shows it once a non-empty list is drawn.
                listeBtn.setVisibility(View.GONE);
                txtLieuxVisited.setTextColor(getResources().getColor(R.color.blue));
                nbLieuxVisited.setTextColor(getResources().getColor(R.color.blue));
                subLieuxVisited.setVisibility(View.VISIBLE);
                if (lieuxVisited.isEmpty()){
                    isNextAsk = true;
                }
                break;
            case MODE_ADDED:
                listeBtn.setVisibility(View.GONE);
                txtLieuxAdd.setTextColor(getResources().getColor(R.color.blue));
                nbLieuxAdd.setTextColor(getResources().getColor(R.color.blue));
                subLieuxAdd.setVisibility(View.VISIBLE);
                if (lieuxAdd.isEmpty()){
                    isNextAsk = true;
                }
                break;
        }

        if (isNextAsk){
            nextPage();
        }else{
            loadCache();
        }

    }

    @Override
    public P4NFragment getFragment() {
        return this;
    }

    @Override
    public Object getInfoWindowManager(MapDelegate mapManager) {
        return null;
    }

    /**
     * Picks the provider for the current mode, all keyed on the shown user's uuid; the
     * commented-places provider also takes the numeric id. Any other mode gives a new Result.
     */
    protected Result getLieuxProvider() {

        if (mode == MODE_ADDED){
            return UserLieuProvider.getShared(getMCActivity()).init(user.getUuid()).getLieu();
        }else if (mode == MODE_VISITED){
            return UserVisiteLieuProvider.getShared(getMCActivity()).init(user.getUuid()).getLieu();
        }else if (mode == MODE_COMM){
            return UserGetLieuCommented.getShared(getMCActivity()).init(user.getUuid(),user.getId()).getLieu();
        }

        return new Result();
    }

    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }

    @Override
    protected void nextPage() {

        // Fetch runs in doInBackground and drawing in onPostExecute; the task reads mode and user
        // when it runs, not when it is created.
        BFAsynkTask openGoogleAsync = new BFAsynkTask(getActivity(),swipeLayout){

            @Override
            protected Result doInBackground(Object... objects) {

                // Only the first fetch for a non-public profile refreshes the user from the
                // connection manager and rereads it, so counters and links reflect the refreshed
                // data.
                if (init & !isPublicProfile){
                    UserService.refresh(
                            getActivity(),
                            ConnexionManager.getUtilisateurs(getContext()).getUuid(),
                            null);

                    user = ConnexionManager.getUtilisateurs(getContext());

                    // setUserVars touches views, so it is posted to the UI thread instead of
                    // running on the background thread.
                    getMCActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setUserVars();
                        }
                    });
                }

                return getLieuxProvider();
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                try {
                    // Cleared before the result is inspected, so the refresh above is attempted
                    // once per fragment even if this fetch fails.
                    init = false;
                    if (result.isSuccess()){
                        if (mapView != null) {
                            List<Lieu> lieux = (List<Lieu>) result.value;
                            // A non-empty list is cached under the current mode and drawn; an
                            // empty one is not cached and only recenters the map.
                            if (!lieux.isEmpty()) {
                                cacheLieux(lieux);
                                displayLieux(lieux);
                            } else {
                                // With GPS enabled, the map centers on the current location, or on
                                // the position stored in MapProvider when no fix is available;
                                // with GPS off the cleared map is left as it is.
                                if (BF_GPSSensorService.isGPSEnable(getContext())) {
                                    Location location = BF_GPSSensorService.getCurrentLocation(getActivity());
                                    if (location == null) {
                                        mapView.newBFMapPoint(MapProvider.getShared(getActivity()).mMapPosition);
                                    }else {
                                        mapView.newBFMapPoint(new BFMapPoint(location.getLatitude(), location.getLongitude()));
                                    }
                                }
                            }
                        }
                    }else{
                        result.showMessage(getContext(),null,false);
                    }
                }catch (Exception e){ }
            }
        };
        openGoogleAsync.execute();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null){
            // Forwarded to the map view only while attached to an activity; the map view receives
            // each lifecycle step from this fragment.
            mapView.onActivityCreated(getMCActivity());
        }
    }

    @Override
    public void OnCameraIdleListener() {

    }

    @Override
    public void onCameraMove(BFMapProjection projection) {
        // Each camera move cancels the pending restore and schedules a new one 500 ms out: moves
        // at 0, 200 and 400 ms restore the header at 900 ms.
        idlHandler.removeCallbacks(idleRunnable);
        idlHandler.postDelayed(idleRunnable, 500L);
    }

    @Override
    public void onCameraStartMove(BFMapProjection reason) {
        // Header slides up by its own height, the list button by twice the header height, and the
        // menu down by twice its own height, clearing the map while the camera moves; idleRunnable
        // moves them back to 0.
        header.animate().translationY(-header.getHeight());
        listeBtn.animate().translationY(-header.getHeight()*2);
        menu.animate().translationY(menu.getHeight()*2);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_mon_compte, container, false);
        // A rebuilt fragment has no user field, so it is read back from the arguments; user must
        // be set here, as it is dereferenced right after initView.
        if (user == null && getArguments() != null) {
            user = (Utilisateurs) getArguments().getSerializable("user");
        }

        initView(view);

        if (ConnexionManager.isID(user.getId(),getActivity())){
            isPublicProfile = false;
        }

        lieuxAddBtn     = (LinearLayout) view.findViewById(R.id.lieux_add_layout);
        commentaireBtn  = (LinearLayout) view.findViewById(R.id.commentaire_layout);
        lieuxVisitedBtn = (LinearLayout) view.findViewById(R.id.lieux_visited_layout);

        settings = (ImageView) view.findViewById(R.id.settings);
        identifiant = (TextView) view.findViewById(R.id.identifiant);
        subtitle = (TextView) view.findViewById(R.id.subtitle);
        vehicule = (ImageButton) view.findViewById(R.id.vehicule_type);

        back = (ImageView) view.findViewById(R.id.fragment_back);

        nbLieuxAdd      = (TextView) view.findViewById(R.id.nb_lieux_add);
        nbComm          = (TextView) view.findViewById(R.id.nb_commentaire);
        nbLieuxVisited  = (TextView) view.findViewById(R.id.nb_lieux_visited);

        txtLieuxAdd     = (TextView) view.findViewById(R.id.lieux_add_text);
        txtComm         = (TextView) view.findViewById(R.id.commentaire_text);
        txtLieuxVisited = (TextView) view.findViewById(R.id.lieux_visited_text);

        subLieuxAdd     = view.findViewById(R.id.lieux_add_sub);
        subLieuxVisited = view.findViewById(R.id.lieux_visited_sub);
        subComm         = view.findViewById(R.id.commentaire_sub);
        badge           = (ImageView) view.findViewById(R.id.badge);

        menu            = (LinearLayout) view.findViewById(R.id.ajout_lieu_dashboard);
        header          = (ConstraintLayout) view.findViewById(R.id.container_header);
        vehiculeContainer   = (FrameLayout) view.findViewById(R.id.container_vehicule_type);

        website         = (ImageView) view.findViewById(R.id.website);
        facebook        = (ImageView) view.findViewById(R.id.facebook);
        instagram       = (ImageView) view.findViewById(R.id.instagram);
        twitter         = (ImageView) view.findViewById(R.id.twitter);
        youtube         = (ImageView) view.findViewById(R.id.youtube);

        listeBtn         = (ImageButton) view.findViewById(R.id.liste_btn);
        vehiculeUser    = (ImageView) view.findViewById(R.id.vehicule_user);

        // Each new view starts on the added-places tab with empty caches, so the changeMenuStateTo
        // call at the end always fetches.
        mode = MODE_ADDED;

        cells = new ArrayList<>();
        lieuxVisited = new ArrayList<>();
        lieuxAdd = new ArrayList<>();
        lieuxComm = new ArrayList<>();

        idlHandler = new Handler();
        idleRunnable = new Runnable(){
            public void run() {
                if (header !=null){
                    header.animate().translationY(0);
                }
                if (menu != null){
                    menu.animate().translationY(0);
                }
                if (listeBtn !=null){
                    listeBtn.animate().translationY(0);
                }
            }
        };
        listeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the comment list for the shown user, passing whether the profile is
                // public.
                loadFragment(new NavigationRule(NavigationRule.ADD,CommentaireUserFragment.newInstance(user,isPublicProfile)));
            }
        });

        FragmentManager fMan = getFragmentManager();
        List<Fragment> listFragment = fMan.getFragments();
        // Only logs when a SupportMapFragment is already registered; it has no other effect.
        for (Fragment fragment : listFragment) {
            if (fragment instanceof SupportMapFragment){
                Log.d("tag", "Using BaseMapFragment that already exists");
            }
        }

        // The map view comes from the layout and must be cast-compatible with BFMapViewInterface;
        // this fragment listens to it for camera and marker events.
        mapView = (BFMapViewInterface) view.findViewById(R.id.account_map);
        mapView.setBFMapViewListener(this);
        mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        lieuxAddBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMenuStateTo(MODE_ADDED);
            }
        });

        commentaireBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMenuStateTo(MODE_COMM);
            }
        });

        lieuxVisitedBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeMenuStateTo(MODE_VISITED);
            }
        });

        settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadFragment(new NavigationRule(NavigationRule.MODALE, ParametresFragment.newInstance(false)));
            }
        });

        // Public styling runs first; the role branch below may then override the subtitle, badge
        // and backgrounds, but the visited tab and settings stay hidden. A public admin profile
        // still shows the admin badge.
        if (isPublicProfile) {
            vehicule.setBackgroundResource(R.drawable.circle);
            vehiculeContainer.setBackgroundResource(R.drawable.shadow_user);
            badge.setImageDrawable(null);
            subtitle.setText("");

            lieuxVisitedBtn.setVisibility(View.GONE);
            settings.setVisibility(View.GONE);
        }

        // Roles are checked in order admin, ambassador, pro; the first match decides the styling,
        // and the plain style applies when none match.
        if (user.isAdmin()){
            subtitle.setText(getString(R.string.statut_administrateur_value));
            vehicule.setBackgroundResource(R.drawable.circle_blue_border);
            vehiculeContainer.setBackgroundResource(R.drawable.shadow_admin);
            badge.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cocarde_administrateur));

        }else if (user.isAmbassadeur()){
            subtitle.setText(getString(R.string.statut_ambassadeur_value));
            badge.setImageDrawable(getContext().getResources().getDrawable((R.drawable.cocarde_ambassadeur)));
            vehicule.setBackgroundResource(R.drawable.circle_green_border);
            vehiculeContainer.setBackgroundResource(R.drawable.shadow_ambassadeur);
        }else if (user.isPro){
            // The end-date text is appended only when the profile passes ConnexionManager.isID,
            // and that date is read from the connection manager's user.
            if (!ConnexionManager.isID(user.getId(),getActivity())){
                subtitle.setText("lorvalin+");
            }else{
                subtitle.setText("lorvalin+ "+ConnexionManager.getUtilisateurs(getContext()).getDateFinString(getContext()));
            }
            badge.setImageDrawable(getContext().getResources().getDrawable((R.drawable.premium)));
            vehicule.setBackgroundResource(R.drawable.circle_gold_border);
            vehiculeContainer.setBackgroundResource(R.drawable.shadow_plus);
        }else{
            vehicule.setBackgroundResource(R.drawable.circle);
            vehiculeContainer.setBackgroundResource(R.drawable.shadow_user);
            badge.setImageDrawable(null);
            subtitle.setText(" ");
        }

        // Counters first show the user's stored totals; once a list is drawn, updateTextview
        // replaces the active tab's count with the number of places loaded.
        setUserVars();
        changeMenuStateTo(mode);

        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Destroys the map view again on detach only when Google Play services are reported
        // available.
        if (GmsManager.isGmsAvaible(getActivity())){
            mapView.onDestroy();
        }
    }

    @Override
    public void onInfoWindowClick(BFMarker bfMarker) {

    }

    @Override
    public void onMapReady() {

    }

    @Override
    public void onMarkerClick(BFLieuMarker bfLieuMarker) {
        Lieu lieu = bfLieuMarker.lieu;
        if (lieu == null){
            lieu = bfLieuMarker.lieu;
        }
        // Places reported blocked by AppConfig open nothing; in the comment tab the detail also
        // receives the shown user's uuid.
        if (!AppConfig.isBlocked(getContext(),lieu)) {
            if (mode == MODE_COMM){
                loadFragment(new NavigationRule(NavigationRule.MODALE,
                        LieuDetailFragment.newInstance(lieu,user.getUuid())));
            }else{
                loadFragment(new NavigationRule(NavigationRule.MODALE,
                        LieuDetailFragment.newInstance(lieu)));
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // The notification is unregistered and nulled here and in onStop, so onResume always
        // registers a fresh one.
        GDNotificationService.removeNotification(getActivity(), notification);
        notification = null;
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
        if (notification == null){
            List<String> str = new ArrayList<>();
            str.add("update_comm");
            str.add(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE);
            // Listens for comment updates and the security-phone event; receiveNotification reacts
            // only to the former.
            notification = new GDNotification(str,this);
            GDNotificationService.addNotification(getActivity(), notification);
        }
    }

    // --------------------------------------------
    // -----------Fragment notification------------
    // --------------------------------------------

    @Override
    public void onStop() {
        super.onStop();
        GDNotificationService.removeNotification(getActivity(), notification);
        notification = null;
    }

    @Override
    public void receiveNotification(GDNotification notificationListener, String event, Object obj) {
        if (event.equals("update_comm")){
            // Reloads the places of whichever tab is currently selected, not only the comment tab.
            nextPage();
        }
    }

    // ---------------------
    // ----- Lieu Cache ----
    // ---------------------

    private void cacheLieux(List<Lieu> lieux){
        // Stores the list under the current mode; an unknown mode stores nothing.
        switch (mode){
            case MODE_COMM:
                lieuxComm = lieux;
                break;
            case MODE_ADDED:
                lieuxAdd = lieux;
                break;
            case MODE_VISITED:
                lieuxVisited = lieux;
                break;
        }
    }

    /**
     * Redraws the current mode's cached list without fetching; changeMenuStateTo calls it only
     * when that cache is non-empty.
     */
    private void loadCache(){
        switch (mode){
            case MODE_COMM:
                displayLieux(lieuxComm);
                break;
            case MODE_ADDED:
                displayLieux(lieuxAdd);
                break;
            case MODE_VISITED:
                displayLieux(lieuxVisited);
                break;
        }
    }

    private void displayLieux(List<Lieu> lieux) {

        // Clears the map first so markers from another tab or an earlier fetch do not pile up.
        mapView.clear();
        updateTextview(lieux.size());

        for (int i = 0; i < lieux.size(); i++) {
            Lieu lieu = lieux.get(i);
            // Each marker is flagged as selected when SelectionService already holds that place.
            boolean isSelected = SelectionService.containSelection(lieu, getActivity());
            BFLieuMarker mark = new BFLieuMarker(lieu, isSelected);
            mapView.addMarker(mark);
        }
        // The camera is fitted to the bounds of all places; with exactly one place, the zoom below
        // runs afterwards and wins, centering on it at zoom 11.
        mapView.newBFLatLngBounds(SelectionService.getSelectionLatLng(getContext(),lieux));

        if (lieux.size() ==1) {
            BFMapPoint bfMapPoint = new BFMapPoint(lieux.get(0).latitude,lieux.get(0).longitude);
            mapView.newBFMapPointZoom(bfMapPoint,11.0F,null);
        }

    }

    /**
     * Writes the loaded count into the active tab only. Example: a user with 12 stored comments
     * whose commented-places list holds 5 shows 5.
     */
    private void updateTextview(int lieuSize){
        if (mode==MODE_COMM){
            if (lieuSize != 0) {
                listeBtn.setVisibility(View.VISIBLE);
            }
            nbComm.setText(String.valueOf(lieuSize));
        }else if (mode==MODE_VISITED){
            nbLieuxVisited.setText(String.valueOf(lieuSize));
        }else if (mode==MODE_ADDED){
            nbLieuxAdd.setText(String.valueOf(lieuSize));
        }
    }

    // ---------------------
    // --------- User --------
    // ---------------------

    private void setUserVars(){
        // Fills counters, vehicle images, social links and the uuid from user; it runs at view
        // creation and again after the refresh in nextPage.
        nbLieuxVisited.setText(String.valueOf(user.getNbVisites()));
        nbComm.setText(String.valueOf(user.getNbCommentaires()));
        nbLieuxAdd.setText(String.valueOf(user.getNbCreation()));
        // The vehicle name picks a drawable named "vehicule_" plus the lowercased name, both for
        // the header picture and for the vehicle button below.
        setVehiculeImage(getView(),user.vehicule);
        displayRsAvaible();
        identifiant.setText(user.getUuid());
        vehicule.setImageDrawable(
                Tools.getDrawableResourceByName("vehicule_"+
                        String.valueOf(user.vehicule).toLowerCase(),getContext()));
    }

    private void displayRsAvaible(){
        // A 4x5 color matrix that maps each color channel to 255 minus its value and keeps alpha:
        // red 200 becomes 55.
        float negative[] = {
                -1, 0, 0, 0, 255, // red
                0, -1, 0, 0, 255, // green
                0, 0, -1, 0, 255, // blue
                0, 0, 0, 1, 0};// alpha

        // Every icon is inverted whether or not it has a link; only icons with a non-empty URL get
        // a click handler and are made visible, the rest keep their layout visibility.
        website.getDrawable().setColorFilter(new ColorMatrixColorFilter(negative));
        facebook.getDrawable().setColorFilter(new ColorMatrixColorFilter(negative));
        instagram.getDrawable().setColorFilter(new ColorMatrixColorFilter(negative));
        twitter.getDrawable().setColorFilter(new ColorMatrixColorFilter(negative));
        youtube.getDrawable().setColorFilter(new ColorMatrixColorFilter(negative));

        if (!user.getUrlWeb().isEmpty()){
            website.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToUrl(user.getUrlWeb());
                }
            });
            website.setVisibility(View.VISIBLE);
        }
        if (!user.getUrlFacebook().isEmpty()){
            facebook.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToUrl(user.getUrlFacebook());
                }
            });
            facebook.setVisibility(View.VISIBLE);
        }
        if (!user.getUrlInstagram().isEmpty()){
            instagram.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToUrl(user.getUrlInstagram());
                }
            });
            instagram.setVisibility(View.VISIBLE);
        }
        if (!user.getUrlTwitter().isEmpty()){
            twitter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToUrl(user.getUrlTwitter());
                }
            });
            twitter.setVisibility(View.VISIBLE);
        }
        if (!user.getUrlYoutube().isEmpty()){
            youtube.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    goToUrl(user.getUrlYoutube());
                }
            });
            youtube.setVisibility(View.VISIBLE);
        }

    }

    private void goToUrl(String uri) {
        // Opens the URI with an ACTION_VIEW intent; it is started only while attached to an
        // activity, and when no app can handle it the failure is logged instead of crashing.
        Uri webpage = Uri.parse(uri);
        Intent intent = new Intent(Intent.ACTION_VIEW, webpage);
        if (getActivity()!=null) {
            try {
                startActivity(intent);
            } catch (ActivityNotFoundException e) {
                Log.v("P4N", "No activity found for " + uri);
            }
        }
    }

    /**
     * Set a vehicule from name,
     * if none is found it only logs it
     * @param view Fragment_View
     * @param type type
     */
    private void setVehiculeImage(View view, String type){
        try {
            // getIdentifier returns 0 when no such drawable exists; getDrawable(0) then throws and
            // the catch logs it, as it also does when type is null. Example: "Van" looks up
            // "vehicule_van".
            int resId = getResources().getIdentifier("vehicule_" + type.toLowerCase() , "drawable", getActivity().getPackageName());
            Drawable vehiculeImage = getResources().getDrawable(resId);
            ImageView vignette = (ImageView)view.findViewById(R.id.vehicule_user);
            vignette.setImageDrawable(vehiculeImage);

        }catch (Exception e){
            Log.v("P4N", "Ressource not found ==> vehicule_" + type);
        }
    }

}
