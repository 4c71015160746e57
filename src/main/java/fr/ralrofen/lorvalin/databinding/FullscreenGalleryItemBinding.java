/*
 * Holds the views of the fullscreen_gallery_item layout: a RelativeLayout root and one
 * DownloadTouchImageView. inflate builds the tree and passes it to bind, which requires the image
 * view by ID. The holder then gives the caller that view and the root, which can be inserted into
 * a parent.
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

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadTouchImageView;

public final class FullscreenGalleryItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Set only from bind's lookup, so it is never null once the holder exists.
   */
  @NonNull
  public final DownloadTouchImageView photoFullScreen;

  private FullscreenGalleryItemBinding(@NonNull RelativeLayout rootView,
      @NonNull DownloadTouchImageView photoFullScreen) {
    this.rootView = rootView;
    this.photoFullScreen = photoFullScreen;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FullscreenGalleryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FullscreenGalleryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent gives the root that parent's layout parameters without attaching
    // it; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fullscreen_gallery_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FullscreenGalleryItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // The generic lookup casts to the variable's type, so a view with this ID but another class
      // throws ClassCastException instead of taking the missing-ID path.
      id = R.id.photo_fullScreen;
      DownloadTouchImageView photoFullScreen = ViewBindings.findChildViewById(rootView, id);
      if (photoFullScreen == null) {
        break missingId;
      }

      // The root is cast only here, after the child was found; a non-RelativeLayout root fails at
      // this point.
      return new FullscreenGalleryItemBinding((RelativeLayout) rootView, photoFullScreen);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
