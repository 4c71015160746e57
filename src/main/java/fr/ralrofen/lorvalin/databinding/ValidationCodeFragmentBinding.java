/*
 * Binds the validation_code_fragment layout, rooted in a ConstraintLayout, to four descendants:
 * the app's CustomInput, an ImageView and two TextViews. Both inflate overloads end in bind, which
 * checks each id in turn and throws on the first absent one. A returned binding therefore always
 * has all four fields set, and the private constructor allows no other way to build one.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.CustomInput;

public final class ValidationCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as the app's CustomInput, so the view under editext_validation must be that class or a
   * subclass, or the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final CustomInput editextValidation;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  private ValidationCodeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomInput editextValidation, @NonNull ImageView fragmentBack,
      @NonNull TextView loginTitre, @NonNull TextView loginValider) {
    this.rootView = rootView;
    this.editextValidation = editextValidation;
    this.fragmentBack = fragmentBack;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ValidationCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ValidationCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives the ConstraintLayout root; with attachToParent true
    // the parent must be non-null, since addView is then called on it.
    View root = inflater.inflate(R.layout.validation_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ValidationCodeFragmentBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // The first absent id in this order is the one reported: with both login_titre and
      // login_valider missing, the message names login_titre.
      id = R.id.editext_validation;
      CustomInput editextValidation = ViewBindings.findChildViewById(rootView, id);
      if (editextValidation == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.login_titre;
      TextView loginTitre = ViewBindings.findChildViewById(rootView, id);
      if (loginTitre == null) {
        break missingId;
      }

      id = R.id.login_valider;
      TextView loginValider = ViewBindings.findChildViewById(rootView, id);
      if (loginValider == null) {
        break missingId;
      }

      // Reached only after all four lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a ConstraintLayout.
      return new ValidationCodeFragmentBinding((ConstraintLayout) rootView, editextValidation,
          fragmentBack, loginTitre, loginValider);
    }
    // Resolves the int id to a name of the form package:id/entry for the message; an id unknown to
    // these resources makes getResourceName throw Resources.NotFoundException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
