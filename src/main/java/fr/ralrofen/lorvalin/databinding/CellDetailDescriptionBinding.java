/*
 * Wraps the cell_detail_description layout: a LinearLayout root, a TextView, a nested LinearLayout
 * and six ImageViews. inflate builds the view tree, optionally adds it to a parent, and delegates
 * to bind. bind resolves each child by id in a fixed order before calling the private constructor.
 * The resulting object only holds references to those views and adds no other state.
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

public final class CellDetailDescriptionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellDetailDescription;

  @NonNull
  public final LinearLayout cellDetailDescriptionDrapeaux;

  @NonNull
  public final ImageView detailViewDe;

  @NonNull
  public final ImageView detailViewEn;

  @NonNull
  public final ImageView detailViewEs;

  @NonNull
  public final ImageView detailViewFr;

  @NonNull
  public final ImageView detailViewIt;

  @NonNull
  public final ImageView detailViewNl;

  /**
   * Private; only bind calls it, after confirming all eight child views exist.
   */
  private CellDetailDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellDetailDescription,
      @NonNull LinearLayout cellDetailDescriptionDrapeaux, @NonNull ImageView detailViewDe,
      @NonNull ImageView detailViewEn, @NonNull ImageView detailViewEs,
      @NonNull ImageView detailViewFr, @NonNull ImageView detailViewIt,
      @NonNull ImageView detailViewNl) {
    this.rootView = rootView;
    this.cellDetailDescription = cellDetailDescription;
    this.cellDetailDescriptionDrapeaux = cellDetailDescriptionDrapeaux;
    this.detailViewDe = detailViewDe;
    this.detailViewEn = detailViewEn;
    this.detailViewEs = detailViewEs;
    this.detailViewFr = detailViewFr;
    this.detailViewIt = detailViewIt;
    this.detailViewNl = detailViewNl;
  }

  /**
   * Hands back the root that bind was given, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Equivalent to inflate(inflater, null, false); the root ends up detached and without
   * parent-derived layout params.
   */
  @NonNull
  public static CellDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflated layout root, not parent, is what bind
    // receives. parent, when present, only shapes the layout params.
    View root = inflater.inflate(R.layout.cell_detail_description, parent, false);
    // Passing true with a null parent fails at addView, so attaching requires a real parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks the eight ids in declaration order, and the first absent one is the one reported. For
   * example, with detail_view_es and detail_view_nl both absent, the message names detail_view_es.
   */
  @NonNull
  public static CellDetailDescriptionBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports which one is missing.
    int id;
    // A break from any lookup leaves id holding the failing id and jumps past the return to the
    // error path.
    missingId: {
      id = R.id.cell_detail_description;
      TextView cellDetailDescription = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailDescription == null) {
        break missingId;
      }

      id = R.id.cell_detail_description_drapeaux;
      LinearLayout cellDetailDescriptionDrapeaux = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailDescriptionDrapeaux == null) {
        break missingId;
      }

      id = R.id.detail_view_de;
      ImageView detailViewDe = ViewBindings.findChildViewById(rootView, id);
      if (detailViewDe == null) {
        break missingId;
      }

      id = R.id.detail_view_en;
      ImageView detailViewEn = ViewBindings.findChildViewById(rootView, id);
      if (detailViewEn == null) {
        break missingId;
      }

      id = R.id.detail_view_es;
      ImageView detailViewEs = ViewBindings.findChildViewById(rootView, id);
      if (detailViewEs == null) {
        break missingId;
      }

      id = R.id.detail_view_fr;
      ImageView detailViewFr = ViewBindings.findChildViewById(rootView, id);
      if (detailViewFr == null) {
        break missingId;
      }

      id = R.id.detail_view_it;
      ImageView detailViewIt = ViewBindings.findChildViewById(rootView, id);
      if (detailViewIt == null) {
        break missingId;
      }

      id = R.id.detail_view_nl;
      ImageView detailViewNl = ViewBindings.findChildViewById(rootView, id);
      if (detailViewNl == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type raises
      // ClassCastException here.
      return new CellDetailDescriptionBinding((LinearLayout) rootView, cellDetailDescription,
          cellDetailDescriptionDrapeaux, detailViewDe, detailViewEn, detailViewEs, detailViewFr,
          detailViewIt, detailViewNl);
    }
    // Converts the failing numeric id to its full resource name for a readable error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
