/*
 * Inflates the itinerary list layout and passes the new view to the inherited initView before
 * returning it, adding no behaviour of its own.
 */
package fr.ralrofen.lorvalin.ui.itineraire;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

public class ItineraireListFragment extends p4n_Fragment {
 	
	
	
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		
		View v = inflater.inflate(R.layout.fragment_itineraire_list, container, false);
		initView(v);
		return v;
	}
	
	
	
}
