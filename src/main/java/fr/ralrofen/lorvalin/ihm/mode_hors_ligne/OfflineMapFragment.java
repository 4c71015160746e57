/*
 * Lists the offline maps held by OfflineMapService and serves as the adapter's download listener.
 * When a map's download button is pressed, it checks pro access for the offline feature. If access
 * is granted, it opens OfflineDownloadFragment for that map as a modal.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import base.BaseFragment;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.offline.OfflineMapService;
import fr.ralrofen.lorvalin.services.pro.ProAccessGuard;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition;

/**
 * Effectue la liste des carte disponible au téléchargement.
 */
public class OfflineMapFragment extends BaseFragment implements  OnLaunchDownloadListener{

	@Override
	public void OnLaunchDownload(OfflineMapFile detailMap) {

        // When the guard refuses access nothing opens, and the map's null check runs only after
        // this.
        if (!ProAccessGuard.ensureProOrShowLanding(getMCActivity(), PremiumFeature.OFFLINE)) return;
        if (detailMap != null) {
			FragmentTransition transition = new FragmentTransition(FragmentTransition.MODALE, OfflineDownloadFragment.newInstance(detailMap));
			loadFragment(transition);
		}
	}



	public OfflineMapFragment() {
		super();
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup aGroup, Bundle savedInstanceState) {

		View layout = inflater.inflate(R.layout.fragment_offline_map, aGroup, false);
		
		initView(layout);

		setTextViewTypeface(layout,R.id.idTitle, lorvalinApp.getMedium(getMCActivity()));
		ListView list = (ListView)layout.findViewById(R.id.listview);
		
		// The fragment is passed twice: as the host whose context and helpers the adapter uses,
		// and as the listener for download clicks.
		OfflineMapAdapter adapter = new OfflineMapAdapter(this, OfflineMapService.getShared().mapOfflines, this);

		list.setAdapter(adapter);
		
		return layout;
	}



	
}
