/*
 * Wraps the map_box layout, a RelativeLayout root holding one Mapbox MapView. inflate builds the
 * tree and calls bind, which finds the MapView by ID and returns the holder, or throws
 * NullPointerException with the missing ID's resource name.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.mapbox.mapboxsdk.maps.MapView;

import fr.ralrofen.lorvalin.R;

public final class MapBoxBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null on a built instance, since bind constructs only after finding it.
   */
  @NonNull
  public final MapView mapboxMapView;

  private MapBoxBinding(@NonNull RelativeLayout rootView, @NonNull MapView mapboxMapView) {
    this.rootView = rootView;
    this.mapboxMapView = mapboxMapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBoxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBoxBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The parent only provides layout parameters; attaching happens below on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.map_box, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBoxBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // There is a single lookup, so any failure names mapbox_map_view.
    missingId: {
      id = R.id.mapbox_map_view;
      MapView mapboxMapView = ViewBindings.findChildViewById(rootView, id);
      if (mapboxMapView == null) {
        break missingId;
      }

      // The cast runs after the lookup, so a missing MapView is reported before a wrong root type.
      return new MapBoxBinding((RelativeLayout) rootView, mapboxMapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
