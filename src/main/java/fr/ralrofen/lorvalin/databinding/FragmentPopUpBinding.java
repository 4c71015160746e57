/*
 * Binds the fragment_pop_up layout. It either inflates the layout or takes an already inflated
 * view, then finds three required TextViews under the root and keeps them, with the FrameLayout
 * root, in final fields. Both inflate overloads end in bind, which is the only caller of the
 * private constructor.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentPopUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView decouvrir;

  @NonNull
  public final TextView telechargement;

  @NonNull
  public final TextView textExplication;

  private FragmentPopUpBinding(@NonNull FrameLayout rootView, @NonNull TextView decouvrir,
      @NonNull TextView telechargement, @NonNull TextView textExplication) {
    this.rootView = rootView;
    this.decouvrir = decouvrir;
    this.telechargement = telechargement;
    this.textExplication = textExplication;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done here rather than by the inflater, so attachToParent true needs a non-null
    // parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopUpBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a break leaves id on the first missing view. For
    // example, if decouvrir is found and telechargement is not, the message names telechargement.
    missingId: {
      id = R.id.decouvrir;
      TextView decouvrir = ViewBindings.findChildViewById(rootView, id);
      if (decouvrir == null) {
        break missingId;
      }

      id = R.id.telechargement;
      TextView telechargement = ViewBindings.findChildViewById(rootView, id);
      if (telechargement == null) {
        break missingId;
      }

      id = R.id.text_explication;
      TextView textExplication = ViewBindings.findChildViewById(rootView, id);
      if (textExplication == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails this cast with ClassCastException.
      return new FragmentPopUpBinding((FrameLayout) rootView, decouvrir, telechargement,
          textExplication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
