/*
 * Wraps one inflated cell_offline_map_header layout and exposes its views as typed final fields.
 * The root LinearLayout is stored twice: as rootView, and as cellFileMainLayout, which bind takes
 * from the root rather than finding by id. Only offline_img and txt_offline are actual lookups,
 * and the binding is built only when both are found; otherwise bind throws, naming the missing id.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellOfflineMapHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Always the same object as rootView, because bind assigns it from the root itself.
   */
  @NonNull
  public final LinearLayout cellFileMainLayout;

  @NonNull
  public final ImageView offlineImg;

  @NonNull
  public final TextView txtOffline;

  /**
   * The first two arguments are the same root view when this is called from bind.
   */
  private CellOfflineMapHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout cellFileMainLayout, @NonNull ImageView offlineImg,
      @NonNull TextView txtOffline) {
    this.rootView = rootView;
    this.cellFileMainLayout = cellFileMainLayout;
    this.offlineImg = offlineImg;
    this.txtOffline = txtOffline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellOfflineMapHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellOfflineMapHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and when attachToParent is true it must not be
    // null, because of the addView call.
    View root = inflater.inflate(R.layout.cell_offline_map_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellOfflineMapHeaderBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The cast runs before any id is assigned, so a root that is not a LinearLayout throws
      // ClassCastException instead of reaching the missing-id path.
      LinearLayout cellFileMainLayout = (LinearLayout) rootView;

      id = R.id.offline_img;
      ImageView offlineImg = ViewBindings.findChildViewById(rootView, id);
      if (offlineImg == null) {
        break missingId;
      }

      id = R.id.txt_offline;
      TextView txtOffline = ViewBindings.findChildViewById(rootView, id);
      if (txtOffline == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the root appears twice in the argument list.
      return new CellOfflineMapHeaderBinding((LinearLayout) rootView, cellFileMainLayout,
          offlineImg, txtOffline);
    }
    // Reports a missing offline_img or txt_offline in "package:id/name" form, for example
    // "...:id/txt_offline".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
