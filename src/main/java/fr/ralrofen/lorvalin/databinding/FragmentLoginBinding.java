/*
 * Wraps the view tree of the fragment_login layout and exposes each required child as a typed
 * final field. Callers either inflate the layout through an inflate method or pass an existing
 * root to bind. Both paths end in bind, which looks up every child by id and builds the binding
 * only when all of them are found. A missing child makes bind throw instead of leaving a null
 * field, so holders of an instance can use every field without null checks.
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

public final class FragmentLoginBinding implements ViewBinding {
  /**
   * Root the binding was built from; bind casts the given view to RelativeLayout, so the layout's
   * top element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView asteriskBtn;

  @NonNull
  public final ImageView crossPass;

  @NonNull
  public final ImageView crossUsername;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final EditText loginEditLogin;

  @NonNull
  public final EditText loginEditPassword;

  @NonNull
  public final View loginFooter;

  @NonNull
  public final TextView loginMotDePasseOublie;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  /**
   * Private, so bind is the only way to get an instance, and every argument it passes has already
   * been checked non-null.
   */
  private FragmentLoginBinding(@NonNull RelativeLayout rootView, @NonNull ImageView asteriskBtn,
      @NonNull ImageView crossPass, @NonNull ImageView crossUsername,
      @NonNull ImageView fragmentBack, @NonNull EditText loginEditLogin,
      @NonNull EditText loginEditPassword, @NonNull View loginFooter,
      @NonNull TextView loginMotDePasseOublie, @NonNull TextView loginTitre,
      @NonNull TextView loginValider) {
    this.rootView = rootView;
    this.asteriskBtn = asteriskBtn;
    this.crossPass = crossPass;
    this.crossUsername = crossUsername;
    this.fragmentBack = fragmentBack;
    this.loginEditLogin = loginEditLogin;
    this.loginEditPassword = loginEditPassword;
    this.loginFooter = loginFooter;
    this.loginMotDePasseOublie = loginMotDePasseOublie;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; a given parent still supplies layout parameters
    // for the root, and attaching is done separately below so the root is added once.
    View root = inflater.inflate(R.layout.fragment_login, parent, false);
    // With attachToParent true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLoginBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each step stores the id before its lookup, so after a break id still names the failed view;
    // with several absent, the first in this order wins, e.g. login_edit_login over login_titre.
    missingId: {
      id = R.id.asteriskBtn;
      ImageView asteriskBtn = ViewBindings.findChildViewById(rootView, id);
      if (asteriskBtn == null) {
        break missingId;
      }

      id = R.id.cross_pass;
      ImageView crossPass = ViewBindings.findChildViewById(rootView, id);
      if (crossPass == null) {
        break missingId;
      }

      id = R.id.cross_username;
      ImageView crossUsername = ViewBindings.findChildViewById(rootView, id);
      if (crossUsername == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.login_edit_login;
      EditText loginEditLogin = ViewBindings.findChildViewById(rootView, id);
      if (loginEditLogin == null) {
        break missingId;
      }

      id = R.id.login_edit_password;
      EditText loginEditPassword = ViewBindings.findChildViewById(rootView, id);
      if (loginEditPassword == null) {
        break missingId;
      }

      id = R.id.login_footer;
      View loginFooter = ViewBindings.findChildViewById(rootView, id);
      if (loginFooter == null) {
        break missingId;
      }

      id = R.id.login_mot_de_passe_oublie;
      TextView loginMotDePasseOublie = ViewBindings.findChildViewById(rootView, id);
      if (loginMotDePasseOublie == null) {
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

      // The cast runs only after every lookup has passed; a root of another class throws
      // ClassCastException here.
      return new FragmentLoginBinding((RelativeLayout) rootView, asteriskBtn, crossPass,
          crossUsername, fragmentBack, loginEditLogin, loginEditPassword, loginFooter,
          loginMotDePasseOublie, loginTitre, loginValider);
    }
    // getResourceName turns the integer into a full name such as
    // fr.ralrofen.lorvalin:id/login_valider, giving a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
