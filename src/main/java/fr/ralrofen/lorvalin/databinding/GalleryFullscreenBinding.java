/*
 * Holds the views of the gallery_fullscreen layout, a ConstraintLayout root with a ViewPager and
 * an ImageView. inflate builds the tree and calls bind, which requires both children by ID and
 * throws for the first absent one. Callers page through content with containerPhoto and use the
 * ImageView and root as needed.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import fr.ralrofen.lorvalin.R;

public final class GalleryFullscreenBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Here container_photo is a ViewPager, while the gallery item bindings expect a
   * DownloadImageView under the same ID name.
   */
  @NonNull
  public final ViewPager containerPhoto;

  @NonNull
  public final ImageView fragmentBack;

  /**
   * Private; bind calls it only after both lookups succeed.
   */
  private GalleryFullscreenBinding(@NonNull ConstraintLayout rootView,
      @NonNull ViewPager containerPhoto, @NonNull ImageView fragmentBack) {
    this.rootView = rootView;
    this.containerPhoto = containerPhoto;
    this.fragmentBack = fragmentBack;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryFullscreenBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters without attaching; attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.gallery_fullscreen, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryFullscreenBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // When both children are absent, the message names container_photo because it is checked
    // first.
    missingId: {
      id = R.id.container_photo;
      // The generic lookup casts to ViewPager, so a view with this ID of another type throws
      // ClassCastException.
      ViewPager containerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerPhoto == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      return new GalleryFullscreenBinding((ConstraintLayout) rootView, containerPhoto,
          fragmentBack);
    }
    // The exception message carries the failing ID's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
