/*
 * Binds the fragment_popup_type_lieu layout. inflate produces the ConstraintLayout root, and bind
 * finds six required child views under it: abort, containerTitle, description, icon, next and
 * title. The object is built only when every lookup succeeds, so each public field is non-null for
 * its whole life.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentPopupTypeLieuBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView abort;

  @NonNull
  public final LinearLayout containerTitle;

  @NonNull
  public final TextView description;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView title;

  /**
   * Private so that instances come only from bind, after each view has been checked for null.
   */
  private FragmentPopupTypeLieuBinding(@NonNull ConstraintLayout rootView, @NonNull TextView abort,
      @NonNull LinearLayout containerTitle, @NonNull TextView description,
      @NonNull ImageView icon, @NonNull TextView next, @NonNull TextView title) {
    this.rootView = rootView;
    this.abort = abort;
    this.containerTitle = containerTitle;
    this.description = description;
    this.icon = icon;
    this.next = next;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupTypeLieuBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupTypeLieuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Only layout params come from parent here. Attaching happens below, so attachToParent true
    // requires a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_popup_type_lieu, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPopupTypeLieuBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so when a break leaves this block, id holds the first missing
    // id in the order abort, container_title, description, icon, next, title. If icon and title
    // are both absent, the message names icon.
    missingId: {
      id = R.id.abort;
      TextView abort = ViewBindings.findChildViewById(rootView, id);
      if (abort == null) {
        break missingId;
      }

      id = R.id.container_title;
      LinearLayout containerTitle = ViewBindings.findChildViewById(rootView, id);
      if (containerTitle == null) {
        break missingId;
      }

      id = R.id.description;
      TextView description = ViewBindings.findChildViewById(rootView, id);
      if (description == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; any other view type fails this cast with
      // ClassCastException.
      return new FragmentPopupTypeLieuBinding((ConstraintLayout) rootView, abort, containerTitle,
          description, icon, next, title);
    }
    // The exception carries the full resource name of the missing id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
