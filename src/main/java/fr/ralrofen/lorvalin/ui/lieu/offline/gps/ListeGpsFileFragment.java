/*
 * Lists the exported GPS files and opens a map screen to create a new one. The file list is loaded
 * in onCreateView and handed to the adapter as the same object. onRefresh is reached from a swipe,
 * from setTitle and from the adapter after a delete. It refills that list in place and notifies
 * the adapter.
 */
package fr.ralrofen.lorvalin.ui.lieu.offline.gps;

import android.os.Bundle;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ListView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.provider.AroundPositionLieuProvider;
import fr.ralrofen.lorvalin.tools.ExportPOIFormat;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.List;

public class ListeGpsFileFragment extends p4n_Fragment implements SwipeRefreshLayout.OnRefreshListener
{
    ListView liste;
    List<String> fichiers;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
        View v = inflater.inflate(R.layout.fragment_liste_gps_file, container, false);

		 /* Gestion du swipe */
		swipeLayout = (SwipeRefreshLayout) v.findViewById(R.id.swipe_container);
		swipeLayout.setOnRefreshListener(this);

        Button btn_create = (Button) v.findViewById(R.id.liste_fichiers_gps_create);
		btn_create.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				loadFragment(new NavigationRule(NavigationRule.ADD, MapFileGpsFragment.newInstance(AroundPositionLieuProvider.getShared(getActivity()))));
			}
		});

        liste = (ListView) v.findViewById(R.id.liste);
		// The adapter keeps this exact list object, so later refreshes must mutate it rather than
		// assign a new one.
		fichiers = ExportPOIFormat.getListFile(getMCActivity());
        liste.setAdapter(new FileExportCellAdapter(this,fichiers));

        return v;
	}



	@Override
	public void setTitle()
	{
		super.setTitle();
		_setTitle(getResources().getString(R.string.liste_fichier_gps_title));
		// The list is reloaded each time the title is set. This depends on onCreateView having
		// already set liste, fichiers and swipeLayout.
		onRefresh();
	}

	@Override
	public void onRefresh()
	{
		super.onRefresh();
		// Clearing and refilling keeps the adapter's reference valid.
		fichiers.clear();
		fichiers.addAll(ExportPOIFormat.getListFile(getContext()));
		((BaseAdapter)liste.getAdapter()).notifyDataSetChanged();
		// Stops the swipe spinner, which also covers refreshes that were not started by a swipe.
		swipeLayout.setRefreshing(false);
	}
}
