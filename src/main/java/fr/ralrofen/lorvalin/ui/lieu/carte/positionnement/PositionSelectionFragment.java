/*
 * Abstract base screen where the user picks a position by moving the map so the point lies under
 * its center. The validation button is shown only while the zoom is at least 18; otherwise a help
 * label takes its place, toggled on every camera change. Lifecycle calls are forwarded to the
 * embedded map view, and zoom, GPS-center and satellite buttons drive it. Tapping validation
 * passes the current center to validePosition, which subclasses implement.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.positionnement;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFMarker;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.ui.lieu.carte.CustomInfoWindowAdapter;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.p4n.p4n_Fragment;

public abstract class PositionSelectionFragment extends p4n_Fragment implements BFMapViewListener {

	protected BFMapViewInterface mapView;
	/**
	 * Help label shown while the zoom is below 18; swapped with the validation button in
	 * OnCameraChangeListener.
	 */
	TextView zoom_insuffisant;
	TextView map_draggable_zoom_validation;

	public PositionSelectionFragment() {
		super();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fragment_position_selection, null);
        initView(v);

		mapView = (BFMapViewInterface)v.findViewById(R.id.mapview);
		// The listener is set before onCreateView is forwarded to the map view, which needs each
		// fragment lifecycle callback passed on to it.
		mapView.setBFMapViewListener(this);
		mapView.onCreateView(inflater, container, savedInstanceState);

		// Layer "Mode d'emploi"
		zoom_insuffisant = (TextView)v.findViewById(R.id.map_draggable_zoom_help);
		map_draggable_zoom_validation = (TextView)v.findViewById(R.id.map_draggable_zoom_validation);

		// Bouttons de la fenêtre
		v.findViewById(R.id.mainmap_btn_center_position).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Centering needs GPS enabled and a known location, otherwise the tap does
				// nothing; zoom 18 is exactly the level at which validation becomes available.
				if(BF_GPSSensorService.isGPSEnable(getContext())) {
					Location location = BF_GPSSensorService.getCurrentLocation(getContext());
					if(location != null) {
						mapView.newBFMapPointZoom(new BFMapPoint(
								location.getLatitude(),
								location.getLongitude()), 18);
					}
				}
			}
		});
		v.findViewById(R.id.mainmap_btn_zoom_moins).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapView.zoomOut();
			}
		});
		v.findViewById(R.id.mainmap_btn_zoom_plus).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mapView.zoomIn();
			}
		});

		// Boutton de validation de la position
		map_draggable_zoom_validation.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Subclasses receive the current map center as the chosen position.
				validePosition(mapView.getCenter().center);
			}
		});
		return v;
	}

	@Override
	public void onResume() {
		// The map view is resumed before the fragment, and destroyed after it in onDestroy.
		mapView.onResume();
		super.onResume();

	}

	@Override
	public void onDestroy() {  
		super.onDestroy();
		mapView.onDestroy();
	}  

	@Override
	public void onLowMemory() {
		super.onLowMemory();
		mapView.onLowMemory();
	}

	@Override
	public void onInfoWindowClick(BFMarker marker) {
	}

	@Override
	public void OnCameraChangeListener(BFMapProjection marker) {
		if(mapView.getCenter() != null){
			// Validation needs zoom 18 or more: at 17 the help label shows, at 18 the button
			// shows. A null center is treated as too far out.
			if(mapView.getCenter().zoom >= 18){
				zoom_insuffisant.setVisibility(View.GONE);
				map_draggable_zoom_validation.setVisibility(View.VISIBLE);
			}else{
				zoom_insuffisant.setVisibility(View.VISIBLE);
				map_draggable_zoom_validation.setVisibility(View.GONE);
			}
		}else{
			zoom_insuffisant.setVisibility(View.VISIBLE);
			map_draggable_zoom_validation.setVisibility(View.GONE);
		}
	}

	@Override
	public Activity getParentActivity() {
		return getMCActivity();
	}

	@Override
	public void onMapReady() {
		Location location = BF_GPSSensorService.getCurrentLocation(getActivity());
		// A position stored in the shared MapProvider takes priority over the GPS fix. The GPS
		// fallback uses zoom 8, well below 18, so validation stays hidden. With neither, the map
		// keeps its default view.
		if(MapProvider.getShared(getActivity()).mMapPosition != null)
			mapView.newBFMapPoint(MapProvider.getShared(getActivity()).mMapPosition);
		else if(location != null)
			mapView.newBFMapPointZoom(new BFMapPoint(location.getLatitude(), location.getLongitude()), 8);

		// Forced to the help state here because no camera change may have fired yet.
		zoom_insuffisant.setVisibility(View.VISIBLE);
		map_draggable_zoom_validation.setVisibility(View.GONE);
		// Ajout de l'action pour le boutton
	    try{
	      // Any exception while wiring the satellite toggle is ignored, so map setup still
	      // completes.
	      mapView.switchable(getView().findViewById(R.id.mainmap_btn_switch_satelite));
		} catch(Exception e){}
	}

	@Override
	public Object getInfoWindowManager(MapDelegate mapDelegate) {
		// A new adapter is built on each call.
		return new CustomInfoWindowAdapter(getActivity(), mapDelegate);
	}
	
	
	/**
	 * Called by the validation button with the map center at the moment of the tap.
	 */
	protected abstract void validePosition(BFMapPoint position);
}
