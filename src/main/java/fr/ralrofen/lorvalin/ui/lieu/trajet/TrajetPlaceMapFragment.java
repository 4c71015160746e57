/*
 * A map screen where the user pans the map to pick a point. Validating reads the current map
 * center into a PlaceResult and publishes it through GDNotificationService under a key chosen by
 * `mode`. Most modes also pop this fragment. In mode 0 the address is a fixed label; in every
 * other mode a dialog first asks for a name, which becomes the address. The lifecycle overrides
 * forward each fragment callback to the map view, and onMapReady moves the map to the device's
 * current location when one is known.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import base.BaseFragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.Nullable;

import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;

import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotificationService;
import com.alnoria.toolkit.tools.BF_GPSSensorService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.places.PlaceResult;
import fr.ralrofen.lorvalin.services.tools.GmsManager;

public class TrajetPlaceMapFragment extends BaseFragment implements BFMapViewListener {
    /**
     * Chooses the validation flow and the notification key. The value is kept in the arguments
     * bundle so onCreateView can restore it after the fragment is recreated.
     */
    int mode;
    private BFMapViewInterface mapView;

    private TextView valider;

    private void handleValiderClick(View v) {

        // Mode 0 publishes at once; any other mode, including modes with no notification key,
        // opens the naming dialog first.
        if (mode == 0) {
            PlaceResult placeResult = new PlaceResult();
            // The chosen point is the camera center at click time, not a marker, so whatever the
            // map shows centered is what gets saved.
            placeResult.longitude = mapView.getCenter().center.longitude;
            placeResult.latitude = mapView.getCenter().center.latitude;
            placeResult.formatted_address = getString(R.string.adresse_on_map);
            notifyFavPicked(mode, placeResult);
        } else {

            // The dialog is configured after create() and inflated with a null parent, because the
            // dialog window hosts the view through setView.
            AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
            dialog.setTitle(getString(R.string.dialog_save_title));
            LayoutInflater inflater = getLayoutInflater();
            View view = inflater.inflate(R.layout.popup_enregistrer_favoris, null);

            EditText editText = (EditText) view.findViewById(R.id.content);
            TextView textView = view.findViewById(R.id.valider);
            // The lambda captures this field and this dialog, so the confirm handler reads the
            // typed text and closes the same dialog it belongs to.
            textView.setOnClickListener(clicked -> handleConfirmDialogClick(editText, dialog, clicked));

            dialog.setView(view);
            dialog.show();
        }

    }

    /**
     * The center is read again on confirm rather than passed from the first click. Empty text is
     * not rejected and becomes an empty address.
     */
    private void handleConfirmDialogClick(EditText editText, AlertDialog dialog, View v) {
        PlaceResult placeResult = new PlaceResult();
        placeResult.longitude = mapView.getCenter().center.longitude;
        placeResult.latitude = mapView.getCenter().center.latitude;
        placeResult.formatted_address = editText.getText().toString();

        // The dialog is cancelled before publishing, so it is already gone when notifyFavPicked
        // pops the fragment.
        dialog.cancel();

        notifyFavPicked(mode, placeResult);
    }

    public static TrajetPlaceMapFragment newInstance(int mode) {
        TrajetPlaceMapFragment fragment = new TrajetPlaceMapFragment();
        fragment.mode = mode;
        Bundle args = new Bundle();
        // The field assignment only lasts for this instance; the bundle copy is what survives
        // recreation by the system.
        args.putInt("mode", mode);
        fragment.setArguments(args);
        return fragment;

    }

    @Override
    public Object getInfoWindowManager(MapDelegate clusterManager) {
        return null;
    }

    @Override
    public Activity getParentActivity() {
        return null;
    }

    @Override
    public BaseFragment getFragment() {
        return null;
    }

    /**
     * Modes 0 and 3 to 6 pop the fragment and then notify. Mode 1 notifies without popping, so the
     * map stays on screen. Mode 2 and any unlisted value fall to default, which publishes nothing
     * and leaves the fragment in place.
     */
    public void notifyFavPicked(int mode, PlaceResult result) {
        switch (mode) {
            case 0:
                this.popFragment();
                GDNotificationService.notify("adresse_creation_lieu", result);
                break;
            case 1:
                GDNotificationService.notify("adresse_fragment", result);
                break;
            case 3:
                this.popFragment();
                GDNotificationService.notify("starting_place", result);
                break;
            case 4:
                this.popFragment();
                GDNotificationService.notify("ending_place", result);
                break;
            case 5:
                this.popFragment();
                GDNotificationService.notify("add_step", result);
                break;
            case 6:
                this.popFragment();
                GDNotificationService.notify("change_step", result);
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        if (getArguments() != null) {
            // The current field value is the default, so a missing key keeps whatever newInstance
            // set.
            mode = getArguments().getInt("mode", mode);
        }
        View view = inflater.inflate(R.layout.map_show, container, false);
        this.valider = view.findViewById(R.id.validerMap);

        initView(view);
        this.mapView = (BFMapViewInterface) view.findViewById(R.id.mapview);
        this.mapView.setBFMapViewListener(this);
        // The map view gets the same inflater, container and saved state as the fragment, and the
        // later overrides keep forwarding the matching lifecycle calls.
        this.mapView.onCreateView(getMCActivity(), inflater, container, savedInstanceState);

        // The click listener is attached only after mapView is assigned, because the handler reads
        // the map center.
        this.valider.setOnClickListener(this::handleValiderClick);

        return view;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // onActivityCreated is forwarded only while an activity is attached.
        if (getActivity() != null) {
            mapView.onActivityCreated(getMCActivity());
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        mapView.onDestroy();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // The map view is only released here when Google Play services are present
        if (GmsManager.isGmsAvaible(requireActivity())) {
            mapView.onDestroy();
        }
    }

    @Override
    public void OnCameraIdleListener() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The map view writes its own state into the same bundle as the fragment.
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMarkerClick(BFLieuMarker lieuMapMarker) {

    }

    @Override
    public void onCameraMove(BFMapProjection point) {

    }

    @Override
    public void onCameraStartMove(BFMapProjection point) {

    }

    @Override
    public void onMapReady() {
        // When no location is available, the map keeps its initial camera position.
        Location current = BF_GPSSensorService.getCurrentLocation(this.getActivity());
        if (current != null) {
            this.mapView.newLocation(current);
        }
    }

    @Override
    public void onInfoWindowClick(BFMarker marker) {

    }
}
