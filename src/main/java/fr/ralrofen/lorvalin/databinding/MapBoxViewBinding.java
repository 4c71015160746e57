/*
 * Wraps the map_box_view layout, whose root is a RelativeLayout, and exposes its one required
 * child as the bfMapView field. Both inflate overloads lead to bind, which looks the child up and
 * either builds the binding or throws. A returned binding therefore never holds a missing view.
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

import com.alnoria.toolkit.map.implementation.BFMapBoxView;

import fr.ralrofen.lorvalin.R;

public final class MapBoxViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BFMapBoxView bfMapView;

  private MapBoxViewBinding(@NonNull RelativeLayout rootView, @NonNull BFMapBoxView bfMapView) {
    this.rootView = rootView;
    this.bfMapView = bfMapView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MapBoxViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params from a container and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MapBoxViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while keeping attachToRoot false lets the inflater build the root's layout
    // params from parent but leaves attaching to the check below. When attachToParent is true,
    // parent must not be null.
    View root = inflater.inflate(R.layout.map_box_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MapBoxViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out to the error below.
    int id;
    // The labelled block lets a failed lookup jump past the return, with id still set to the id
    // that failed.
    missingId: {
      id = R.id.bf_map_view;
      BFMapBoxView bfMapView = ViewBindings.findChildViewById(rootView, id);
      if (bfMapView == null) {
        break missingId;
      }

      return new MapBoxViewBinding((RelativeLayout) rootView, bfMapView);
    }
    // getResourceName turns the numeric id into its full package:type/name form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
