/*
 * Lets the user pick one of the saved selected places on a map. Unlike the around-position picker,
 * the refresh button is hidden and the saved places are reloaded in a background task on every
 * resume, replacing all markers. Tapping a marker's info window sends that place to the delegate
 * and pops the fragment. Map lifecycle calls are forwarded from the matching fragment callbacks,
 * and onMapReady moves to the last known device position when there is one.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.app.Activity;
import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.tools.BF_GPSSensorService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.offline.selection.SelectionService;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

import java.util.List;

public class PickP4NSelectionFragment extends P4NFragment implements BFMapViewListener {

    private PickLocationDelegate delegate;

    private BFMapViewInterface mapView;

    public static PickP4NSelectionFragment newInstance(PickLocationDelegate delegate) {
        PickP4NSelectionFragment fragmentFirst = new PickP4NSelectionFragment();
        fragmentFirst.delegate = delegate;
        return fragmentFirst;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_pick_p4_n, container, false);
        initView(v);

        // The lifecycle forwards below all use this reference, which is set only here.
        this.mapView = v.findViewById(R.id.pick_map_view);
        this.mapView.setBFMapViewListener(this);

        // No manual refresh here, since onResume reloads the places each time.
        v.findViewById(R.id.mainmap_refresh_btn).setVisibility(View.GONE);

        return v;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();

        // The map is resumed before the background colour is set and the places are reloaded.
        mapView.onResume();

        setImageBackgroundColor(getActivity(), getView(), R.color.gray_transparent);

        // Runs on every resume, including each return from another screen, so the markers always
        // reflect the current saved selection.
        onRefresh();
    }

    @Override
    public Object getInfoWindowManager(MapDelegate context) {
        return false;
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();

        mapView.onLowMemory();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onMapReady() {
        Location location_user = null;
        // Takes the last known location from the GPS helper; null leaves the map where it is, and
        // the activity is asked for the location with argument 0 either way.
        location_user = BF_GPSSensorService.getCurrentLocation(getActivity());
        if (location_user != null) {
            this.mapView.newLocation(location_user);
        }
        getMCActivity().getLocationUser(0);
    }

    @Override
    public void onMarkerClick(BFLieuMarker marker) {
    }

    @Override
    public void onInfoWindowClick(BFMarker marker) {
        if (marker instanceof BFLieuMarker) {
            BFLieuMarker lieuMarker = (BFLieuMarker)marker;
            // Sends tag 0 with a point built from the place's coordinates, its title and the place
            // itself; the receiving choice fragment replaces the tag with its own.
            this.delegate.positionReceive(0, new BFMapPoint(lieuMarker.lieu.latitude, lieuMarker.lieu.longitude), lieuMarker.lieu.getTitle(), lieuMarker.lieu);
            popFragment();
        }
    }

    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }

    @Override
    public void OnCameraIdleListener() {

    }

    @Override
    public void onCameraStartMove(BFMapProjection projection) {

    }

    @Override
    public void onCameraMove(BFMapProjection projection) {

    }

    @Override
    public P4NFragment getFragment() {
        return null;
    }

    @Override
    public void onRefresh() {
        super.onRefresh();

        BFAsynkTask task = new BFAsynkTask(getActivity(), swipeLayout) {

            @Override
            protected Result doInBackground(Object... params) {
                // Reads the places from the shared selection service off the main thread.
                return SelectionService.getShared(PickP4NSelectionFragment.this.getMCActivity()).getLieu();
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);

                // On success the value is cast to a list of places and drawn; on failure the
                // result shows its own message.
                if (result.isSuccess())
                    setListe((List<Lieu>)result.value);
                else result.showMessage(PickP4NSelectionFragment.this.getContext(), null, false);
            }
        };
        task.execute();
    }

    // region Utilities
    public void setListe(List<Lieu> liste) {
        // Skips drawing when there is no map view. Otherwise all markers are removed and one is
        // added per saved place, so an empty selection leaves the map bare.
        if (this.mapView != null){
            this.mapView.clear();

            for (Lieu lieu: liste) {
                BFLieuMarker marker = new BFLieuMarker(lieu, false);
                this.mapView.addMarker(marker);
            }
        }
    }
    // endregion
}
