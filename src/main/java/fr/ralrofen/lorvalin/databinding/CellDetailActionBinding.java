/*
 * Binds thirteen views of cell_detail_action under a ConstraintLayout root: four LinearLayout
 * containers, four image views, four labels and a divider. Both inflate methods feed the new tree
 * to bind, which looks up each view by id in a fixed order and passes all of them to the private
 * constructor. A lookup that returns null ends the search and makes bind throw
 * NullPointerException with that view's resource name. Callers therefore get either a complete set
 * of non-null references or no object. The instance keeps only these final references and the
 * root.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellDetailActionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout cellDetailActionContact;

  @NonNull
  public final ImageView cellDetailActionContactImage;

  @NonNull
  public final TextView cellDetailActionContactLabel;

  /**
   * Unlike contact, itineraire and plus, this container has no matching image or label field in
   * this binding.
   */
  @NonNull
  public final LinearLayout cellDetailActionFavoris;

  @NonNull
  public final LinearLayout cellDetailActionItineraire;

  @NonNull
  public final ImageView cellDetailActionItineraireImage;

  @NonNull
  public final TextView cellDetailActionItineraireLabel;

  /**
   * The modifier and selection entries have their label bound, and for selection also an image,
   * but no container field, unlike contact, itineraire and plus.
   */
  @NonNull
  public final TextView cellDetailActionModifierLabel;

  @NonNull
  public final LinearLayout cellDetailActionPlus;

  @NonNull
  public final ImageView cellDetailActionPlusImage;

  @NonNull
  public final ImageView cellDetailActionSelectionImage;

  @NonNull
  public final TextView cellDetailActionSelectionLabel;

  /**
   * Typed as a plain View, so any view class carrying this id in the layout is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Parameters follow field order, and bind passes them in that order; because several share a
   * type, swapping two of the same type would still compile and store the views under the wrong
   * fields.
   */
  private CellDetailActionBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout cellDetailActionContact,
      @NonNull ImageView cellDetailActionContactImage,
      @NonNull TextView cellDetailActionContactLabel,
      @NonNull LinearLayout cellDetailActionFavoris,
      @NonNull LinearLayout cellDetailActionItineraire,
      @NonNull ImageView cellDetailActionItineraireImage,
      @NonNull TextView cellDetailActionItineraireLabel,
      @NonNull TextView cellDetailActionModifierLabel, @NonNull LinearLayout cellDetailActionPlus,
      @NonNull ImageView cellDetailActionPlusImage,
      @NonNull ImageView cellDetailActionSelectionImage,
      @NonNull TextView cellDetailActionSelectionLabel, @NonNull View divider) {
    this.rootView = rootView;
    this.cellDetailActionContact = cellDetailActionContact;
    this.cellDetailActionContactImage = cellDetailActionContactImage;
    this.cellDetailActionContactLabel = cellDetailActionContactLabel;
    this.cellDetailActionFavoris = cellDetailActionFavoris;
    this.cellDetailActionItineraire = cellDetailActionItineraire;
    this.cellDetailActionItineraireImage = cellDetailActionItineraireImage;
    this.cellDetailActionItineraireLabel = cellDetailActionItineraireLabel;
    this.cellDetailActionModifierLabel = cellDetailActionModifierLabel;
    this.cellDetailActionPlus = cellDetailActionPlus;
    this.cellDetailActionPlusImage = cellDetailActionPlusImage;
    this.cellDetailActionSelectionImage = cellDetailActionSelectionImage;
    this.cellDetailActionSelectionLabel = cellDetailActionSelectionLabel;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDetailActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDetailActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_detail_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDetailActionBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Thirteen lookups run in field order; if cell_detail_action_plus_image and divider were both
    // absent, the error would name only cell_detail_action_plus_image, the earlier of the two.
    missingId: {
      id = R.id.cell_detail_action_contact;
      // Each call searches the root's descendants; a view whose id matches but whose class differs
      // from the declared local type fails the assignment cast with ClassCastException instead of
      // reaching the missing-view path.
      LinearLayout cellDetailActionContact = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionContact == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_contact_image;
      ImageView cellDetailActionContactImage = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionContactImage == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_contact_label;
      TextView cellDetailActionContactLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionContactLabel == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_favoris;
      LinearLayout cellDetailActionFavoris = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionFavoris == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_itineraire;
      LinearLayout cellDetailActionItineraire = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionItineraire == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_itineraire_image;
      ImageView cellDetailActionItineraireImage = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionItineraireImage == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_itineraire_label;
      TextView cellDetailActionItineraireLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionItineraireLabel == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_modifier_label;
      TextView cellDetailActionModifierLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionModifierLabel == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_plus;
      LinearLayout cellDetailActionPlus = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionPlus == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_plus_image;
      ImageView cellDetailActionPlusImage = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionPlusImage == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_selection_image;
      ImageView cellDetailActionSelectionImage = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionSelectionImage == null) {
        break missingId;
      }

      id = R.id.cell_detail_action_selection_label;
      TextView cellDetailActionSelectionLabel = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailActionSelectionLabel == null) {
        break missingId;
      }

      id = R.id.divider;
      // This is the last check; only after it passes is the root cast and the binding built.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // The root cast is deferred to this point, so a tree with the wrong root class is still
      // checked for missing children first.
      return new CellDetailActionBinding((ConstraintLayout) rootView, cellDetailActionContact,
          cellDetailActionContactImage, cellDetailActionContactLabel, cellDetailActionFavoris,
          cellDetailActionItineraire, cellDetailActionItineraireImage,
          cellDetailActionItineraireLabel, cellDetailActionModifierLabel, cellDetailActionPlus,
          cellDetailActionPlusImage, cellDetailActionSelectionImage, cellDetailActionSelectionLabel,
          divider);
    }
    // The message carries the resource name, ending for example in id/divider when the divider
    // lookup failed, rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
