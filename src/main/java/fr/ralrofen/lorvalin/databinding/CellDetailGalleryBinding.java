/*
 * Wraps the cell_detail_gallery layout: a ConstraintLayout root with two ImageViews, an
 * AppCompatImageView and a RecyclerView. Whether it comes from inflate or from an existing view,
 * the tree goes through bind. bind requires all four children and throws, naming the first one
 * absent, if any is not found.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellDetailGalleryBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView bgIconType;

  @NonNull
  public final ImageView customRadius;

  @NonNull
  public final AppCompatImageView imageTypeRvCell;

  @NonNull
  public final RecyclerView rvGallery;

  private CellDetailGalleryBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView bgIconType, @NonNull ImageView customRadius,
      @NonNull AppCompatImageView imageTypeRvCell, @NonNull RecyclerView rvGallery) {
    this.rootView = rootView;
    this.bgIconType = bgIconType;
    this.customRadius = customRadius;
    this.imageTypeRvCell = imageTypeRvCell;
    this.rvGallery = rvGallery;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDetailGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDetailGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned. Attaching happens afterwards only
    // when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.cell_detail_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Resolves the four children in order, so a tree lacking both custom_radius and rv_gallery
   * reports custom_radius. The root passed in must be a ConstraintLayout.
   */
  @NonNull
  public static CellDetailGalleryBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports which one is missing.
    int id;
    missingId: {
      id = R.id.bg_icon_type;
      ImageView bgIconType = ViewBindings.findChildViewById(rootView, id);
      if (bgIconType == null) {
        break missingId;
      }

      id = R.id.custom_radius;
      ImageView customRadius = ViewBindings.findChildViewById(rootView, id);
      if (customRadius == null) {
        break missingId;
      }

      id = R.id.image_type_rv_cell;
      AppCompatImageView imageTypeRvCell = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeRvCell == null) {
        break missingId;
      }

      id = R.id.rv_gallery;
      RecyclerView rvGallery = ViewBindings.findChildViewById(rootView, id);
      if (rvGallery == null) {
        break missingId;
      }

      // All four lookups succeeded. The cast throws ClassCastException if the root is not a
      // ConstraintLayout.
      return new CellDetailGalleryBinding((ConstraintLayout) rootView, bgIconType, customRadius,
          imageTypeRvCell, rvGallery);
    }
    // Reached only through a break, with id naming the first child not found, whose resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
