/*
 * Lets the user propose a new location for a place. The map opens on the place's current
 * coordinates with its marker. Pressing the inherited validation button opens a dialog that cannot
 * be dismissed without choosing a button. On confirmation an async task sends the place id, the
 * device UUID and the map center to PlaceService, shows a success message or the error, then pops
 * the fragment; cancelling pops it at once.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.positionnement;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.provider.PlaceService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.services.users.ConnexionManager;
import fr.ralrofen.lorvalin.ui.tools.infos.DisplayMessage;

public class GeolocalisationFragment extends PositionSelectionFragment {
	private static final String ARG_ID_LIEU = "idLieu";
	private Lieu lieu;

	@Override
	public void onResume() {
		super.onResume();
		// Reapplied on every resume; getView() is non-null here because onCreateView has already
		// returned the inflated view.
		getView().setBackgroundColor(getResources().getColor(R.color.gray_transparent));
	}

	public static GeolocalisationFragment newInstance(Lieu lieu){
		GeolocalisationFragment fragment = new GeolocalisationFragment();
		// The place is kept as a field, used by onMapReady to center the map, and as its
		// identifier in the arguments, which doInBackground reads; a null place leaves the bundle
		// empty.
		fragment.lieu = lieu;
		Bundle args = new Bundle();
		if(lieu != null) {
			args.putString(ARG_ID_LIEU, String.valueOf(lieu.getIdentifier()));
		}
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		((TextView)v.findViewById(R.id.map_draggable_zoom_text)).setText(getResources().getString(R.string.propose_geoloc));
		return v;
	}

	@Override
	protected void validePosition(final BFMapPoint position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage("Signaler cette nouvelle position ?")
				.setCancelable(false)
				.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						new BFAsynkTask(getActivity(), swipeLayout) {
							double lat;
							double lng;
							
							@Override
							protected void onPreExecute() {
								super.onPreExecute();
								// The map center is read on the UI thread before the background
								// step and copied into fields, so doInBackground does not touch
								// the map view.
								lat = mapView.getCenter().center.latitude;
								lng = mapView.getCenter().center.longitude;
							}  

							@Override
							protected Result doInBackground(Object... params) {
								// Builds a form-style string, for example
								// id=42&uuid=...&latitude=48.85&longitude=2.35, from the argument
								// id, the device UUID and the center captured in onPreExecute.
								String erreur = "id=" + getArguments().getString(ARG_ID_LIEU) + "&uuid="+ConnexionManager.getUUID(getActivity());
								erreur += "&latitude="+lat;
								erreur += "&longitude="+lng;
								return PlaceService.signalerGeolocLieu(getActivity(), erreur);
							}

							@Override
							protected void onPostExecute(Result result) {
								super.onPostExecute(result);
								if(result.isSuccess()) {
									DisplayMessage.showMessage(getActivity(), R.string.geoloc_valide);
								}else{
									result.showError(getActivity());
								}
								// The fragment is popped whether the report succeeded or failed.
								popFragment();
							}
						}.execute();
					}
				})
				.setNegativeButton(getResources().getString(R.string.abort), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						popFragment();
					}
				});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Overrides the parent's onMapReady without calling super, so the parent's stored-position or
	 * GPS centering, its initial help visibility and its satellite switch setup do not run. Zoom
	 * 16 is below the 18 the parent requires, so the user must zoom in two levels before the
	 * validation button appears.
	 */
	public void onMapReady() {
		if(lieu != null) {
			mapView.newBFMapPointZoom(new BFMapPoint(lieu.getLatitude(), lieu.getLongitude()), 16);
			mapView.addMarker(new BFLieuMarker(lieu));
		}
	}
}
