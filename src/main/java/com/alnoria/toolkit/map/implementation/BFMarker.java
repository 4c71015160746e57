package com.alnoria.toolkit.map.implementation;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.maps.model.MarkerOptions;

/**
 * Base marker: every form returns null, meaning no marker for that map engine, unless a subclass
 * overrides it.
 */
public class BFMarker {

    public BFMarker() {
    }


    public MarkerOptions getMarkerWithImage(Context context, int picId)
    {
        return null;
    }

    public MarkerOptions getMarker(Activity activity)
    {
        // Routed to the Context form so subclasses that override only that form still answer.
        return getMarker((Context) activity);
    }

    /** The older markers' form (a context, not an activity), which getMarker(Activity) asks. */
    public MarkerOptions getMarker(Context context)
    {
        return null;
    }

    public MarkerOptions getMarker(Activity activity, float scale)
    {
        return null;
    }

    public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Activity activity)
    {
        // Routed to the Context form so subclasses that override only that form still answer.
        return getMarkerMapBox((Context) activity);
    }

    /** The older markers' form (a context, not an activity), which getMarkerMapBox(Activity) asks. */
    public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Context context)
    {
        return null;
    }

    public org.maplibre.android.annotations.MarkerOptions getMarkerMapBox(Activity activity, float scale)
    {
        return null;
    }
}
