/*
 * Binds the views of the fragment_ajout_description_lieu layout, whose root is a RelativeLayout,
 * to twenty typed fields. inflate expands the layout and gives its root to bind. bind looks up
 * nineteen child views by id in a fixed sequence and reuses the root itself as ajoutLieuParent. A
 * binding is built only when every lookup succeeds. The first absent id stops the sequence and is
 * reported by resource name in a NullPointerException.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.CustomInput;

/**
 * All fields are final and assigned once by the private constructor, so one binding always points
 * at the views of a single inflated layout.
 */
public final class FragmentAjoutDescriptionLieuBinding implements ViewBinding {
  /**
   * Exposed only through getRoot, which narrows the return type to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ajoutLieuImg;

  /**
   * Holds the same object as rootView, because bind assigns it from the cast root rather than from
   * a lookup.
   */
  @NonNull
  public final RelativeLayout ajoutLieuParent;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView caption;

  @NonNull
  public final ImageView crossClose;

  /**
   * Typed as the app's CustomInput, so the view under this id must be that class or a subclass, or
   * the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final CustomInput editText;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final LinearLayout inputLimit;

  @NonNull
  public final TextView limit;

  /**
   * Typed as plain View, so only View methods are available here without a further cast.
   */
  @NonNull
  public final View loginFooter;

  @NonNull
  public final View loginHeader;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final TextView nbTyped;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final Spinner spinnerLanguage;

  @NonNull
  public final RelativeLayout spinnerLanguageContainer;

  @NonNull
  public final TextView titleAjoutDescription;

  @NonNull
  public final TextView tvLanguageAjoutLieuDescription;

  /**
   * Private, so instances come only from bind after every argument has been checked for null.
   */
  private FragmentAjoutDescriptionLieuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ajoutLieuImg, @NonNull RelativeLayout ajoutLieuParent,
      @NonNull TextView back, @NonNull TextView caption, @NonNull ImageView crossClose,
      @NonNull CustomInput editText, @NonNull LinearLayout footerContainer,
      @NonNull ImageView fragmentBack, @NonNull LinearLayout inputLimit, @NonNull TextView limit,
      @NonNull View loginFooter, @NonNull View loginHeader, @NonNull TextView loginTitre,
      @NonNull TextView loginValider, @NonNull TextView nbTyped, @NonNull LinearLayout progress,
      @NonNull Spinner spinnerLanguage, @NonNull RelativeLayout spinnerLanguageContainer,
      @NonNull TextView titleAjoutDescription, @NonNull TextView tvLanguageAjoutLieuDescription) {
    this.rootView = rootView;
    this.ajoutLieuImg = ajoutLieuImg;
    this.ajoutLieuParent = ajoutLieuParent;
    this.back = back;
    this.caption = caption;
    this.crossClose = crossClose;
    this.editText = editText;
    this.footerContainer = footerContainer;
    this.fragmentBack = fragmentBack;
    this.inputLimit = inputLimit;
    this.limit = limit;
    this.loginFooter = loginFooter;
    this.loginHeader = loginHeader;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
    this.nbTyped = nbTyped;
    this.progress = progress;
    this.spinnerLanguage = spinnerLanguage;
    this.spinnerLanguageContainer = spinnerLanguageContainer;
    this.titleAjoutDescription = titleAjoutDescription;
    this.tvLanguageAjoutLieuDescription = tvLanguageAjoutLieuDescription;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static FragmentAjoutDescriptionLieuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAjoutDescriptionLieuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that the inflater returns the layout root, not the parent;
    // parent is still passed so the root gets layout parameters for that container.
    View root = inflater.inflate(R.layout.fragment_ajout_description_lieu, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAjoutDescriptionLieuBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is set before each lookup, so the error reports the first absent view in this order; for
    // example, if both caption and limit are absent, only caption is named.
    missingId: {
      id = R.id.ajout_lieu_img;
      ImageView ajoutLieuImg = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuImg == null) {
        break missingId;
      }

      // The root becomes ajoutLieuParent without any lookup. This cast runs after only
      // ajout_lieu_img has been checked, so a root that is not a RelativeLayout raises
      // ClassCastException before the remaining ids are tried.
      RelativeLayout ajoutLieuParent = (RelativeLayout) rootView;

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.caption;
      TextView caption = ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = R.id.cross_close;
      ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
      if (crossClose == null) {
        break missingId;
      }

      id = R.id.editText;
      // The lookup's result is cast to CustomInput on assignment, so a view of another type under
      // this id raises ClassCastException instead of reaching the null check.
      CustomInput editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.input_limit;
      LinearLayout inputLimit = ViewBindings.findChildViewById(rootView, id);
      if (inputLimit == null) {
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

      id = R.id.login_header;
      View loginHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginHeader == null) {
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

      id = R.id.nb_typed;
      TextView nbTyped = ViewBindings.findChildViewById(rootView, id);
      if (nbTyped == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.spinner_language;
      // A Spinner is expected here; any other view type under this id fails the same way on
      // assignment.
      Spinner spinnerLanguage = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguage == null) {
        break missingId;
      }

      id = R.id.spinner_language_container;
      RelativeLayout spinnerLanguageContainer = ViewBindings.findChildViewById(rootView, id);
      if (spinnerLanguageContainer == null) {
        break missingId;
      }

      id = R.id.title_ajout_description;
      TextView titleAjoutDescription = ViewBindings.findChildViewById(rootView, id);
      if (titleAjoutDescription == null) {
        break missingId;
      }

      id = R.id.tv_language_ajout_lieu_description;
      TextView tvLanguageAjoutLieuDescription = ViewBindings.findChildViewById(rootView, id);
      if (tvLanguageAjoutLieuDescription == null) {
        break missingId;
      }

      // Reached only after all nineteen lookups found a view. The root reaches the constructor
      // twice, once as the root and once as ajoutLieuParent.
      return new FragmentAjoutDescriptionLieuBinding((RelativeLayout) rootView, ajoutLieuImg,
          ajoutLieuParent, back, caption, crossClose, editText, footerContainer, fragmentBack,
          inputLimit, limit, loginFooter, loginHeader, loginTitre, loginValider, nbTyped, progress,
          spinnerLanguage, spinnerLanguageContainer, titleAjoutDescription,
          tvLanguageAjoutLieuDescription);
    }
    // The id is turned into its resource name only on this failure path, naming the first view
    // that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
