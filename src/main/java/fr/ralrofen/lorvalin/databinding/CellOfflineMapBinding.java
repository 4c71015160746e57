/*
 * Wraps one inflated cell_offline_map layout, whose root is a LinearLayout, and exposes its views
 * as typed final fields. cellFileMainLayout is not looked up: it is the root itself, so it and
 * rootView always refer to the same object. The other six fields come from id lookups that bind
 * performs in a fixed order, and the binding is built only when all of them succeed. As in the
 * other cells, both inflate overloads end in bind, and bind reports the first missing id through
 * an exception.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public final class CellOfflineMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView arrow;

  /**
   * This is the same object as rootView, because bind assigns it from the root rather than finding
   * it by id.
   */
  @NonNull
  public final LinearLayout cellFileMainLayout;

  @NonNull
  public final TextView cellFileTitle;

  @NonNull
  public final TextView cellOfflineMettreajour;

  @NonNull
  public final FrameLayout containerMapPhoto;

  /**
   * Declared as DownloadImageView, so the view with id map_bg must be of that type, or bind throws
   * ClassCastException.
   */
  @NonNull
  public final DownloadImageView mapBg;

  @NonNull
  public final RelativeLayout mapMenuOfflineContainer;

  /**
   * cellFileMainLayout arrives here as the root itself, so two constructor arguments alias one
   * view.
   */
  private CellOfflineMapBinding(@NonNull LinearLayout rootView, @NonNull ImageView arrow,
      @NonNull LinearLayout cellFileMainLayout, @NonNull TextView cellFileTitle,
      @NonNull TextView cellOfflineMettreajour, @NonNull FrameLayout containerMapPhoto,
      @NonNull DownloadImageView mapBg, @NonNull RelativeLayout mapMenuOfflineContainer) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.cellFileMainLayout = cellFileMainLayout;
    this.cellFileTitle = cellFileTitle;
    this.cellOfflineMettreajour = cellOfflineMettreajour;
    this.containerMapPhoto = containerMapPhoto;
    this.mapBg = mapBg;
    this.mapMenuOfflineContainer = mapMenuOfflineContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params, and a null parent with attachToParent set to true
    // fails at addView.
    View root = inflater.inflate(R.layout.cell_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOfflineMapBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The first failed lookup breaks out of this block, with id still naming the view that was
    // absent.
    missingId: {
      id = R.id.arrow;
      ImageView arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the arrow lookup
      // but before any later lookup, so such an error replaces any later missing-id report.
      LinearLayout cellFileMainLayout = (LinearLayout) rootView;

      id = R.id.cell_file_title;
      TextView cellFileTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellFileTitle == null) {
        break missingId;
      }

      id = R.id.cell_offline_mettreajour;
      TextView cellOfflineMettreajour = ViewBindings.findChildViewById(rootView, id);
      if (cellOfflineMettreajour == null) {
        break missingId;
      }

      id = R.id.container_map_photo;
      FrameLayout containerMapPhoto = ViewBindings.findChildViewById(rootView, id);
      if (containerMapPhoto == null) {
        break missingId;
      }

      id = R.id.map_bg;
      DownloadImageView mapBg = ViewBindings.findChildViewById(rootView, id);
      if (mapBg == null) {
        break missingId;
      }

      id = R.id.map_menu_offline_container;
      RelativeLayout mapMenuOfflineContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapMenuOfflineContainer == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded, and the root is passed twice: once as
      // rootView and once as cellFileMainLayout.
      return new CellOfflineMapBinding((LinearLayout) rootView, arrow, cellFileMainLayout,
          cellFileTitle, cellOfflineMettreajour, containerMapPhoto, mapBg, mapMenuOfflineContainer);
    }
    // Turns the failing id into its "package:id/name" form, for example "...:id/map_bg", for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
