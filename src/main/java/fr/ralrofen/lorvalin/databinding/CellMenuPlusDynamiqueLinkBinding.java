/*
 * Wraps one inflated cell_menu_plus_dynamique_link layout and exposes its five child views as
 * typed final fields. Unlike the plain menu cell, icon_menu is typed as the project's
 * DownloadImageView, and the cell adds a txt_menu_layout LinearLayout. Each inflate overload
 * inflates the layout and calls bind. bind resolves all five ids in order and constructs the
 * binding only when every one is found; otherwise it throws, naming the first id that is missing.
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

public final class CellMenuPlusDynamiqueLinkBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView iconArrow;

  /**
   * Because this field is declared as DownloadImageView, bind throws ClassCastException if the
   * layout places a plain ImageView under icon_menu.
   */
  @NonNull
  public final DownloadImageView iconMenu;

  @NonNull
  public final TextView txtHorsLigne;

  @NonNull
  public final TextView txtMenu;

  @NonNull
  public final LinearLayout txtMenuLayout;

  /**
   * Only assigns the views that bind has already resolved.
   */
  private CellMenuPlusDynamiqueLinkBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView iconArrow, @NonNull DownloadImageView iconMenu,
      @NonNull TextView txtHorsLigne, @NonNull TextView txtMenu,
      @NonNull LinearLayout txtMenuLayout) {
    this.rootView = rootView;
    this.iconArrow = iconArrow;
    this.iconMenu = iconMenu;
    this.txtHorsLigne = txtHorsLigne;
    this.txtMenu = txtMenu;
    this.txtMenuLayout = txtMenuLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellMenuPlusDynamiqueLinkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellMenuPlusDynamiqueLinkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params here; the attach step is handled separately below.
    View root = inflater.inflate(R.layout.cell_menu_plus_dynamique_link, parent, false);
    // With attachToParent true, parent must not be null, or addView throws.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellMenuPlusDynamiqueLinkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out with id still set to the id that failed, which the code after the
    // block turns into a readable name.
    missingId: {
      id = R.id.icon_arrow;
      ImageView iconArrow = ViewBindings.findChildViewById(rootView, id);
      if (iconArrow == null) {
        break missingId;
      }

      // findChildViewById returns an unchecked generic type, so the DownloadImageView type check
      // happens at this assignment, not inside the lookup.
      id = R.id.icon_menu;
      DownloadImageView iconMenu = ViewBindings.findChildViewById(rootView, id);
      if (iconMenu == null) {
        break missingId;
      }

      id = R.id.txt_hors_ligne;
      TextView txtHorsLigne = ViewBindings.findChildViewById(rootView, id);
      if (txtHorsLigne == null) {
        break missingId;
      }

      id = R.id.txt_menu;
      TextView txtMenu = ViewBindings.findChildViewById(rootView, id);
      if (txtMenu == null) {
        break missingId;
      }

      id = R.id.txt_menu_layout;
      LinearLayout txtMenuLayout = ViewBindings.findChildViewById(rootView, id);
      if (txtMenuLayout == null) {
        break missingId;
      }

      // Reached only when all five views exist, and the root must be a RelativeLayout for the
      // cast.
      return new CellMenuPlusDynamiqueLinkBinding((RelativeLayout) rootView, iconArrow, iconMenu,
          txtHorsLigne, txtMenu, txtMenuLayout);
    }
    // The name has the "package:id/name" form, for example "...:id/txt_menu_layout" when that
    // container is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
