/*
 * Binds the gallery_adapter_item_no_photos layout: a RelativeLayout root with a TextView, a
 * DownloadImageView, a LinearLayout and one ImageView. The inflate methods build the tree and pass
 * its root to bind. bind looks up the four children by ID in field order and constructs the holder
 * only if all are present. Its fields carry the same IDs as the first four in
 * GalleryAdapterItemBinding but without trash and video_photo, so this class asks less of the
 * root.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public final class GalleryAdapterItemNoPhotosBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to RelativeLayout, and a different root type throws
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAddPhotoGallery;

  @NonNull
  public final DownloadImageView containerPhoto;

  @NonNull
  public final LinearLayout parentLayout;

  @NonNull
  public final ImageView pictoPhoto;

  /**
   * Private, so each instance is built from four views already checked for null.
   */
  private GalleryAdapterItemNoPhotosBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAddPhotoGallery, @NonNull DownloadImageView containerPhoto,
      @NonNull LinearLayout parentLayout, @NonNull ImageView pictoPhoto) {
    this.rootView = rootView;
    this.btnAddPhotoGallery = btnAddPhotoGallery;
    this.containerPhoto = containerPhoto;
    this.parentLayout = parentLayout;
    this.pictoPhoto = pictoPhoto;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryAdapterItemNoPhotosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryAdapterItemNoPhotosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout parameters; attaching is done below when requested and needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.gallery_adapter_item_no_photos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryAdapterItemNoPhotosBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // The check order decides the message: with both container_photo and parent_layout missing, it
    // names container_photo.
    missingId: {
      id = R.id.btn_add_photo_gallery;
      TextView btnAddPhotoGallery = ViewBindings.findChildViewById(rootView, id);
      if (btnAddPhotoGallery == null) {
        break missingId;
      }

      // The lookup casts to DownloadImageView, so a same-ID view of another class throws
      // ClassCastException instead of reaching the missing-ID path.
      id = R.id.container_photo;
      DownloadImageView containerPhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerPhoto == null) {
        break missingId;
      }

      id = R.id.parent_layout;
      LinearLayout parentLayout = ViewBindings.findChildViewById(rootView, id);
      if (parentLayout == null) {
        break missingId;
      }

      id = R.id.picto_photo;
      ImageView pictoPhoto = ViewBindings.findChildViewById(rootView, id);
      if (pictoPhoto == null) {
        break missingId;
      }

      return new GalleryAdapterItemNoPhotosBinding((RelativeLayout) rootView, btnAddPhotoGallery,
          containerPhoto, parentLayout, pictoPhoto);
    }
    // The numeric ID is turned into its resource name so the message shows which view failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
