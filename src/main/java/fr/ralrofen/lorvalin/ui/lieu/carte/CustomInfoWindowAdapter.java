/*
 * Supplies the contents of a map marker's info window: the delegate maps the Google marker to its
 * own marker, and only place markers get a text view with the place's title.
 */
package fr.ralrofen.lorvalin.ui.lieu.carte;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.alnoria.toolkit.map.implementation.BFLieuMarker;
import com.alnoria.toolkit.map.implementation.BFMarker;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.Marker;

/** The info window of a place's marker on the older map screens: the place's title, in the map's default frame. */
public class CustomInfoWindowAdapter implements GoogleMap.InfoWindowAdapter {

    private final Context context;
    private final MapDelegate delegate;

    public CustomInfoWindowAdapter(Context context, MapDelegate delegate) {
        this.context = context;
        this.delegate = delegate;
    }

    public CustomInfoWindowAdapter(Fragment fragment, MapDelegate delegate) {
        // The fragment's activity serves as the context for the text views.
        this(fragment.getActivity(), delegate);
    }

    @Override
    public View getInfoWindow(Marker marker) {
        // Null keeps the map's default window frame and makes the map ask getInfoContents for what
        // goes inside.
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        BFMarker bfMarker = delegate.getLieuByMarker(marker);
        if (!(bfMarker instanceof BFLieuMarker)) {
            // Any other marker kind, or none, returns null, so the map shows its default contents.
            return null;
        }
        TextView title = new TextView(context);
        title.setText(((BFLieuMarker) bfMarker).lieu.title);
        return title;
    }
}
