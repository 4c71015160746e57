/*
 * Binds the fragment_lieu_detail layout, a RelativeLayout root with three required children, to
 * final fields. inflate creates the view tree and passes its root to bind. bind checks each child
 * in a fixed order, and either builds the instance or throws a NullPointerException naming the
 * first missing id.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * Immutable holder created only by bind, so its fields are never null.
 */
public final class FragmentLieuDetailBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView fragmentBack;

  /**
   * A ListView, which shows rows only after an adapter is set on it.
   */
  @NonNull
  public final ListView lieuContainerList;

  @NonNull
  public final LinearLayout verifAdmin;

  private FragmentLieuDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView fragmentBack, @NonNull ListView lieuContainerList,
      @NonNull LinearLayout verifAdmin) {
    this.rootView = rootView;
    this.fragmentBack = fragmentBack;
    this.lieuContainerList = lieuContainerList;
    this.verifAdmin = verifAdmin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLieuDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLieuDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root is returned; attaching happens afterwards through
    // addView, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.fragment_lieu_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLieuDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // If lieu_container_list is absent, id holds R.id.lieu_container_list at the break and
    // verif_admin is never searched.
    missingId: {
      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.lieu_container_list;
      ListView lieuContainerList = ViewBindings.findChildViewById(rootView, id);
      if (lieuContainerList == null) {
        break missingId;
      }

      id = R.id.verif_admin;
      LinearLayout verifAdmin = ViewBindings.findChildViewById(rootView, id);
      if (verifAdmin == null) {
        break missingId;
      }

      // Reached only when all three views were found; the cast requires a RelativeLayout root.
      return new FragmentLieuDetailBinding((RelativeLayout) rootView, fragmentBack,
          lieuContainerList, verifAdmin);
    }
    // Resolves the id to its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
