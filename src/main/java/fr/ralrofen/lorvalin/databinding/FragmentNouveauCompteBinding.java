/*
 * Binds the layout fragment_nouveau_compte to typed fields, so callers can reach its views without
 * looking them up themselves. Both inflate overloads build the layout and pass its root to bind,
 * and bind can also be called directly on a root the caller already has. bind looks up all thirty
 * child views by id and only then calls the private constructor, which stores them. The fields
 * stay fixed for the life of the binding, and getRoot returns the same RelativeLayout the lookups
 * ran against. If any one id is absent, no binding is made, and an exception names the first
 * missing id.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * Interface de création de compte
 * */
public final class FragmentNouveauCompteBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot. It is the view handed to bind, cast to
   * RelativeLayout, so every public field below was found somewhere beneath it.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView asteriskBtn;

  @NonNull
  public final ImageView asteriskBtnConfirm;

  @NonNull
  public final CheckBox charterCheckbox;

  @NonNull
  public final TextView charterTxt;

  @NonNull
  public final TextView charterUncheck;

  @NonNull
  public final TextView confirmPassText;

  @NonNull
  public final ImageView crossConfirmPass;

  @NonNull
  public final ImageView crossLogin;

  @NonNull
  public final ImageView crossMail;

  @NonNull
  public final ImageView crossPass;

  @NonNull
  public final TextView emailText;

  @NonNull
  public final TextView errorEmail;

  @NonNull
  public final TextView errorId;

  @NonNull
  public final TextView errorMdp;

  @NonNull
  public final TextView errorMdp2;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView idText;

  @NonNull
  public final CheckBox loginConditionCheckbox;

  @NonNull
  public final TextView loginConditionLink;

  @NonNull
  public final EditText loginEditLogin;

  @NonNull
  public final EditText loginEditMail;

  @NonNull
  public final EditText loginEditPassword;

  @NonNull
  public final EditText loginEditPasswordConfirm;

  /**
   * Typed as plain View, so any view class carrying this id passes the lookup, and callers get
   * only View methods without a cast.
   */
  @NonNull
  public final View loginFooter;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final TextView mailPrivacy;

  @NonNull
  public final CheckBox newsletterCheckbox;

  @NonNull
  public final TextView newsletterText;

  @NonNull
  public final TextView passText;

  /**
   * Private, so a binding can only come from bind, which has already checked every argument for
   * null; the constructor itself checks nothing and only stores the references.
   */
  private FragmentNouveauCompteBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView asteriskBtn, @NonNull ImageView asteriskBtnConfirm,
      @NonNull CheckBox charterCheckbox, @NonNull TextView charterTxt,
      @NonNull TextView charterUncheck, @NonNull TextView confirmPassText,
      @NonNull ImageView crossConfirmPass, @NonNull ImageView crossLogin,
      @NonNull ImageView crossMail, @NonNull ImageView crossPass, @NonNull TextView emailText,
      @NonNull TextView errorEmail, @NonNull TextView errorId, @NonNull TextView errorMdp,
      @NonNull TextView errorMdp2, @NonNull ImageView fragmentBack, @NonNull TextView idText,
      @NonNull CheckBox loginConditionCheckbox, @NonNull TextView loginConditionLink,
      @NonNull EditText loginEditLogin, @NonNull EditText loginEditMail,
      @NonNull EditText loginEditPassword, @NonNull EditText loginEditPasswordConfirm,
      @NonNull View loginFooter, @NonNull TextView loginTitre, @NonNull TextView loginValider,
      @NonNull TextView mailPrivacy, @NonNull CheckBox newsletterCheckbox,
      @NonNull TextView newsletterText, @NonNull TextView passText) {
    this.rootView = rootView;
    this.asteriskBtn = asteriskBtn;
    this.asteriskBtnConfirm = asteriskBtnConfirm;
    this.charterCheckbox = charterCheckbox;
    this.charterTxt = charterTxt;
    this.charterUncheck = charterUncheck;
    this.confirmPassText = confirmPassText;
    this.crossConfirmPass = crossConfirmPass;
    this.crossLogin = crossLogin;
    this.crossMail = crossMail;
    this.crossPass = crossPass;
    this.emailText = emailText;
    this.errorEmail = errorEmail;
    this.errorId = errorId;
    this.errorMdp = errorMdp;
    this.errorMdp2 = errorMdp2;
    this.fragmentBack = fragmentBack;
    this.idText = idText;
    this.loginConditionCheckbox = loginConditionCheckbox;
    this.loginConditionLink = loginConditionLink;
    this.loginEditLogin = loginEditLogin;
    this.loginEditMail = loginEditMail;
    this.loginEditPassword = loginEditPassword;
    this.loginEditPasswordConfirm = loginEditPasswordConfirm;
    this.loginFooter = loginFooter;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
    this.mailPrivacy = mailPrivacy;
    this.newsletterCheckbox = newsletterCheckbox;
    this.newsletterText = newsletterText;
    this.passText = passText;
  }

  /**
   * Narrows the ViewBinding return type to RelativeLayout, so callers can use RelativeLayout
   * methods on the root without casting.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent, so there is no parent to derive layout parameters from and the root is
   * not attached anywhere; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentNouveauCompteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * parent goes to the inflater only so the root's layout parameters suit it; attaching is done
   * afterwards by addView. When attachToParent is true, parent must be non-null, because addView
   * is called on it directly.
   */
  @NonNull
  public static FragmentNouveauCompteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than parent; bind
    // below needs that root, and attaching follows as a separate step.
    View root = inflater.inflate(R.layout.fragment_nouveau_compte, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required child beneath rootView in a fixed order and returns a binding only when
   * all of them are found. findChildViewById searches the children of rootView and their
   * descendants, never rootView itself, so the ids must sit below the root. A view with the right
   * id but the wrong class fails with ClassCastException at its assignment, not through the
   * missing-id path.
   */
  @NonNull
  public static FragmentNouveauCompteBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error below.
    int id;
    // Because the block breaks at the first failed lookup, the lookup order decides which id is
    // reported. For example, if both charter_checkbox and error_id are absent, the
    // charter_checkbox check breaks first, and only that name reaches the message.
    missingId: {
      id = R.id.asteriskBtn;
      ImageView asteriskBtn = ViewBindings.findChildViewById(rootView, id);
      if (asteriskBtn == null) {
        break missingId;
      }

      id = R.id.asteriskBtnConfirm;
      ImageView asteriskBtnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (asteriskBtnConfirm == null) {
        break missingId;
      }

      id = R.id.charter_checkbox;
      CheckBox charterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (charterCheckbox == null) {
        break missingId;
      }

      id = R.id.charter_txt;
      TextView charterTxt = ViewBindings.findChildViewById(rootView, id);
      if (charterTxt == null) {
        break missingId;
      }

      id = R.id.charter_uncheck;
      TextView charterUncheck = ViewBindings.findChildViewById(rootView, id);
      if (charterUncheck == null) {
        break missingId;
      }

      id = R.id.confirm_pass_text;
      TextView confirmPassText = ViewBindings.findChildViewById(rootView, id);
      if (confirmPassText == null) {
        break missingId;
      }

      id = R.id.cross_confirm_pass;
      ImageView crossConfirmPass = ViewBindings.findChildViewById(rootView, id);
      if (crossConfirmPass == null) {
        break missingId;
      }

      id = R.id.cross_login;
      ImageView crossLogin = ViewBindings.findChildViewById(rootView, id);
      if (crossLogin == null) {
        break missingId;
      }

      id = R.id.cross_mail;
      ImageView crossMail = ViewBindings.findChildViewById(rootView, id);
      if (crossMail == null) {
        break missingId;
      }

      id = R.id.cross_pass;
      ImageView crossPass = ViewBindings.findChildViewById(rootView, id);
      if (crossPass == null) {
        break missingId;
      }

      id = R.id.email_text;
      TextView emailText = ViewBindings.findChildViewById(rootView, id);
      if (emailText == null) {
        break missingId;
      }

      id = R.id.error_email;
      TextView errorEmail = ViewBindings.findChildViewById(rootView, id);
      if (errorEmail == null) {
        break missingId;
      }

      id = R.id.error_id;
      TextView errorId = ViewBindings.findChildViewById(rootView, id);
      if (errorId == null) {
        break missingId;
      }

      id = R.id.error_mdp;
      TextView errorMdp = ViewBindings.findChildViewById(rootView, id);
      if (errorMdp == null) {
        break missingId;
      }

      id = R.id.error_mdp2;
      TextView errorMdp2 = ViewBindings.findChildViewById(rootView, id);
      if (errorMdp2 == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.id_text;
      TextView idText = ViewBindings.findChildViewById(rootView, id);
      if (idText == null) {
        break missingId;
      }

      id = R.id.login_condition_checkbox;
      CheckBox loginConditionCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (loginConditionCheckbox == null) {
        break missingId;
      }

      id = R.id.login_condition_link;
      TextView loginConditionLink = ViewBindings.findChildViewById(rootView, id);
      if (loginConditionLink == null) {
        break missingId;
      }

      id = R.id.login_edit_login;
      EditText loginEditLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginEditLogin == null) {
        break missingId;
      }

      id = R.id.login_edit_mail;
      EditText loginEditMail = ViewBindings.findChildViewById(rootView, id);
      if (loginEditMail == null) {
        break missingId;
      }

      id = R.id.login_edit_password;
      EditText loginEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEditPassword == null) {
        break missingId;
      }

      id = R.id.login_edit_password_confirm;
      EditText loginEditPasswordConfirm = ViewBindings.findChildViewById(rootView, id);
      if (loginEditPasswordConfirm == null) {
        break missingId;
      }

      // Looked up as a plain View, so unlike the typed lookups here, this one cannot fail on the
      // class of the view.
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

      id = R.id.mail_privacy;
      TextView mailPrivacy = ViewBindings.findChildViewById(rootView, id);
      if (mailPrivacy == null) {
        break missingId;
      }

      id = R.id.newsletter_checkbox;
      CheckBox newsletterCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (newsletterCheckbox == null) {
        break missingId;
      }

      id = R.id.newsletter_text;
      TextView newsletterText = ViewBindings.findChildViewById(rootView, id);
      if (newsletterText == null) {
        break missingId;
      }

      id = R.id.pass_text;
      TextView passText = ViewBindings.findChildViewById(rootView, id);
      if (passText == null) {
        break missingId;
      }

      // Reached only when all thirty lookups returned non-null. The RelativeLayout cast runs after
      // them, so a missing child is reported before a wrong root type, which would throw
      // ClassCastException here.
      return new FragmentNouveauCompteBinding((RelativeLayout) rootView, asteriskBtn,
          asteriskBtnConfirm, charterCheckbox, charterTxt, charterUncheck, confirmPassText,
          crossConfirmPass, crossLogin, crossMail, crossPass, emailText, errorEmail, errorId,
          errorMdp, errorMdp2, fragmentBack, idText, loginConditionCheckbox, loginConditionLink,
          loginEditLogin, loginEditMail, loginEditPassword, loginEditPasswordConfirm, loginFooter,
          loginTitre, loginValider, mailPrivacy, newsletterCheckbox, newsletterText, passText);
    }
    // Turns the numeric id into its full resource name, using the resources of the same rootView,
    // so the message identifies the view rather than a bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure is a NullPointerException even though nothing was dereferenced, so code that
    // guards calls to bind or inflate must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
