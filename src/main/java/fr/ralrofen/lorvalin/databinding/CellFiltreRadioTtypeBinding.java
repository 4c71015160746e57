/*
 * Holds references to the five children of the cell_filtre_radio_ttype layout under a
 * RelativeLayout root: two FrameLayouts, a TextView and two ImageViews. inflate builds the layout
 * and hands it to bind. bind looks up each child in a fixed order and throws at the first one
 * missing, so a returned instance never contains null views.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellFiltreRadioTtypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout cellRadio;

  /**
   * A separate view from cellRadio. The two are looked up by different ids, and both must exist
   * for bind to succeed.
   */
  @NonNull
  public final FrameLayout cellRadioCheck;

  /**
   * Uses the same R.id.cell_titre id as CellFiltreHeaderBinding.cellTitre, so code that touches
   * this id affects both layouts' lookups.
   */
  @NonNull
  public final TextView cellTitre;

  @NonNull
  public final ImageView cellType;

  @NonNull
  public final ImageView lockImg;

  private CellFiltreRadioTtypeBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout cellRadio, @NonNull FrameLayout cellRadioCheck,
      @NonNull TextView cellTitre, @NonNull ImageView cellType, @NonNull ImageView lockImg) {
    this.rootView = rootView;
    this.cellRadio = cellRadio;
    this.cellRadioCheck = cellRadioCheck;
    this.cellTitre = cellTitre;
    this.cellType = cellType;
    this.lockImg = lockImg;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFiltreRadioTtypeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFiltreRadioTtypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater returns the layout's own root rather than parent. Attaching happens
    // only through the explicit addView below.
    View root = inflater.inflate(R.layout.cell_filtre_radio_ttype, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFiltreRadioTtypeBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Five lookups, in order. If cell_type and lock_img are both absent, the message names
    // cell_type because it is checked first.
    missingId: {
      id = R.id.cell_radio;
      FrameLayout cellRadio = ViewBindings.findChildViewById(rootView, id);
      if (cellRadio == null) {
        break missingId;
      }

      id = R.id.cell_radio_check;
      FrameLayout cellRadioCheck = ViewBindings.findChildViewById(rootView, id);
      if (cellRadioCheck == null) {
        break missingId;
      }

      id = R.id.cell_titre;
      TextView cellTitre = ViewBindings.findChildViewById(rootView, id);
      if (cellTitre == null) {
        break missingId;
      }

      id = R.id.cell_type;
      ImageView cellType = ViewBindings.findChildViewById(rootView, id);
      if (cellType == null) {
        break missingId;
      }

      id = R.id.lock_img;
      ImageView lockImg = ViewBindings.findChildViewById(rootView, id);
      if (lockImg == null) {
        break missingId;
      }

      // Reached only when all five children were found. The root is cast here, so a
      // non-RelativeLayout root fails with ClassCastException at this point.
      return new CellFiltreRadioTtypeBinding((RelativeLayout) rootView, cellRadio, cellRadioCheck,
          cellTitre, cellType, lockImg);
    }
    // Builds the message from the resource name of the id whose lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
