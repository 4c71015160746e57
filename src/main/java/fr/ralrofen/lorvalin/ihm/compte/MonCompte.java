/*
 * Shows a user's profile: a header with counters, a status badge, a vehicle image and social
 * links, over a map of the places the user added, commented on or visited. The three tabs share
 * the `mode` field. changeMenuStateTo sets it, restyles the tabs, and then either calls nextPage
 * to fetch that tab's list from its provider or redraws a list that cacheLieux stored earlier;
 * both paths end in displayLieux, which puts markers on the map and updates the tab counter. The
 * profile counts as the viewer's own only when the user's id matches the logged-in account;
 * otherwise settings and the visited tab are hidden and the QR tap gesture is not wired.
 * Notification subscriptions live from onResume until onPause or onStop, and each event either
 * reloads the current tab or translates a comment.
 */
package fr.ralrofen.lorvalin.ihm.compte;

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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.Fragment;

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
import com.google.firebase.analytics.FirebaseAnalytics;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage;
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.AppConfig;
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.UserGetLieuCommented;
import fr.ralrofen.lorvalin.services.provider.UserLieuProvider;
import fr.ralrofen.lorvalin.services.provider.UserVisiteLieuProvider;
import fr.ralrofen.lorvalin.services.tools.GmsManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.UserService;
import fr.ralrofen.lorvalin.tools.Tools;
import fr.ralrofen.lorvalin.ui.PopupQrcode;
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderManager;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.cell.CommentaireDetailCell;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.parametres.ParametresFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ServiceRunningChecker;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Acts as its own map listener: setBFMapViewListener(this) in onCreateView sends marker and camera
 * events here, and receiveNotification handles the filters registered in onResume.
 */
public class MonCompte extends P4NFragment implements GDNotificationInterface, BFMapViewListener {

    /*Layout*/
    private ImageView back, settings;
    /**
     * menu is the bottom dashboard bar that slides down while the camera moves; the three *Btn
     * layouts are the tab selectors.
     */
    private LinearLayout lieuxAddBtn, commentaireBtn, lieuxVisitedBtn,menu;
    /**
     * The nb* views show each tab's count. The txt* and nb* views turn blue for the selected tab
     * and grey for the others.
     */
    private TextView identifiant,subtitle,nbLieuxAdd,nbComm,nbLieuxVisited,txtLieuxAdd,txtComm,txtLieuxVisited;
    /**
     * These are the underlines under each tab; only the selected tab's underline is VISIBLE.
     */
    private View subLieuxAdd,subComm,subLieuxVisited;
    /**
     * listeBtn opens the user's comment list. It is shown only on the comments tab, and only once
     * that tab has loaded at least one place.
     */
    private ImageButton vehicule,listeBtn;
    private ImageView badge,website,facebook,instagram,twitter,youtube,vehiculeUser;
    private FrameLayout vehiculeContainer;
    private ConstraintLayout header;
    /**
     * Taken from the layout in onCreateView. Every lifecycle callback below forwards to it by
     * hand.
     */
    private BFMapViewInterface mapView;


    /*Variables*/
    private final int MODE_ADDED = 1;
    /**
     * Together with MODE_ADDED, these constants are the values of `mode` and pick the provider,
     * the cache and the counter each method uses.
     */
    private final int MODE_COMM = 2;
    private final int MODE_VISITED = 3;
    /**
     * The current tab. nextPage, cacheLieux, loadCache, updateTextview, onMarkerClick and the
     * analytics key all read it, so it must be set before any of them run.
     */
    private int mode;
    private List<CommentaireDetailCell> cells;
    /**
     * Per-tab caches filled by cacheLieux from provider results. An empty list makes
     * changeMenuStateTo fetch again, whether the tab never loaded or its last load returned
     * nothing.
     */
    private List<Lieu> lieuxVisited;
    private List<Lieu> lieuxAdd;
    private List<Lieu> lieuxComm;

    /**
     * Created in onResume, then removed and set to null in onPause and onStop, so a fresh
     * subscription is registered on every resume.
     */
    private GDNotification notification;

    private Utilisateurs user;
    /**
     * Stays true until the first provider callback runs. While it is set, and the profile is the
     * viewer's own, nextPage refreshes the account data first.
     */
    private boolean init = true;
    /**
     * Starts true and is cleared in onCreateView only when the shown user is the logged-in
     * account.
     */
    private boolean isPublicProfile = true;

    /**
     * Handler and counter for the four-tap gesture on the vehicle image; resetClickCountRunnable
     * sets the count back to zero after a pause.
     */
    private Handler handler;
    private int clickCount = 0;
    private Runnable resetClickCountRunnable;

    @Override
    public void OnCameraIdleListener() {
    }

    /**
     * No-argument constructor used when the fragment is recreated; user is then restored from the
     * arguments in onCreateView.
     */
    public MonCompte(){

    }

    /**
     * Stores the user in the field and also in the arguments under "user", so it is still
     * available after recreation through the no-argument constructor.
     */
    public MonCompte(Utilisateurs user){
        this.user = user;
        Bundle args = new Bundle();
        args.putSerializable("user", user);
        setArguments(args);
    }

    /**
     * Loads the current tab's places from the matching provider. The callback filters them, caches
     * them and draws them, or recentres the map when the list is empty.
     */
    @Override
    protected void nextPage() {
        // Runs only on the first load of the viewer's own profile. It asks UserService to refresh
        // the account, reloads user from the stored connection, and repaints the header. The
        // single & evaluates both operands, which have no side effects here.
        if (init & !isPublicProfile) {
            UserService.refresh(getActivity(), ConnexionManager.getUtilisateurs(getContext()).getUuid(), null);
            user = ConnexionManager.getUtilisateurs(getContext());
            setUserVars();
        }

        if (mode == MODE_ADDED){

             // Each provider is initialised with the shown user's uuid and hands a list of places
             // to the lambda. The three branches differ only in which provider they use.
             UserLieuProvider.getShared(getMCActivity()).init(user.getUuid()).getPlacesCreated(getActivity(), list -> {
                 try {
                     // init is cleared inside the callback, not when the request is sent, so a
                     // second nextPage before the first answer still counts as an initial load.
                     init = false;
                     // The answer can arrive after the view is gone, so mapView is checked before
                     // any view is touched.
                     if (mapView == null) {
                         //do nothing
                     } else {
                         // Visitors who are not connected never see nature-protected places; the
                         // list is filtered in place before it is cached or drawn.
                         if (!ConnexionManager.isConnected(getContext()))
                             list = removeNatureProtectFromList(list);
                         // With nothing to show, the map moves to the device position when GPS is
                         // on, or to the shared map position when no fix is available, and the
                         // counters are filled from the user's stored totals.
                         if (list.isEmpty()) {

                             if (BF_GPSSensorService.isGPSEnable(getContext())) {
                                 Location pos = BF_GPSSensorService.getCurrentLocation(getActivity());
                                 if (pos == null)
                                     mapView.newBFMapPoint(MapProvider.getShared(getActivity()).mMapPosition);
                                 else
                                     mapView.newBFMapPoint(new BFMapPoint(pos.getLatitude(), pos.getLongitude()));
                             }
                             nbLieuxVisited.setText(user.getNbVisites());
                             nbComm.setText(user.getNbCommentaires());
                             nbLieuxAdd.setText(user.getNbCreation());
                         } else {
                             // The list is cached for the current mode before it is drawn, so
                             // returning to this tab uses loadCache instead of a new request.
                             cacheLieux(list);
                             displayLieux(list);
                         }
                     }
                 } catch (Exception ex ){

                 }
             });

        } else if (mode == MODE_VISITED){

             // Same flow as the added-places branch, using the visited-places provider.
             UserVisiteLieuProvider.getShared(getMCActivity()).init(user.getUuid()).getPlacesVisited(getActivity(), list -> {
                 try {
                     init = false;
                     if (mapView == null) {
                         //do nothing
                     } else {
                         if (!ConnexionManager.isConnected(getContext()))
                             list = removeNatureProtectFromList(list);
                         if (list.isEmpty()) {

                             if (BF_GPSSensorService.isGPSEnable(getContext())) {
                                 Location pos = BF_GPSSensorService.getCurrentLocation(getActivity());
                                 if (pos == null)
                                     mapView.newBFMapPoint(MapProvider.getShared(getActivity()).mMapPosition);
                                 else
                                     mapView.newBFMapPoint(new BFMapPoint(pos.getLatitude(), pos.getLongitude()));
                             }
                             nbLieuxVisited.setText(user.getNbVisites());
                             nbComm.setText(user.getNbCommentaires());
                             nbLieuxAdd.setText(user.getNbCreation());
                         } else {
                             cacheLieux(list);
                             displayLieux(list);
                         }
                     }
                 } catch (Exception ex ){

                 }
             });

        } else if (mode == MODE_COMM) {

            // Same flow again; the commented-places provider is initialised with both the uuid and
            // the id.
            UserGetLieuCommented.getShared(getMCActivity()).init(user.getUuid(),user.getId()).getPlacesCommented(getActivity(), list -> {
                try {
                    init = false;
                    if (mapView == null) {
                        //do nothing
                    } else {
                        if (!ConnexionManager.isConnected(getContext()))
                            list = removeNatureProtectFromList(list);
                        if (list.isEmpty()) {

                            if (BF_GPSSensorService.isGPSEnable(getContext())) {
                                Location pos = BF_GPSSensorService.getCurrentLocation(getActivity());
                                if (pos == null)
                                    mapView.newBFMapPoint(MapProvider.getShared(getActivity()).mMapPosition);
                                else
                                    mapView.newBFMapPoint(new BFMapPoint(pos.getLatitude(), pos.getLongitude()));
                            }
                            nbLieuxVisited.setText(user.getNbVisites());
                            nbComm.setText(user.getNbCommentaires());
                            nbLieuxAdd.setText(user.getNbCreation());
                        } else {
                            cacheLieux(list);
                            displayLieux(list);
                        }
                    }
                } catch (Exception ex ){

                }
            });

        }
    }

    /**
     * Removes nature-protected places from the given list itself. The list must be mutable.
     */
    private List<Lieu> removeNatureProtectFromList(List<Lieu> list){
        for (int i = 0; i<list.size();i++ ){
            if (list.get(i).isNatureProtect()){
                list.remove(i);
                // Steps back so the element that shifted into index i is checked too. For example,
                // with [P, P, X] where both P are protected, the first P is removed and i goes
                // back to 0; the second P is then removed, leaving [X].
                i--;
            }
        }
        // Returns the same list object it received, now shorter, so any other reference to it sees
        // the change.
        return list;
    }


    /*******************************************************/

    private Handler idlHandler;
    /**
     * Debounce pair for camera movement: onCameraMove re-posts idleRunnable, which slides the
     * header, menu and list button back into place.
     */
    private Runnable idleRunnable;
    @Override
    public void onMapReady() {
        // Applies the map style currently stored in the query settings once the map is ready.
        mapView.setMapType(InfosCompManager.getQuery().getCurrentMapStyle());
    }

    @Override
    public void onMarkerClick(BFLieuMarker marker) {
        final Lieu lieu = marker.lieu != null ? marker.lieu : marker.lieu;
        // A nature-protected marker opens only when pro access is available. Otherwise the helper
        // handles the popup and the click is dropped.
        if(marker.isNatureProtect &&
                !BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), null)){
            return;
        }

        // Places that AppConfig blocks for this context do not open.
        if (AppConfig.isBlocked(getContext(),lieu))return;
        // On the comments tab the detail screen also receives the shown user's uuid; on the other
        // tabs it opens the plain detail.
        if (mode == MODE_COMM){
            loadFragment(new NavigationRule(NavigationRule.MODALE,LieuDetailFragment.newInstance(lieu,user.getUuid())));
        } else {
            loadFragment(new NavigationRule(NavigationRule.MODALE,LieuDetailFragment.newInstance(lieu)));
        }
    }

    @Override
    public void onCameraMove(BFMapProjection cameraPosition2) {
        // Each move cancels the pending idle runnable and schedules it again, so the bars come
        // back 500 ms after the last move event rather than the first.
        idlHandler.removeCallbacks(idleRunnable);
        idlHandler.postDelayed(idleRunnable, 500);
    }

    @Override
    public void onCameraStartMove(BFMapProjection cameraPosition1) {
        // The header slides up by its own height and the list button by twice that, while the
        // bottom menu slides down by twice its own height, clearing the map while it moves.
        header.animate().translationY(-header.getHeight());
        listeBtn.animate().translationY(-header.getHeight()*2);
        menu.animate().translationY(menu.getHeight()*2);
    }

    @Override
    public void onInfoWindowClick(BFMarker marker) {

    }

    @Override
    public Object getInfoWindowManager(MapDelegate mapDelegate) {
        return null;
    }


    @Nullable
    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }


    @Override
    public P4NFragment getFragment() {
        return this;
    }

    /*******************************************************/



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mon_compte, container, false);
        // After recreation only the arguments hold the user, because the no-argument constructor
        // leaves the field null.
        if (user == null && getArguments() != null) {
            user = (Utilisateurs) getArguments().getSerializable("user");
        }
        // The profile is the viewer's own only when the user's id is the logged-in id; a null user
        // or any other id is treated as public.
        if (user != null && ConnexionManager.isID(user.getId(),getActivity()))
            isPublicProfile = false;

        initView(view);

        //findViews
        lieuxAddBtn = view.findViewById(R.id.lieux_add_layout);
        commentaireBtn = view.findViewById(R.id.commentaire_layout);
        lieuxVisitedBtn = view.findViewById(R.id.lieux_visited_layout);
        settings = view.findViewById(R.id.settings);
        identifiant = view.findViewById(R.id.identifiant);
        subtitle = view.findViewById(R.id.subtitle);
        vehicule = view.findViewById(R.id.vehicule_type);
        back = view.findViewById(R.id.fragment_back);
        nbLieuxAdd = view.findViewById(R.id.nb_lieux_add);
        nbComm = view.findViewById(R.id.nb_commentaire);
        nbLieuxVisited = view.findViewById(R.id.nb_lieux_visited);
        txtLieuxAdd = view.findViewById(R.id.lieux_add_text);
        txtComm = view.findViewById(R.id.commentaire_text);
        txtLieuxVisited = view.findViewById(R.id.lieux_visited_text);
        subLieuxAdd = view.findViewById(R.id.lieux_add_sub);
        subLieuxVisited = view.findViewById(R.id.lieux_visited_sub);
        subComm = view.findViewById(R.id.commentaire_sub);
        badge = view.findViewById(R.id.badge);
        menu = view.findViewById(R.id.ajout_lieu_dashboard);
        header = view.findViewById(R.id.container_header);
        vehiculeContainer = view.findViewById(R.id.container_vehicule_type);
        website = view.findViewById(R.id.website);
        facebook = view.findViewById(R.id.facebook);
        instagram = view.findViewById(R.id.instagram);
        twitter = view.findViewById(R.id.twitter);
        youtube = view.findViewById(R.id.youtube);
        listeBtn = view.findViewById(R.id.liste_btn);
        vehiculeUser = view.findViewById(R.id.vehicule_user);

        // Each new view starts on the added-places tab with empty caches, so the first
        // changeMenuStateTo below triggers a fetch.
        mode = MODE_ADDED;
        cells = new ArrayList<>();
        lieuxVisited = new ArrayList<>();
        lieuxAdd = new ArrayList<>();
        lieuxComm = new ArrayList<>();

        handler = new Handler();
        resetClickCountRunnable = () -> clickCount = 0;

        idlHandler = new Handler();
        // The null checks let the delayed runnable fire safely even if these views were never
        // assigned.
        idleRunnable = () -> {
            if (header!=null)
                header.animate().translationY(0);
            if (menu!=null)
                menu.animate().translationY(0);
            if (listeBtn!=null)
                listeBtn.animate().translationY(0);
        };

        // Opens the user's comment list and passes whether this is a public profile.
        listeBtn.setOnClickListener(v -> loadFragment(new NavigationRule(NavigationRule.ADD,CommentaireUserFragment.newInstance(user,isPublicProfile))));
        // This loop only logs when a SupportMapFragment is already attached to this fragment
        // manager; mapView below comes from the layout in every case.
        List<Fragment> fragments = getFragmentManager().getFragments();
        for (Fragment f : fragments){
            if (f instanceof SupportMapFragment){
                Log.d("tag", "Using BaseMapFragment that already exists");
            }
        }
        // The map view is taken from the layout, given this fragment as its listener, and then
        // driven through its own onCreateView.
        mapView = view.findViewById(R.id.account_map);
        mapView.setBFMapViewListener(this);
        mapView.onCreateView(getMCActivity(),inflater,container,savedInstanceState);

        back.setOnClickListener(v -> {popFragment();} );
        lieuxAddBtn.setOnClickListener((View v) -> {
            changeMenuStateTo(MODE_ADDED);
        });
        commentaireBtn.setOnClickListener(v -> {changeMenuStateTo(MODE_COMM);});
        lieuxVisitedBtn.setOnClickListener(v -> changeMenuStateTo(MODE_VISITED));
        settings.setOnClickListener(v -> loadFragment(new NavigationRule(NavigationRule.MODALE, ParametresFragment.newInstance(false))));
        // Only on the viewer's own profile, four taps opens the QR code popup. Each tap restarts
        // the one-second reset, so taps at 0, 0.6, 1.2 and 1.8 s reach four. A gap longer than a
        // second resets the count to zero, and the next tap counts as one.
        if (!isPublicProfile) {
            view.findViewById(R.id.vehicule_user).setOnClickListener((View v) -> {
                    ++clickCount;
                    if (clickCount == 4) { // Number of clicks necessary to access the qrcode
                        loadFragment(new NavigationRule(NavigationRule.MODALE, new PopupQrcode()));
                        // Reset clickCount after reaching the limit
                        clickCount = 0;
                    }
                    // Reset clickCount after 1 second of inactivity
                    handler.removeCallbacks(resetClickCountRunnable);
                    handler.postDelayed(resetClickCountRunnable, 1000); // Numbers of milliseconds to reset clicks

            });
        }

        // Public profiles start with the plain user style. A status handled below (admin,
        // ambassador or pro) overrides it.
        if (isPublicProfile){
            vehicule.setBackgroundResource(R.drawable.circle);
            vehiculeContainer.setBackgroundResource(R.drawable.shadow_user);
            badge.setImageDrawable(null);
            subtitle.setText("");
            lieuxVisitedBtn.setVisibility(View.GONE);
            settings.setVisibility(View.GONE);
        }

        // Status styling checks admin first, then ambassador, then pro, so a user with several
        // flags gets only the first match.
        if (user != null) {
            if (user.isAdmin()) {
                subtitle.setText(getString(R.string.statut_administrateur_value));
                vehicule.setBackgroundResource(R.drawable.circle_blue_border);
                vehiculeContainer.setBackgroundResource(R.drawable.shadow_admin);
                badge.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cocarde_administrateur));
            } else if (user.isAmbassadeur()) {
                subtitle.setText(getString(R.string.statut_ambassadeur_value));
                badge.setImageDrawable(getContext().getResources().getDrawable(R.drawable.cocarde_ambassadeur));
                vehicule.setBackgroundResource(R.drawable.circle_green_border);
                vehiculeContainer.setBackgroundResource(R.drawable.shadow_ambassadeur);
            } else if (user.isPro) {
                // When a pro user views their own profile, the subtitle also shows the
                // subscription end date from the stored account.
                if (!ConnexionManager.isID(user.getId(), getActivity()))
                    subtitle.setText("lorvalin+");
                else
                    subtitle.setText("lorvalin+ " + ConnexionManager.getUtilisateurs(getContext()).getDateFinString(getContext()));
                badge.setImageDrawable(getContext().getResources().getDrawable(R.drawable.premium));
                vehicule.setBackgroundResource(R.drawable.circle_gold_border);
                vehiculeContainer.setBackgroundResource(R.drawable.shadow_plus);
            } else {
                vehicule.setBackgroundResource(R.drawable.circle);
                vehiculeContainer.setBackgroundResource(R.drawable.shadow_user);
                badge.setImageDrawable(null);
                subtitle.setText(" ");
            }
            // The header is filled from the user object first. The current tab then loads its
            // places, which overwrites that tab's counter with the list size.
            setUserVars();
            changeMenuStateTo(mode);
        } else {
            // With no user from the constructor or the arguments, the fragment closes right away.
            popFragment();
        }

        return view;
    }

    /**
     * Switches tabs. It greys all tabs and hides their underlines, clears the markers, highlights
     * the chosen tab, logs an analytics view, and then loads the tab from its provider or its
     * cache. A value outside the three modes leaves every tab grey.
     */
    public void changeMenuStateTo(int state){
        mode = state;
        txtLieuxVisited.setTextColor(getResources().getColor(R.color.grey_base));
        txtComm.setTextColor(getResources().getColor(R.color.grey_base));
        txtLieuxAdd.setTextColor(getResources().getColor(R.color.grey_base));
        nbLieuxVisited.setTextColor(getResources().getColor(R.color.grey_base));
        nbComm.setTextColor(getResources().getColor(R.color.grey_base));
        nbLieuxAdd.setTextColor(getResources().getColor(R.color.grey_base));
        subComm.setVisibility(View.INVISIBLE);
        subLieuxVisited.setVisibility(View.INVISIBLE);
        subLieuxAdd.setVisibility(View.INVISIBLE);
        // Markers are cleared right away, so the previous tab's places do not stay on the map
        // while the new list loads.
        mapView.clear();
        switch (state) {
            case MODE_VISITED:
                // The list button is hidden on the visited and added tabs; on the comments tab,
                // updateTextview shows it once places arrive.
                listeBtn.setVisibility(View.GONE);
                txtLieuxVisited.setTextColor(getResources().getColor(R.color.blue));
                nbLieuxVisited.setTextColor(getResources().getColor(R.color.blue));
                subLieuxVisited.setVisibility(View.VISIBLE);
                Bundle bundle = new Bundle();
                bundle.putString("state", "visited_places");
                FirebaseAnalytics.getInstance(requireContext()).logEvent("my_account_view", bundle);
                // An empty cache means no load has filled it, or the last load returned nothing,
                // so the provider is asked again.
                if (lieuxVisited.isEmpty()) {
                    nextPage();
                } else {
                    loadCache();
                }
                break;
            case MODE_COMM:
                txtComm.setTextColor(getResources().getColor(R.color.blue));
                nbComm.setTextColor(getResources().getColor(R.color.blue));
                subComm.setVisibility(View.VISIBLE);

                Bundle bundle1 = new Bundle();
                bundle1.putString("state", "commented_places");
                FirebaseAnalytics.getInstance(requireContext()).logEvent("my_account_view", bundle1);
                if (lieuxComm.isEmpty()) {
                    nextPage();
                } else {
                    loadCache();
                }
                break;
            case MODE_ADDED:
                listeBtn.setVisibility(View.GONE);
                txtLieuxAdd.setTextColor(getResources().getColor(R.color.blue));
                nbLieuxAdd.setTextColor(getResources().getColor(R.color.blue));
                subLieuxAdd.setVisibility(View.VISIBLE);

                Bundle bundle3 = new Bundle();
                bundle3.putString("state", "added_places");
                FirebaseAnalytics.getInstance(requireContext()).logEvent("my_account_view", bundle3);
                if (lieuxAdd.isEmpty()) {
                    nextPage();
                } else {
                    loadCache();
                }
                break;
        }
    }

    /**
     * Redraws the cached list for the current mode without calling a provider; an unknown mode
     * draws nothing.
     */
    private void loadCache() {
        switch (mode){
            case MODE_VISITED:
                displayLieux(lieuxVisited);
                break;
            case MODE_COMM:
                displayLieux(lieuxComm);
                break;
            case MODE_ADDED:
                displayLieux(lieuxAdd);
        }

    }

    /**
     * Keeps the provider's own list as the current mode's cache, replacing any earlier one. A
     * later removeNatureProtectFromList on the same object would change the cache too.
     */
    private void cacheLieux(List<Lieu> list){
        switch (mode){
            case MODE_VISITED:
                lieuxVisited = list;
                break;
            case MODE_COMM:
                lieuxComm = list;
                break;
            case MODE_ADDED:
                lieuxAdd = list;
        }

    }

    /**
     * Copies the user's counters, uuid, vehicle and social links into the header. Both user and
     * user.vehicule must be non-null here, because the vehicle name is lowercased outside any try
     * block.
     */
    private void setUserVars(){

            nbLieuxVisited.setText(String.valueOf(user.getNbVisites()));
            nbComm.setText(String.valueOf(user.getNbCommentaires()));
            nbLieuxAdd.setText(String.valueOf(user.getNbCreation()));
            setVehiculeImage(user.vehicule);
            displayRsAvaible();
            identifiant.setText(user.getUuid());
            // Sets the drawable named vehicule_<name> on the round vehicle button through Tools;
            // setVehiculeImage sets the same name on vehiculeUser.
            vehicule.setImageDrawable(Tools.getDrawableResourceByName("vehicule_"+user.vehicule.toLowerCase(), getContext()));


    }

    private void displayRsAvaible(){
        // Each colour channel becomes 255 minus its value and alpha stays the same, so red 200
        // becomes 55 and each icon is shown inverted.
        float[] mNegativeColorMatrix = {
                -1.0f, 0.0f, 0.0f, 0.0f, 255.0f, //red
                0.0f, -1.0f, 0.0f, 0.0f, 255.0f, //green
                0.0f, 0.0f, -1.0f, 0.0f, 255.0f, //blue
                0.0f, 0.0f, 0.0f, 1.0f, 0.0f  //alpha
        };
        website.getDrawable().setColorFilter(new ColorMatrixColorFilter(mNegativeColorMatrix));
        facebook.getDrawable().setColorFilter(new ColorMatrixColorFilter(mNegativeColorMatrix));
        instagram.getDrawable().setColorFilter(new ColorMatrixColorFilter(mNegativeColorMatrix));
        twitter.getDrawable().setColorFilter(new ColorMatrixColorFilter(mNegativeColorMatrix));
        youtube.getDrawable().setColorFilter(new ColorMatrixColorFilter(mNegativeColorMatrix));

        // A link icon gets a click handler and becomes visible only when its URL is non-empty.
        // Nothing here hides an icon, so icons without a URL keep the visibility the layout gives
        // them.
        if (user.getUrlWeb() != null && !user.getUrlWeb().isEmpty()) {
            website.setOnClickListener(v -> openLink(SocialNetwork.WEB));
            website.setVisibility(View.VISIBLE);
        }
        if (user.getUrlFacebook() != null && !user.getUrlFacebook().isEmpty()) {
            facebook.setOnClickListener(v -> openLink(SocialNetwork.FACEBOOK));
            facebook.setVisibility(View.VISIBLE);
        }
        if (user.getUrlInstagram() != null && !user.getUrlInstagram().isEmpty()) {
            instagram.setOnClickListener(v -> openLink(SocialNetwork.INSTAGRAM));
            instagram.setVisibility(View.VISIBLE);
        }
        if (user.getUrlTwitter() != null && !user.getUrlTwitter().isEmpty()) {
            twitter.setOnClickListener(v -> openLink(SocialNetwork.TWITTER));
            twitter.setVisibility(View.VISIBLE);
        }
        if (user.getUrlYoutube() != null && !user.getUrlYoutube().isEmpty()) {
            youtube.setOnClickListener(v -> openLink(SocialNetwork.YOUTUBE));
            youtube.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Opens the chosen profile link. Facebook and Twitter use their apps' URI schemes when those
     * apps are installed; everything else opens the stored URL through ACTION_VIEW.
     */
    private void openLink(SocialNetwork network){
        Intent intent = new Intent();
        switch (network) {
            case WEB:
                // Only the web case guards startActivity against ActivityNotFoundException; it
                // just logs when nothing can open the URL.
                intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse(user.getUrlWeb()));
                try {
                    startActivity(intent);
                } catch (ActivityNotFoundException ex) {
                    Log.v("P4N", "No activity to open link");
                }
                return;
            case FACEBOOK:
                if (ServiceRunningChecker.appInstalledOrNot(requireContext(), "com.facebook.katana")) {
                    String facebookUrl = "fb://page/" + deconstructUrlIfNeeded(SocialNetwork.FACEBOOK, user.getUrlFacebook());
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(facebookUrl));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(user.getUrlFacebook()));
                }
                break;
            case TWITTER:
                if (ServiceRunningChecker.appInstalledOrNot(requireContext(), "com.twitter.android")) {
                    String twitterUrl = "twitter://user?screen_name=" + deconstructUrlIfNeeded(SocialNetwork.TWITTER, user.getUrlTwitter());
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(twitterUrl));
                } else {
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse(user.getUrlTwitter()));
                }
                startActivity(intent);
                return;
            case INSTAGRAM:
                // Instagram and YouTube open the stored URL directly, with no check for an
                // installed app.
                String instagramUrl = user.getUrlInstagram();
                Log.d("TAGE", instagramUrl);
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(instagramUrl));
                startActivity(intent);
                return;
            case YOUTUBE:
                intent = new Intent(Intent.ACTION_VIEW, Uri.parse(user.getUrlYoutube()));
                startActivity(intent);
                return;
            default:
                // Reached only by a SocialNetwork value with no case above.
                throw new IllegalStateException("Unexpected value: " + network);
        }
        startActivity(intent);
    }
    private String deconstructUrlIfNeeded(SocialNetwork network, String url){
        switch (network){
            case FACEBOOK:
                if (url.startsWith("https://www.facebook.com/"))
                    url = url.substring(url.lastIndexOf("/") + 1);
                break;
            case TWITTER:
                if (url.startsWith("https://www.twitter.com/"))
                    url = url.substring(url.lastIndexOf("/") + 1);
                break;
            case YOUTUBE:
                url = url.substring(url.lastIndexOf("/") + 1);
                break;
            case INSTAGRAM:
                if(url.startsWith("https://www.instagram.com/"))
                    url = url.substring(url.lastIndexOf("/") + 1);
                break;
        }
        return url;
    }

    /**
     * Looks up a drawable by the name vehicule_<lowercased name> in the app package, so "Van"
     * looks for vehicule_van. An unknown name makes getIdentifier return 0,
     * ResourcesCompat.getDrawable then throws, and the catch logs it and leaves the image as it
     * was.
     */
    private void setVehiculeImage(String vehiculeNom){
        try {
            String vehiculeResource = "vehicule_"+vehiculeNom.toLowerCase();
            int id = getResources().getIdentifier(vehiculeResource, "drawable", getActivity()
                    .getPackageName());
            Drawable icon = ResourcesCompat.getDrawable(getResources(), id, getActivity()
                    .getTheme());
            vehiculeUser.setImageDrawable(icon);
        } catch (Exception ex){
            Log.v("P4N","Ressource not found ==> "+"vehicule_"+vehiculeNom.toLowerCase());
        }
    }

    /* MAP */

    private void displayLieux(List<Lieu> list) {
        // Redraws the markers from scratch and sets the current tab's counter to the list size.
        // Each place is marked as mine when it exists in a favourite folder, and carries its own
        // nature-protected flag.
        mapView.clear();
        updateTextview(list.size());
        for (int i = 0; i < list.size(); i++) {
            final Lieu lieu = list.get(i);
            boolean isMine = FavoriteFolderManager.existInFolders(lieu.getIdentifier());
            BFLieuMarker marker = new BFLieuMarker(lieu, isMine);
            marker.isNatureProtect = lieu.isNatureProtect();
            mapView.addMarker(marker);
        }
        // The camera frames every place in the list, using bounds computed by
        // FavoriteFolderManager.
        mapView.newBFLatLngBounds(FavoriteFolderManager.getSelectionLatLng(getContext(), list));
        // With a single place, the camera is then recentred on it at zoom 11, after the bounds
        // call.
        if(list.size() == 1)
            mapView.newBFMapPointZoom(new BFMapPoint(list.get(0).latitude, list.get(0).longitude), 11, null);
    }

    /**
     * Writes the count only into the current tab's counter. The comments tab also shows the list
     * button when the count is not zero, and this method never hides it.
     */
    private void updateTextview(int nbz){
        if (mode == MODE_COMM) {
            if (nbz!=0)
                listeBtn.setVisibility(View.VISIBLE);
            nbComm.setText(String.valueOf(nbz));
        }
        else if (mode == MODE_VISITED)
            nbLieuxVisited.setText(String.valueOf(nbz));
        else if (mode == MODE_ADDED)
            nbLieuxAdd.setText(String.valueOf(nbz));
    }

    /***************************************************************************************************/

    private String getFirebaseKeyForMode(){
        // Analytics state name for each tab; an unknown mode logs an empty state.
        switch(mode){
            case MODE_VISITED: return "visited_places";
            case MODE_COMM: return "commented_places";
            case MODE_ADDED: return "added_places";
            default: return "";
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The map is resumed before the analytics event and before the notification registration.
        mapView.onResume();
        Bundle bundle = new Bundle();
        bundle.putString("state", getFirebaseKeyForMode());
        FirebaseAnalytics.getInstance(requireContext()).logEvent("my_account_view", bundle);
        // A new subscription is registered because onPause and onStop set the field to null. It
        // listens for comment updates, translation requests and the security phone notification,
        // which has no branch in receiveNotification.
        if (notification == null) {
            List<String> filters = new ArrayList<>();
            filters.add("update_comm");
            filters.add("translate_comm_liste");
            filters.add(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE);
            notification = new GDNotification(filters, this);
            GDNotificationService.addNotification(getActivity(), notification);
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // onPause always runs before onStop and has already set notification to null, so this call
        // passes null.
        GDNotificationService.removeNotification(getActivity(), notification);
        notification = null;
    }

    @Override
    public void onPause() {
        super.onPause();
        GDNotificationService.removeNotification(getActivity(), notification);
        notification = null;
        // The map is paused after the subscription is removed, the reverse of onResume, where the
        // map resumes first.
        mapView.onPause();
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The activity is passed to the map only while the fragment is attached to one.
        if (getActivity() != null)
            mapView.onActivityCreated(getMCActivity());
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The map is destroyed together with the view; onDetach calls onDestroy again when Play
        // services are available.
        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // requireActivity() still works inside onDetach after super, because the activity
        // reference is cleared only after this callback returns.
        if (GmsManager.isGmsAvaible(requireActivity())) {
            mapView.onDestroy();
        }
    }

    @Override
    public void receiveNotification(GDNotification notification, String intentName, Object param) {
        // A comment update reloads the current tab from its provider, bypassing the cache.
        if (intentName.equals("update_comm")){
            nextPage();
        } else if (intentName.equals("translate_comm_liste")){
            // A translation request carries a Commentaire in param. Its identifier goes to the
            // review repository, and a successful result, cast to String, is shown with the
            // R.string.traduire text.
            ReviewRepository translateService = com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository.Companion.instance();

            LoadingCallback callback = new LoadingCallback(getActivity(), false) {
                @Override
                public void onCompletion(ApiResult.Success result) {
                    DisplayMessage.showMessage(MonCompte.this.getContext(), R.string.traduire, (String) result.getValue());
                }
            };

            translateService.translate(((Commentaire) param).getIdentifier(), ResultCallback.Companion.call(callback));
        }
    }

}
