/*
 * Binds the segmented_button layout, whose root is a LinearLayout, to that root and to one
 * TextView child. bind checks the only child id and throws when it is absent, and both inflate
 * overloads end in bind.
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

public final class SegmentedButtonBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout main;

  @NonNull
  public final TextView segmentedButtonText;

  private SegmentedButtonBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout main,
      @NonNull TextView segmentedButtonText) {
    this.rootView = rootView;
    this.main = main;
    this.segmentedButtonText = segmentedButtonText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SegmentedButtonBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SegmentedButtonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.segmented_button, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SegmentedButtonBinding bind(@NonNull View rootView) {
    // The root also fills the main field, so main and getRoot refer to the same LinearLayout. The
    // cast throws ClassCastException if the layout root is some other type.
    LinearLayout main = (LinearLayout) rootView;

    int id;
    missingId: {
      id = R.id.segmented_button_text;
      TextView segmentedButtonText = ViewBindings.findChildViewById(rootView, id);
      if (segmentedButtonText == null) {
        break missingId;
      }

      // Reached only when segmented_button_text was found; rootView is cast a second time only to
      // match the constructor's parameter type.
      return new SegmentedButtonBinding((LinearLayout) rootView, main, segmentedButtonText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
