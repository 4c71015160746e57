/*
 * Hosts a Google map inside a layout and puts the app's generic map interface onto it: markers,
 * polylines, tile overlays, GeoJSON layers, camera moves and map-type switching. onCreateView
 * creates the marker tables. onActivityCreated finds the map fragment and asks it for the map.
 * onMapReady stores the GoogleMap and wires the listeners that report clicks and camera motion to
 * the BFMapViewListener delegate. Each drawn Marker is paired with its BFMarker in a bidirectional
 * map, so the app can look up either side. Icons for custom place types are built on a background
 * task whose result is dropped if the markers were cleared meanwhile.
 */
package com.alnoria.toolkit.map.implementation;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.location.Location;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;

import com.alnoria.toolkit.map.BFLatLngBounds;
import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.CallBackMapView;
import com.alnoria.toolkit.map.BFMapView2;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.BFMapPolyline;
import com.alnoria.toolkit.map.BFMapProjection;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.Projection;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.GoogleMap.OnInfoWindowClickListener;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.TileOverlay;
import com.google.android.gms.maps.model.TileOverlayOptions;
import com.google.android.gms.maps.model.UrlTileProvider;
import com.google.android.gms.maps.GoogleMap.OnMarkerClickListener;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.maps.android.data.geojson.GeoJsonLayer;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask;
import fr.ralrofen.lorvalin.services.tools.Result;

import io.sentry.Breadcrumb;
import io.sentry.Sentry;
import io.sentry.SentryLevel;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BFGoogleMapView extends RelativeLayout implements BFMapView2, OnInfoWindowClickListener, MapDelegate, OnMapReadyCallback, OnMarkerClickListener {

    // Incremented whenever markers are cleared, so results of pending marker tasks are dropped
    private int mapGeneration = 0;

    /**
     * Fallback table consulted by getLieuByMarker only when markerBFMarkerBiMap has no entry for
     * the clicked marker; created in onCreateView.
     */
    public Map<Marker, BFMarker> current;
    /**
     * Null until onMapReady runs, which is why most methods return early or swallow exceptions
     * when it is missing.
     */
    protected GoogleMap mMap;
    /**
     * Receives clicks and camera events and supplies the activity; getActivity, and therefore
     * getDensity, depend on it being set.
     */
    private BFMapViewListener delegate;
    /**
     * Bidirectional so that focus, refresh and remove can go from a BFMarker back to its drawn
     * Marker through inverse(); a Guava HashBiMap refuses a value already bound to another key, so
     * adding the same BFMarker twice throws.
     */
    public BiMap<Marker, BFMarker> markerBFMarkerBiMap;
    /**
     * Whichever SupportMapFragment onActivityCreated found; lifecycle calls are forwarded to it
     * and ignored while it is null.
     */
    private SupportMapFragment mapFragment;

    public BFGoogleMapView(Context context) {
        super(context);
    }

    public BFGoogleMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BFGoogleMapView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returns null when no listener is set, and getDensity then throws because it dereferences the
     * result.
     */
    private Activity getActivity() {
        return delegate != null ? delegate.getParentActivity() : null;
    }

    @Override
    public void addMarker(final BFMarker marker) {
        if (this.mMap == null) {
            return;
        }
        if (marker instanceof BFLieuMarker) {
            // Captured so onPostExecute can see whether clear or clearAllMarkers ran while the
            // icon was being built, and then skip adding a marker to a map that was wiped.
            final int generation = mapGeneration;
            PoiDrawableTask mapTask = new PoiDrawableTask(null) {
                @Override
                public Result doInBackground(Object... params) {
                    Result result = new Result();
                    result.value = marker.getMarker(getActivity(), getDensity());
                    return result;
                }

                @Override
                public void onPostExecute(Result result) {
                    super.onPostExecute(result);
                    if (generation != mapGeneration) {
                        return;
                    }
                    // A null result from the map is not recorded, so the table holds only markers
                    // that are really on the map.
                    Marker marker1 = mMap.addMarker((MarkerOptions) result.value);
                    if (marker1 != null) {
                        markerBFMarkerBiMap.put(marker1, marker);
                    }
                }
            };
            if (((BFLieuMarker) marker).lieu.isCustomType()) {
                mapTask.execute();
            } else if (marker != null) {
                MarkerOptions markerOptios = marker.getMarker(getActivity(), getDensity());
                Marker marker1 = mMap.addMarker(markerOptios);
                // Top-list places get z-index 10 or 9 with even odds, which puts them above
                // ordinary markers (z 0) and below a focused marker (z 11).
                if (((BFLieuMarker) marker).lieu.top_liste) {
                    marker1.setZIndex(Math.random() < 0.5 ? 10.0f : 9.0f);
                }
                markerBFMarkerBiMap.put(marker1, marker);
            }
        } else {
            if (this.mMap != null) {
                // Non-place markers take the single-argument getMarker, without the screen
                // density.
                Marker marker1 = mMap.addMarker(marker.getMarker(getActivity()));
                markerBFMarkerBiMap.put(marker1, marker);
            }
        }
    }

    @Override
    public void addPolyline(BFMapPolyline routePolyline) {
        try {
            mMap.addPolyline(routePolyline.polylineOptions(getContext()));
            mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(routePolyline.polylineBounds(), 150));
        }catch (Exception e){

        }
    }

    @Override
    public double getSpan() {
        return 0.2f;
    }


    @Override
    public void addTileProvider(final String url) {
        TileOverlay tileOverlay = mMap.addTileOverlay(new TileOverlayOptions().tileProvider(new UrlTileProvider(256, 256) {
            @Override
            public URL getTileUrl(int x, int y, int z) {
                URL u = null;
                try {
                    // The pattern is filled in the order zoom, x, y: a pattern ending in
                    // /%d/%d/%d.png becomes /5/16/11.png for z=5, x=16, y=11.
                    u = new URL(String.format(url, z, x, y));
                    Logger2.d("ZFE", u.toString());
                    return u;
                } catch (MalformedURLException e) {
                    // A pattern that yields a malformed URL makes tile fetching fail with an
                    // unchecked exception instead of returning null.
                    throw new RuntimeException(e);
                }
            }
        }));
        InfosCompManager.getQuery().addTileOverlay(tileOverlay);
    }

    @Override
    public void clear() {
        if (this.mMap != null) {
            mMap.clear();
            markerBFMarkerBiMap.clear();
            mapGeneration++;
            if (MapSettings.Companion.getZfeIsActive()) {
                Logger2.d("ZFE", "ZFE IS ACTIVE RESETING");
                InfosCompManager.getQuery().getTileOverlays().clear();
                addTileProvider("https://cdn3.tiles.example/proxy-map/zfe-2/%d/%d/%d.png");
            }
        }
    }

    @Override
    public void clearAllMarkers() {
        Set<Map.Entry<Marker, BFMarker>> setOfMarkers = markerBFMarkerBiMap.entrySet();
        for (Map.Entry<Marker, BFMarker> map : setOfMarkers) {
            Marker marker = map.getKey();
            BFMarker markerBFMarker = map.getValue();
            if (marker == null || markerBFMarker instanceof EtapeMarker) {
                continue;
            }
            marker.remove();
        }
        markerBFMarkerBiMap.clear();
        mapGeneration++;
    }

    @Override
    public void focusMarker(final BFLieuMarker bfLieuMarker) {
        if (this.mMap == null) {
            return;
        }
        final int generation = mapGeneration;
        PoiDrawableTask mapTask = new PoiDrawableTask(null) {
            @Override
            public Result doInBackground(Object... params) {
                Result result = new Result();
                result.value = bfLieuMarker.getMarkerSelected(getActivity(), getDensity());
                return result;
            }

            @Override
            public void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (generation != mapGeneration) {
                    return;
                }
                Marker marker = markerBFMarkerBiMap.inverse().get(bfLieuMarker);
                if (marker == null) {
                    return;
                }
                marker.setIcon(((MarkerOptions)result.value).getIcon());
                marker.setZIndex(11);
            }
        };
        if (bfLieuMarker.lieu.isCustomType()) {
            mapTask.execute();
        } else {
            Marker marker = markerBFMarkerBiMap.inverse().get(bfLieuMarker);
            if (marker != null) {
                marker.setIcon(bfLieuMarker.getMarkerSelected(getActivity(), getDensity()).getIcon());
                marker.setZIndex(11);
            }
        }
    }

    @Override
    public BFMapProjection getCenter() {
        if (this.mMap != null) {
            return new BFMapProjection(
                    new BFMapPoint(mMap.getCameraPosition().target.latitude, mMap.getCameraPosition().target.longitude),
                    new BFMapPoint(mMap.getProjection().getVisibleRegion().latLngBounds.northeast.latitude, mMap.getProjection().getVisibleRegion().latLngBounds.northeast.longitude),
                    new BFMapPoint(mMap.getProjection().getVisibleRegion().latLngBounds.southwest.latitude, mMap.getProjection().getVisibleRegion().latLngBounds.southwest.longitude),
                    mMap.getCameraPosition().zoom
            );
        }
        return new BFMapProjection(new BFMapPoint(0.0d, 0.0d), new BFMapPoint(0.0d, 0.0d), new BFMapPoint(0.0d, 0.0d), 5);
    }

    /**
     * Converts the display's dpi to a scale factor against the 160 dpi baseline: a 480 dpi screen
     * gives 3.0, a 240 dpi screen gives 1.5.
     */
    public float getDensity() {
        Display display = ((WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);
        return ((float) outMetrics.densityDpi) / 160;
    }

    @Override
    public BFMarker getLieuByMarker(Object marker) {
        BFMarker found = this.markerBFMarkerBiMap.get(marker);
        return found != null ? found : this.current.get(marker);
    }

    @Override
    public Projection getProjection() {
        return mMap.getProjection();
    }

    @Override
    public void newBFLatLngBounds(BFLatLngBounds labels) {
        newBFLatLngBounds(labels, 150);
    }

    @Override
    public void newBFMapPoint(BFMapPoint e) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(e.latitude, e.longitude), this.mMap.getCameraPosition().zoom);
        this.mMap.animateCamera(update);
    }

    @Override
    public void newBFMapPointZoom(final BFMapPoint e, final float zoom, final CallBackMapView caller) {
        if (this.mMap != null) {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(e.latitude, e.longitude), zoom);
            this.mMap.moveCamera(update);
            if (caller != null) {
                caller.mapUpdated();
            }
        }

    }

    @Override
    public void newLocation(Location result) {
        CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(result.getLatitude(), result.getLongitude()), Math.max(this.mMap.getCameraPosition().zoom, 9));
        this.mMap.moveCamera(update);
    }

    @Override
    public void onActivityCreated(MainActivity activity) {
        // Look for the map fragment among the child fragments first, then fall back to the activity
        Fragment mapFragment2 = activity.getSupportFragmentManager().findFragmentById(R.id.container);
        // When a fragment sits in the container, its child map fragments are tried in a fixed
        // order (home, main details, previous map, pre-details) before falling back to the
        // activity-level map fragment.
        if (mapFragment2 != null) {

            SupportMapFragment map_home = (SupportMapFragment)mapFragment2.getChildFragmentManager().findFragmentById(R.id.map_home);
            if (map_home != null) {
                this.mapFragment = map_home;
            } else {
                SupportMapFragment map_fragment_maindetails = (SupportMapFragment)mapFragment2.getChildFragmentManager().findFragmentById(R.id.map_fragment_maindetails);
                if (map_fragment_maindetails != null) {
                    this.mapFragment = map_fragment_maindetails;
                } else {
                    SupportMapFragment map_fragment_prev_map = (SupportMapFragment)mapFragment2.getChildFragmentManager().findFragmentById(R.id.map_fragment_prev_map);
                    if (map_fragment_prev_map != null) {
                        this.mapFragment = map_fragment_prev_map;
                    } else {
                        SupportMapFragment map_fragment_pre_details = (SupportMapFragment)mapFragment2.getChildFragmentManager().findFragmentById(R.id.map_fragment_pre_details);
                        if (map_fragment_pre_details != null) {
                            this.mapFragment = map_fragment_pre_details;
                        } else {
                            this.mapFragment = (SupportMapFragment)activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
                        }
                    }
                }
            }


        } else {
            this.mapFragment = (SupportMapFragment)activity.getSupportFragmentManager().findFragmentById(R.id.map_fragment);
        }

        // Diagnostic : enregistrer l'état du mapFragment
        Breadcrumb crumb = new Breadcrumb();
        crumb.setCategory("map");
        crumb.setMessage("BFGoogleMapView.onActivityCreated");
        crumb.setData("mapFragment_null", this.mapFragment == null);
        if (this.mapFragment != null) {
            crumb.setData("mapFragment_isAdded", this.mapFragment.isAdded());
            crumb.setData("mapFragment_activity_null", this.mapFragment.getActivity() == null);
        }
        Sentry.addBreadcrumb(crumb);

        if (this.mapFragment != null) {
            final SupportMapFragment usedFragment = this.mapFragment;
            // getMapAsync is deferred to this view's message queue, and a failure is reported
            // instead of thrown; the map arrives later through onMapReady.
            post(() -> {
                try {
                    usedFragment.getMapAsync(this);
                } catch (Exception e) {
                    Sentry.captureException(e);
                }
            });
        } else {
            Sentry.withScope(scope -> {
                scope.setLevel(SentryLevel.WARNING);
                scope.setTag("map_init", "fragment_null");
                Sentry.captureMessage("BFGoogleMapView: mapFragment is null in onActivityCreated");
            });
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onCreateView(MainActivity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Both tables must exist before any marker call, since addMarker, clear and the lookups
        // use them without null checks.
        this.current = new HashMap();
        this.markerBFMarkerBiMap = HashBiMap.create();
    }

    @Override
    public void onDestroy() {
        if (this.mapFragment != null) {
            // The next four lifecycle methods forward to the found fragment only; with no fragment
            // they do nothing.
            this.mapFragment.onDestroy();
        }
    }

    @Override
    public void onInfoWindowClick(Marker marker) {
        if (this.delegate != null) {
            this.delegate.onInfoWindowClick(getLieuByMarker(marker));
        }
    }

    @Override
    public void onLowMemory() {
        if (this.mapFragment != null) {
            this.mapFragment.onLowMemory();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        try {
            this.mMap = googleMap;
            enableMyLocation();
            try {
                this.mMap.getUiSettings().setMyLocationButtonEnabled(false);
                this.mMap.getUiSettings().setRotateGesturesEnabled(false);
                this.mMap.getUiSettings().setMapToolbarEnabled(false);
            } catch (Exception e) {
                Sentry.captureException(e);
            }
            this.mMap.setInfoWindowAdapter((GoogleMap.InfoWindowAdapter) this.delegate.getInfoWindowManager(this));
            this.mMap.setOnInfoWindowClickListener(this);
            this.mMap.setOnMarkerClickListener(this);
            try {
                MapsInitializer.initialize(getContext());
            } catch (Exception e) {
                Sentry.captureException(e);
            }
            // Three separate CameraChangeListener instances, one per listener slot; each forwards
            // only its own event to the static dispatch methods.
            this.mMap.setOnCameraIdleListener(new CameraChangeListener(this));
            this.mMap.setOnCameraMoveListener(new CameraChangeListener(this));
            this.mMap.setOnCameraMoveStartedListener(new CameraChangeListener(this));
            // Starts on type 1, the value the library names MAP_TYPE_NORMAL, which switchMapType
            // and switchable test against.
            this.mMap.setMapType(1);
            try {
                this.mMap.setMapColorScheme(0);
            } catch (Exception e) {
            }
            if (this.delegate != null) {
                this.delegate.onMapReady();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        if (!(this.delegate == null || this.markerBFMarkerBiMap.get(marker) == null)) {
            if (this.markerBFMarkerBiMap.get(marker) instanceof BFLieuMarker) {
                // Below zoom 18, a click on place 75381 is redirected to the marker of place 14011
                if (((BFLieuMarker) this.markerBFMarkerBiMap.get(marker)).lieu.getIdentifier().equals("75381") && this.mMap.getCameraPosition().zoom < ((float) 18)) {
                    Set<Map.Entry<Marker, BFMarker>> setOfMarkers = markerBFMarkerBiMap.entrySet();
                    // When more than one marker matches, the last one met in the loop wins; when
                    // none matches, the original marker is reported.
                    for (Map.Entry<Marker, BFMarker> map : setOfMarkers) {
                        Marker markerObject = map.getKey();
                        BFMarker markerBFMarker = map.getValue();
                        if (markerBFMarker instanceof BFLieuMarker && ((BFLieuMarker) markerBFMarker).lieu.getIdentifier().equals("14011")) {
                            marker = markerObject;
                        }
                    }
                    this.delegate.onMarkerClick((BFLieuMarker) this.markerBFMarkerBiMap.get(marker));
                } else {
                    this.delegate.onMarkerClick((BFLieuMarker) this.markerBFMarkerBiMap.get(marker));
                }
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        if (this.mapFragment != null) {
            this.mapFragment.onPause();
        }
    }

    @Override
    public void onResume() {
        if (this.mapFragment != null) {
            this.mapFragment.onResume();
        }
        enableMyLocation();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void refreshMarker(BFLieuMarker bfLieuMarker) {
        if (this.mMap == null || bfLieuMarker == null) {
            return;
        }
        final BFLieuMarker lieuMarker = bfLieuMarker;
        final int generation = mapGeneration;
        PoiDrawableTask mapTask = new PoiDrawableTask(null) {
            @Override
            public Result doInBackground(Object... params) {
                Result result = new Result();
                result.value = lieuMarker.getMarkerSelected(getActivity(), getDensity());
                return result;
            }

            @Override
            public void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (generation != mapGeneration) {
                    return;
                }
                Marker marker = markerBFMarkerBiMap.inverse().get(lieuMarker);
                if (marker != null) {
                    marker.setIcon(((MarkerOptions) result.value).getIcon());
                }
            }
        };
        if (lieuMarker.lieu.isCustomType()) {
            mapTask.execute();
        } else {
            Marker marker = markerBFMarkerBiMap.inverse().get(lieuMarker);
            if (marker != null) {
                marker.setIcon(lieuMarker.getMarkerSelected(getActivity(), getDensity()).getIcon());
                if (((BFLieuMarker) lieuMarker).lieu.top_liste) {
                    marker.setZIndex(Math.random() < 0.5 ? 10.0f : 9.0f);
                }
            }
        }
    }

    @Override
    public void removeMarker(BFMarker marker) {
        if (this.mMap != null) {
            Marker markerToDelete = this.markerBFMarkerBiMap.inverse().get(marker);
            if (markerToDelete != null) {
                markerToDelete.remove();
                this.markerBFMarkerBiMap.remove(markerToDelete);
            }
        }
    }


    @Override
    public void resetTileProvider() {
        for (TileOverlay tile : InfosCompManager.getQuery().getTileOverlays()) {
            tile.remove();
        }
    }

    @Override
    public void setBFMapViewListener(BFMapViewListener listener) {
        this.delegate = listener;
    }

    @Override
    public void setMapType(MapType type) {
        switch (type) {
            case DEFAULT:
                this.mMap.setMapType(1);
                break;
            case TERRAIN:
                this.mMap.setMapType(3);
                break;
            case SATELLITE:
                this.mMap.setMapType(4);
                break;
        }
    }

    @Override
    public void showGeoJsonLayer(JSONObject geojson) {
        GeoJsonLayer layer = new GeoJsonLayer(this.mMap, geojson);
        layer.addLayerToMap();
        if (!geojson.isNull("coordinates")) {
            try {
                JSONArray objetZero = geojson.getJSONArray("coordinates");
                JSONArray firstPoint = (JSONArray) ((JSONArray) objetZero.get(0)).get(0);
                // GeoJSON positions are [longitude, latitude], so index 1 is the latitude:
                // [[[2.35, 48.85], …]] centres on LatLng(48.85, 2.35).
                CameraUpdate location = CameraUpdateFactory.newLatLngZoom(new LatLng(firstPoint.getDouble(1), firstPoint.getDouble(0)), 6.0f);
                this.mMap.animateCamera(location);

            } catch (JSONException e) {
                Sentry.captureException(e);
            }
        }
    }

    @Override
    public void switchMapType() {
        if (this.mMap != null) {
            if (this.mMap.getMapType() == 1) {
                this.mMap.setMapType(4);
            } else {
                this.mMap.setMapType(1);
            }
        }
    }

    @Override
    public void switchable(final View view) {
        view.setVisibility(View.VISIBLE);
        if (this.mMap.getMapType() == 1) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    BFGoogleMapView.this.mMap.setMapType(4);
                    switchable(view);
                }
            });
        } else {
            view.setOnClickListener(new ButtonClickListener(this));
        }
    }

    @Override
    public void unFocusMarker(final BFLieuMarker bfLieuMarker) {
        if (this.mMap == null) {
            return;
        }
        final int generation = mapGeneration;
        PoiDrawableTask mapTask = new PoiDrawableTask(null) {
            @Override
            public Result doInBackground(Object... params) {
                Result result = new Result();
                result.value = bfLieuMarker.getMarker(getActivity(), getDensity());
                return result;
            }

            @Override
            public void onPostExecute(Result result) {
                super.onPostExecute(result);
                if (generation != mapGeneration) {
                    return;
                }
                Marker marker = markerBFMarkerBiMap.inverse().get(bfLieuMarker);
                if (marker == null) {
                    return;
                }
                marker.setIcon(((MarkerOptions) result.value).getIcon());
                if (((BFLieuMarker) bfLieuMarker).lieu.top_liste) {
                    marker.setZIndex(Math.random() < 0.5 ? 10.0f : 9.0f);
                } else {
                    marker.setZIndex(0);
                }
            }
        };
        if (bfLieuMarker.lieu.isCustomType()) {
            mapTask.execute();
        } else {
            Marker marker = markerBFMarkerBiMap.inverse().get(bfLieuMarker);
            if (marker != null) {
                marker.setIcon(bfLieuMarker.getMarker(getActivity(), getDensity()).getIcon());
                if (bfLieuMarker.lieu.top_liste) {
                    marker.setZIndex(Math.random() < 0.5 ? 10.0f : 9.0f);
                } else {
                    marker.setZIndex(0);
                }
            }
        }
    }

    @Override
    public void userInteractionEnable(boolean disable) {
        this.mMap.getUiSettings().setAllGesturesEnabled(disable);
    }

    @Override
    public void zoomIn() {
        try {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(this.mMap.getCameraPosition().target.latitude, this.mMap.getCameraPosition().target.longitude), this.mMap.getCameraPosition().zoom + 1.0f);
            this.mMap.moveCamera(update);
        } catch (Exception e) {

        }
    }

    @Override
    public void zoomOut() {
        try {
            CameraUpdate update = CameraUpdateFactory.newLatLngZoom(new LatLng(this.mMap.getCameraPosition().target.latitude, this.mMap.getCameraPosition().target.longitude), this.mMap.getCameraPosition().zoom - 1.0f);
            this.mMap.moveCamera(update);
        } catch (Exception e) {

        }
    }

    private void enableMyLocation() {
        if (mMap == null) {
            return;
        }
        // checkSelfPermission returns 0 (PERMISSION_GRANTED) when granted; either fine or coarse
        // location is enough to show the blue dot.
        boolean permissionGivenLocation = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_FINE_LOCATION) == 0;
        boolean permissionGivenCoarseLocation = ContextCompat.checkSelfPermission(this.getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == 0;
        if (permissionGivenLocation || permissionGivenCoarseLocation) {
            try {
                // A SecurityException or missing resource is ignored silently; only other failures
                // are reported.
                this.mMap.setMyLocationEnabled(true);
            } catch (SecurityException e) {
            } catch (Resources.NotFoundException e) {
            } catch (Exception e) {
                Sentry.captureException(e);
            }
        }
    }

    @Override
    public void newBFLatLngBounds(BFLatLngBounds labels, int padding) {
        try {
            this.mMap.moveCamera(CameraUpdateFactory.newLatLngBounds(labels.bounds(), padding));
        } catch (Exception e) {

        }
    }


    /**
     * Static nested class, so it holds the view only through dit and forwards each camera event to
     * the matching static dispatch method.
     */
    public static class CameraChangeListener implements GoogleMap.OnCameraIdleListener, GoogleMap.OnCameraMoveListener, GoogleMap.OnCameraMoveStartedListener {

        final BFGoogleMapView dit;

        CameraChangeListener(BFGoogleMapView dit) {

            this.dit = dit;
        }

        @Override
        public void onCameraMoveStarted(int i) {
            dispatchCameraStartMove(dit, i);
        }



        @Override
        public void onCameraIdle() {
            dispatchCameraIdle(dit);
        }

        @Override
        public void onCameraMove() {
            dispatchCameraMove(dit);
        }
    }

    /**
     * Bound by switchable when the map is not type 1; a click restores the normal type and re-arms
     * the view.
     */
    static class ButtonClickListener implements View.OnClickListener {

        final BFGoogleMapView dit;
        ButtonClickListener(BFGoogleMapView dit) {

            this.dit = dit;
        }
        @Override
        public void onClick(View view) {
            restoreNormalMapAndSwitch(dit, view);
        }
    }


    /**
     * These dispatchers reach the private delegate of the given view and skip the call when no
     * delegate is set.
     */
    public static  void dispatchCameraIdle(BFGoogleMapView mMap) {
        if (mMap.delegate != null)
            mMap.delegate.OnCameraIdleListener();
    }

    public static  void dispatchCameraMove(BFGoogleMapView mMap) {
        if (mMap.delegate != null) {
            mMap.delegate.onCameraMove(mMap.getCenter());
        }
    }

    public static  void dispatchCameraStartMove(BFGoogleMapView mMap, int reason) {
        // Only moves started by a user gesture are reported, so camera moves made by this class's
        // own methods do not trigger onCameraStartMove.
        if (mMap.delegate != null && reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            mMap.delegate.onCameraStartMove(mMap.getCenter());
        }
    }

    /**
     * Sets the normal type first so that switchable, which reads the current type, binds the click
     * that switches away from normal.
     */
    public static  void restoreNormalMapAndSwitch(BFGoogleMapView mMap, View view) {
        mMap.mMap.setMapType(GoogleMap.MAP_TYPE_NORMAL);
        mMap.switchable(view);
    }


}
