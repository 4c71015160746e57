/*
 * Shows the details of one offline map, chosen by the "id" argument, and wires its actions: toggle
 * offline mode, download or update, delete, or pick another map. onCreateView looks the map up in
 * MapOfflineService's list, then fills the cover and title from that entry or from the stored map
 * name. It sets which controls appear by comparing the argument id with the stored current map id
 * and by checking network state. The offline switch and the delete action both change the flag
 * held by BF_InternetEnableService, and both then ask the "DASHBOARD" fragment to reload its map.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.ihm.Dashboad;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.MapOfflineService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.BaseImageLoader;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public class DetailsOfflineMap extends P4NFragment {

    private TextView changeMapBtn;
    private TextView deleteBtn;
    private TextView updateBtn;
    private TextView mapTitle;
    private ImageView arrowback;
    private FrameLayout switchContainer;
    /**
     * switchBtn and switchBtnActive are two alternative views of the same switch; updateSwitch
     * keeps exactly one of them visible.
     */
    private RelativeLayout switchBtnActive;
    private RelativeLayout switchBtn;
    private TextView switchState;
    private ImageView imageState;

    private DownloadImageView mapImage;
    private String idMap;
    /**
     * Entry from MapOfflineService whose id equals the "id" argument; stays null when no entry
     * matches, and the update button then does nothing.
     */
    private OfflineMapFile offlineMapFile;

    /**
     * Copy of the "Updated" argument; when false the update button is made invisible.
     */
    boolean updated ;


    /**
     * Asks the system ConnectivityManager for the active network, separately from the app-level
     * offline flag; returns false when there is no active network or when any exception is thrown.
     */
    private boolean hasRealInternetConnection(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager)
                    context.getSystemService(Context.CONNECTIVITY_SERVICE);

            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            Log.e("MAPLIBRE", "Erreur lors de la vérification de la connexion internet", e);
            return false;
        }
    }

    public DetailsOfflineMap() {
    }

    /**
     * The two bundle keys "id" and "Updated" must match the ones read back in onCreateView.
     */
    public static DetailsOfflineMap newInstance(String id ,boolean updated) {
        DetailsOfflineMap df = new DetailsOfflineMap();
        Bundle bundle = new Bundle();
        bundle.putString("id", id);
        bundle.putBoolean("Updated", updated);
        df.setArguments(bundle);
        return df;
    }




    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.details_offline_map, container, false);
        mapImage = view.findViewById(R.id.map_bg);
        mapTitle = view.findViewById(R.id.title_map_details_offline);
        deleteBtn = view.findViewById(R.id.delete_offline_map);
        updateBtn = view.findViewById(R.id.update_offline_map);
        changeMapBtn = view.findViewById(R.id.change_map);
        switchBtn = view.findViewById(R.id.switch_btn);
        switchBtnActive = view.findViewById(R.id.switch_btn_active);

        // Scans every entry and does not stop at the first hit, so if ids repeat the last matching
        // entry is kept.
        for (OfflineMapFile file : MapOfflineService.getShared(getActivity()).mapOfflines) {
            if (getArguments() != null) {
                if (file.id.equals(getArguments().getString("id"))) {
                    offlineMapFile = file;
                }
            }
        }

        // With the service reporting online, the cover comes from the entry's URL; with no entry,
        // or when offline, a placeholder image and the stored map name are shown instead.
        if(BF_InternetEnableService.isOnline(getContext())) {
            changeMapBtn.setVisibility(View.VISIBLE);
            updateBtn.setVisibility(View.VISIBLE);
            if (offlineMapFile != null) {
                BaseImageLoader.getInstance(getMCActivity()).DisplayImage(offlineMapFile.getUrlCover(), mapImage);
                mapTitle.setText(offlineMapFile.nom);
            } else {
                mapImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_no_photo, null));
                mapTitle.setText(MapOfflineService.readMapParamName(getContext()));
            }
        } else {
            mapImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.image_no_photo, null));
            mapTitle.setText(MapOfflineService.readMapParamName(getContext()));
            changeMapBtn.setVisibility(View.GONE);
            updateBtn.setVisibility(View.GONE);
        }


        switchState = view.findViewById(R.id.switch_state);
        imageState = view.findViewById(R.id.img_switch);
        arrowback = view.findViewById(R.id.arrow_back);
        switchContainer = view.findViewById(R.id.mode_hors_ligne_footer);
        // Called after all the views above are bound, and before any listener is attached.
        initView(view);

        view.findViewById(R.id.mode_hors_ligne_footer_switch).setOnClickListener(view1 -> {
            if (BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), PremiumFeature.OFFLINE)) {
                // The switch is blocked only when offline mode is on and there is no real network,
                // so the user cannot return to online mode without a connection; every other case
                // toggles.
                if (!(BF_InternetEnableService.isInternetOff(getMCActivity()) && !hasRealInternetConnection(getContext()))) {
                    // Passes the opposite of the current isInternetOff value; updateSwitch then
                    // reads the flag back to redraw the switch, so the order of these calls
                    // matters.
                    BF_InternetEnableService.setConnexion(!BF_InternetEnableService.isInternetOff(getMCActivity()), getContext());
                    Log.d("MAPLIBRE","Switch to "+BF_InternetEnableService.isInternetOff(getContext()));
                    updateSwitch();
                     ((Dashboad)getFragmentManager().findFragmentByTag("DASHBOARD")).reloadMap();

                }
            }
        });

        arrowback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popFragment();
            }
        });
        // IdMA is the id stored for the map that is currently installed; controls differ depending
        // on whether this screen shows that map.
        String IdMA = MapOfflineService.readMapParam(getContext());
        if(getArguments().getString("id").equals(IdMA) ){
            switchContainer.setVisibility(View.VISIBLE);

            String datelastMAJ = MapOfflineService.readDateLastMaj(getContext());
            // An empty date gives the plain label; otherwise the date goes on a second line, for
            // example "label\n( date )".
            if(datelastMAJ.equals("")){
                updateBtn.setText(getContext().getResources().getString(R.string.tout_mettreajour));
            } else {
                updateBtn.setText(getContext().getResources().getString(R.string.tout_mettreajour)+"\n( "+datelastMAJ+" )");
            }
        } else {
            // A map that is not installed gets no switch, no delete button, and a download label
            // on the update button.
            switchContainer.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            updateBtn.setText(getContext().getResources().getString(R.string.telecharger));
        }

        updated = getArguments().getBoolean("Updated");
        // INVISIBLE, unlike GONE, keeps the button's space in the layout.
        if(!updated) updateBtn.setVisibility(View.INVISIBLE);

        updateBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), PremiumFeature.OFFLINE)) {
                    // The pro check runs first and may show a popup; the download screen opens
                    // only when a matching entry was found.
                    if(offlineMapFile != null) {
                        loadFragment(new NavigationRule(NavigationRule.MODALE,  DownloadOfflineFragment.newInstance(offlineMapFile)));
                   }
                }
            }
        });

        changeMapBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pops this screen first, so the map picker replaces it instead of stacking on top
                // of it.
                popFragment();
                loadFragment(new NavigationRule(NavigationRule.MODALE, new ModeHorsLigneFragment()));
            }
        });


        // Delete is offered only for the installed map, and only when the system reports an active
        // network.
        if(hasRealInternetConnection(getContext()) && getArguments().getString("id").equals(IdMA)){

        deleteBtn.setVisibility(View.VISIBLE);

        deleteBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // After the regions are removed, this screen is popped and the map list is
                    // requested through the "load_fragment" notification.
                    MapOfflineService.deleteAllRegion(getMCActivity());
                    popFragment();
                    GDNotificationService.notifyIfIsPossible("load_fragment", new NavigationRule(NavigationRule.MODALE, new ModeHorsLigneFragment()));
                    // If offline mode was on, it is flipped back, because no offline map is left
                    // to display.
                    if (BF_InternetEnableService.isInternetOff(getContext()) ) {
                        BF_InternetEnableService.setConnexion(!BF_InternetEnableService.isInternetOff(getMCActivity()), getContext());
                         ((Dashboad)getFragmentManager().findFragmentByTag("DASHBOARD")).reloadMap();

                     }
                }
            });
        } else {
        deleteBtn.setVisibility(View.GONE);
        }


        // Draws the switch's initial state from the current flag.
        updateSwitch();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Offline flag on shows switchBtnActive and hides switchBtn; flag off shows the reverse.
     */
    public void updateSwitch(){
        if(BF_InternetEnableService.isInternetOff(getMCActivity())){
            switchBtn.setVisibility(View.GONE);
            switchBtnActive.setVisibility(View.VISIBLE);
        } else {
            switchBtn.setVisibility(View.VISIBLE);
            switchBtnActive.setVisibility(View.GONE);
        }
    }

}
