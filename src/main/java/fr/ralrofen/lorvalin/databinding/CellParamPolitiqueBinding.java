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

/**
 * A view binding class for the layout {@code cell_param_politique.xml}.
 * Provides direct reference to views defined in the layout without findViewById().
 */
public final class CellParamPolitiqueBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellParamTitre;

  private CellParamPolitiqueBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cellParamTitre) {
    this.rootView = rootView;
    this.cellParamTitre = cellParamTitre;
  }

  /**
   * Returns the root view of the layout associated with this binding.
   * This is typically a {@code RelativeLayout}.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout using the given {@link LayoutInflater},
   * and attaches it to the provided {@code parent} if {@code attachToParent} is true.
   */
  @NonNull
  public static CellParamPolitiqueBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.cell_param_politique, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return CellParamPolitiqueBinding.bind(root);
  }

  /**
   * Inflates the layout using the given {@link LayoutInflater}
   * without attaching it to any parent.
   */
  @NonNull
  public static CellParamPolitiqueBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds an existing view hierarchy to this binding class.
   * Used internally to connect views defined in {@code cell_param_politique.xml}.
   */
  @NonNull
  public static CellParamPolitiqueBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks up
    // views by their IDs. It will throw a NullPointerException, if a required view is not present
    // and will succeed otherwise. All views are looked up and associated with their IDs as
    // specified by the @+id/... annotations in the source R.layout... layout.
    int id;
    missingId: {
      id = R.id.cell_param_titre;
      TextView cellParamTitre = ViewBindings.findChildViewById(rootView, id);
      if (cellParamTitre == null) {
        break missingId;
      }

      return new CellParamPolitiqueBinding((RelativeLayout) rootView, cellParamTitre);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
