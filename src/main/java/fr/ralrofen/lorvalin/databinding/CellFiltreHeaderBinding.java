/*
 * Wraps the cell_filtre_header layout: a RelativeLayout root with one required TextView,
 * cell_titre. With a single lookup, bind checks it directly and throws with its resource name if
 * it is absent.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellFiltreHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellTitre;

  private CellFiltreHeaderBinding(@NonNull RelativeLayout rootView, @NonNull TextView cellTitre) {
    this.rootView = rootView;
    this.cellTitre = cellTitre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellFiltreHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellFiltreHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout's own root. Attaching to parent, when requested,
    // is done separately.
    View root = inflater.inflate(R.layout.cell_filtre_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellFiltreHeaderBinding bind(@NonNull View rootView) {
    // The result is null when no view under rootView has this id, which is the only failure this
    // method reports by name.
    int id = R.id.cell_titre;
    TextView cellTitre = ViewBindings.findChildViewById(rootView, id);
    if (cellTitre == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is cast only after the lookup succeeds, so a missing cell_titre is reported before
    // a wrong root class would be.
    return new CellFiltreHeaderBinding((RelativeLayout) rootView, cellTitre);
  }
}
