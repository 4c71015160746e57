/*
 * Gives typed access to the views of the fragment_search_id layout, whose ConstraintLayout root
 * holds an EditText, an ImageView and three TextViews. Both inflate methods build the view tree
 * and pass its root to bind. bind looks up each required child by ID and creates the holder only
 * once all five are found. Callers then read the public final fields and pass getRoot to whatever
 * displays the layout; because the references are fixed at construction, a newly inflated tree
 * needs its own bind call.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentSearchIdBinding implements ViewBinding {
  /**
   * The root passed to bind, which getRoot returns as is; bind casts it to ConstraintLayout, so a
   * root of another type ends in ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText editIdentifier;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView idTitle;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final TextView title;

  /**
   * Private, so every instance comes from bind after each view has passed its null check.
   */
  private FragmentSearchIdBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText editIdentifier, @NonNull ImageView fragmentBack,
      @NonNull TextView idTitle, @NonNull TextView loginValider, @NonNull TextView title) {
    this.rootView = rootView;
    this.editIdentifier = editIdentifier;
    this.fragmentBack = fragmentBack;
    this.idTitle = idTitle;
    this.loginValider = loginValider;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentSearchIdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSearchIdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When a parent is given, it only supplies layout parameters here; attaching happens below and
    // only on request, and that step needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_search_id, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSearchIdBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // Views are checked in field order and only the first absent one is reported: with both
    // id_title and title missing, the message names id_title.
    missingId: {
      id = R.id.edit_identifier;
      EditText editIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (editIdentifier == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.id_title;
      TextView idTitle = ViewBindings.findChildViewById(rootView, id);
      if (idTitle == null) {
        break missingId;
      }

      id = R.id.login_valider;
      TextView loginValider = ViewBindings.findChildViewById(rootView, id);
      if (loginValider == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      return new FragmentSearchIdBinding((ConstraintLayout) rootView, editIdentifier, fragmentBack,
          idTitle, loginValider, title);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
