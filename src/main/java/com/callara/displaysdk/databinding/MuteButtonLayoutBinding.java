/*
 * Holds typed references to the views of the mute_button_layout resource: a root ConstraintLayout
 * that also serves as clickableArea, an inner ConstraintLayout and two ImageViews. Callers get an
 * instance from an inflate overload or from bind on an existing root; bind checks imageContainer,
 * then the mute image, then the unmute image, and builds the immutable holder only when all three
 * are found.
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

public final class MuteButtonLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as getRoot(); no separate child is looked up for it.
   */
  @NonNull
  public final ConstraintLayout clickableArea;

  @NonNull
  public final ConstraintLayout imageContainer;

  @NonNull
  public final ImageView muteImageView;

  @NonNull
  public final ImageView unmuteImageView;

  private MuteButtonLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clickableArea, @NonNull ConstraintLayout imageContainer,
      @NonNull ImageView muteImageView, @NonNull ImageView unmuteImageView) {
    this.rootView = rootView;
    this.clickableArea = clickableArea;
    this.imageContainer = imageContainer;
    this.muteImageView = muteImageView;
    this.unmuteImageView = unmuteImageView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MuteButtonLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MuteButtonLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated root rather than parent because attach is false; parent, if given, only
    // supplies layout params, and the addView below requires it to be non-null.
    View root = inflater.inflate(R.layout.mute_button_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MuteButtonLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its id before searching so that a break leaves id naming the failed child;
    // lookups after the first miss are skipped.
    missingId: {
      ConstraintLayout view_mute_button_clickable_area = (ConstraintLayout) rootView;

      id = R.id.imageContainer;
      ConstraintLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.mute_image_view;
      ImageView muteImageView = ViewBindings.findChildViewById(rootView, id);
      if (muteImageView == null) {
        break missingId;
      }

      id = R.id.unmute_image_view;
      ImageView unmuteImageView = ViewBindings.findChildViewById(rootView, id);
      if (unmuteImageView == null) {
        break missingId;
      }

      return new MuteButtonLayoutBinding((ConstraintLayout) rootView,
          view_mute_button_clickable_area, imageContainer, muteImageView, unmuteImageView);
    }
    // E.g. with imageContainer present but mute_image_view absent, the exception names
    // mute_image_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
