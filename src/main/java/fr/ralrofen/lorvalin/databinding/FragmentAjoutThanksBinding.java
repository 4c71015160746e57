/*
 * Gives typed access to the fragment_ajout_thanks layout. inflate builds the tree and passes it to
 * bind, which looks up an ImageView, an AppCompatImageView and a TextView by ID. bind either
 * throws for the first missing one or returns an instance with all three fields non-null.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentAjoutThanksBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView2;

  /**
   * Typed as AppCompatImageView, so the view under shiny1 must be that class or a subclass. A
   * plain ImageView there makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final AppCompatImageView shiny1;

  @NonNull
  public final TextView thanks;

  private FragmentAjoutThanksBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView2, @NonNull AppCompatImageView shiny1, @NonNull TextView thanks) {
    this.rootView = rootView;
    this.imageView2 = imageView2;
    this.shiny1 = shiny1;
    this.thanks = thanks;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAjoutThanksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater gets attachToRoot false so the layout root, not the parent, comes back; the
   * parent only supplies layout parameters. If attachToParent is true, parent must be non-null, or
   * addView throws.
   */
  @NonNull
  public static FragmentAjoutThanksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_ajout_thanks, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAjoutThanksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set before each lookup so that after a break it names the missing view. Checks run in
    // the order imageView2, shiny1, thanks, and only the first failure is reported.
    missingId: {
      id = R.id.imageView2;
      ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
      if (imageView2 == null) {
        break missingId;
      }

      id = R.id.shiny1;
      AppCompatImageView shiny1 = ViewBindings.findChildViewById(rootView, id);
      if (shiny1 == null) {
        break missingId;
      }

      id = R.id.thanks;
      TextView thanks = ViewBindings.findChildViewById(rootView, id);
      if (thanks == null) {
        break missingId;
      }

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new FragmentAjoutThanksBinding((ConstraintLayout) rootView, imageView2, shiny1,
          thanks);
    }
    // For example, if shiny1 is missing, id is still R.id.shiny1 here, and the message ends with
    // its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
