/*
 * Binds the single required view of cell_charter, a text view under a RelativeLayout root, and
 * fails with NullPointerException naming cell_param_titre when it is absent.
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

public final class CellCharterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The only child field; the root is reached through getRoot.
   */
  @NonNull
  public final TextView cellParamTitre;

  private CellCharterBinding(@NonNull RelativeLayout rootView, @NonNull TextView cellParamTitre) {
    this.rootView = rootView;
    this.cellParamTitre = cellParamTitre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellCharterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellCharterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_charter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellCharterBinding bind(@NonNull View rootView) {
    int id;
    // With one lookup the labeled block has a single exit: the break sends control straight to the
    // error with id already set to R.id.cell_param_titre.
    missingId: {
      id = R.id.cell_param_titre;
      TextView cellParamTitre = ViewBindings.findChildViewById(rootView, id);
      if (cellParamTitre == null) {
        break missingId;
      }

      // The cast is unchecked, so a root other than a RelativeLayout throws ClassCastException
      // here.
      return new CellCharterBinding((RelativeLayout) rootView, cellParamTitre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
