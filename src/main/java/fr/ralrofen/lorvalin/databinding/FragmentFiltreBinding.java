/*
 * Gives typed access to the views of the fragment_filtre layout, whose root is a RelativeLayout.
 * The inflate overloads build the view tree and pass its root to bind. bind looks up nine required
 * children by id in a fixed order, and only when each one is found does it cast the root and build
 * the holder. The first child that cannot be found stops the lookups and raises a
 * NullPointerException naming that id. The fields are final and set once, so a binding keeps
 * pointing at the same view tree.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentFiltreBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, the ViewBinding accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View anchor;

  @NonNull
  public final TextView appliquerFiltres;

  @NonNull
  public final ImageView filtreImg;

  @NonNull
  public final LinearLayout linearParentRv;

  @NonNull
  public final View loginFooter;

  @NonNull
  public final TextView reglages;

  @NonNull
  public final RecyclerView rvFiltreType;

  @NonNull
  public final RelativeLayout titleFiltreContainer;

  @NonNull
  public final TextView titleFiltreFragment;

  /**
   * Private, so instances come only from bind after each child has been checked to be non-null.
   */
  private FragmentFiltreBinding(@NonNull RelativeLayout rootView, @NonNull View anchor,
      @NonNull TextView appliquerFiltres, @NonNull ImageView filtreImg,
      @NonNull LinearLayout linearParentRv, @NonNull View loginFooter, @NonNull TextView reglages,
      @NonNull RecyclerView rvFiltreType, @NonNull RelativeLayout titleFiltreContainer,
      @NonNull TextView titleFiltreFragment) {
    this.rootView = rootView;
    this.anchor = anchor;
    this.appliquerFiltres = appliquerFiltres;
    this.filtreImg = filtreImg;
    this.linearParentRv = linearParentRv;
    this.loginFooter = loginFooter;
    this.reglages = reglages;
    this.rvFiltreType = rvFiltreType;
    this.titleFiltreContainer = titleFiltreContainer;
    this.titleFiltreFragment = titleFiltreFragment;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFiltreBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated detached and without parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFiltreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root rather than parent.
    // Attaching is done separately when asked, and parent must then be non-null.
    View root = inflater.inflate(R.layout.fragment_filtre, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFiltreBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labelled block, past the return, and lands on the
    // throw with id still set to the view that was missing.
    missingId: {
      id = R.id.anchor;
      View anchor = ViewBindings.findChildViewById(rootView, id);
      if (anchor == null) {
        break missingId;
      }

      id = R.id.appliquer_filtres;
      TextView appliquerFiltres = ViewBindings.findChildViewById(rootView, id);
      if (appliquerFiltres == null) {
        break missingId;
      }

      id = R.id.filtre_img;
      ImageView filtreImg = ViewBindings.findChildViewById(rootView, id);
      if (filtreImg == null) {
        break missingId;
      }

      id = R.id.linear_parent_rv;
      LinearLayout linearParentRv = ViewBindings.findChildViewById(rootView, id);
      if (linearParentRv == null) {
        break missingId;
      }

      id = R.id.login_footer;
      View loginFooter = ViewBindings.findChildViewById(rootView, id);
      if (loginFooter == null) {
        break missingId;
      }

      id = R.id.reglages;
      TextView reglages = ViewBindings.findChildViewById(rootView, id);
      if (reglages == null) {
        break missingId;
      }

      id = R.id.rv_filtre_type;
      RecyclerView rvFiltreType = ViewBindings.findChildViewById(rootView, id);
      if (rvFiltreType == null) {
        break missingId;
      }

      id = R.id.title_filtre_container;
      RelativeLayout titleFiltreContainer = ViewBindings.findChildViewById(rootView, id);
      if (titleFiltreContainer == null) {
        break missingId;
      }

      id = R.id.title_filtre_fragment;
      TextView titleFiltreFragment = ViewBindings.findChildViewById(rootView, id);
      if (titleFiltreFragment == null) {
        break missingId;
      }

      // The cast assumes the passed view is a RelativeLayout. It runs only after all nine lookups
      // succeed, so a missing child is reported before a wrong root type.
      return new FragmentFiltreBinding((RelativeLayout) rootView, anchor, appliquerFiltres,
          filtreImg, linearParentRv, loginFooter, reglages, rvFiltreType, titleFiltreContainer,
          titleFiltreFragment);
    }
    // Example: if anchor and appliquer_filtres are found but filtre_img is not, id equals
    // R.id.filtre_img here and the six later lookups are skipped. The message then ends with
    // id/filtre_img.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
