/*
 * Wraps the content_main layout: it inflates the layout, finds its two required FrameLayout
 * children by id, and keeps typed references to them beside the ConstraintLayout root. Both
 * inflate overloads end in bind. bind either returns a complete binding or throws, naming the
 * first id it could not find.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class ContentMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout bfGoogleMapViewLayout;

  @NonNull
  public final FrameLayout dashboardFragment;

  private ContentMainBinding(@NonNull ConstraintLayout rootView,
      @NonNull FrameLayout bfGoogleMapViewLayout, @NonNull FrameLayout dashboardFragment) {
    this.rootView = rootView;
    this.bfGoogleMapViewLayout = bfGoogleMapViewLayout;
    this.dashboardFragment = dashboardFragment;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attaching, because LayoutInflater would otherwise
    // return the parent instead of the layout root. The parent is still passed so the root's
    // layout params are resolved. With attachToParent true, parent must be non-null or addView
    // throws.
    View root = inflater.inflate(R.layout.content_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentMainBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Each step stores its id before the lookup, so a break leaves id on the missing view. If both
    // views are absent, bf_google_map_view_layout is reported because it is checked first.
    missingId: {
      id = R.id.bf_google_map_view_layout;
      FrameLayout bfGoogleMapViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bfGoogleMapViewLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_fragment;
      FrameLayout dashboardFragment = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFragment == null) {
        break missingId;
      }

      return new ContentMainBinding((ConstraintLayout) rootView, bfGoogleMapViewLayout,
          dashboardFragment);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
