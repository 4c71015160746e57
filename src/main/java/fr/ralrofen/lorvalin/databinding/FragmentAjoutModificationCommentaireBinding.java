/*
 * Binds the fragment_ajout_modification_commentaire layout, giving typed final references to its
 * root RelativeLayout and to a fixed set of views below it, among them a ScrollView, an EditText
 * and a RatingBar. Either inflate overload inflates the layout and passes the root to bind. bind
 * resolves the ids one after another and only then calls the private constructor. The lookup ends
 * at the first missing id with a NullPointerException carrying that id's resource name, so no
 * partly filled binding is ever returned.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentAjoutModificationCommentaireBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The field name keeps the capital letter of the id ScrollViewMain, while the other snake_case
   * ids become camelCase fields, as add_avis_title becomes addAvisTitle.
   */
  @NonNull
  public final ScrollView ScrollViewMain;

  @NonNull
  public final TextView addAvisTitle;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView guideline;

  @NonNull
  public final TextView limit;

  /**
   * Held as a plain View, so callers can change only View-level state, such as visibility, without
   * casting.
   */
  @NonNull
  public final View loginFooter;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView nbTyped;

  @NonNull
  public final TextView noteText;

  @NonNull
  public final EditText nouveauCommentaireEdittext;

  @NonNull
  public final TextView nouveauCommentaireEnvoyer;

  @NonNull
  public final LinearLayout nouveauCommentaireEnvoyerLayout;

  @NonNull
  public final TextView nouveauCommentaireErrorMessage;

  @NonNull
  public final RatingBar nouveauCommentaireRatingbar;

  @NonNull
  public final TextView supprimerCommentaireEnvoyer;

  @NonNull
  public final TextView titleChooseNote;

  /**
   * bind supplies the arguments in this order. Several adjacent parameters are all TextView, so
   * reordering them would still compile but would put views in the wrong fields.
   */
  private FragmentAjoutModificationCommentaireBinding(@NonNull RelativeLayout rootView,
      @NonNull ScrollView ScrollViewMain, @NonNull TextView addAvisTitle,
      @NonNull ImageView fragmentBack, @NonNull TextView guideline, @NonNull TextView limit,
      @NonNull View loginFooter, @NonNull TextView loginTitre, @NonNull TextView nbTyped,
      @NonNull TextView noteText, @NonNull EditText nouveauCommentaireEdittext,
      @NonNull TextView nouveauCommentaireEnvoyer,
      @NonNull LinearLayout nouveauCommentaireEnvoyerLayout,
      @NonNull TextView nouveauCommentaireErrorMessage,
      @NonNull RatingBar nouveauCommentaireRatingbar,
      @NonNull TextView supprimerCommentaireEnvoyer, @NonNull TextView titleChooseNote) {
    this.rootView = rootView;
    this.ScrollViewMain = ScrollViewMain;
    this.addAvisTitle = addAvisTitle;
    this.fragmentBack = fragmentBack;
    this.guideline = guideline;
    this.limit = limit;
    this.loginFooter = loginFooter;
    this.loginTitre = loginTitre;
    this.nbTyped = nbTyped;
    this.noteText = noteText;
    this.nouveauCommentaireEdittext = nouveauCommentaireEdittext;
    this.nouveauCommentaireEnvoyer = nouveauCommentaireEnvoyer;
    this.nouveauCommentaireEnvoyerLayout = nouveauCommentaireEnvoyerLayout;
    this.nouveauCommentaireErrorMessage = nouveauCommentaireErrorMessage;
    this.nouveauCommentaireRatingbar = nouveauCommentaireRatingbar;
    this.supprimerCommentaireEnvoyer = supprimerCommentaireEnvoyer;
    this.titleChooseNote = titleChooseNote;
  }

  /**
   * Returns the RelativeLayout cast in bind, the top of the bound tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAjoutModificationCommentaireBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAjoutModificationCommentaireBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for LayoutParams. Attaching through inflate would return the
    // parent, and bind would then cast and search it instead of this layout's root.
    View root = inflater.inflate(R.layout.fragment_ajout_modification_commentaire, parent, false);
    // attachToParent set to true with a null parent fails in addView; the single-argument overload
    // avoids this by passing false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each id is stored in id before its lookup, so leaving the block early keeps the id that
   * failed. Lookups stop at the first miss, so a layout missing both limit and nb_typed reports
   * only limit.
   */
  @NonNull
  public static FragmentAjoutModificationCommentaireBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // The labeled block gives every miss one exit point, the message code below it, while the
    // return inside is the only normal way out.
    missingId: {
      id = R.id.ScrollViewMain;
      ScrollView ScrollViewMain = ViewBindings.findChildViewById(rootView, id);
      if (ScrollViewMain == null) {
        break missingId;
      }

      id = R.id.add_avis_title;
      TextView addAvisTitle = ViewBindings.findChildViewById(rootView, id);
      if (addAvisTitle == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.guideline;
      TextView guideline = ViewBindings.findChildViewById(rootView, id);
      if (guideline == null) {
        break missingId;
      }

      id = R.id.limit;
      TextView limit = ViewBindings.findChildViewById(rootView, id);
      if (limit == null) {
        break missingId;
      }

      id = R.id.login_footer;
      View loginFooter = ViewBindings.findChildViewById(rootView, id);
      if (loginFooter == null) {
        break missingId;
      }

      id = R.id.login_titre;
      TextView loginTitre = ViewBindings.findChildViewById(rootView, id);
      if (loginTitre == null) {
        break missingId;
      }

      id = R.id.nb_typed;
      TextView nbTyped = ViewBindings.findChildViewById(rootView, id);
      if (nbTyped == null) {
        break missingId;
      }

      id = R.id.note_text;
      TextView noteText = ViewBindings.findChildViewById(rootView, id);
      if (noteText == null) {
        break missingId;
      }

      id = R.id.nouveau_commentaire_edittext;
      EditText nouveauCommentaireEdittext = ViewBindings.findChildViewById(rootView, id);
      if (nouveauCommentaireEdittext == null) {
        break missingId;
      }

      id = R.id.nouveau_commentaire_envoyer;
      TextView nouveauCommentaireEnvoyer = ViewBindings.findChildViewById(rootView, id);
      if (nouveauCommentaireEnvoyer == null) {
        break missingId;
      }

      id = R.id.nouveau_commentaire_envoyer_layout;
      LinearLayout nouveauCommentaireEnvoyerLayout = ViewBindings.findChildViewById(rootView, id);
      if (nouveauCommentaireEnvoyerLayout == null) {
        break missingId;
      }

      id = R.id.nouveau_commentaire_error_message;
      TextView nouveauCommentaireErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (nouveauCommentaireErrorMessage == null) {
        break missingId;
      }

      id = R.id.nouveau_commentaire_ratingbar;
      RatingBar nouveauCommentaireRatingbar = ViewBindings.findChildViewById(rootView, id);
      if (nouveauCommentaireRatingbar == null) {
        break missingId;
      }

      id = R.id.supprimer_commentaire_envoyer;
      TextView supprimerCommentaireEnvoyer = ViewBindings.findChildViewById(rootView, id);
      if (supprimerCommentaireEnvoyer == null) {
        break missingId;
      }

      id = R.id.title_choose_note;
      TextView titleChooseNote = ViewBindings.findChildViewById(rootView, id);
      if (titleChooseNote == null) {
        break missingId;
      }

      // Runs only after every lookup succeeded; a layout whose root is not a RelativeLayout throws
      // a ClassCastException here.
      return new FragmentAjoutModificationCommentaireBinding((RelativeLayout) rootView,
          ScrollViewMain, addAvisTitle, fragmentBack, guideline, limit, loginFooter, loginTitre,
          nbTyped, noteText, nouveauCommentaireEdittext, nouveauCommentaireEnvoyer,
          nouveauCommentaireEnvoyerLayout, nouveauCommentaireErrorMessage,
          nouveauCommentaireRatingbar, supprimerCommentaireEnvoyer, titleChooseNote);
    }
    // The resource name, in package:type/entry form, makes the message name the missing view, for
    // example ending in id/nb_typed.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise of bind and of both inflate
    // overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
