/*
 * Gives typed access to the views of the fragment_help layout under a ConstraintLayout root: two
 * RelativeLayout containers, two divider views, a TextView named faq, an ImageView and a title.
 * The inflate overloads inflate R.layout.fragment_help and hand the root to bind. bind resolves
 * seven children in order and builds the holder only if none is missing; otherwise a
 * NullPointerException names the first absent id.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentHelpBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout containerContact;

  @NonNull
  public final RelativeLayout containerFaq;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  @NonNull
  public final TextView faq;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView title;

  /**
   * Private, so a holder exists only after bind has found each view passed in.
   */
  private FragmentHelpBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout containerContact, @NonNull RelativeLayout containerFaq,
      @NonNull View divider, @NonNull View divider2, @NonNull TextView faq,
      @NonNull ImageView fragmentBack, @NonNull TextView title) {
    this.rootView = rootView;
    this.containerContact = containerContact;
    this.containerFaq = containerFaq;
    this.divider = divider;
    this.divider2 = divider2;
    this.faq = faq;
    this.fragmentBack = fragmentBack;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHelpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself; the manual addView below
    // then needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_help, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHelpBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block to the throw, with id left on the missing view.
    missingId: {
      id = R.id.container_contact;
      RelativeLayout containerContact = ViewBindings.findChildViewById(rootView, id);
      if (containerContact == null) {
        break missingId;
      }

      id = R.id.container_faq;
      RelativeLayout containerFaq = ViewBindings.findChildViewById(rootView, id);
      if (containerFaq == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.faq;
      TextView faq = ViewBindings.findChildViewById(rootView, id);
      if (faq == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs after the seven lookups, so a missing child is reported
      // ahead of a wrong root type.
      return new FragmentHelpBinding((ConstraintLayout) rootView, containerContact, containerFaq,
          divider, divider2, faq, fragmentBack, title);
    }
    // Example: if both containers and both dividers resolve but faq does not, id is R.id.faq,
    // fragment_back and title are never looked up, and the message ends in id/faq.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
