/*
 * Lets the user pick a point by panning a map: the picked place is the map's center at the moment
 * the validate button is tapped. The mode given to newInstance decides the flow. Mode 0 builds the
 * place at once with a fixed label, and other modes first ask for a name in a dialog.
 * notifyFavPicked then broadcasts the Place under a mode-specific key and, for most modes, pops
 * this fragment. The map view is created in onCreateView, attached in onViewCreated and centered
 * in onMapReady, and it is forwarded the fragment's lifecycle callbacks.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.app.Activity;
import android.app.AlertDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.tools.BF_GPSSensorService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.services.places.Place;
import fr.ralrofen.lorvalin.services.tools.GmsManager;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.Objects;

public class PickMapLocationFragment extends P4NFragment implements BFMapViewListener {
    private BFMapViewInterface mapView;
    /**
     * Set only through newInstance and not kept in a Bundle, so an instance built by the
     * no-argument constructor starts with mode 0.
     */
    int mode;
    private TextView valider;

    public static PickMapLocationFragment newInstance(int mode) {
        PickMapLocationFragment fragment = new PickMapLocationFragment();
        fragment.mode = mode;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pick_map_location, container, false);
        valider = view.findViewById(R.id.valider_btn);
        initView(view);

        mapView = view.findViewById(R.id.pick_map_view);
        // The listener is registered before the map is created so that onMapReady and the other
        // callbacks reach this fragment.
        mapView.setBFMapViewListener(this);

        // The map view needs the activity, inflater and saved state to build itself; its state is
        // later restored from the same Bundle that onSaveInstanceState fills.
        mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);

        valider.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mode 0 needs no name: the address is a fixed resource label and the fragment is
                // popped right away.
                if(mode == 0) {
                    Place place = new Place();
                    place.longitude = mapView.getCenter().center.longitude;
                    place.latitude = mapView.getCenter().center.latitude;
                    place.formatted_address = getString(R.string.selection_title);
                    notifyFavPicked(mode, place);
                }
                else {

                    // Every other mode asks for a name first; the place is read from the map
                    // center only when the dialog button is tapped, not when the dialog opens.
                    AlertDialog alert = new AlertDialog.Builder(getContext()).create();
                    alert.setTitle(getString(R.string.nom_etape));

                    View dialogView = getLayoutInflater().inflate(R.layout.modal_nom_etape, null);
                    EditText editText = dialogView.findViewById(R.id.ed_nom_etape);
                    // This local valider belongs to the dialog layout and hides the fragment's
                    // field of the same name inside this block.
                    TextView valider = dialogView.findViewById(R.id.valider);
                    valider.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Place place = new Place();
                            place.longitude = mapView.getCenter().center.longitude;
                            place.latitude = mapView.getCenter().center.latitude;
                            // Whatever was typed becomes the address, and an empty field gives an
                            // empty string.
                            place.formatted_address = editText.getText().toString();
                            // The dialog is closed before notifyFavPicked so it is already
                            // dismissed when the fragment is popped.
                            alert.cancel();
                            notifyFavPicked(mode, place);
                        }
                    });
                    alert.setView(dialogView);
                    alert.show();
                }
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The map is attached to the activity only while the fragment still has one.
        if(getActivity() != null) {
            mapView.onActivityCreated(getMCActivity());
        }
    }

    @Override
    public P4NFragment getFragment() {
        return null;
    }

    @Override
    public void onMapReady() {
        // Without a current GPS fix the map keeps its default position; the stored map style is
        // applied in both cases.
        Location location = BF_GPSSensorService.getCurrentLocation(getActivity());
        if(location != null) {
            mapView.newLocation(location);
        }
        mapView.setMapType(InfosCompManager.getQuery().getCurrentMapStyle());
    }

    @Override
    public void onCameraStartMove(BFMapProjection projection) {
    }

    @Override
    public void onCameraMove(BFMapProjection projection) {
    }

    @Override
    public void OnCameraIdleListener() {
    }

    @Override
    public void onMarkerClick(BFLieuMarker marker) {
    }

    @Override
    public void onInfoWindowClick(BFMarker bfMarker) {
    }

    @Override
    public Object getInfoWindowManager(MapDelegate mapDelegate)
    {
        return null;
    }

    @Override
    public Activity getParentActivity() {
        return null;
    }

    @Override
    public void setOptionMenu(Menu menu) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // requireNonNull throws a NullPointerException if getActivity() returns null here; the map
        // is destroyed only when GmsManager reports GMS as available.
        if (GmsManager.isGmsAvaible(Objects.requireNonNull(getActivity()))) {
            mapView.onDestroy();
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        // Forwarded so the map view can release memory along with the fragment.
        mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map's state is written into the same Bundle as the fragment's own state.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Maps each mode to a notification key that carries the Place. For example, mode 3 pops this
     * fragment and then notifies "starting_place". Mode 1 notifies "adresse_fragment" without
     * popping, so the map stays on screen. Mode 2 and any value outside 0 to 6 send nothing and
     * pop nothing.
     */
    public void notifyFavPicked(int mode, Place place) {
        switch (mode) {
            case 0:
                popFragment();
                GDNotificationService.notify(getContext(), "adresse_creation_lieu", place);
                break;
            case 1:
                GDNotificationService.notify(getContext(), "adresse_fragment", place);
                break;
            case 3:
                popFragment();
                GDNotificationService.notify(getContext(), "starting_place", place);
                break;
            case 4:
                popFragment();
                GDNotificationService.notify(getContext(), "ending_place", place);
                break;
            case 5 :
                popFragment();
                GDNotificationService.notify(getContext(), "add_step", place);
                break;
            case 6 :
                popFragment();
                GDNotificationService.notify(getContext(), "change_step", place);
                break;

        }
    }
}
