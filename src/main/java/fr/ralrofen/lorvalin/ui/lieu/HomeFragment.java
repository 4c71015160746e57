/*
 * Builds the home screen: entry buttons that each open a screen through loadFragment with an ADD
 * navigation rule. Most buttons first pass a pro, offline, internet or GPS check that can show a
 * popup. While resumed, the fragment listens to GPS and connectivity changes and mirrors them in
 * two status labels with icons. It is also the callback target for two flows: the position picker
 * reports through valueRsult, and the user lookup started by the add-place button reports through
 * receiveUUID.
 */
package fr.ralrofen.lorvalin.ui.lieu;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorServiceListener;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableServiceObserver;
import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.AroundMeLieuProvider;
import fr.ralrofen.lorvalin.services.provider.AroundPositionLieuProvider;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.NewLieuProvider;
import fr.ralrofen.lorvalin.services.provider.QuickSearchProvider;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.services.users.ConnexionManagerDelegate;
import fr.ralrofen.lorvalin.ui.commentaire.ListeCommentaireFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.fragment.AroundPositionLieuMapFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.fragment.MapLieuMapFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.fragment.NewLieuMapFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.fragment.QuickSearchLieuMapFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.fragment.SelectionLieuMapFragment;
import fr.ralrofen.lorvalin.ui.lieu.creation.ChoixLieuFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.ListeLieuFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.fragments.AroundPositionLieuListeFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.fragments.MapLieuListeFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.fragments.NewLieuListeFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.fragments.QuickSearchLieuListeFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.fragments.SelectionLieuListeFragment;
import fr.ralrofen.lorvalin.ui.lieu.offline.AjoutModificationOfflineFragment;
import fr.ralrofen.lorvalin.ui.lieu.offline.PrepareVoyageFragment;
import fr.ralrofen.lorvalin.ui.lieu.offline.VilleCenterFragment;
import fr.ralrofen.lorvalin.ui.lieu.quickSearch.QuickSearchContainerFragment;
import fr.ralrofen.lorvalin.ui.lieu.radars.fragment.AroundPositionRadarLieuFragment;
import fr.ralrofen.lorvalin.ui.lieu.radars.fragment.AuroundMeRadarLieuFragment;
import fr.ralrofen.lorvalin.ui.lieu.radars.fragment.NewRadarLieuFragment;
import fr.ralrofen.lorvalin.ui.lieu.selection.SelectionLieuContainer;
import fr.ralrofen.lorvalin.ui.lieu.trajet.HistoriqueTrajetFragment;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ihm.adress.GPSViewInterface;
import fr.ralrofen.lorvalin.ihm.adress.GpsViewFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class HomeFragment extends p4n_Fragment implements BF_GPSSensorServiceListener, BF_InternetEnableServiceObserver, GPSViewInterface,ConnexionManagerDelegate {
	protected TextView connected; 
	protected TextView location;
	
	/**
	 * Icons updated together with the connected and location labels by the status callbacks.
	 */
	protected ImageView imageConnectionStatus;
	protected ImageView imageGPSStatus;
	private View aroundMeBtn;
	private Button aroundPositionBtn;
	private Button quickSearchBtn;
	private FrameLayout aroundMaSelection;
	private FrameLayout mapBtn;
	private Button newPlaceBtn;
	private Button newsBtn;
	private Button monVoyage;
	private Button ajoutOffline;
	private Button mLastComm;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		
		View v = inflater.inflate(R.layout.itineraire_fragment_home, container, false);

		
		connected = (TextView)v.findViewById(R.id.retrieve_location_connected);
		location = (TextView)v.findViewById(R.id.retrieve_location_location);
		
		imageConnectionStatus = (ImageView)v.findViewById(R.id.retrieve_location_connected_image); 
		imageGPSStatus = (ImageView)v.findViewById(R.id.retrieve_location_location_image);
	
		// Needs only the pro-offline check; the list and map open around the position currently
		// stored in MapProvider, fed into the shared around-position provider.
		mapBtn = (FrameLayout)v.findViewById(R.id.main_menu_map);
		mapBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BF_VersionProService.isProOfflineAvailableWithPopUp(getMCActivity())){
					loadFragment(new NavigationRule(NavigationRule.ADD,LieuContainerFragment.newInstance(MapLieuListeFragment.class, MapLieuMapFragment.class,AroundPositionLieuProvider.getShared(getActivity()).init(MapProvider.getShared(getActivity()).mMapPosition),true)));
				}
			}
		});
		
		newsBtn = (Button)v.findViewById(R.id.main_menu_news);
		newsBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Needs a working connection rather than a pro check.
				if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())){
					loadFragment(new NavigationRule(NavigationRule.ADD,LieuContainerFragment.newInstance(NewLieuListeFragment.class, NewLieuMapFragment.class,NewRadarLieuFragment.class,NewLieuProvider.getShared(getActivity()))));
				}
			}
		});
		
		// Looked up as a plain View, so the layout may use any view type for this entry.
		aroundMeBtn = v.findViewById(R.id.main_menu_aroundme);
		aroundMeBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BF_VersionProService.isProOfflineAvailableWithPopUp(getMCActivity())){
					// With GPS on, the around-me list, map and radar open; otherwise
					// VilleCenterFragment opens in their place.
					if (BF_GPSSensorService.isGPSEnable(getActivity())){
						loadFragment(new NavigationRule(NavigationRule.ADD,LieuContainerFragment.newInstance(ListeLieuFragment.class, MapLieuFragment.class,AuroundMeRadarLieuFragment.class,AroundMeLieuProvider.getShared(getActivity()))));
					}else {
						loadFragment(new NavigationRule(NavigationRule.ADD,new VilleCenterFragment()));
					}
				}
			}
		});
		
		// The itinerary button, like the last-comments and add-place buttons, exists only in some
		// layouts, so it is wired only when found.
		if (v.findViewById(R.id.main_menu_itineraire) != null){
			v.findViewById(R.id.main_menu_itineraire).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Both checks must pass; && skips the second check, and its popup, when the
					// first one fails.
					if (BF_VersionProService.isProAvailableWithPopUp(getMCActivity()) && BF_VersionProService.isProOfflineAvailableWithPopUp(getMCActivity())){
						loadFragment(new NavigationRule(NavigationRule.ADD,new HistoriqueTrajetFragment()));
					}
				}
			});
		}
		
		aroundPositionBtn = (Button)v.findViewById(R.id.main_menu_aroundposition);
		aroundPositionBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BF_VersionProService.isProOfflineAvailableWithPopUp(getMCActivity())){
					// Passes this fragment as GPSViewInterface; the picked point comes back
					// through valueRsult.
					loadFragment(new NavigationRule(NavigationRule.ADD,GpsViewFragment.newInstance(HomeFragment.this)));
				}
			}
		});
		
		quickSearchBtn = (Button)v.findViewById(R.id.main_menu_quick_search);
		quickSearchBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BF_VersionProService.isProOfflineAvailableWithPopUp(getMCActivity())){
					// Quick search opens its own container type with the shared quick-search
					// provider.
					loadFragment(new NavigationRule(NavigationRule.ADD,QuickSearchContainerFragment.newInstance(QuickSearchLieuListeFragment.class,QuickSearchLieuMapFragment.class,QuickSearchProvider.getShared(getActivity()),true)));
				}
			}
		});
		
		aroundMaSelection = (FrameLayout)v.findViewById(R.id.main_menu_selection);
		aroundMaSelection.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The selection, trip preparation and offline-add buttons open with no check at
				// all.
				loadFragment(new NavigationRule(NavigationRule.ADD,SelectionLieuContainer.newInstance(SelectionLieuListeFragment.class, SelectionLieuMapFragment.class,SelectionService.getShared(getActivity()))));
			}
		});
		
		monVoyage = (Button)v.findViewById(R.id.main_menu_preparation_voyage);
		monVoyage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment(new NavigationRule(NavigationRule.ADD,new PrepareVoyageFragment()));
			}
		});
		
		ajoutOffline = (Button)v.findViewById(R.id.main_menu_ajout_offline);
		ajoutOffline.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment(new NavigationRule(NavigationRule.ADD,new AjoutModificationOfflineFragment()));
			}
		});
		mLastComm = (Button)v.findViewById(R.id.main_menu_lastComm);
		if(mLastComm != null) {
			mLastComm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())) {
						// Created without newInstance, so its comment list is only set once its
						// onResume load succeeds.
						loadFragment(new NavigationRule(NavigationRule.ADD, new ListeCommentaireFragment()));
					}
				}
			});
		}
		if (v.findViewById(R.id.home_add_place) != null){
			v.findViewById(R.id.home_add_place).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (BF_InternetEnableService.isOnlineWithPopUp(getActivity())){
						// Starts the user lookup with this fragment as delegate; receiveUUID then
						// opens place creation, while abortReceiveUUID does nothing.
						ConnexionManager.getUUID(getMCActivity(),HomeFragment.this);
					}
				}
			});
		}
		
		return v;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// Registered here and removed in onPause, so status callbacks reach the fragment only
		// while it is resumed.
		BF_GPSSensorService.addListener(getActivity(), this) ;
		BF_InternetEnableService.addObserver(getActivity(), this);
		
	}
	
	@Override
	public void onPause() {
		super.onPause();
		// Removes the same instance added in onResume; without it the services would keep calling
		// a paused fragment.
		BF_GPSSensorService.removeListener(getActivity(), this);
		BF_InternetEnableService.removeObserver(getActivity(), this);
	}
	
	@Override
	public void setGPSStatus(boolean statut) {
		// Any exception while updating is caught and ignored, leaving the label and icon as they
		// were.
		try {
			if (statut){
				location.setText(getResources().getString(R.string.GPS_STATUT_ENABLE));
				imageGPSStatus.setImageResource(R.drawable.gps_enable);
			}else{
				location.setText(getResources().getString(R.string.GPS_STATUT_DISABLE));
				imageGPSStatus.setImageResource(R.drawable.gps_disable);
			}
		} catch (Exception e) {	}
	}

	@Override
	public void setLocation(Location location) {
	}

	@Override
	public void setCompasValues(int sensor, float[] values) {
		
	}

	@Override
	public void statusChange(boolean isconnected,int infos) {
		try {
			// Both disconnected cases show the same icon and differ only in their text.
			if (isconnected){
				connected.setText(getResources().getString(R.string.INTERNET_STATUT_ENABLE));
				imageConnectionStatus.setImageResource(R.drawable.connected);
			}else {
				// 4: connection switched off
				if (infos == 4){
					connected.setText(getResources().getString(R.string.INTERNET_STATUT_OFF));
					imageConnectionStatus.setImageResource(R.drawable.deconnected);
				}else {
					connected.setText(getResources().getString(R.string.INTERNET_STATUT_DISABLE));
					imageConnectionStatus.setImageResource(R.drawable.deconnected);
				}
			}
		} catch (Exception e) {
		}
		
	}

	@Override
	public void setOptionMenu(Menu menu)	{
		
		// Shows the tools action; its listener consumes the click by returning true and does
		// nothing else.
		menu.findItem(R.id.action_tools).setVisible(true);
		menu.findItem(R.id.action_tools).setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(MenuItem item) {
				return true;
			}
		});
	}

	@Override
	public void valueRsult(BFMapPoint position) {
		// Called by the position picker; it initialises the shared around-position provider with
		// the chosen point and opens its list, map and radar.
		loadFragment(new NavigationRule(NavigationRule.ADD,LieuContainerFragment.newInstance(AroundPositionLieuListeFragment.class, AroundPositionLieuMapFragment.class,AroundPositionRadarLieuFragment.class,AroundPositionLieuProvider.getShared(getActivity()).init(position))));
	}

	
	@Override
	public void receiveUUID(Utilisateurs UUID) {
		// The user object is not read; receiving it only gives the go-ahead to open
		// ChoixLieuFragment.
		loadFragment(new NavigationRule(NavigationRule.ADD,new ChoixLieuFragment()));
	}
	@Override
	public void abortReceiveUUID() {
	}
	
}
