/*
 * Binds the dialog_alert layout, a LinearLayout root with one required TextView, text_explication,
 * reachable through the public textExplication field.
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

public final class DialogAlertBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView textExplication;

  private DialogAlertBinding(@NonNull LinearLayout rootView, @NonNull TextView textExplication) {
    this.rootView = rootView;
    this.textExplication = textExplication;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the result is detached and the root's XML layout params have
    // no container to apply to.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAlertBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_alert, parent, false);
    // The view is added by hand after a detached inflate, so the binding always wraps the layout
    // root, never the parent; parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAlertBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // With a single lookup, the labeled block either returns at once or breaks with id equal to
    // R.id.text_explication, which the exception then names.
    missingId: {
      id = R.id.text_explication;
      TextView textExplication = ViewBindings.findChildViewById(rootView, id);
      if (textExplication == null) {
        break missingId;
      }

      return new DialogAlertBinding((LinearLayout) rootView, textExplication);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
