/*
 * Declares the lifecycle calls a map fragment forwards to its delegate, and getMapAsync for
 * handing over a callback that receives the map.
 */
package app.maps.internal;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import com.google.android.gms.dynamic.LifecycleDelegate;
import com.google.android.gms.maps.OnMapReadyCallback;

public interface MapFragmentDelegate extends LifecycleDelegate {

    /**
     * The map is not returned here; it reaches the caller through the given OnMapReadyCallback.
     */
    void getMapAsync(OnMapReadyCallback callback);

    @Override
    void onCreate(Bundle savedInstanceState);

    @Override
    View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);

    @Override
    void onDestroy();

    @Override
    void onDestroyView();

    /**
     * Layout attributes arrive as a Bundle, not as an AttributeSet.
     */
    @Override
    void onInflate(Activity activity, Bundle attrs, Bundle savedInstanceState);

    @Override
    void onLowMemory();

    @Override
    void onPause();

    @Override
    void onResume();

    @Override
    void onSaveInstanceState(Bundle outState);

    @Override
    void onStart();

    @Override
    void onStop();
}
