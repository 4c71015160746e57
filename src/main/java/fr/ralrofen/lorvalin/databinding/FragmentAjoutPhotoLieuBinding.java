/*
 * Gives typed access to each ID-bearing child of the fragment_ajout_photo_lieu layout, so callers
 * need no lookups of their own. Either inflate overload builds the view tree and passes it to
 * bind, and a caller can also pass an existing tree to bind directly. bind looks up each required
 * view by ID in a fixed order and stops at the first one it cannot find. Otherwise it hands all of
 * them to the private constructor, so a returned instance has all nineteen view fields non-null,
 * and they never change afterwards.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentAjoutPhotoLieuBinding implements ViewBinding {
  /**
   * Kept private and typed as ConstraintLayout. bind casts the root it receives to this type, so
   * getRoot returns it without a further cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ajoutLieuImg;

  @NonNull
  public final TextView back;

  @NonNull
  public final TextView btnCamera;

  @NonNull
  public final TextView btnChoosePhoto;

  @NonNull
  public final ImageView crossClose;

  /**
   * divider and divider2 are typed only as View, so any code that needs a more specific API must
   * cast them itself.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final View loginHeader;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  /**
   * photoContainer and the two guideline lists are only stored here; no adapter or layout manager
   * is set on them in this class.
   */
  @NonNull
  public final RecyclerView photoContainer;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final RecyclerView rvGuidelineBad;

  @NonNull
  public final RecyclerView rvGuidelineGood;

  @NonNull
  public final ScrollView scrollviewPhoto;

  @NonNull
  public final TextView tvOr;

  @NonNull
  public final TextView tvPhoto;

  /**
   * Private, so only bind creates instances, and only after every argument has passed its null
   * check. Many parameters share the TextView or ImageView type, so a reordering here or in bind's
   * call would still compile but put views in the wrong fields.
   */
  private FragmentAjoutPhotoLieuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView ajoutLieuImg, @NonNull TextView back, @NonNull TextView btnCamera,
      @NonNull TextView btnChoosePhoto, @NonNull ImageView crossClose, @NonNull View divider,
      @NonNull View divider2, @NonNull LinearLayout footerContainer,
      @NonNull ImageView fragmentBack, @NonNull View loginHeader, @NonNull TextView loginTitre,
      @NonNull TextView loginValider, @NonNull RecyclerView photoContainer,
      @NonNull LinearLayout progress, @NonNull RecyclerView rvGuidelineBad,
      @NonNull RecyclerView rvGuidelineGood, @NonNull ScrollView scrollviewPhoto,
      @NonNull TextView tvOr, @NonNull TextView tvPhoto) {
    this.rootView = rootView;
    this.ajoutLieuImg = ajoutLieuImg;
    this.back = back;
    this.btnCamera = btnCamera;
    this.btnChoosePhoto = btnChoosePhoto;
    this.crossClose = crossClose;
    this.divider = divider;
    this.divider2 = divider2;
    this.footerContainer = footerContainer;
    this.fragmentBack = fragmentBack;
    this.loginHeader = loginHeader;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
    this.photoContainer = photoContainer;
    this.progress = progress;
    this.rvGuidelineBad = rvGuidelineBad;
    this.rvGuidelineGood = rvGuidelineGood;
    this.scrollviewPhoto = scrollviewPhoto;
    this.tvOr = tvOr;
    this.tvPhoto = tvPhoto;
  }

  /**
   * Returns the root that bind received, the top of the tree that holds every other field.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Calls the three-argument overload with no parent and no attaching, so the root gets no layout
   * parameters generated from a parent.
   */
  @NonNull
  public static FragmentAjoutPhotoLieuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater always gets attachToRoot false, even when attachToParent is true. That way it
   * returns the layout's own root rather than the parent, while the parent still supplies layout
   * parameters. Attaching is then done by hand with addView. When attachToParent is true, parent
   * must not be null, or addView throws a NullPointerException.
   */
  @NonNull
  public static FragmentAjoutPhotoLieuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ajout_photo_lieu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each lookup writes its ID into id before searching. After a break out of the labelled block,
   * id still names the view that failed. Lookups follow field order, so if several views are
   * missing, only the first one is reported.
   */
  @NonNull
  public static FragmentAjoutPhotoLieuBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.ajout_lieu_img;
      ImageView ajoutLieuImg = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuImg == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.btn_camera;
      TextView btnCamera = ViewBindings.findChildViewById(rootView, id);
      if (btnCamera == null) {
        break missingId;
      }

      id = R.id.btn_choose_photo;
      TextView btnChoosePhoto = ViewBindings.findChildViewById(rootView, id);
      if (btnChoosePhoto == null) {
        break missingId;
      }

      id = R.id.cross_close;
      ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
      if (crossClose == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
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

      id = R.id.photo_container;
      RecyclerView photoContainer = ViewBindings.findChildViewById(rootView, id);
      if (photoContainer == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.rv_guideline_bad;
      RecyclerView rvGuidelineBad = ViewBindings.findChildViewById(rootView, id);
      if (rvGuidelineBad == null) {
        break missingId;
      }

      id = R.id.rv_guideline_good;
      RecyclerView rvGuidelineGood = ViewBindings.findChildViewById(rootView, id);
      if (rvGuidelineGood == null) {
        break missingId;
      }

      id = R.id.scrollview_photo;
      ScrollView scrollviewPhoto = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewPhoto == null) {
        break missingId;
      }

      id = R.id.tv_or;
      TextView tvOr = ViewBindings.findChildViewById(rootView, id);
      if (tvOr == null) {
        break missingId;
      }

      id = R.id.tv_photo;
      TextView tvPhoto = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoto == null) {
        break missingId;
      }

      // This cast throws ClassCastException if the root is not a ConstraintLayout; it runs only
      // after all nineteen lookups have succeeded.
      return new FragmentAjoutPhotoLieuBinding((ConstraintLayout) rootView, ajoutLieuImg, back,
          btnCamera, btnChoosePhoto, crossClose, divider, divider2, footerContainer, fragmentBack,
          loginHeader, loginTitre, loginValider, photoContainer, progress, rvGuidelineBad,
          rvGuidelineGood, scrollviewPhoto, tvOr, tvPhoto);
    }
    // Reached only through a break. Example: if ajout_lieu_img and back are found but btn_camera
    // is not, id is left at R.id.btn_camera. getResourceName then turns it into a full name of the
    // form package:id/btn_camera.
    String missingId = rootView.getResources().getResourceName(id);
    // An unchecked exception, so callers are not forced to catch it; it means the layout and the
    // fields of this class disagree.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
