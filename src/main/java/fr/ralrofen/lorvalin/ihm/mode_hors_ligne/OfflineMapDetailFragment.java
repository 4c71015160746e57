/*
 * Shows one offline map, chosen by the "id" argument, and lets the user toggle offline mode,
 * download or update it, pick another map, or delete the stored maps. onCreateView looks the id up
 * in OfflineMapService's shared list. Button visibility then depends on three inputs: whether the
 * app is online, whether this id is the map currently saved as the offline map, and the "Updated"
 * flag. Each button gets an OfflineMapClickListener whose action code reaches a static forwarder
 * and then a private handler. Handlers that change offline mode reload the dashboard map found
 * under the "DASHBOARD" tag.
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

import java.util.List;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.ihm.MapDashboardFragment;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ImageLoader;

import com.alnoria.toolkit.notification.GDNotificationService;

import base.BaseFragment;

public class OfflineMapDetailFragment extends BaseFragment {
    private ImageView arrowback;
    private DownloadImageView mapImage;
    private TextView mapTitle;
    private OfflineMapFile offlineMapFile;
    private TextView deleteBtn;
    private TextView updateBtn;
    private TextView changeMapBtn;
    private RelativeLayout switchBtn;
    private RelativeLayout switchBtnActive;
    private FrameLayout switchContainer;

    /**
     * Copy of the "Updated" argument; false hides the update button while keeping its space in the
     * layout.
     */
    boolean updated;

    /**
     * Static forwarders called by OfflineMapClickListener, each invoking the matching private
     * handler.
     */
    public static void onDeleteClick(OfflineMapDetailFragment fragment, View v) {
        fragment.deleteMap(v);
    }

    public static void onDownloadClick(OfflineMapDetailFragment fragment, View v) {
        fragment.downloadMap(v);
    }

    public static void onToggleSwitchClick(OfflineMapDetailFragment fragment, View v) {
        fragment.toggleSwitch(v);
    }

    public static void onChangeMapClick(OfflineMapDetailFragment fragment, View v) {
        fragment.changeMap(v);
    }

    public static void onBackClick(OfflineMapDetailFragment fragment, View v) {
        fragment.goBack(v);
    }

    /**
     * True only when an active network exists and is connected or connecting; a missing network,
     * or any exception while querying, counts as no connection.
     */
    private boolean hasRealInternetConnection(Context context) {
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();

            return activeNetwork != null && activeNetwork.isConnectedOrConnecting();
        } catch (Exception e) {
            return false;
        }
    }

    private void toggleSwitch(View v) {
        // Users without pro access are sent to the pro landing screen, and nothing else happens.
        if (!ProAccessGuard.ensureProOrShowLanding(getMCActivity(), PremiumFeature.OFFLINE)) {
            return;
        }

        // On évite le clic quand on veut reprendre la connexion mais qu'aucun réseau n'est réellement actif
        if (BF_InternetEnableService.isInternetOff(getMCActivity()) && !hasRealInternetConnection(getContext()))
            return;

        // Passes true when offline mode is currently on and false otherwise. The switch is then
        // redrawn from the new state, the dashboard map is reloaded, and the stack is popped to
        // root.
        BF_InternetEnableService.setConnexion(!BF_InternetEnableService.isInternetOff(getMCActivity()), getContext());

        Log.d("MAPLIBRE", "Switch to " + BF_InternetEnableService.isInternetOff(getContext()));
        updateSwitch();
        MapDashboardFragment f = (MapDashboardFragment) getFragmentManager().findFragmentByTag("DASHBOARD");
        f.reloadMap();

        popToRootFragment();
    }

    private void goBack(View v) {
        popFragment();
    }

    private void downloadMap(View v) {
        if (!ProAccessGuard.ensureProOrShowLanding(getMCActivity(), PremiumFeature.OFFLINE)) {
            return;
        }

        // Nothing opens if the id matched no map in the shared list.
        if (offlineMapFile != null) {
            FragmentTransition transitionModale = new FragmentTransition(FragmentTransition.MODALE, OfflineDownloadFragment.newInstance(offlineMapFile));
            loadFragment(transitionModale);
        }
    }

    private void changeMap(View v) {
        // This screen is popped before the map list is loaded, so the list takes its place instead
        // of stacking on top of it.
        popFragment();
        FragmentTransition transitionModale = new FragmentTransition(FragmentTransition.MODALE, new OfflineMapFragment());
        loadFragment(transitionModale);
    }

    private void deleteMap(View v) {
        // Removes every stored region, not only this map. The map list is then reopened through a
        // "load_fragment" notification rather than loadFragment.
        OfflineMapService.deleteAllRegion(getMCActivity());
        popFragment();
        GDNotificationService.notifyIfIsPossible("load_fragment", new FragmentTransition(FragmentTransition.MODALE, new OfflineMapFragment()));
        if(BF_InternetEnableService.isInternetOff(getContext()))
        {
            BF_InternetEnableService.setConnexion(!BF_InternetEnableService.isInternetOff(getMCActivity()),getContext());
            MapDashboardFragment f = (MapDashboardFragment) getFragmentManager().findFragmentByTag("DASHBOARD");
            f.reloadMap();
        }
    }


    public static OfflineMapDetailFragment newInstance(String id,boolean updated) {
        OfflineMapDetailFragment fragment = new OfflineMapDetailFragment();
        Bundle args = new Bundle();
        // The keys "id" and "Updated", with its capital U, must match the reads in onCreateView.
        // onCreateView reads them without a null check, so the fragment needs to be built through
        // this factory.
        args.putString("id", id);
        args.putBoolean("Updated", updated);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_offline_detail_onglet, container, false);

        mapImage = view.findViewById(R.id.imgTerritoire);
        mapTitle = view.findViewById(R.id.titreChargementCarte);

        deleteBtn = view.findViewById(R.id.deleteBtn);
        updateBtn = view.findViewById(R.id.uppdateBtn);
        changeMapBtn = view.findViewById(R.id.mapbtn);

        switchBtn = view.findViewById(R.id.switchButtonOff);
        switchBtnActive = view.findViewById(R.id.switchButtonOn);

        List<OfflineMapFile> mapOfflines = OfflineMapService.getShared().mapOfflines;
        // There is no break, so if several entries share the id, the last one wins. With no match,
        // offlineMapFile stays null.
        for (OfflineMapFile item : mapOfflines) {
            if(getArguments() != null) {
                if (item.id.equals(getArguments().getString("id"))) {
                    this.offlineMapFile = item;
                }
            }
        }

        // Afficher ou non les bouton suivant l'etat de connexion
        if (BF_InternetEnableService.isOnline(getContext())) {
            // Online, the change and update buttons show, and the found map's cover and name are
            // used; if the id matched nothing, the reseau_inconnu image and saved map name are
            // used instead. The offline branch always uses that fallback and hides both buttons.
            changeMapBtn.setVisibility(View.VISIBLE);
            updateBtn.setVisibility(View.VISIBLE);
            if (this.offlineMapFile != null) {
                ImageLoader.getInstance(getMCActivity()).DisplayImage(offlineMapFile.getUrlCover(), mapImage);
                mapTitle.setText(this.offlineMapFile.nom);
            } else {
                mapImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.reseau_inconnu, null));
                mapTitle.setText(OfflineMapService.readMapParamName(getContext()));
            }
        } else {
            mapImage.setBackground(ResourcesCompat.getDrawable(getResources(), R.drawable.reseau_inconnu, null));
            mapTitle.setText(OfflineMapService.readMapParamName(getContext()));
            changeMapBtn.setVisibility(View.GONE);
            updateBtn.setVisibility(View.GONE);
        }

        arrowback = view.findViewById(R.id.retour_button);
        switchContainer = view.findViewById(R.id.layoutSwitch);

        initView(view);

        view.findViewById(R.id.layoutSwitchButton).setOnClickListener(new OfflineMapClickListener(this, 0));

        arrowback.setOnClickListener(new OfflineMapClickListener(this, 1));

        // Ajustements des boutons suivant si c'est la carte cliquer ou la carte actuellement en meémoire
        if(getArguments().getString("id").equals(OfflineMapService.readMapParam(getContext()))){
            switchContainer.setVisibility(View.VISIBLE);

            // Changer la date de maj
            String dateLastMaj = OfflineMapService.readDateLastMaj(getContext());

            if(dateLastMaj.equals("")){
                updateBtn.setText(getContext().getResources().getString(R.string.maj));
            } else  {
                updateBtn.setText(getContext().getResources().getString(R.string.maj) + "\n( " + dateLastMaj + " )");
            }
        } else  {
            switchContainer.setVisibility(View.GONE);
            deleteBtn.setVisibility(View.GONE);
            updateBtn.setText(getContext().getResources().getString(R.string.telecharger));
        }

        updated = getArguments().getBoolean("Updated");
        // Runs after the online check, so a false "Updated" flag hides the update button even when
        // online.
        if(!updated)
            updateBtn.setVisibility(View.INVISIBLE);

        updateBtn.setOnClickListener(new OfflineMapClickListener(this, 2));

        changeMapBtn.setOnClickListener(new OfflineMapClickListener(this, 3));

        // Bouton de suppression de toutes les cartes
        if (hasRealInternetConnection(getContext()) && getArguments().getString("id").equals(OfflineMapService.readMapParam(getContext()))) {
            // Delete is offered only for the saved map and only when a real network is active;
            // this overrides the visibility set earlier.
            deleteBtn.setVisibility(View.VISIBLE);
            deleteBtn.setOnClickListener(new OfflineMapClickListener(this, 4));
        } else {
            deleteBtn.setVisibility(View.GONE);
        }

        updateSwitch();

        return view;
    }


    @Override
    public void onResume(){
        super.onResume();
    }
    public void updateSwitch(){
        // The two switch layouts are exclusive: the "on" layout shows while offline mode is
        // active, and the "off" one otherwise.
        if (BF_InternetEnableService.isInternetOff(getMCActivity())) {
            switchBtn.setVisibility(View.GONE);
            switchBtnActive.setVisibility(View.VISIBLE);
        } else {
            switchBtn.setVisibility(View.VISIBLE);
            switchBtnActive.setVisibility(View.GONE);
        }
    }

}
