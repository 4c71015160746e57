/*
 * Hosts a MapLibre map inside a RelativeLayout and serves it through the shared map-view
 * interface. The hosting screen forwards lifecycle calls to the inner MapView, and the map itself
 * arrives later in onMapReady; until then mapLibreMap is null and most operations do nothing.
 * onCreateView must run first, because it creates mapView and both lookup maps. Place markers are
 * tracked in a bidirectional map, so a tapped Marker resolves to its BFMarker and a BFLieuMarker
 * can be swapped between its normal and selected icon. Touch drags, marker taps and map readiness
 * are reported to the BFMapViewListener, which also supplies the Activity used to build icons.
 */
package com.alnoria.toolkit.map.implementation;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.alnoria.toolkit.map.BFMapProjection;
import com.alnoria.toolkit.map.BFLatLngBounds;
import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.CallBackMapView;
import com.alnoria.toolkit.map.BFMapView2;
import com.alnoria.toolkit.map.BFMapViewListener;
import com.alnoria.toolkit.map.BFMapPolyline;
import com.google.android.gms.maps.Projection;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType;

import fr.ralrofen.lorvalin.MainActivity;
import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.commons.Logger2;
import fr.ralrofen.lorvalin.services.tools.PoiDrawableTask;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.ui.lieu.carte.MapDelegate;

import io.sentry.Sentry;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;
import org.maplibre.android.annotations.Marker;
import org.maplibre.android.annotations.MarkerOptions;
import org.maplibre.android.camera.CameraPosition;
import org.maplibre.android.camera.CameraUpdateFactory;
import org.maplibre.android.geometry.LatLng;
import org.maplibre.android.location.LocationComponent;
import org.maplibre.android.location.LocationComponentActivationOptions;
import org.maplibre.android.maps.OnMapReadyCallback;
import org.maplibre.android.maps.MapLibreMap;
import org.maplibre.android.maps.MapView;
import org.maplibre.android.maps.Style;
import org.maplibre.android.maps.MapLibreMap.OnMarkerClickListener;

public class BFMapBoxView extends RelativeLayout implements BFMapView2, MapDelegate, OnMapReadyCallback, OnMarkerClickListener {

    /**
     * Receives map events and supplies the parent Activity; stays null until setBFMapViewListener
     * is called.
     */
    private BFMapViewListener delegate;
    private MapView mapView;
    /**
     * Null until onMapReady, so the null checks throughout this class make calls before that point
     * no-ops.
     */
    private MapLibreMap mapLibreMap;
    /**
     * Read by getLieuByMarker; created in onCreateView and emptied in clear.
     */
    public Map<Marker, BFMarker> current;
    /**
     * Raw Guava BiMap from Marker to BFMarker; inverse() gives the BFMarker-to-Marker direction.
     * As a BiMap, putting a BFMarker that is already bound to a different Marker throws
     * IllegalArgumentException.
     */
    public BiMap markerBFMarkerBiMap;
    /**
     * Becomes true on the first qualifying ACTION_MOVE of a drag and is reset on ACTION_UP, so
     * each drag reports one start and then moves.
     */
    boolean isUserAction = false;

    /**
     * Time in milliseconds of the last ACTION_DOWN, used to tell a drag from a short touch.
     */
    private long pressStartTime;

    @Override
    public void addMarker(final BFMarker bfMarker) {
        if (mapLibreMap != null) {
            if (!(bfMarker instanceof BFLieuMarker)) {
                mapLibreMap.addMarker(bfMarker.getMarkerMapBox(getActivity()));
            } else {
                if (mapLibreMap != null) {
                    // The task is built for every place marker but executed only for custom types;
                    // in the other branch it is simply discarded.
                    AsyncTask task = new PoiDrawableTask(null) {

                        @Override
                        public Result doInBackground(Object... arg0) {
                            Result result = new Result();
                            result.value = bfMarker.getMarkerMapBox(getActivity(), getDensity());
                            return result;
                        }

                        @Override
                        public void onPostExecute(Result result) {
                            super.onPostExecute(result);
                            // Runs on the main thread after the options were built in the
                            // background, and records the new Marker so taps and icon swaps can
                            // find it.
                            markerBFMarkerBiMap.put(mapLibreMap.addMarker((MarkerOptions) result.value), bfMarker);
                        }
                    };
                    // For custom types the marker appears only once the background task finishes
                    // and is absent from the BiMap until then; other places are added and recorded
                    // immediately.
                    if (((BFLieuMarker) bfMarker).lieu.isCustomType()) {
                        task.execute();
                    } else {
                        if (bfMarker != null) {
                            MarkerOptions markerOptions = bfMarker.getMarkerMapBox(getActivity(), getDensity());
                            Marker addedMarker = mapLibreMap.addMarker(markerOptions);
                            markerBFMarkerBiMap.put(addedMarker, bfMarker);
                        }
                    }
                }
            }
        }
    }

    @Override
    public void addPolyline(BFMapPolyline bfPolyline) {
        // Not guarded against a null map, so it must only be called after onMapReady; the camera
        // then eases to the polyline's bounds with 150 px padding.
        mapLibreMap.addPolyline(bfPolyline.polylineOptionsMapBox(getContext()));
        mapLibreMap.easeCamera(CameraUpdateFactory.newLatLngBounds(bfPolyline.polylineBoundsMapBox(),
                150));
    }

    @Override
    public void addTileProvider(String url) {
    }

    @Override
    public void clear() {
        if (mapLibreMap != null) {
            // Removes every annotation from the map, then empties both lookup maps so no stale
            // Marker keys survive.
            mapLibreMap.clear();
            current.clear();
            markerBFMarkerBiMap.clear();
            mapLibreMap.getMarkers();
            System.out.println();
        }
    }

    @Override
    public void clearAllMarkers() {
        if(mapLibreMap != null) {
            // Removes each recorded marker separately and logs a failure instead of stopping, so
            // one bad marker does not leave the rest on the map; the BiMap is emptied afterwards.
            for (Map.Entry entry : (Set<Map.Entry>) markerBFMarkerBiMap.entrySet()) {
                try {
                    Marker removedMarker = (Marker) entry.getKey();
                    if(removedMarker != null) {
                        removedMarker.remove();
                    }
                } catch (Exception e) {
                    Logger2.d("TAG", e.getMessage());
                }
            }
            markerBFMarkerBiMap.clear();
        }

    }

    @Override
    public void focusMarker(BFLieuMarker lieuMarker) {
        if(mapLibreMap != null) {
            final AsyncTask task = new PoiDrawableTask(null) {

                @Override
                public Result doInBackground(Object... arg0) {
                    Result result = new Result();
                    result.value = lieuMarker.getMarkerSelectedMapBox(getActivity(), getDensity());
                    return result;
                }

                @Override
                public void onPostExecute(Result result) {
                    super.onPostExecute(result);
                    // The lookup happens after the background work, so it uses whichever Marker is
                    // recorded when the icon is ready.
                    Marker removedMarker = (Marker) markerBFMarkerBiMap.inverse().get(lieuMarker);
                    if(removedMarker != null) {
                        removedMarker.remove();
                        Marker addedMarker = mapLibreMap.addMarker((MarkerOptions) result.value);
                        // replace(key, old, new) rebinds only if the BFMarker still maps to
                        // removedMarker, which keeps the BiMap pointing at the Marker now on the
                        // map.
                        markerBFMarkerBiMap.inverse().replace(lieuMarker, removedMarker, addedMarker);
                    }

                }
            };
            if (lieuMarker.lieu.isCustomType()) {
                task.execute();
            } else {
                Marker removedMarker = (Marker) markerBFMarkerBiMap.inverse().get(lieuMarker);
                if(removedMarker != null) {
                    removedMarker.remove();
                    Marker addedMarker = mapLibreMap.addMarker(lieuMarker.getMarkerSelectedMapBox(getActivity(), getDensity()));
                    markerBFMarkerBiMap.inverse().replace(lieuMarker, removedMarker, addedMarker);
                }
            }
        }
    }

    @Override
    public BFMapProjection getCenter() {
        if(mapLibreMap != null) {
            return new BFMapProjection(
                    new BFMapPoint(mapLibreMap.getCameraPosition().target.getLatitude(), mapLibreMap.getCameraPosition().target.getLongitude()),
                    new BFMapPoint(mapLibreMap.getProjection().getVisibleRegion().farRight.getLatitude(),
                            mapLibreMap.getProjection().getVisibleRegion().farRight.getLongitude()),
                    new BFMapPoint(mapLibreMap.getProjection().getVisibleRegion().nearLeft.getLatitude(),
                            mapLibreMap.getProjection().getVisibleRegion().nearLeft.getLongitude()),
                    (float) mapLibreMap.getCameraPosition().zoom);
        }
        return null;
    }

    /**
     * Converts densityDpi to a scale relative to 160 dpi, e.g. 480 dpi gives 3.0. Requires a
     * delegate, because getActivity returns null without one.
     */
    public float getDensity() {
        Activity activity = getActivity();
        Display display = ((WindowManager) activity.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);
        return displayMetrics.densityDpi / 160f;
    }

    @Override
    public BFMarker getLieuByMarker(Object markerObject) {
        // Looks up the separate current map, not the BiMap that addMarker fills.
        return current.get(markerObject);
    }

    @Override
    public Projection getProjection() {
        return null;
    }

    @Override
    public double getSpan() { return Math.abs(getCenter().northeast.latitude - getCenter().southwest.latitude); }

    @Override
    public void newBFLatLngBounds(BFLatLngBounds mapBounds) {
        // Uses a default padding of 150 px around the bounds.
        newBFLatLngBounds(mapBounds, 150);
    }

    @Override
    public void newBFMapPoint(BFMapPoint mapPoint) {
        if (mapLibreMap != null) {
            // Keeps the zoom at 9 or higher: from zoom 5 the camera eases in to 9, while from zoom
            // 12 it stays at 12.
            CameraPosition position = new CameraPosition.Builder().target(new LatLng(mapPoint.latitude, mapPoint.longitude))
                    .zoom(Math.max(mapLibreMap.getCameraPosition().zoom, 9))
                    .build();
            mapLibreMap.easeCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    @Override
    public void newBFMapPointZoom(BFMapPoint mapPoint, float zoomLevel, final CallBackMapView callback) {
        if (mapLibreMap != null) {
            CameraPosition position = new CameraPosition.Builder().target(new LatLng(mapPoint.latitude, mapPoint.longitude))
                    .zoom(zoomLevel)
                    .build();
            // The position is applied at once, then moveCamera runs with a callback that signals
            // mapUpdated on both finish and cancel, so the caller is always notified.
            mapLibreMap.setCameraPosition(position);
            mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition((position)), new MapLibreMap.CancelableCallback() {
                @Override
                public void onCancel() {
                    if (callback != null) {
                        callback.mapUpdated();
                    }
                }

                @Override
                public void onFinish() {
                    if (callback != null) {
                        callback.mapUpdated();
                    }
                }
            });
        }
    }

    @Override
    public void newLocation(Location location) {
        if (mapLibreMap != null) {
            CameraPosition position = new CameraPosition.Builder().target(new LatLng(location.getLatitude(), location.getLongitude()))
                    .zoom(Math.max(mapLibreMap.getCameraPosition().zoom, 9))
                    .build();
            // Same zoom floor of 9 as newBFMapPoint, but the camera jumps instead of easing.
            mapLibreMap.moveCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    @Override
    public void onActivityCreated(MainActivity activity) {
        // Requests the map; the library answers by calling onMapReady on this view.
        mapView.getMapAsync(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mapView.onCreate(savedInstanceState);
        mapView.getMapAsync(this);
    }

    @Override
    public void onCreateView(MainActivity activity, LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates the layout into this view and creates the lookup maps that every marker method
        // relies on.
        RelativeLayout mainView = (RelativeLayout) inflater.inflate(R.layout.view_map, this, true);
        current = new HashMap<Marker, BFMarker>();
        markerBFMarkerBiMap = HashBiMap.create();

        mapView = (MapView) mainView.findViewById(R.id.mapBox);
        mapView.onCreate(savedInstanceState);
        // Kept invisible until the delayed step at the end of onMapReady makes it visible.
        mapView.setVisibility(View.INVISIBLE);

        pressStartTime = 0;

    }

    @Override
    public void onDestroy() {
        mapView.onDestroy();
    }

    @Override
    public void onLowMemory() {
        mapView.onLowMemory();
    }

    @Override
    public void onMapReady(MapLibreMap mapbox) {
        mapLibreMap = mapbox;
        // The location component is enabled in the style-loaded callback because
        // enableLocationComponent needs a fully loaded style.
        mapLibreMap.setStyle(new Style.Builder().fromUrl("https://api.maptiler.com/maps/basic-v2/style.json?key=YOUR_MAPTILER_API_KEY"),
                style -> enableLocationComponent(style));
        mapLibreMap.setInfoWindowAdapter(null);

        try {
            mapLibreMap.getUiSettings().setRotateGesturesEnabled(false);
        } catch (SecurityException e) {
        }

        mapLibreMap.getUiSettings().setCompassEnabled(false);

        // Drags are reported only after 100 ms have passed since ACTION_DOWN, and the listener
        // returns false so the map still receives every touch.
        mapView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                if(event.getAction() == MotionEvent.ACTION_DOWN){
                    pressStartTime = System.currentTimeMillis();
                }
                if(event.getAction() == MotionEvent.ACTION_MOVE){
                    long pressDuration = System.currentTimeMillis() - pressStartTime;
                    // Example: down at t=0, a move at t=60 is ignored, a move at t=150 sends
                    // onCameraStartMove, and later moves send onCameraMove.
                    if(pressDuration > 100 /*100ms*/){
                        if(!isUserAction){
                            if (delegate != null) {
                                delegate.onCameraStartMove(null);
                            }
                            isUserAction = true;
                        }else {
                            BFMapPoint center = new BFMapPoint(
                                    getCenter().center.latitude,
                                    getCenter().center.longitude);
                            // Corners here come from latLngBounds (north/east and south/west),
                            // unlike getCenter, which uses the farRight and nearLeft points.
                            BFMapPoint northEast = new BFMapPoint(
                                    mapLibreMap.getProjection().getVisibleRegion().latLngBounds.getLatNorth(),
                                    mapLibreMap.getProjection().getVisibleRegion().latLngBounds.getLonEast());
                            BFMapPoint southWest = new BFMapPoint(
                                    mapLibreMap.getProjection().getVisibleRegion().latLngBounds.getLatSouth(),
                                    mapLibreMap.getProjection().getVisibleRegion().latLngBounds.getLonWest());
                            BFMapProjection cameraPosition = new BFMapProjection(
                                    center,
                                    northEast,
                                    southWest,
                                    getCenter().zoom
                            );

                            if (delegate != null) {
                                delegate.onCameraMove(cameraPosition);
                            }
                        }
                    }

                }
                if(event.getAction() == MotionEvent.ACTION_UP){
                    // Resetting here makes the next drag start again with onCameraStartMove.
                    isUserAction = false;
                }
                return false;
            }
        });

        // Marker taps go to onMarkerClick in this class.
        mapLibreMap.setOnMarkerClickListener(this);

        // Show the map and notify the delegate after a short delay
        new PoiDrawableTask(null) {

            @Override
            public Result doInBackground(Object... arg0) {
                try {
                    // The one-second sleep runs on the background thread, so the UI keeps running
                    // during the delay.
                    Thread.sleep(1000);
                } catch (InterruptedException e) {

                }
                return null;
            }

            @Override
            public void onPostExecute(Result result) {
                // The delegate is used without a null check, so setBFMapViewListener must have
                // been called before this runs.
                delegate.onMapReady();
                mapView.setVisibility(View.VISIBLE);
            }
        }.execute();

    }

    @Override
    public boolean onMarkerClick(Marker markerObject) {
        if (delegate != null) {
            if (markerBFMarkerBiMap.get(markerObject) instanceof BFLieuMarker) {
                delegate.onMarkerClick(((BFLieuMarker)markerBFMarkerBiMap.get(markerObject)));
            }
        }
        return true;
    }

    @Override
    public void onPause() {
        mapView.onPause();
    }

    @Override
    public void onResume() {
        mapView.onResume();
        // Retries the location component, so a permission granted while the view was paused takes
        // effect once a style is loaded.
        enableLocationComponentIfReady();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onStart() {
        mapView.onStart();
    }

    @Override
    public void onStop() {
        mapView.onStop();
    }

    @Override
    public void refreshMarker(final BFLieuMarker lieuMarker) {
        if(mapLibreMap != null) {
            final Marker removedMarker = (Marker) markerBFMarkerBiMap.inverse().get(lieuMarker);
            if(removedMarker != null) {
                removedMarker.remove();
                Marker addedMarker = mapLibreMap.addMarker(
                        lieuMarker.getMarkerSelectedMapBox(getActivity(), getDensity()));
                markerBFMarkerBiMap.inverse().replace(lieuMarker, removedMarker, addedMarker);
            }
        }
    }

    @Override
    public void removeMarker(BFMarker bfMarker) {
    }

    @Override
    public void resetTileProvider() {
    }

    @Override
    public void setBFMapViewListener(BFMapViewListener listener) {
        delegate = listener;
    }

    @Override
    public void setMapType(MapType mapType) {
        if (mapLibreMap == null) return; // set again once the map is ready (the screens' onMapReady)
        // These setStyle calls pass no loaded callback, so enableLocationComponent is not run for
        // the new style here; MapType values not listed leave the style unchanged.
        switch (mapType) {
            case DEFAULT:
                mapLibreMap.setStyle(new Style.Builder().fromUrl("https://api.maptiler.com/maps/streets/style.json?key=YOUR_MAPTILER_API_KEY"));
                break;
            case TERRAIN:
                mapLibreMap.setStyle(new Style.Builder().fromUrl("https://api.maptiler.com/maps/outdoor/style.json?key=YOUR_MAPTILER_API_KEY"));
                break;
            case SATELLITE:
                mapLibreMap.setStyle(new Style.Builder().fromUrl("https://api.maptiler.com/maps/hybrid/style.json?key=YOUR_MAPTILER_API_KEY"));
                break;
        }
    }

    @Override
    public void showGeoJsonLayer(JSONObject jsonObject) {
    }

    @Override
    public void switchMapType() {
    }

    @Override
    public void switchable(View globeView) {
    }

    @Override
    public void unFocusMarker(final BFLieuMarker lieuMarker) {

        if(mapLibreMap != null) {
            if (lieuMarker.lieu.isCustomType()) {
                AsyncTask task = new PoiDrawableTask(null) {

                    @Override
                    public Result doInBackground(Object... arg0) {
                        Result result = new Result();
                        result.value = lieuMarker.getMarkerMapBox(getActivity(), getDensity());
                        return result;
                    }

                    @Override
                    public void onPostExecute(Result result) {
                        super.onPostExecute(result);
                        Marker removedMarker = (Marker) markerBFMarkerBiMap.inverse().get(lieuMarker);
                        if(removedMarker != null) {
                            removedMarker.remove();
                            Marker addedMarker = mapLibreMap.addMarker((MarkerOptions) result.value);
                            markerBFMarkerBiMap.inverse().replace(lieuMarker, removedMarker, addedMarker);
                        }

                    }
                };
                task.execute();
            } else {
                Marker removedMarker = (Marker) markerBFMarkerBiMap.inverse().get(lieuMarker);
                if(removedMarker != null) {
                    removedMarker.remove();
                    Marker addedMarker = mapLibreMap.addMarker(
                            lieuMarker.getMarkerMapBox(getActivity(), getDensity()));
                    markerBFMarkerBiMap.inverse().replace(lieuMarker, removedMarker, addedMarker);
                }
            }
        }
    }

    @Override
    public void userInteractionEnable(boolean enable) {
    }

    @Override
    public void zoomIn() {
        if (mapLibreMap != null) {
            // Zooms one level while keeping target, bearing and tilt, e.g. from 10.5 to 11.5.
            CameraPosition position = new CameraPosition.Builder().target(mapLibreMap.getCameraPosition().target)
                    .zoom(mapLibreMap.getCameraPosition().zoom + 1)
                    .bearing(mapLibreMap.getCameraPosition().bearing)
                    .tilt(mapLibreMap.getCameraPosition().tilt)
                    .build();
            mapLibreMap.easeCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    @Override
    public void zoomOut() {
        if (mapLibreMap != null) {
            // Zooms out one level while keeping target, bearing and tilt, e.g. from 10.5 to 9.5.
            CameraPosition position = new CameraPosition.Builder().target(mapLibreMap.getCameraPosition().target)
                    .zoom(mapLibreMap.getCameraPosition().zoom - 1)
                    .bearing(mapLibreMap.getCameraPosition().bearing)
                    .tilt(mapLibreMap.getCameraPosition().tilt)
                    .build();
            mapLibreMap.easeCamera(CameraUpdateFactory.newCameraPosition(position));
        }
    }

    @Override
    public void newBFLatLngBounds(BFLatLngBounds mapBounds, int padding) {
        // Not guarded against a null map; it jumps to the bounds without animation.
        mapLibreMap.moveCamera(CameraUpdateFactory.newLatLngBounds(mapBounds.boundsMapBox(), padding));
    }

    /**
     * Returns null while no listener is set, which makes getDensity throw and hands null to the
     * marker builders.
     */
    private Activity getActivity() {
        if (delegate != null) {
            return delegate.getParentActivity();
        } else {
            return null;
        }
    }

    /**
     * Runs only when both the map and its style exist.
     */
    private void enableLocationComponentIfReady() {
        if (mapLibreMap == null) {
            return;
        }
        Style style = mapLibreMap.getStyle();
        if (style != null) {
            enableLocationComponent(style);
        }
    }

    private void enableLocationComponent(Style style) {
        // The style must be fully loaded before the location component can be activated.
        if (mapLibreMap == null || style == null || !style.isFullyLoaded()) {
            return;
        }

        boolean hasFinePermission =
                android.content.pm.PackageManager.PERMISSION_GRANTED ==
                        androidx.core.content.ContextCompat.checkSelfPermission(
                                getContext(),
                                android.Manifest.permission.ACCESS_FINE_LOCATION);
        boolean hasCoarsePermission =
                android.content.pm.PackageManager.PERMISSION_GRANTED ==
                        androidx.core.content.ContextCompat.checkSelfPermission(
                                getContext(),
                                android.Manifest.permission.ACCESS_COARSE_LOCATION);

        // Either fine or coarse permission is enough; with neither, the method returns without
        // asking for permission.
        if (!hasFinePermission && !hasCoarsePermission) {
            return;
        }

        try {
            LocationComponent locationComponent = mapLibreMap.getLocationComponent();
            // Activation happens only once, while enabling and the camera and render modes are
            // applied on every call.
            if (!locationComponent.isLocationComponentActivated()) {
                locationComponent.activateLocationComponent(
                        LocationComponentActivationOptions
                                .builder(getContext(), style)
                                .useDefaultLocationEngine(true)
                                .build());
            }
            locationComponent.setLocationComponentEnabled(true);
            locationComponent.setCameraMode(24); // CameraMode.TRACKING
            locationComponent.setRenderMode(4); // RenderMode.COMPASS
        } catch (Exception e) {
            // Failures are reported to Sentry rather than thrown, so a location problem does not
            // break map setup.
            Sentry.captureException(e);
        }
    }

    /**
     * The constructors only call RelativeLayout; the inner map is created later in onCreateView.
     */
    public BFMapBoxView(Context context) {
        super(context);
    }

    public BFMapBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BFMapBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
