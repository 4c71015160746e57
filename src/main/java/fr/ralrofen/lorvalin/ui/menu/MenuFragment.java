/*
 * The side menu: a fixed list of action cells followed by advertising cells. getCells concatenates
 * the two lists, and each adapter is built from that snapshot. When the device is online at
 * creation, nextPage adds ten ad cells and installs a new adapter. onItemClick dispatches by row
 * position. The first rows have hard-coded actions gated by pro access, login state and
 * connectivity, while later rows run the cell's own onActionClick.
 */
package fr.ralrofen.lorvalin.ui.menu;

import base.BaseFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.model.User;

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.GeospotLinks;
import fr.ralrofen.lorvalin.ihm.compte.UserProfileFragment;
import fr.ralrofen.lorvalin.ihm.connexion.AuthSource;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineDownloadFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineMapDetailFragment;
import fr.ralrofen.lorvalin.ihm.mode_hors_ligne.OfflineMapFragment;
import fr.ralrofen.lorvalin.ihm.OnItemClickListener;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.realServices.offline.OfflineDownloadService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.services.tools.BackgroundTask;
import fr.ralrofen.lorvalin.ui.FragmentFactory;
import fr.ralrofen.lorvalin.ui.creation.PlaceCreationFragment;
import fr.ralrofen.lorvalin.ui.menu.cell.AdCell;
import fr.ralrofen.lorvalin.ui.menu.cell.GeospotMenuCell;
import fr.ralrofen.lorvalin.ui.menu.cell.MenuCell;
import fr.ralrofen.lorvalin.ui.menu.cell.OfflineMenuCell;
import fr.ralrofen.lorvalin.ui.menu.cell.ArrowMenuCell;
import fr.ralrofen.lorvalin.ui.parametres.ParametresFragment;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.ServiceRunningChecker;
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs;

import java.util.ArrayList;
import java.util.List;

public class MenuFragment extends BaseFragment implements OnItemClickListener{

    // Définir le nombre de publicités à insérer dans le menu latéral
    private static final int MAX_MENU_AD_SLOTS = 10;

    /**
     * Holds the ad cells, which always come after the fixed cells in getCells.
     */
    List<MenuCell> dynamiqueMenu;
    private LinearLayoutManager layoutManager;
    List<MenuCell> menu;

    private RecyclerView recyclerView;

    BackgroundTask task_menu;

    /**
     * A new list is built on each call, so getCells().get(position) in onItemClick follows the
     * same order the adapter shows.
     */
    private List<MenuCell> getCells(){

        List<MenuCell> list = new ArrayList<MenuCell>();
        list.addAll(this.menu);
        list.addAll(this.dynamiqueMenu);
        return list;
    }

    @Override
    public void nextPage(){
        // Replacing the list rather than appending means repeated calls never duplicate ads.
        this.dynamiqueMenu = new ArrayList<MenuCell>();

        for (int i = 0; i < MAX_MENU_AD_SLOTS; i++) {
            long customerId = 767256L; // customerId commun à tous les slots
            long adClientId = 2174831L; // adClientId commun
            long adChannelId = 153608L; // adChannelId commun
            // Slots differ only by this string, running from "slot=1" to "slot=10"; the three ids
            // are the same for every slot.
            String adFormat = "slot=" + (i + 1);

            AdCell adSlot = new AdCell(customerId, adClientId, adChannelId, adFormat);
            dynamiqueMenu.add(adSlot);
        }

        // Mettre à jour l'adapter du RecyclerView
        MenuAdapter adapter = new MenuAdapter(this.getCells(),this.getContext(),this);
        this.recyclerView.setAdapter(adapter);
    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceStace){
        View view = layoutInflater.inflate(R.layout.menu,parent,false);


        this.dynamiqueMenu = new ArrayList<MenuCell>();


        this.menu = new ArrayList<MenuCell>();

        setTextViewTypeface(view,R.id.labelMenu,lorvalinApp.getBlack(this.getMCActivity()));

        this.menu.add(new OfflineMenuCell(getString(R.string.offline_menu_label),R.drawable.menu_offline));
        this.menu.add(new MenuCell(getString(R.string.favoris_menu_label),R.drawable.menu_favorites));
        this.menu.add(new MenuCell(getString(R.string.add_place),R.drawable.menu_add_place));

        // The pro cell is added only for users without pro access, which shifts the help cell from
        // position 3 to position 4; onItemClick relies on this.
        if(!SessionManager.Companion.userCanAccessPro()) {
            this.menu.add(new ArrowMenuCell("lorvalin", R.drawable.menu_pro));
        }
        this.menu.add(new MenuCell(getString(R.string.aide_settings_label),R.drawable.menu_help));

        // The geospot row appears only for a non-empty link, so its position and the first ad
        // position depend on it.
        String geospotLink = GeospotLinks.getGeospotLink();
        if (geospotLink != null && !geospotLink.isEmpty()) {
            this.menu.add(new GeospotMenuCell(getString(R.string.about_description_geospot),R.drawable.menu_geospot,geospotLink));
        }

        this.recyclerView = (RecyclerView) view.findViewById(R.id.menu_list);
        layoutManager = new LinearLayoutManager(this.getContext(), LinearLayoutManager.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        MenuAdapter adapter = new MenuAdapter(this.getCells(),this.getContext(), this);
        this.recyclerView.setAdapter(adapter);

        // With no connection at creation, only the fixed cells are shown and no ad cells are
        // added.
        if(BF_InternetEnableService.isOnline(this.getContext())){
            nextPage();
        }
        return view;
    }


    @Override
    public void onDetach(){
        super.onDetach();
        if(this.task_menu != null){
            this.task_menu.cancel(true);
        }
    }

    @Override
    public void onItemClick(int position) {
        // The first row first passes the pro guard. It then shows a running download if the
        // download service is active, otherwise the saved map's details if one is recorded,
        // otherwise the map list, but only when online.
        if(position == 0){
            if (!ProAccessGuard.ensureProOrShowLanding(getMCActivity(),
                    "offline")) {
                return;
            }

            if(ServiceRunningChecker.isMyServiceRunning(OfflineDownloadService.class,this.getActivity())){
                this.loadFragment(new FragmentTransition(FragmentTransition.MODALE,OfflineDownloadFragment.newInstance(OfflineDownloadService.fileBeingDownload)));
            }
            else if(!OfflineMapService.readMapParam(getContext()).equals("")){
                this.loadFragment(new FragmentTransition(FragmentTransition.MODALE,OfflineMapDetailFragment.newInstance(OfflineMapService.readMapParam(getContext()),true)));
            }
            else{
                if(BF_InternetEnableService.isOnlineWithPopUp(getContext())){
                    this.loadFragment(new FragmentTransition(FragmentTransition.MODALE,new OfflineMapFragment()));
                }
            }

        }
        else if(position == 1){
            if(BF_InternetEnableService.isOnlineWithPopUp(this.getContext())){
                // Logged-in users see their profile; others are sent to account creation tagged
                // with the menu as the source.
                if(SessionManager.Companion.userIsLogged()){
                    User connectedUser = SessionManager.Companion.getConnectedUser();
                    this.loadFragment(new FragmentTransition(FragmentTransition.MODALE ,UserProfileFragment.forConnectedUser(connectedUser)));
                }
                else{
                    this.redirectToCreationAccount(AuthSource.MENU);
                }

            }
        }
        else if(position == 2) {

            if(BF_InternetEnableService.isOnlineWithPopUp(getContext())) {

                if(SessionManager.Companion.userIsLogged()){
                    User connectedUser = SessionManager.Companion.getConnectedUser();
                    // A logged-in user still awaiting validation gets a popup instead of the
                    // creation form.
                    if(connectedUser.isWaitingValidation()){
                        InfoDialogs.showValidationPopup(this.getActivity());
                    }
                    else{
                        this.loadFragment(new FragmentTransition(FragmentTransition.MODALE,new PlaceCreationFragment()));
                    }
                }
                else{
                    this.redirectToCreationAccount(AuthSource.ADD_PLACE);
                }
            }

        } else if (position == 3) {
            // Without pro access, row 3 is the pro cell and opens the generic screen. With pro
            // access, row 3 is the help cell.
            if (!SessionManager.Companion.userCanAccessPro()) {
                if ((BF_InternetEnableService.isOnlineWithPopUp(getContext()))) {
                    this.loadFragment(new FragmentTransition(FragmentTransition.MODALE, FragmentFactory.generic("standard")));
                }
            }
            else{
                this.loadFragment(new FragmentTransition(FragmentTransition.MODALE ,ParametresFragment.newInstance(true)));
            }
        } else if (position == 4 && !SessionManager.Companion.userCanAccessPro()) {
            this.loadFragment(new FragmentTransition(FragmentTransition.MODALE ,ParametresFragment.newInstance(true)));
        } else {
            // Every other row, such as the geospot row and the ad cells, handles its own click.
            this.getCells().get(position).onActionClick(this.getMCActivity());
        }

    }
}
