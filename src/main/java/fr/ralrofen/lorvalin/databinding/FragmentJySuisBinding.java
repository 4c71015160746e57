/*
 * Binds the views of the fragment_jy_suis layout, whose root is a RelativeLayout, to typed final
 * fields. inflate creates the view tree and passes its root to bind. bind finds the 14 required
 * views in a fixed order and builds the instance only when none is missing. Otherwise, it throws a
 * NullPointerException naming the first missing id.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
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
import fr.ralrofen.lorvalin.ui.tools.BF_SegmentButtonView;

/**
 * Immutable holder: all views are final and are set only through the private constructor that bind
 * calls.
 */
public final class FragmentJySuisBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final LinearLayout jysuisCommentairePanel;

  @NonNull
  public final LinearLayout jysuisDatePanel;

  @NonNull
  public final DatePicker jysuisDatepicker;

  /**
   * jysuisJysuis and jysuisJysuisalle are looked up as the app's own BF_SegmentButtonView type, so
   * the views with these ids must be of that class.
   */
  @NonNull
  public final BF_SegmentButtonView jysuisJysuis;

  @NonNull
  public final BF_SegmentButtonView jysuisJysuisalle;

  /**
   * Declared as a CheckBox, so the lookup for jysuis_switch needs a CheckBox (or subclass) in the
   * layout.
   */
  @NonNull
  public final CheckBox jysuisSwitch;

  /**
   * loginFooter and loginHeader are typed as plain View, so any widget class with those ids
   * satisfies the lookup.
   */
  @NonNull
  public final View loginFooter;

  @NonNull
  public final View loginHeader;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final EditText nouveauCommentaireEdittext;

  @NonNull
  public final TextView nouveauCommentaireEnvoyer;

  @NonNull
  public final TextView nouveauCommentaireErrorMessage;

  @NonNull
  public final RatingBar nouveauCommentaireRatingbar;

  /**
   * Stores the already-found views unchanged; callers outside this class cannot construct an
   * instance with missing views.
   */
  private FragmentJySuisBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentBack, @NonNull LinearLayout jysuisCommentairePanel,
      @NonNull LinearLayout jysuisDatePanel, @NonNull DatePicker jysuisDatepicker,
      @NonNull BF_SegmentButtonView jysuisJysuis, @NonNull BF_SegmentButtonView jysuisJysuisalle,
      @NonNull CheckBox jysuisSwitch, @NonNull View loginFooter, @NonNull View loginHeader,
      @NonNull TextView loginTitre, @NonNull EditText nouveauCommentaireEdittext,
      @NonNull TextView nouveauCommentaireEnvoyer,
      @NonNull TextView nouveauCommentaireErrorMessage,
      @NonNull RatingBar nouveauCommentaireRatingbar) {
    this.rootView = rootView;
    this.fragmentBack = fragmentBack;
    this.jysuisCommentairePanel = jysuisCommentairePanel;
    this.jysuisDatePanel = jysuisDatePanel;
    this.jysuisDatepicker = jysuisDatepicker;
    this.jysuisJysuis = jysuisJysuis;
    this.jysuisJysuisalle = jysuisJysuisalle;
    this.jysuisSwitch = jysuisSwitch;
    this.loginFooter = loginFooter;
    this.loginHeader = loginHeader;
    this.loginTitre = loginTitre;
    this.nouveauCommentaireEdittext = nouveauCommentaireEdittext;
    this.nouveauCommentaireEnvoyer = nouveauCommentaireEnvoyer;
    this.nouveauCommentaireErrorMessage = nouveauCommentaireErrorMessage;
    this.nouveauCommentaireRatingbar = nouveauCommentaireRatingbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJySuisBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJySuisBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false yields parent-typed LayoutParams while keeping the
    // return value the layout root, not parent.
    View root = inflater.inflate(R.layout.fragment_jy_suis, parent, false);
    // A true attachToParent needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJySuisBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // Each id is written before its lookup, so after a break it identifies the first missing view.
    // For example, if login_header is absent, the eight lookups before it succeed and the
    // remaining five are skipped.
    missingId: {
      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.jysuis_commentaire_panel;
      LinearLayout jysuisCommentairePanel = ViewBindings.findChildViewById(rootView, id);
      if (jysuisCommentairePanel == null) {
        break missingId;
      }

      id = R.id.jysuis_date_panel;
      LinearLayout jysuisDatePanel = ViewBindings.findChildViewById(rootView, id);
      if (jysuisDatePanel == null) {
        break missingId;
      }

      id = R.id.jysuis_datepicker;
      DatePicker jysuisDatepicker = ViewBindings.findChildViewById(rootView, id);
      if (jysuisDatepicker == null) {
        break missingId;
      }

      id = R.id.jysuis_jysuis;
      // The lookup result is assigned without a type check, so a view of another class with this
      // id raises ClassCastException at this assignment.
      BF_SegmentButtonView jysuisJysuis = ViewBindings.findChildViewById(rootView, id);
      if (jysuisJysuis == null) {
        break missingId;
      }

      id = R.id.jysuis_jysuisalle;
      BF_SegmentButtonView jysuisJysuisalle = ViewBindings.findChildViewById(rootView, id);
      if (jysuisJysuisalle == null) {
        break missingId;
      }

      id = R.id.jysuis_switch;
      CheckBox jysuisSwitch = ViewBindings.findChildViewById(rootView, id);
      if (jysuisSwitch == null) {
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

      // Reached only after all 14 lookups succeed; the cast requires the layout root to be a
      // RelativeLayout.
      return new FragmentJySuisBinding((RelativeLayout) rootView, fragmentBack,
          jysuisCommentairePanel, jysuisDatePanel, jysuisDatepicker, jysuisJysuis, jysuisJysuisalle,
          jysuisSwitch, loginFooter, loginHeader, loginTitre, nouveauCommentaireEdittext,
          nouveauCommentaireEnvoyer, nouveauCommentaireErrorMessage, nouveauCommentaireRatingbar);
    }
    // getResourceName gives the full package:id/entry name, for example ending in
    // id/jysuis_datepicker, so the exception message identifies the view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
