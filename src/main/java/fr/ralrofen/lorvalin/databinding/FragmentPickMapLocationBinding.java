/*
 * Binds the layout fragment_pick_map_location, whose FrameLayout root holds two required children:
 * a view typed BFMapViewInterface and a TextView. Both inflate overloads end in bind, which finds
 * both children before constructing the binding. getRoot returns that FrameLayout.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoria.toolkit.map.BFMapViewInterface;

import fr.ralrofen.lorvalin.R;

public final class FragmentPickMapLocationBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found by the same id lookup as any other view and typed BFMapViewInterface; a child with this
   * id but another type throws ClassCastException in bind.
   */
  @NonNull
  public final BFMapViewInterface pickMapView;

  @NonNull
  public final TextView validerBtn;

  private FragmentPickMapLocationBinding(@NonNull FrameLayout rootView,
      @NonNull BFMapViewInterface pickMapView, @NonNull TextView validerBtn) {
    this.rootView = rootView;
    this.pickMapView = pickMapView;
    this.validerBtn = validerBtn;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPickMapLocationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPickMapLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root comes back for bind; when attachToParent is true,
    // parent must be non-null for the addView below.
    View root = inflater.inflate(R.layout.fragment_pick_map_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPickMapLocationBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error below.
    int id;
    // pick_map_view is checked first, so if both ids are absent, only pick_map_view is named in
    // the exception.
    missingId: {
      id = R.id.pick_map_view;
      BFMapViewInterface pickMapView = ViewBindings.findChildViewById(rootView, id);
      if (pickMapView == null) {
        break missingId;
      }

      id = R.id.valider_btn;
      TextView validerBtn = ViewBindings.findChildViewById(rootView, id);
      if (validerBtn == null) {
        break missingId;
      }

      // The FrameLayout cast runs after both lookups, so a missing child is reported before a
      // wrong root class.
      return new FragmentPickMapLocationBinding((FrameLayout) rootView, pickMapView, validerBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
