/*
 * Wraps one inflated cell_menu_pn_plus layout and exposes its three child views, two ImageViews
 * and one TextView, as typed final fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up all three ids in a fixed order and builds the binding only if each
 * is found; otherwise it throws, naming the first missing id.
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

public final class CellMenuPnPlusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconArrow;

  @NonNull
  public final ImageView iconMenu;

  @NonNull
  public final TextView txtMenu;

  /**
   * Stores the references that bind has already checked; it cannot be called from outside the
   * class.
   */
  private CellMenuPnPlusBinding(@NonNull RelativeLayout rootView, @NonNull ImageView iconArrow,
      @NonNull ImageView iconMenu, @NonNull TextView txtMenu) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.iconMenu = iconMenu;
    this.txtMenu = txtMenu;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMenuPnPlusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMenuPnPlusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params, and a true attachToParent then requires a
    // non-null parent for addView.
    View root = inflater.inflate(R.layout.cell_menu_pn_plus, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMenuPnPlusBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Any missing view jumps out of this block, with id holding the id that was tried last.
    missingId: {
      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      id = R.id.icon_menu;
      ImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.txt_menu;
      TextView txtMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtMenu == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a RelativeLayout.
      return new CellMenuPnPlusBinding((RelativeLayout) rootView, iconArrow, iconMenu, txtMenu);
    }
    // Produces a "package:id/name" string, for example "...:id/icon_menu", so the exception names
    // the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
