/*
 * Wraps the views of the cell_detail_commentaire layout: a LinearLayout root plus seventeen
 * required child views, each held in a public final field. Callers either inflate the layout,
 * optionally adding it to a parent, or hand an already-inflated view to bind. Both paths end in
 * bind, which looks up every child by id and only then builds the object through the private
 * constructor. No other state is kept, so each call yields an independent set of references to the
 * views it was given, and a tree lacking any required view makes bind throw rather than return a
 * partial binding.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * Implementing ViewBinding lets generic code reach the root through getRoot. The child fields are
 * assigned once in the constructor and never reassigned.
 */
public final class CellDetailCommentaireBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RatingBar cellDetailCommentaireRating;

  @NonNull
  public final TextView cellDetailInfoDate;

  @NonNull
  public final ImageView cellDetailInfoModifier;

  @NonNull
  public final RelativeLayout cellDetailInfoNoteLayout;

  @NonNull
  public final ImageView cellDetailInfoTranslate;

  @NonNull
  public final TextView cellDetailInfoUuid;

  @NonNull
  public final ImageView cellDetailInfoVehicule;

  @NonNull
  public final TextView cellDetailNouveauCommentaireTexte;

  @NonNull
  public final TextView cellNoteComm;

  @NonNull
  public final ImageView facebook;

  @NonNull
  public final LinearLayout infosContainer;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final TextView lieuLink;

  @NonNull
  public final TextView translateTxt;

  @NonNull
  public final ImageView twitter;

  @NonNull
  public final ImageView website;

  @NonNull
  public final ImageView youtube;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   * The constructor itself just stores the references.
   */
  private CellDetailCommentaireBinding(@NonNull LinearLayout rootView,
      @NonNull RatingBar cellDetailCommentaireRating, @NonNull TextView cellDetailInfoDate,
      @NonNull ImageView cellDetailInfoModifier,
      @NonNull RelativeLayout cellDetailInfoNoteLayout,
      @NonNull ImageView cellDetailInfoTranslate, @NonNull TextView cellDetailInfoUuid,
      @NonNull ImageView cellDetailInfoVehicule,
      @NonNull TextView cellDetailNouveauCommentaireTexte, @NonNull TextView cellNoteComm,
      @NonNull ImageView facebook, @NonNull LinearLayout infosContainer,
      @NonNull ImageView instagram, @NonNull TextView lieuLink, @NonNull TextView translateTxt,
      @NonNull ImageView twitter, @NonNull ImageView website, @NonNull ImageView youtube) {
    this.rootView = rootView;
    this.cellDetailCommentaireRating = cellDetailCommentaireRating;
    this.cellDetailInfoDate = cellDetailInfoDate;
    this.cellDetailInfoModifier = cellDetailInfoModifier;
    this.cellDetailInfoNoteLayout = cellDetailInfoNoteLayout;
    this.cellDetailInfoTranslate = cellDetailInfoTranslate;
    this.cellDetailInfoUuid = cellDetailInfoUuid;
    this.cellDetailInfoVehicule = cellDetailInfoVehicule;
    this.cellDetailNouveauCommentaireTexte = cellDetailNouveauCommentaireTexte;
    this.cellNoteComm = cellNoteComm;
    this.facebook = facebook;
    this.infosContainer = infosContainer;
    this.instagram = instagram;
    this.lieuLink = lieuLink;
    this.translateTxt = translateTxt;
    this.twitter = twitter;
    this.website = website;
    this.youtube = youtube;
  }

  /**
   * Returns the same view that bind received, or the one inflate created. After inflate(inflater)
   * that view has no parent.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent, so there is no parent to generate layout params from
   * and the root is not attached anywhere.
   */
  @NonNull
  public static CellDetailCommentaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDetailCommentaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes attachToRoot false, so parent only supplies layout params. Attaching is done
    // explicitly below, so bind receives the layout's own root rather than the parent that inflate
    // would otherwise return.
    View root = inflater.inflate(R.layout.cell_detail_commentaire, parent, false);
    // When attachToParent is true, parent must be non-null because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the seventeen children in a fixed order and stops at the first one not found. For
   * example, if both facebook and youtube are absent, the message names only facebook because its
   * lookup runs first. rootView must also be a LinearLayout, or the cast in the return fails with
   * ClassCastException after every lookup has succeeded.
   */
  @NonNull
  public static CellDetailCommentaireBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports which one is missing.
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the failing id.
    // The break skips the return, so control falls through to the throw below.
    missingId: {
      id = R.id.cell_detail_commentaire_rating;
      // findChildViewById searches rootView's children and their subtrees. A match on rootView's
      // own id is therefore not found.
      RatingBar cellDetailCommentaireRating = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailCommentaireRating == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_date;
      TextView cellDetailInfoDate = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoDate == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_modifier;
      ImageView cellDetailInfoModifier = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoModifier == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_note_layout;
      RelativeLayout cellDetailInfoNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoNoteLayout == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_translate;
      ImageView cellDetailInfoTranslate = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoTranslate == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_uuid;
      TextView cellDetailInfoUuid = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoUuid == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_vehicule;
      ImageView cellDetailInfoVehicule = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoVehicule == null) {
        break missingId;
      }

      id = R.id.cell_detail_nouveau_commentaire_texte;
      TextView cellDetailNouveauCommentaireTexte = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailNouveauCommentaireTexte == null) {
        break missingId;
      }

      id = R.id.cell_note_comm;
      TextView cellNoteComm = ViewBindings.findChildViewById(rootView, id);
      if (cellNoteComm == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.infos_container;
      LinearLayout infosContainer = ViewBindings.findChildViewById(rootView, id);
      if (infosContainer == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.lieu_link;
      TextView lieuLink = ViewBindings.findChildViewById(rootView, id);
      if (lieuLink == null) {
        break missingId;
      }

      id = R.id.translate_txt;
      TextView translateTxt = ViewBindings.findChildViewById(rootView, id);
      if (translateTxt == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.website;
      ImageView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.youtube;
      ImageView youtube = ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, which is what makes the
      // constructor's @NonNull parameters hold.
      return new CellDetailCommentaireBinding((LinearLayout) rootView, cellDetailCommentaireRating,
          cellDetailInfoDate, cellDetailInfoModifier, cellDetailInfoNoteLayout,
          cellDetailInfoTranslate, cellDetailInfoUuid, cellDetailInfoVehicule,
          cellDetailNouveauCommentaireTexte, cellNoteComm, facebook, infosContainer, instagram,
          lieuLink, translateTxt, twitter, website, youtube);
    }
    // getResourceName turns the numeric id back into its full resource name for the message. It
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at bind time with a named view rather than handing out a binding whose fields could be
    // null.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
