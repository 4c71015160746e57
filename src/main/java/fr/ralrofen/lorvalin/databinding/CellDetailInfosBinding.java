/*
 * Wraps the cell_detail_infos layout: a LinearLayout root and ten required children. These include
 * a plain View field named divider and a DownloadImageView from the project's own UI package.
 * inflate creates the tree and optionally attaches it to a parent; bind then looks up each child
 * by id and constructs the binding only when all ten are present. Each lookup's result is assigned
 * to the field's declared type, so both a missing id and a view of the wrong class stop
 * construction.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

public final class CellDetailInfosBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellDetailInfoAdresse;

  @NonNull
  public final TextView cellDetailInfoCreation;

  @NonNull
  public final LinearLayout cellDetailInfoNoteLayout;

  @NonNull
  public final RatingBar cellDetailInfoRating;

  @NonNull
  public final TextView cellDetailInfoTitre;

  @NonNull
  public final TextView cellTextNote;

  @NonNull
  public final RelativeLayout customButton;

  /**
   * Declared as plain View, so any view class carrying this id is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as DownloadImageView, so the view with this id must be that class or a subclass of it.
   */
  @NonNull
  public final DownloadImageView imageviewBtn;

  @NonNull
  public final TextView txtBtn;

  /**
   * Private; bind is its only caller and passes only non-null views.
   */
  private CellDetailInfosBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellDetailInfoAdresse, @NonNull TextView cellDetailInfoCreation,
      @NonNull LinearLayout cellDetailInfoNoteLayout, @NonNull RatingBar cellDetailInfoRating,
      @NonNull TextView cellDetailInfoTitre, @NonNull TextView cellTextNote,
      @NonNull RelativeLayout customButton, @NonNull View divider,
      @NonNull DownloadImageView imageviewBtn, @NonNull TextView txtBtn) {
    this.rootView = rootView;
    this.cellDetailInfoAdresse = cellDetailInfoAdresse;
    this.cellDetailInfoCreation = cellDetailInfoCreation;
    this.cellDetailInfoNoteLayout = cellDetailInfoNoteLayout;
    this.cellDetailInfoRating = cellDetailInfoRating;
    this.cellDetailInfoTitre = cellDetailInfoTitre;
    this.cellTextNote = cellTextNote;
    this.customButton = customButton;
    this.divider = divider;
    this.imageviewBtn = imageviewBtn;
    this.txtBtn = txtBtn;
  }

  /**
   * Returns the root stored at construction, typed as LinearLayout.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Delegates with a null parent and no attaching, leaving the root detached.
   */
  @NonNull
  public static CellDetailInfosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDetailInfosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is this layout's root; parent only supplies
    // layout params.
    View root = inflater.inflate(R.layout.cell_detail_infos, parent, false);
    // Attaching needs a non-null parent because addView is called on it unconditionally inside
    // this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up the ten children in a fixed order; the first one absent ends the search. For example,
   * if both divider and txt_btn are absent, only divider is reported. A found view whose class
   * does not match the local variable's type raises ClassCastException at that assignment instead.
   */
  @NonNull
  public static CellDetailInfosBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a failed lookup reports which one is missing.
    int id;
    // Any break leaves this block with id set to the failing lookup, bypassing the return.
    missingId: {
      id = R.id.cell_detail_info_adresse;
      TextView cellDetailInfoAdresse = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoAdresse == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_creation;
      TextView cellDetailInfoCreation = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoCreation == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_note_layout;
      LinearLayout cellDetailInfoNoteLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoNoteLayout == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_rating;
      RatingBar cellDetailInfoRating = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoRating == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_titre;
      TextView cellDetailInfoTitre = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoTitre == null) {
        break missingId;
      }

      id = R.id.cell_text_note;
      TextView cellTextNote = ViewBindings.findChildViewById(rootView, id);
      if (cellTextNote == null) {
        break missingId;
      }

      id = R.id.custom_button;
      RelativeLayout customButton = ViewBindings.findChildViewById(rootView, id);
      if (customButton == null) {
        break missingId;
      }

      id = R.id.divider;
      // Accepts a view of any class, unlike the typed lookups around it.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.imageview_btn;
      DownloadImageView imageviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (imageviewBtn == null) {
        break missingId;
      }

      id = R.id.txt_btn;
      TextView txtBtn = ViewBindings.findChildViewById(rootView, id);
      if (txtBtn == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root must be a LinearLayout for this cast
      // to pass.
      return new CellDetailInfosBinding((LinearLayout) rootView, cellDetailInfoAdresse,
          cellDetailInfoCreation, cellDetailInfoNoteLayout, cellDetailInfoRating,
          cellDetailInfoTitre, cellTextNote, customButton, divider, imageviewBtn, txtBtn);
    }
    // Resolves the failing id to its resource name so the exception names the view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
