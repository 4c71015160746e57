/*
 * Wraps the google_map_view layout, a RelativeLayout root holding one BFGoogleMapView. inflate
 * builds the tree and passes it to bind. bind finds the map view by ID and returns the holder, or
 * throws NullPointerException with that ID's resource name.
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

import com.alnoria.toolkit.map.implementation.BFGoogleMapView;

import fr.ralrofen.lorvalin.R;

public final class GoogleMapViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Never null once built, since bind constructs only after finding it.
   */
  @NonNull
  public final BFGoogleMapView bfMapView;

  private GoogleMapViewBinding(@NonNull RelativeLayout rootView,
      @NonNull BFGoogleMapView bfMapView) {
    this.rootView = rootView;
    this.bfMapView = bfMapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GoogleMapViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GoogleMapViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching happens below on request and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.google_map_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GoogleMapViewBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // There is a single lookup, so a failure always names bf_map_view.
    missingId: {
      id = R.id.bf_map_view;
      BFGoogleMapView bfMapView = ViewBindings.findChildViewById(rootView, id);
      if (bfMapView == null) {
        break missingId;
      }

      // The root is cast after the lookup, so a missing map view is reported before a wrong root
      // type would be.
      return new GoogleMapViewBinding((RelativeLayout) rootView, bfMapView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
