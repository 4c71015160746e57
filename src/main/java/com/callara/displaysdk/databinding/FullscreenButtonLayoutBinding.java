/*
 * Holds typed references to the views of the fullscreen_button_layout resource: the root
 * ConstraintLayout, also exposed as clickableArea, an inner ConstraintLayout and two ImageViews.
 * The inflate overloads create the view tree and hand its root to bind, which resolves each child
 * by id in a fixed order and throws on the first one missing, so a returned binding never holds a
 * null view.
 */
package com.callara.displaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.callara.displaysdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FullscreenButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself; bind passes the same cast root for this and for getRoot().
   */
  @NonNull
  public final ConstraintLayout clickableArea;

  @NonNull
  public final ImageView fullscreenExitImageView;

  @NonNull
  public final ImageView fullscreenImageView;

  @NonNull
  public final ConstraintLayout imageContainer;

  private FullscreenButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickableArea, @NonNull ImageView fullscreenExitImageView,
      @NonNull ImageView fullscreenImageView, @NonNull ConstraintLayout imageContainer) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.fullscreenExitImageView = fullscreenExitImageView;
    this.fullscreenImageView = fullscreenImageView;
    this.imageContainer = imageContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets parent only for layout params and returns the inflated root; when
    // attachToParent is true the root is added by hand, so parent must then be non-null.
    View root = inflater.inflate(R.layout.fullscreen_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenButtonLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // Cast before any lookup, so a root that is not a ConstraintLayout fails with
      // ClassCastException rather than the missing-view error.
      ConstraintLayout view_fullscreen_button_clickable_area = (ConstraintLayout) rootView;

      id = R.id.fullscreen_exit_image_view;
      ImageView fullscreenExitImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenExitImageView == null) {
        break missingId;
      }

      id = R.id.fullscreen_image_view;
      ImageView fullscreenImageView = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenImageView == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      return new FullscreenButtonLayoutBinding((ConstraintLayout) rootView,
          view_fullscreen_button_clickable_area, fullscreenExitImageView, fullscreenImageView,
          imageContainer);
    }
    // Reports the id being looked up when the block was left; if both images exist but
    // imageContainer does not, the message names imageContainer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
