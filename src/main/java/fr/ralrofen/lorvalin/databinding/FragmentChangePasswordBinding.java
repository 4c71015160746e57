/*
 * Gives typed access to the fragment_change_password layout: three TextViews with change_ prefixed
 * IDs, three CustomInput fields, a back image, a footer view and two further TextViews. inflate
 * builds the tree and hands it to bind. bind checks all ten IDs in a fixed order and stops at the
 * first missing one with a NullPointerException that names it. Otherwise it passes every view to
 * the private constructor, so each field of a returned instance is non-null.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.CustomInput;

public final class FragmentChangePasswordBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView changeConfirmPassTxt;

  @NonNull
  public final TextView changeOldpassTxt;

  @NonNull
  public final TextView changePassTxt;

  /**
   * Looked up under ed_mail, the same ID the email-change layout uses. The lookup searches only
   * beneath the given root, so sharing the ID across layouts causes no clash.
   */
  @NonNull
  public final CustomInput edMail;

  @NonNull
  public final CustomInput edNewpass;

  @NonNull
  public final CustomInput edOldpass;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final View loginFooter;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  /**
   * Private; only bind calls it. Five TextView and three CustomInput parameters sit side by side,
   * so a reordering here or in bind's call still compiles but mixes up fields such as edNewpass
   * and edOldpass.
   */
  private FragmentChangePasswordBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView changeConfirmPassTxt, @NonNull TextView changeOldpassTxt,
      @NonNull TextView changePassTxt, @NonNull CustomInput edMail, @NonNull CustomInput edNewpass,
      @NonNull CustomInput edOldpass, @NonNull ImageView fragmentBack, @NonNull View loginFooter,
      @NonNull TextView loginTitre, @NonNull TextView loginValider) {
    this.rootView = rootView;
    this.changeConfirmPassTxt = changeConfirmPassTxt;
    this.changeOldpassTxt = changeOldpassTxt;
    this.changePassTxt = changePassTxt;
    this.edMail = edMail;
    this.edNewpass = edNewpass;
    this.edOldpass = edOldpass;
    this.fragmentBack = fragmentBack;
    this.loginFooter = loginFooter;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
  }

  /**
   * Returns the root that bind received, typed as RelativeLayout.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToRoot is always false for the inflater so that it returns this layout's root; the
   * parent only supplies layout parameters. When attachToParent is true, parent must be non-null,
   * or addView throws.
   */
  @NonNull
  public static FragmentChangePasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_change_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is assigned before each lookup, so after a break it names the view that was not found. The
   * ten checks follow field order, and only the first failure is reported.
   */
  @NonNull
  public static FragmentChangePasswordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.change_confirm_pass_txt;
      TextView changeConfirmPassTxt = ViewBindings.findChildViewById(rootView, id);
      if (changeConfirmPassTxt == null) {
        break missingId;
      }

      id = R.id.change_oldpass_txt;
      TextView changeOldpassTxt = ViewBindings.findChildViewById(rootView, id);
      if (changeOldpassTxt == null) {
        break missingId;
      }

      id = R.id.change_pass_txt;
      TextView changePassTxt = ViewBindings.findChildViewById(rootView, id);
      if (changePassTxt == null) {
        break missingId;
      }

      id = R.id.ed_mail;
      // Each of the three CustomInput lookups requires that class or a subclass in the layout;
      // another view type under these IDs makes the assignment throw ClassCastException.
      CustomInput edMail = ViewBindings.findChildViewById(rootView, id);
      if (edMail == null) {
        break missingId;
      }

      id = R.id.ed_newpass;
      CustomInput edNewpass = ViewBindings.findChildViewById(rootView, id);
      if (edNewpass == null) {
        break missingId;
      }

      id = R.id.ed_oldpass;
      CustomInput edOldpass = ViewBindings.findChildViewById(rootView, id);
      if (edOldpass == null) {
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

      // Throws ClassCastException if the root is not a RelativeLayout; it is reached only after
      // all ten lookups succeed.
      return new FragmentChangePasswordBinding((RelativeLayout) rootView, changeConfirmPassTxt,
          changeOldpassTxt, changePassTxt, edMail, edNewpass, edOldpass, fragmentBack, loginFooter,
          loginTitre, loginValider);
    }
    // For example, if the three change_ texts and ed_mail are found but ed_newpass is not, id is
    // left at R.id.ed_newpass. getResourceName then gives its full package:id/ed_newpass name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
