/*
 * Shows a computed route on a map and, on refresh, the places found along it. When the map reports
 * ready, it draws the decoded route polyline, a marker for the departure (only if its latitude is
 * set) and one for each step. It also shows or hides the centering button according to
 * connectivity and the pro check. A refresh seeds the shared TrajetLieuProvider with the same
 * polyline, fetches places in the background, and setListe redraws the map with those places plus
 * the route. Lifecycle callbacks are forwarded to mapView, which onCreateView must assign before
 * any of them run.
 */
package fr.ralrofen.lorvalin.ui.lieu.trajet;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alnoria.toolkit.map.BFMapPolyline;
import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFMapViewInterface;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.implementation.BFEtapeMarker;
import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.datamodel.trajet.Etape;
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.TrajetLieuProvider;
import fr.ralrofen.lorvalin.services.tools.BFAsynkTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.carte.CustomInfoWindowAdapter;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.List;

public class TrajetMapFragment extends P4NFragment implements BFMapViewListener, TypeLieuSelectionDelegate {
	private Itineraire itineraire;
    private BFMapViewInterface mapView;
    private BF_ObjectList object;

    /**
     * The route is stored straight into a field rather than a Bundle, so the fragment must be
     * created through this method for onMapReady and onRefresh to find it.
     */
    public static TrajetMapFragment newIntance(Itineraire _itineraire) {
        TrajetMapFragment map = new TrajetMapFragment();
        map.itineraire = _itineraire;
        map.object = null;
        return map;
    }

	@Override
	public P4NFragment getFragment() {
		return null;
	}

	@Override
    public Object getInfoWindowManager(MapDelegate delegate) {
        return new CustomInfoWindowAdapter(this, delegate);
    }

    @Override
    public void OnCameraIdleListener() {

    }

    @Override
    public void onCameraMove(BFMapProjection projection) {
    }

    @Override
    public void onCameraStartMove(BFMapProjection projection) {
    }

	@Override
	public Activity getParentActivity() {
		return this.getMCActivity();
	}

	@Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onCreateView runs before onActivityCreated, so mapView is already assigned when this
        // forwards to it.
        if (this.getActivity() != null) {
            mapView.onActivityCreated(this.getMCActivity());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_trajet_map, container, false);
        // The layout's map view itself implements BFMapViewInterface; the cast fails if the
        // layout's view with this id changes type.
        mapView = (BFMapViewInterface) rootView.findViewById(R.id.trajet_map_view);
        // The listener is registered before the map's own onCreateView so that its ready callback
        // reaches onMapReady here.
        mapView.setBFMapViewListener(this);
        mapView.onCreateView(this.getMCActivity(), inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onInfoWindowClick(BFMarker marker) {
        // Only place markers open a detail screen, shown modally through the navigation
        // notification; other marker kinds are ignored.
        if (marker instanceof BFLieuMarker) {
            GDNotificationService.notify(this.getActivity(), GDNotification.NOTIFICATION_NAVIGATION, new NavigationRule(NavigationRule.MODALE, LieuDetailFragment.newInstance(((BFLieuMarker) marker).lieu)));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady() {
        mapView.addPolyline(new BFMapPolyline(itineraire.directions.decodePolylines()));
        // Only the latitude is checked, so a departure with a latitude but no longitude still gets
        // a marker.
        if (itineraire.depart.latitude != null) {
            mapView.addMarker(new BFEtapeMarker(itineraire.depart));
        }
        for (Etape etape :itineraire.etapes) {
            mapView.addMarker(new BFEtapeMarker(etape));
        }
        this.getMCActivity().getLocationUser(0);
        // The centering button may be absent from the layout, so it is looked up and toggled only
        // when found. It is wired to the map only when both the online check and the pro check
        // pass.
        if (this.getView().findViewById(R.id.mainmap_btn_center_map) != null) {
            if (BF_InternetEnableService.isOnline(getContext()) && BF_VersionProService.isProAvailable(this.getMCActivity())) {
                mapView.switchable(this.getView().findViewById(R.id.mainmap_btn_center_map));
                this.getView().findViewById(R.id.mainmap_btn_center_map).setVisibility(View.VISIBLE);
            } else {
                this.getView().findViewById(R.id.mainmap_btn_center_map).setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onMarkerClick(BFLieuMarker bfLieuMarker) {

    }

    @Override
    public void onRefresh() {
        super.onRefresh();
        // The provider is a shared instance and must be initialised with this route before the
        // background task calls getLieu on it.
        TrajetLieuProvider.getShared(this.getMCActivity()).init(this.itineraire.directions.decodePolylines());
        new BFAsynkTask(getActivity(), swipeLayout) {
            @Override
            protected Result doInBackground(Object... params) {
                return TrajetLieuProvider.getShared(getMCActivity()).getLieu();
            }

            @Override
            protected void onPostExecute(Result result) {
                super.onPostExecute(result);
                // On success the result value is cast to a list of places; on failure the result
                // shows its own message.
                if (result.isSuccess()) {
                    setListe((List<Lieu>)result.value);
                } else {
                    result.showMessage(getContext(), null, false);
                }
            }

        }.execute();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Does nothing before onCreateView has set mapView. clear() removes the route and steps as
     * well, so they are drawn again after the place markers. An empty list leaves just the route
     * and its steps on the map.
     */
    public void setListe(List<Lieu> lieux) {
        if (mapView != null) {
            mapView.clear();
            this.showProgress(getActivity());
            for (Lieu lieu : lieux) {
                BFLieuMarker marker = new BFLieuMarker(lieu, false);
                mapView.addMarker(marker);
            }
            mapView.addPolyline(new BFMapPolyline(itineraire.directions.decodePolylines()));
            if (itineraire.depart.latitude != null) {
                mapView.addMarker(new BFEtapeMarker(itineraire.depart));
            }
            for (Etape etape : itineraire.etapes) {
                mapView.addMarker(new BFEtapeMarker(etape));
            }
            this.hideProgress(getActivity());
        }
    }

    @Override
    public void selection(BF_ObjectList object) {
        this.object = object;
        this.onRefresh();
    }
}
