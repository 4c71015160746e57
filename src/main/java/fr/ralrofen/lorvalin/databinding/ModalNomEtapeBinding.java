/*
 * Binds the modal_nom_etape layout: a LinearLayout root holding a CustomInput and a TextView, both
 * required. inflate creates the tree and passes its root to bind. bind finds each child by id in a
 * fixed order and returns a binding only when both are found.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.CustomInput;

public final class ModalNomEtapeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomInput edNomEtape;

  @NonNull
  public final TextView valider;

  private ModalNomEtapeBinding(@NonNull LinearLayout rootView, @NonNull CustomInput edNomEtape,
      @NonNull TextView valider) {
    this.rootView = rootView;
    this.edNomEtape = edNomEtape;
    this.valider = valider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalNomEtapeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalNomEtapeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used for layout params only; the root is attached afterwards, and only if
    // attachToParent is true, which requires a non-null parent.
    View root = inflater.inflate(R.layout.modal_nom_etape, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalNomEtapeBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Each failed lookup breaks out of this block with id holding the id that failed. For example,
    // if ed_nom_etape is found but valider is not, id is R.id.valider and the message names
    // valider.
    missingId: {
      id = R.id.ed_nom_etape;
      CustomInput edNomEtape = ViewBindings.findChildViewById(rootView, id);
      if (edNomEtape == null) {
        break missingId;
      }

      id = R.id.valider;
      TextView valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      // This cast requires the layout's root to be a LinearLayout; any other root type throws
      // ClassCastException.
      return new ModalNomEtapeBinding((LinearLayout) rootView, edNomEtape, valider);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
