/*
 * Shows the offline map list and serves as its download listener. onCreateView wires a
 * MapOfflineAdapter over the map list held by the shared MapOfflineService. A tapped download
 * button comes back to OnLaunchDownload, which opens the download screen as a modal once the pro
 * check passes.
 */
package fr.ralrofen.lorvalin.ihm.mode_hors_ligne;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.OfflineMapFile;
import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.offline.MapOfflineService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.ui.PremiumFeature;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

/**
 * Fragment ecran d'affichage des cartes disponibles à l'utilisateur
 *  en mode hors ligne, permet leur téléchargement
 *
 */

public class ModeHorsLigneFragment extends P4NFragment implements IMapDownloadListener {

	public ModeHorsLigneFragment() {

	}

	@Override
	public void OnLaunchDownload( final OfflineMapFile o) {
		// The pro check runs first and may show its own popup; a null map is rejected only
		// afterwards, and nothing opens if either test fails.
		if (BF_VersionProService.isProAvailableWithPopUp(getMCActivity(), PremiumFeature.OFFLINE) && o != null)
			loadFragment(new NavigationRule(NavigationRule.MODALE, DownloadOfflineFragment.newInstance(o)));
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		View vue = inflater.inflate(R.layout.fragment_mode_hors_ligne, container, false);

		initView(vue);

		setTextViewTypeface(vue, R.id.app_title, lorvalinApp.getMedium(getMCActivity()));

		final ListView lv = vue.findViewById(R.id.mode_offline_list);

		// The scroll callback selects the last row; the count includes the header, so count - 1 is
		// the last map.
		MapOfflineAdapter adapter = new MapOfflineAdapter(this, MapOfflineService.getShared(getMCActivity()).mapOfflines, () -> lv.setSelection(lv.getAdapter().getCount() - 1), this);
		lv.setAdapter(adapter);

		return vue;
	}

}
