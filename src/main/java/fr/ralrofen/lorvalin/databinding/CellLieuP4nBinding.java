/*
 * Wraps one inflated cell_lieu_p4n layout so callers reach its twenty-four child views through
 * typed final fields instead of repeated lookups. Both inflate overloads inflate the layout and
 * pass its root to bind, and bind can also be called on a view that is already inflated. bind
 * resolves every child id in a fixed order and calls the private constructor only once all of them
 * are found, so a returned binding never holds a null view. The object has no mutable state: every
 * field is final and is set once in the constructor.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

/**
 * Holds the root of the cell together with its child views; instances come only from bind, because
 * the constructor is private.
 */
public final class CellLieuP4nBinding implements ViewBinding {
  /**
   * The root view of the layout, kept private and exposed through getRoot; bind casts it to
   * RelativeLayout, so a layout with any other root type fails there.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellLieuHauteurIv;

  @NonNull
  public final TextView cellLieuHauteurTv;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout headerSponso;

  @NonNull
  public final RelativeLayout layout;

  @NonNull
  public final FrameLayout layoutAttenteVerification;

  @NonNull
  public final TextView lieuDescriptionText;

  @NonNull
  public final TextView lieuDistance;

  @NonNull
  public final ImageView lieuDistanceImg;

  @NonNull
  public final ImageView lieuFlag;

  /**
   * Declared with the project's DownloadImageView type, so the view found under lieu_image must be
   * of that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DownloadImageView lieuImage;

  @NonNull
  public final FrameLayout lieuImageLayout;

  @NonNull
  public final TextView lieuNbComm;

  @NonNull
  public final ImageView lieuNbCommImg;

  @NonNull
  public final LinearLayout lieuNbImage;

  @NonNull
  public final FrameLayout lieuNoteLayout;

  @NonNull
  public final RatingBar lieuRating;

  @NonNull
  public final ImageView lieuSelection;

  @NonNull
  public final LinearLayout lieuServicesLayout;

  @NonNull
  public final TextView lieuTitreText;

  @NonNull
  public final ImageView lieuTypeImage;

  @NonNull
  public final TextView listeLieuxNbPhoto;

  @NonNull
  public final ImageView listeLieuxNbPhotoPicto;

  @NonNull
  public final TextView sponsoText;

  /**
   * Only stores the references it is given; bind has already checked each one for null before
   * calling this.
   */
  private CellLieuP4nBinding(@NonNull RelativeLayout rootView, @NonNull ImageView cellLieuHauteurIv,
      @NonNull TextView cellLieuHauteurTv, @NonNull View divider,
      @NonNull RelativeLayout headerSponso, @NonNull RelativeLayout layout,
      @NonNull FrameLayout layoutAttenteVerification, @NonNull TextView lieuDescriptionText,
      @NonNull TextView lieuDistance, @NonNull ImageView lieuDistanceImg,
      @NonNull ImageView lieuFlag, @NonNull DownloadImageView lieuImage,
      @NonNull FrameLayout lieuImageLayout, @NonNull TextView lieuNbComm,
      @NonNull ImageView lieuNbCommImg, @NonNull LinearLayout lieuNbImage,
      @NonNull FrameLayout lieuNoteLayout, @NonNull RatingBar lieuRating,
      @NonNull ImageView lieuSelection, @NonNull LinearLayout lieuServicesLayout,
      @NonNull TextView lieuTitreText, @NonNull ImageView lieuTypeImage,
      @NonNull TextView listeLieuxNbPhoto, @NonNull ImageView listeLieuxNbPhotoPicto,
      @NonNull TextView sponsoText) {
    this.rootView = rootView;
    this.cellLieuHauteurIv = cellLieuHauteurIv;
    this.cellLieuHauteurTv = cellLieuHauteurTv;
    this.divider = divider;
    this.headerSponso = headerSponso;
    this.layout = layout;
    this.layoutAttenteVerification = layoutAttenteVerification;
    this.lieuDescriptionText = lieuDescriptionText;
    this.lieuDistance = lieuDistance;
    this.lieuDistanceImg = lieuDistanceImg;
    this.lieuFlag = lieuFlag;
    this.lieuImage = lieuImage;
    this.lieuImageLayout = lieuImageLayout;
    this.lieuNbComm = lieuNbComm;
    this.lieuNbCommImg = lieuNbCommImg;
    this.lieuNbImage = lieuNbImage;
    this.lieuNoteLayout = lieuNoteLayout;
    this.lieuRating = lieuRating;
    this.lieuSelection = lieuSelection;
    this.lieuServicesLayout = lieuServicesLayout;
    this.lieuTitreText = lieuTitreText;
    this.lieuTypeImage = lieuTypeImage;
    this.listeLieuxNbPhoto = listeLieuxNbPhoto;
    this.listeLieuxNbPhotoPicto = listeLieuxNbPhotoPicto;
    this.sponsoText = sponsoText;
  }

  /**
   * Returns the same root object that was passed to bind, with the narrower RelativeLayout type
   * rather than plain View.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent, so the inflated root gets no layout params from a container
   * and is not attached anywhere.
   */
  @NonNull
  public static CellLieuP4nBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Requires a non-null parent whenever attachToParent is true, because parent.addView is then
   * called on it.
   */
  @NonNull
  public static CellLieuP4nBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params from it; attachment is
    // always false here and is done by hand below.
    View root = inflater.inflate(R.layout.cell_lieu_p4n, parent, false);
    // Attaching after inflation appends the root as the parent's last child, and bind then runs on
    // the root whether or not it was attached.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first id that is missing, or ClassCastException if a
   * view found has the wrong type.
   */
  @NonNull
  public static CellLieuP4nBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block lets any failed lookup jump straight to the error code below; id always
    // holds the id of the last lookup tried, so that is the one reported.
    missingId: {
      // The lookups run in field order, so if both lieu_flag and sponso_text were absent, only
      // lieu_flag would be named in the message.
      id = R.id.cell_lieu_hauteur_iv;
      ImageView cellLieuHauteurIv = ViewBindings.findChildViewById(rootView, id);
      if (cellLieuHauteurIv == null) {
        break missingId;
      }

      id = R.id.cell_lieu_hauteur_tv;
      TextView cellLieuHauteurTv = ViewBindings.findChildViewById(rootView, id);
      if (cellLieuHauteurTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.header_sponso;
      RelativeLayout headerSponso = ViewBindings.findChildViewById(rootView, id);
      if (headerSponso == null) {
        break missingId;
      }

      id = R.id.layout;
      RelativeLayout layout = ViewBindings.findChildViewById(rootView, id);
      if (layout == null) {
        break missingId;
      }

      id = R.id.layout_attente_verification;
      FrameLayout layoutAttenteVerification = ViewBindings.findChildViewById(rootView, id);
      if (layoutAttenteVerification == null) {
        break missingId;
      }

      id = R.id.lieu_description_text;
      TextView lieuDescriptionText = ViewBindings.findChildViewById(rootView, id);
      if (lieuDescriptionText == null) {
        break missingId;
      }

      id = R.id.lieu_distance;
      TextView lieuDistance = ViewBindings.findChildViewById(rootView, id);
      if (lieuDistance == null) {
        break missingId;
      }

      id = R.id.lieu_distance_img;
      ImageView lieuDistanceImg = ViewBindings.findChildViewById(rootView, id);
      if (lieuDistanceImg == null) {
        break missingId;
      }

      id = R.id.lieu_flag;
      ImageView lieuFlag = ViewBindings.findChildViewById(rootView, id);
      if (lieuFlag == null) {
        break missingId;
      }

      id = R.id.lieu_image;
      DownloadImageView lieuImage = ViewBindings.findChildViewById(rootView, id);
      if (lieuImage == null) {
        break missingId;
      }

      id = R.id.lieu_image_layout;
      FrameLayout lieuImageLayout = ViewBindings.findChildViewById(rootView, id);
      if (lieuImageLayout == null) {
        break missingId;
      }

      id = R.id.lieu_nb_comm;
      TextView lieuNbComm = ViewBindings.findChildViewById(rootView, id);
      if (lieuNbComm == null) {
        break missingId;
      }

      id = R.id.lieu_nb_comm_img;
      ImageView lieuNbCommImg = ViewBindings.findChildViewById(rootView, id);
      if (lieuNbCommImg == null) {
        break missingId;
      }

      id = R.id.lieu_nb_image;
      LinearLayout lieuNbImage = ViewBindings.findChildViewById(rootView, id);
      if (lieuNbImage == null) {
        break missingId;
      }

      id = R.id.lieu_note_layout;
      FrameLayout lieuNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (lieuNoteLayout == null) {
        break missingId;
      }

      id = R.id.lieu_rating;
      RatingBar lieuRating = ViewBindings.findChildViewById(rootView, id);
      if (lieuRating == null) {
        break missingId;
      }

      id = R.id.lieu_selection;
      ImageView lieuSelection = ViewBindings.findChildViewById(rootView, id);
      if (lieuSelection == null) {
        break missingId;
      }

      id = R.id.lieu_services_layout;
      LinearLayout lieuServicesLayout = ViewBindings.findChildViewById(rootView, id);
      if (lieuServicesLayout == null) {
        break missingId;
      }

      id = R.id.lieu_titre_text;
      TextView lieuTitreText = ViewBindings.findChildViewById(rootView, id);
      if (lieuTitreText == null) {
        break missingId;
      }

      id = R.id.lieu_type_image;
      ImageView lieuTypeImage = ViewBindings.findChildViewById(rootView, id);
      if (lieuTypeImage == null) {
        break missingId;
      }

      id = R.id.liste_lieux_nb_photo;
      TextView listeLieuxNbPhoto = ViewBindings.findChildViewById(rootView, id);
      if (listeLieuxNbPhoto == null) {
        break missingId;
      }

      id = R.id.liste_lieux_nb_photo_picto;
      ImageView listeLieuxNbPhotoPicto = ViewBindings.findChildViewById(rootView, id);
      if (listeLieuxNbPhotoPicto == null) {
        break missingId;
      }

      id = R.id.sponso_text;
      TextView sponsoText = ViewBindings.findChildViewById(rootView, id);
      if (sponsoText == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded; the root cast here is what requires
      // the layout's top element to be a RelativeLayout.
      return new CellLieuP4nBinding((RelativeLayout) rootView, cellLieuHauteurIv, cellLieuHauteurTv,
          divider, headerSponso, layout, layoutAttenteVerification, lieuDescriptionText,
          lieuDistance, lieuDistanceImg, lieuFlag, lieuImage, lieuImageLayout, lieuNbComm,
          lieuNbCommImg, lieuNbImage, lieuNoteLayout, lieuRating, lieuSelection, lieuServicesLayout,
          lieuTitreText, lieuTypeImage, listeLieuxNbPhoto, listeLieuxNbPhotoPicto, sponsoText);
    }
    // getResourceName gives the full "package:id/name" form, for example "...:id/lieu_rating" when
    // the rating bar is absent, which makes the message easier to trace than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
