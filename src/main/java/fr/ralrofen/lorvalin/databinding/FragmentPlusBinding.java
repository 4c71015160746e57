/*
 * Binds the layout fragment_plus to three typed fields under a RelativeLayout root: an ImageView,
 * a RecyclerView and a TextView. Both inflate overloads pass the inflated root to bind, which
 * finds all three children by id before constructing the binding. getRoot returns that root, and
 * any absent id yields an exception naming it instead of a binding.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentPlusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView img;

  /**
   * Only the view reference is stored; nothing here sets an adapter or layout manager, so the
   * caller must supply them.
   */
  @NonNull
  public final RecyclerView recyclerMenuDashboard;

  @NonNull
  public final TextView titlePlusMenu;

  private FragmentPlusBinding(@NonNull RelativeLayout rootView, @NonNull ImageView img,
      @NonNull RecyclerView recyclerMenuDashboard, @NonNull TextView titlePlusMenu) {
    this.rootView = rootView;
    this.img = img;
    this.recyclerMenuDashboard = recyclerMenuDashboard;
    this.titlePlusMenu = titlePlusMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent layout parameters and remains detached until the
    // caller adds getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not parent, is returned for bind; parent must be
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlusBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error below.
    int id;
    // The lookup order decides which id is reported: with both img and title_plus_menu absent, img
    // breaks first and is the only one named.
    missingId: {
      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.recycler_menu_dashboard;
      RecyclerView recyclerMenuDashboard = ViewBindings.findChildViewById(rootView, id);
      if (recyclerMenuDashboard == null) {
        break missingId;
      }

      id = R.id.title_plus_menu;
      TextView titlePlusMenu = ViewBindings.findChildViewById(rootView, id);
      if (titlePlusMenu == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentPlusBinding((RelativeLayout) rootView, img, recyclerMenuDashboard,
          titlePlusMenu);
    }
    // The failing id is resolved to its resource name through rootView's resources, so the message
    // names the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
