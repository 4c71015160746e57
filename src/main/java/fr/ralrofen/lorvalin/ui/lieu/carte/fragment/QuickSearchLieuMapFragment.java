/*
 * Map screen for the shared quick-search provider, on the same layout as MapLieuMapFragment.
 * Unlike that screen it feeds map positions to its provider: each camera change, a refresh tap and
 * a searched place all pass the current projection or center to setMapPosition, and refresh and
 * search then call onRefresh.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.provider.LieuProvider;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.QuickSearchProvider;
import fr.ralrofen.lorvalin.ui.lieu.LieuContainerFragment;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapLieuFragment;
import com.alnoria.toolkit.notification.GDNotification;
import fr.ralrofen.lorvalin.ihm.adress.GPSViewInterface;
import fr.ralrofen.lorvalin.ihm.adress.GpsViewFragment;
import fr.ralrofen.lorvalin.ui.tools.NavigationRule;

public class QuickSearchLieuMapFragment extends MapLieuFragment implements GPSViewInterface {


    @Override
    protected int getLayout() {
        return R.layout.fragment_map_lieu_map;
    }

    @Override
    public LieuProvider getProvider() {
        return QuickSearchProvider.getShared(getActivity());
    }

    @Override
    public void setTitle() {
        _setTitle(getResources().getString(R.string.recherche_rapide));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);

        // No null check: this layout must contain the refresh button and its hint text.
        v.findViewById(R.id.mainmap_refresh_btn).setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                QuickSearchProvider.getShared(getActivity()).setMapPosition(mapView.getCenter());
                onRefresh();
                getView().findViewById(R.id.mainmap_refresh_btn_text).setVisibility(View.GONE);

            }
        });


        // Rebinds the zoom buttons the base class already wires when present; here they must
        // exist.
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


        return v;
    }


    @Override
    public void OnCameraChangeListener(BFMapProjection projection) {
        // Keeps the provider's map position in step with every camera move.
        QuickSearchProvider.getShared(getActivity()).setMapPosition(projection);
    }

    /**
     * Empty: no menu items.
     */
    @Override
    public void setOptionMenu(Menu menu) {

    }

    @Override
    public void receiveNotification(GDNotification notification, String tag, Object object) {
        super.receiveNotification(notification, tag, object);

        // A search-place notification opens the address picker, which reports back through
        // valueRsult.
        if (tag.equals(LieuContainerFragment.SEARCH_PLACE)) {
            loadFragment(new NavigationRule(NavigationRule.ADD, GpsViewFragment.newInstance(this)));
        }

    }


    @Override
    public void onMapReady() {

        // With a saved MapProvider position the base onMapReady is skipped entirely, so GPS
        // centering, getLocationUser and the center-map button setup do not run; redraw follows
        // either way.
        if (MapProvider.getShared(getActivity()).mMapPosition != null) {
            mapView.newBFMapPointZoom(MapProvider.getShared(getActivity()).mMapPosition, MapProvider.getShared(getActivity()).zoom);
        } else {
            super.onMapReady();
        }

        redraw();
    }

    @Override
    public void valueRsult(BFMapPoint index) {
        // Zooms to 12 on the picked point, stores the resulting center in the provider and
        // refreshes.
        mapView.newBFMapPointZoom(new BFMapPoint(index.latitude, index.longitude), 12);
        QuickSearchProvider.getShared(getActivity()).setMapPosition(mapView.getCenter());
        onRefresh();


    }
}
