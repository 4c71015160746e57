/*
 * Lets the user type a place name with autocomplete. Picking a suggestion looks up its details on
 * a background thread. On success, this fragment is closed and place list, map and radar views
 * around the place's coordinates open.
 */
package fr.ralrofen.lorvalin.ui.lieu.offline;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.places.PlaceAPI;
import fr.ralrofen.lorvalin.services.places.PlacesAutoCompleteAdapter;
import fr.ralrofen.lorvalin.services.provider.AroundPositionLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.LieuContainerFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.fragment.AroundPositionLieuMapFragment;
import fr.ralrofen.lorvalin.ui.lieu.liste.fragments.AroundPositionLieuListeFragment;
import fr.ralrofen.lorvalin.ui.lieu.radars.fragment.AroundPositionRadarLieuFragment;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class VilleCenterFragment extends p4n_Fragment {

	private AutoCompleteTextView searchBarText;
	private PlacesAutoCompleteAdapter adapter;
	
	/**
	 * The gray_transparent background is applied again each time the fragment resumes.
	 */
	@Override
	public void onResume()
	{
		super.onResume();
		getView().setBackgroundColor(getResources().getColor(R.color.gray_transparent));
	}
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ville_center, container, false);
        this.initView(v);

        searchBarText = (AutoCompleteTextView) v.findViewById(R.id.ville_autocomplete);
        
		// The adapter fills resultList as the user types; the click listener reads the chosen
		// Place from it by position.
		adapter = new PlacesAutoCompleteAdapter(this, R.layout.autocomplete_layout_title, null);
		searchBarText.setAdapter(adapter);
        
        searchBarText.setOnItemClickListener(new AdapterView.OnItemClickListener() {
        	@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        		// Final so the background task can capture it.
        		final Place description = adapter.resultList.get(position);
                BFAsynkTask task = new BFAsynkTask(getActivity()) {
                	@Override
                	protected Result doInBackground(Object... params) {
                		// Runs off the UI thread; on success, onPostExecute reads a Place with
                		// latitude and longitude from the Result.
                		return PlaceAPI.getZipCode(getActivity(), description);
                	}
                	
                	@Override
                	protected void onPostExecute(Result result) {
                		// If the lookup fails, nothing happens and this fragment stays open.
                		if (result.isSuccess()) {
                			Place place = (Place) result.value;
		                    // This fragment is popped and the keyboard hidden before the container
		                    // is added on top.
		                    popFragment();
		                    getMCActivity().hideKeyBoard();
		                    // The container gets the list, map and radar fragment classes and the
		                    // provider from getShared, initialized at the chosen point.
		                    loadFragment(new NavigationRule(NavigationRule.ADD, LieuContainerFragment.newInstance(AroundPositionLieuListeFragment.class, AroundPositionLieuMapFragment.class, AroundPositionRadarLieuFragment.class, AroundPositionLieuProvider.getShared(getActivity()).init(new BFMapPoint(place.latitude, place.longitude)))));
                		}
                	}
                };
                task.execute();
        	}
        });
        
        
        return v;
    }
    
   
}
