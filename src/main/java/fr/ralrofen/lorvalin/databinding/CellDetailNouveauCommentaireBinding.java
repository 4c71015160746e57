/*
 * Keeps typed references to the children of the cell_detail_nouveau_commentaire layout, whose root
 * is a RelativeLayout. inflate builds that layout and hands its root to bind, and bind can also be
 * called on an existing tree. bind fetches thirteen children by id in a fixed order and throws at
 * the first one missing. A returned binding therefore has no null fields, and the root is
 * reachable both through getRoot() and through a public field.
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
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellDetailNouveauCommentaireBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView avisText;

  @NonNull
  public final RatingBar cellDetailInfoRating;

  @NonNull
  public final TextView cellNbComment;

  @NonNull
  public final TextView cellTextNote;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatImageView logoNoCommentaire;

  @NonNull
  public final ImageView note1;

  @NonNull
  public final ImageView note2;

  @NonNull
  public final ImageView note3;

  @NonNull
  public final ImageView note4;

  @NonNull
  public final ImageView note5;

  /**
   * Not a child: bind stores the root itself here, so this field and getRoot() refer to one
   * object.
   */
  @NonNull
  public final RelativeLayout nouveauCommentaireParent;

  @NonNull
  public final LinearLayout ratingContainer;

  @NonNull
  public final TextView tvNoCommentaire;

  private CellDetailNouveauCommentaireBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView avisText, @NonNull RatingBar cellDetailInfoRating,
      @NonNull TextView cellNbComment, @NonNull TextView cellTextNote, @NonNull View divider,
      @NonNull AppCompatImageView logoNoCommentaire, @NonNull ImageView note1,
      @NonNull ImageView note2, @NonNull ImageView note3, @NonNull ImageView note4,
      @NonNull ImageView note5, @NonNull RelativeLayout nouveauCommentaireParent,
      @NonNull LinearLayout ratingContainer, @NonNull TextView tvNoCommentaire) {
    this.rootView = rootView;
    this.avisText = avisText;
    this.cellDetailInfoRating = cellDetailInfoRating;
    this.cellNbComment = cellNbComment;
    this.cellTextNote = cellTextNote;
    this.divider = divider;
    this.logoNoCommentaire = logoNoCommentaire;
    this.note1 = note1;
    this.note2 = note2;
    this.note3 = note3;
    this.note4 = note4;
    this.note5 = note5;
    this.nouveauCommentaireParent = nouveauCommentaireParent;
    this.ratingContainer = ratingContainer;
    this.tvNoCommentaire = tvNoCommentaire;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDetailNouveauCommentaireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDetailNouveauCommentaireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false stops the inflater from attaching to parent and returning it, so root is the
    // layout's own RelativeLayout. Attaching, when asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.cell_detail_nouveau_commentaire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDetailNouveauCommentaireBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // When several ids are absent, the first one in this sequence is reported. For example, with
    // note2 and tv_no_commentaire both missing, the message names note2.
    missingId: {
      id = R.id.avis_text;
      TextView avisText = ViewBindings.findChildViewById(rootView, id);
      if (avisText == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_rating;
      RatingBar cellDetailInfoRating = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoRating == null) {
        break missingId;
      }

      id = R.id.cell_nb_comment;
      TextView cellNbComment = ViewBindings.findChildViewById(rootView, id);
      if (cellNbComment == null) {
        break missingId;
      }

      id = R.id.cell_text_note;
      TextView cellTextNote = ViewBindings.findChildViewById(rootView, id);
      if (cellTextNote == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.logo_no_commentaire;
      // The required class here is AppCompatImageView, narrower than the ImageView used for the
      // note views. A plain ImageView under this id passes the null check but fails the implicit
      // cast at this assignment.
      AppCompatImageView logoNoCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (logoNoCommentaire == null) {
        break missingId;
      }

      id = R.id.note1;
      ImageView note1 = ViewBindings.findChildViewById(rootView, id);
      if (note1 == null) {
        break missingId;
      }

      id = R.id.note2;
      ImageView note2 = ViewBindings.findChildViewById(rootView, id);
      if (note2 == null) {
        break missingId;
      }

      id = R.id.note3;
      ImageView note3 = ViewBindings.findChildViewById(rootView, id);
      if (note3 == null) {
        break missingId;
      }

      id = R.id.note4;
      ImageView note4 = ViewBindings.findChildViewById(rootView, id);
      if (note4 == null) {
        break missingId;
      }

      id = R.id.note5;
      ImageView note5 = ViewBindings.findChildViewById(rootView, id);
      if (note5 == null) {
        break missingId;
      }

      // This cast runs after eleven lookups, so a root that is not a RelativeLayout fails here
      // only if none of those children was reported missing first.
      RelativeLayout nouveauCommentaireParent = (RelativeLayout) rootView;

      id = R.id.rating_container;
      LinearLayout ratingContainer = ViewBindings.findChildViewById(rootView, id);
      if (ratingContainer == null) {
        break missingId;
      }

      id = R.id.tv_no_commentaire;
      TextView tvNoCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (tvNoCommentaire == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups succeed. The root is cast again and passed both as
      // rootView and as nouveauCommentaireParent.
      return new CellDetailNouveauCommentaireBinding((RelativeLayout) rootView, avisText,
          cellDetailInfoRating, cellNbComment, cellTextNote, divider, logoNoCommentaire, note1,
          note2, note3, note4, note5, nouveauCommentaireParent, ratingContainer, tvNoCommentaire);
    }
    // Reached only through a break. id holds the view that was not found, and it is turned into a
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
