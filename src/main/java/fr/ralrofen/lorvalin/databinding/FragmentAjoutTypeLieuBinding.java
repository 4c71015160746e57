/*
 * Gives typed access to the fragment_ajout_type_lieu layout, whose root is a RelativeLayout.
 * inflate builds the tree and passes it to bind. bind checks fifteen IDs in a fixed order and also
 * stores the root itself a second time as ajoutLieuParent. It throws for the first missing ID;
 * otherwise it returns an instance whose sixteen view fields are all non-null, including a list, a
 * ViewStub, header and footer views and two progress views.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentAjoutTypeLieuBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ajoutLieuImg;

  @NonNull
  public final ListView ajoutLieuList;

  /**
   * The same object as rootView, as bind shows, so ajoutLieuParent and getRoot can be used
   * interchangeably.
   */
  @NonNull
  public final RelativeLayout ajoutLieuParent;

  /**
   * A ViewStub removes itself from its parent when it is inflated, so after that this field refers
   * to a detached stub. Inflated content has to be reached through the view the stub's inflate
   * call returns.
   */
  @NonNull
  public final ViewStub ajoutStub;

  @NonNull
  public final TextView back;

  @NonNull
  public final ImageView crossClose;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView fragmentBack;

  /**
   * greenProgress and greyProgress are typed only as View, so any more specific API needs a cast
   * by the caller.
   */
  @NonNull
  public final View greenProgress;

  @NonNull
  public final View greyProgress;

  @NonNull
  public final View loginFooter;

  @NonNull
  public final View loginHeader;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final TextView title;

  /**
   * Private, so only bind calls it, after every argument has passed its null check. Several
   * parameters share the View, TextView or ImageView type, so swapping two of them here or in
   * bind's call compiles but puts views in the wrong fields.
   */
  private FragmentAjoutTypeLieuBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ajoutLieuImg, @NonNull ListView ajoutLieuList,
      @NonNull RelativeLayout ajoutLieuParent, @NonNull ViewStub ajoutStub, @NonNull TextView back,
      @NonNull ImageView crossClose, @NonNull LinearLayout footerContainer,
      @NonNull ImageView fragmentBack, @NonNull View greenProgress, @NonNull View greyProgress,
      @NonNull View loginFooter, @NonNull View loginHeader, @NonNull TextView loginTitre,
      @NonNull TextView loginValider, @NonNull LinearLayout progress, @NonNull TextView title) {
    this.rootView = rootView;
    this.ajoutLieuImg = ajoutLieuImg;
    this.ajoutLieuList = ajoutLieuList;
    this.ajoutLieuParent = ajoutLieuParent;
    this.ajoutStub = ajoutStub;
    this.back = back;
    this.crossClose = crossClose;
    this.footerContainer = footerContainer;
    this.fragmentBack = fragmentBack;
    this.greenProgress = greenProgress;
    this.greyProgress = greyProgress;
    this.loginFooter = loginFooter;
    this.loginHeader = loginHeader;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
    this.progress = progress;
    this.title = title;
  }

  /**
   * Returns the RelativeLayout that bind received, the same object held in ajoutLieuParent.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAjoutTypeLieuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false so that it returns this layout's root rather than the
   * parent; the parent only supplies layout parameters. Attaching is done by addView, which needs
   * a non-null parent when attachToParent is true.
   */
  @NonNull
  public static FragmentAjoutTypeLieuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ajout_type_lieu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * id is written before each lookup, so after a break it still names the view that could not be
   * found. Lookups follow field order, and only the first missing view is reported.
   */
  @NonNull
  public static FragmentAjoutTypeLieuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ajout_lieu_img;
      ImageView ajoutLieuImg = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuImg == null) {
        break missingId;
      }

      id = R.id.ajout_lieu_list;
      ListView ajoutLieuList = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuList == null) {
        break missingId;
      }

      // No lookup and no ID check for this field; the root itself is used. This cast throws
      // ClassCastException right here if the root is not a RelativeLayout, before the remaining
      // IDs are checked.
      RelativeLayout ajoutLieuParent = (RelativeLayout) rootView;

      id = R.id.ajout_stub;
      ViewStub ajoutStub = ViewBindings.findChildViewById(rootView, id);
      if (ajoutStub == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.cross_close;
      ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
      if (crossClose == null) {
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

      id = R.id.green_progress;
      View greenProgress = ViewBindings.findChildViewById(rootView, id);
      if (greenProgress == null) {
        break missingId;
      }

      id = R.id.grey_progress;
      View greyProgress = ViewBindings.findChildViewById(rootView, id);
      if (greyProgress == null) {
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

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // This second cast of the same root cannot fail, because the cast for ajoutLieuParent
      // already succeeded.
      return new FragmentAjoutTypeLieuBinding((RelativeLayout) rootView, ajoutLieuImg, ajoutLieuList,
          ajoutLieuParent, ajoutStub, back, crossClose, footerContainer, fragmentBack, greenProgress,
          greyProgress, loginFooter, loginHeader, loginTitre, loginValider, progress, title);
    }
    // For example, if ajout_lieu_img and ajout_lieu_list are found but ajout_stub is not, the
    // break leaves id at R.id.ajout_stub. The message then ends with that ID's full resource name
    // from getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
