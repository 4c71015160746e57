/*
 * Binds the rv_add_photo_item layout: a RelativeLayout root with a TextView and an ImageView, both
 * required. Each inflate call builds a fresh tree, and bind resolves the two children in order,
 * throwing on the first missing id.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class RvAddPhotoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView delete;

  @NonNull
  public final ImageView photo;

  private RvAddPhotoItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView delete,
      @NonNull ImageView photo) {
    this.rootView = rootView;
    this.delete = delete;
    this.photo = photo;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RvAddPhotoItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflating without a parent gives the root no container layout params and leaves it detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RvAddPhotoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false, the root is returned unattached while parent still supplies
    // layout params. With true, parent must not be null.
    View root = inflater.inflate(R.layout.rv_add_photo_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RvAddPhotoItemBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // If delete is found but photo is not, id is R.id.photo when the block exits, and the
    // exception names photo. If delete is missing, photo is never looked up.
    missingId: {
      id = R.id.delete;
      TextView delete = ViewBindings.findChildViewById(rootView, id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.photo;
      ImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new RvAddPhotoItemBinding((RelativeLayout) rootView, delete, photo);
    }
    // getResourceName gives the package:type/name of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
