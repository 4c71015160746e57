/*
 * Binds the layout fragment_pass_retrieve to seven typed fields under a RelativeLayout root. Both
 * inflate overloads end in bind, which resolves each id beneath the root and only then builds the
 * binding through the private constructor. getRoot returns that same root, and the binding holds
 * no state beyond these fixed view references.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentPassRetrieveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView crossMail;

  @NonNull
  public final EditText editMail;

  @NonNull
  public final ImageView fragmentBack;

  /**
   * Plain View type: any view class with this id passes the lookup.
   */
  @NonNull
  public final View loginFooter;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final TextView mdpForgotTitre;

  private FragmentPassRetrieveBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView crossMail, @NonNull EditText editMail, @NonNull ImageView fragmentBack,
      @NonNull View loginFooter, @NonNull TextView loginTitre, @NonNull TextView loginValider,
      @NonNull TextView mdpForgotTitre) {
    this.rootView = rootView;
    this.crossMail = crossMail;
    this.editMail = editMail;
    this.fragmentBack = fragmentBack;
    this.loginFooter = loginFooter;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
    this.mdpForgotTitre = mdpForgotTitre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPassRetrieveBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is neither sized for nor attached to any container; the
    // caller must attach getRoot.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPassRetrieveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the layout root, not parent, comes back for bind; attaching
    // happens just below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_pass_retrieve, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPassRetrieveBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error below.
    int id;
    // The lookup order sets which id is reported: with both edit_mail and login_titre absent,
    // edit_mail is checked second and breaks first, so only it is named.
    missingId: {
      id = R.id.cross_mail;
      ImageView crossMail = ViewBindings.findChildViewById(rootView, id);
      if (crossMail == null) {
        break missingId;
      }

      id = R.id.edit_mail;
      EditText editMail = ViewBindings.findChildViewById(rootView, id);
      if (editMail == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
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

      id = R.id.login_valider;
      TextView loginValider = ViewBindings.findChildViewById(rootView, id);
      if (loginValider == null) {
        break missingId;
      }

      id = R.id.mdp_forgot_titre;
      TextView mdpForgotTitre = ViewBindings.findChildViewById(rootView, id);
      if (mdpForgotTitre == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeeded; the cast then throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentPassRetrieveBinding((RelativeLayout) rootView, crossMail, editMail,
          fragmentBack, loginFooter, loginTitre, loginValider, mdpForgotTitre);
    }
    // The resource name of the first missing id, taken from rootView's resources, is put into the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
