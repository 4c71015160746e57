/*
 * Gives typed access to four children of the cell_filtre_hauteur layout, whose root is a
 * RelativeLayout. inflate creates the layout and passes it to bind. bind resolves each child by id
 * in turn and throws if one is absent, so no field of a returned instance is null.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellFiltreHauteurBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View dividerHauteur;

  /**
   * A RelativeLayout distinct from the root: bind finds it by its own id instead of reusing
   * rootView.
   */
  @NonNull
  public final RelativeLayout hauteurContainer;

  @NonNull
  public final TextView hauteurTitle;

  @NonNull
  public final Spinner spHauteur;

  private CellFiltreHauteurBinding(@NonNull RelativeLayout rootView,
      @NonNull View dividerHauteur, @NonNull RelativeLayout hauteurContainer,
      @NonNull TextView hauteurTitle, @NonNull Spinner spHauteur) {
    this.rootView = rootView;
    this.dividerHauteur = dividerHauteur;
    this.hauteurContainer = hauteurContainer;
    this.hauteurTitle = hauteurTitle;
    this.spHauteur = spHauteur;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFiltreHauteurBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFiltreHauteurBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the layout's own root instead of parent. The optional attach
    // is done just below.
    View root = inflater.inflate(R.layout.cell_filtre_hauteur, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFiltreHauteurBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Four lookups, in order. With divider_hauteur and sp_hauteur both missing, the message names
    // divider_hauteur because it comes first.
    missingId: {
      id = R.id.divider_hauteur;
      View dividerHauteur = ViewBindings.findChildViewById(rootView, id);
      if (dividerHauteur == null) {
        break missingId;
      }

      id = R.id.hauteur_container;
      RelativeLayout hauteurContainer = ViewBindings.findChildViewById(rootView, id);
      if (hauteurContainer == null) {
        break missingId;
      }

      id = R.id.hauteur_title;
      TextView hauteurTitle = ViewBindings.findChildViewById(rootView, id);
      if (hauteurTitle == null) {
        break missingId;
      }

      id = R.id.sp_hauteur;
      // A Spinner is required. A different view class under sp_hauteur ends in ClassCastException
      // at this assignment, not in the missing-view message.
      Spinner spHauteur = ViewBindings.findChildViewById(rootView, id);
      if (spHauteur == null) {
        break missingId;
      }

      // The root is cast only after every child is found, so a wrong root class surfaces here.
      return new CellFiltreHauteurBinding((RelativeLayout) rootView, dividerHauteur,
          hauteurContainer, hauteurTitle, spHauteur);
    }
    // Converts the id left by the failed lookup into its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
