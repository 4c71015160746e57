/*
 * Shows a provider's places as markers on an embedded map view and forwards the fragment lifecycle
 * to that view. onCreateView inflates the layout, binds mapView, registers this fragment as its
 * listener and wires the optional buttons; the map then calls back onMapReady, onInfoWindowClick
 * and getInfoWindowManager. Subclasses choose the provider, title and layout, and may replace
 * onMapReady or OnCameraChangeListener.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte;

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

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.pro.BF_VersionProService;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.ui.lieu.ShowLieuFragment;
import fr.ralrofen.lorvalin.ui.lieu.detail.LieuDetailFragment;
import com.alnoria.toolkit.notification.GDNotification;
import com.alnoria.toolkit.notification.GDNotificationService;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

import java.util.List;

public class MapLieuFragment extends ShowLieuFragment implements BFMapViewListener {

    /**
     * Sets the inherited provider field directly on the new instance, before any lifecycle call.
     */
    public static MapLieuFragment newInstance(LieuProvider p) {

        MapLieuFragment f = new MapLieuFragment();
        f.provider = p;

        return f;
    }


    /**
     * Assigned in onCreateView; the lifecycle forwarders and button listeners below all rely on
     * that.
     */
    public BFMapViewInterface mapView;

    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, final Bundle savedInstanceState) {
        // Keeps the root in the inherited field v so onMapReady can look up the center-map button
        // later.
        v = inflater.inflate(getLayout(), null);

        mapView = (BFMapViewInterface) v.findViewById(R.id.mapview);
        mapView.setBFMapViewListener(this);
        // Passes creation and saved state to the map view; onResume, onDestroy, onLowMemory and
        // onSaveInstanceState below forward the rest of the lifecycle the same way.
        mapView.onCreateView(inflater, container, savedInstanceState);


        // Each button is optional: a layout without it skips the listener instead of failing.
        if (v.findViewById(R.id.mainmap_btn_center_position) != null) {
            v.findViewById(R.id.mainmap_btn_center_position).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                    // Moves the map only when GPS is enabled and a current fix exists; otherwise
                    // the tap does nothing.
                    if (BF_GPSSensorService.isGPSEnable(getContext())) {
                        Location current = BF_GPSSensorService.getCurrentLocation(getContext());
                        if (current != null) {
                            mapView.newBFMapPoint(new BFMapPoint(current.getLatitude(), current.getLongitude()));
                        }
                    }

                }
            });
        }

        if (v.findViewById(R.id.mainmap_btn_zoom_moins) != null) {
            v.findViewById(R.id.mainmap_btn_zoom_moins).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mapView.zoomOut();

                }
            });
        }

        if (v.findViewById(R.id.mainmap_btn_zoom_plus) != null) {
            v.findViewById(R.id.mainmap_btn_zoom_plus).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    mapView.zoomIn();

                }
            });
        }

        return v;
    }

    protected int getLayout() {
        return R.layout.fragment_map_lieu;
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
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
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void setListe(List<Lieu> liste) {

        // Before onCreateView has bound the map the list is not shown; otherwise all markers are
        // cleared first, so an empty list leaves the map empty, and a null list throws.
        if (mapView != null) {
            mapView.clear();
            for (Lieu l : liste) {
                BFLieuMarker marker = new BFLieuMarker(l);
                mapView.addMarker(marker);
            }
        }
    }

    @Override
    public void onInfoWindowClick(BFMarker bfMarker) {
        // Only place markers open a detail, as a modal navigation sent through the notification
        // service; other marker types are ignored.
        if (bfMarker instanceof BFLieuMarker) {
            GDNotificationService.notify(getActivity(), GDNotification.NOTIFICATION_NAVIGATION, new NavigationRule(NavigationRule.MODALE, LieuDetailFragment.newInstance(((BFLieuMarker) bfMarker).lieu)));
        }
    }

    /**
     * Camera moves are ignored here; QuickSearchLieuMapFragment overrides this.
     */
    @Override
    public void OnCameraChangeListener(BFMapProjection projection) {

    }

    @Override
    public Activity getParentActivity() {
        return getMCActivity();
    }

    @Override
    public void onMapReady() {

        // Centers on the last known GPS location if there is one, redraws, calls
        // getLocationUser(0) on the activity, then sets up the center-map button.
        Location loc = BF_GPSSensorService.getCurrentLocation(getActivity());
        if (loc != null) {
            mapView.newLocation(loc);
        }
        redraw();

        getMCActivity().getLocationUser(0);


        if (v.findViewById(R.id.mainmap_btn_center_map) != null) {


            // The center-map button is handed to the map view and shown only when the device is
            // online and the pro version is available; otherwise it is hidden.
            if (BF_InternetEnableService.isOnline(getContext()) && BF_VersionProService.isProAvailable(getMCActivity()))
            {


                mapView.switchable(v.findViewById(R.id.mainmap_btn_center_map));


                v.findViewById(R.id.mainmap_btn_center_map).setVisibility(View.VISIBLE);
            } else {
                v.findViewById(R.id.mainmap_btn_center_map).setVisibility(View.GONE);
            }
        }
    }

    /**
     * Builds a new CustomInfoWindowAdapter from the activity and the given map on every call.
     */
    @Override
    public Object getInfoWindowManager(MapDelegate map) {
        return new CustomInfoWindowAdapter(getActivity(), map);
    }


    @Override
    public void receiveNotification(GDNotification notification, String tag, Object object) {
        super.receiveNotification(notification, tag, object);
    }
}
