/*
 * Binds the signaler_erreur layout, rooted in a ScrollView, to typed fields for eleven
 * descendants: five checkboxes, an EditText, three TextViews, an ImageView and a plain View.
 * Instances come only from bind, reached directly or through either inflate overload. bind checks
 * each id in turn and throws on the first absent one, so every field of a returned binding is
 * non-null. Fields are final and point into the single inflated hierarchy.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class SignalerErreurBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final CheckBox checkboxErreurAutres;

  @NonNull
  public final CheckBox checkboxErreurDescription;

  @NonNull
  public final CheckBox checkboxErreurDoublon;

  @NonNull
  public final CheckBox checkboxErreurInexistant;

  @NonNull
  public final CheckBox checkboxErreurTitre;

  @NonNull
  public final TextView errorEdit;

  @NonNull
  public final TextView explicationTitle;

  @NonNull
  public final ImageView fragmentBack;

  /**
   * Typed as EditText, so the view under input_description_erreur must be an EditText or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EditText inputDescriptionErreur;

  /**
   * Held as a plain View, so any view type with the login_footer id satisfies bind, and callers
   * get only View methods without a cast.
   */
  @NonNull
  public final View loginFooter;

  @NonNull
  public final TextView loginValider;

  /**
   * Private, so the only caller is bind, which supplies views already checked for null; each field
   * is set once.
   */
  private SignalerErreurBinding(@NonNull ScrollView rootView,
      @NonNull CheckBox checkboxErreurAutres, @NonNull CheckBox checkboxErreurDescription,
      @NonNull CheckBox checkboxErreurDoublon, @NonNull CheckBox checkboxErreurInexistant,
      @NonNull CheckBox checkboxErreurTitre, @NonNull TextView errorEdit,
      @NonNull TextView explicationTitle, @NonNull ImageView fragmentBack,
      @NonNull EditText inputDescriptionErreur, @NonNull View loginFooter,
      @NonNull TextView loginValider) {
    this.rootView = rootView;
    this.checkboxErreurAutres = checkboxErreurAutres;
    this.checkboxErreurDescription = checkboxErreurDescription;
    this.checkboxErreurDoublon = checkboxErreurDoublon;
    this.checkboxErreurInexistant = checkboxErreurInexistant;
    this.checkboxErreurTitre = checkboxErreurTitre;
    this.errorEdit = errorEdit;
    this.explicationTitle = explicationTitle;
    this.fragmentBack = fragmentBack;
    this.inputDescriptionErreur = inputDescriptionErreur;
    this.loginFooter = loginFooter;
    this.loginValider = loginValider;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static SignalerErreurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true the parent must be non-null, because addView is called on it
   * directly; with false, a given parent only supplies LayoutParams to the inflated root.
   */
  @NonNull
  public static SignalerErreurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached in every case so that bind receives the ScrollView root rather than the
    // parent, which inflating with attach true would return.
    View root = inflater.inflate(R.layout.signaler_erreur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SignalerErreurBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // Lookups run in alphabetical order of id name, so with both fragment_back and login_valider
      // absent the message names fragment_back, the first one checked.
      id = R.id.checkbox_erreur_autres;
      CheckBox checkboxErreurAutres = ViewBindings.findChildViewById(rootView, id);
      if (checkboxErreurAutres == null) {
        break missingId;
      }

      id = R.id.checkbox_erreur_description;
      CheckBox checkboxErreurDescription = ViewBindings.findChildViewById(rootView, id);
      if (checkboxErreurDescription == null) {
        break missingId;
      }

      id = R.id.checkbox_erreur_doublon;
      CheckBox checkboxErreurDoublon = ViewBindings.findChildViewById(rootView, id);
      if (checkboxErreurDoublon == null) {
        break missingId;
      }

      id = R.id.checkbox_erreur_inexistant;
      CheckBox checkboxErreurInexistant = ViewBindings.findChildViewById(rootView, id);
      if (checkboxErreurInexistant == null) {
        break missingId;
      }

      id = R.id.checkbox_erreur_titre;
      CheckBox checkboxErreurTitre = ViewBindings.findChildViewById(rootView, id);
      if (checkboxErreurTitre == null) {
        break missingId;
      }

      id = R.id.error_edit;
      TextView errorEdit = ViewBindings.findChildViewById(rootView, id);
      if (errorEdit == null) {
        break missingId;
      }

      id = R.id.explication_title;
      TextView explicationTitle = ViewBindings.findChildViewById(rootView, id);
      if (explicationTitle == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.input_description_erreur;
      EditText inputDescriptionErreur = ViewBindings.findChildViewById(rootView, id);
      if (inputDescriptionErreur == null) {
        break missingId;
      }

      id = R.id.login_footer;
      View loginFooter = ViewBindings.findChildViewById(rootView, id);
      if (loginFooter == null) {
        break missingId;
      }

      id = R.id.login_valider;
      TextView loginValider = ViewBindings.findChildViewById(rootView, id);
      if (loginValider == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ScrollView.
      return new SignalerErreurBinding((ScrollView) rootView, checkboxErreurAutres,
          checkboxErreurDescription, checkboxErreurDoublon, checkboxErreurInexistant,
          checkboxErreurTitre, errorEdit, explicationTitle, fragmentBack, inputDescriptionErreur,
          loginFooter, loginValider);
    }
    // Resolves the int id to a name of the form package:id/entry for the message; getResourceName
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
