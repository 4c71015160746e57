/*
 * Binds the guideline_rv_item layout, a LinearLayout root with an ImageView and a TextView. The
 * inflate methods build the tree and hand its root to bind. bind looks up both children by ID and
 * constructs the holder only when each is found; otherwise it throws naming the first missing one.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class GuidelineRvItemBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts it to LinearLayout, so another root type throws
   * ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView textGuideline;

  /**
   * Private, so instances come only from bind with both views already checked.
   */
  private GuidelineRvItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView icon,
      @NonNull TextView textGuideline) {
    this.rootView = rootView;
    this.icon = icon;
    this.textGuideline = textGuideline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GuidelineRvItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GuidelineRvItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent gives layout parameters but no attachment; attaching below needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.guideline_rv_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GuidelineRvItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    // icon is checked first, so with both views absent the message names icon.
    missingId: {
      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.text_guideline;
      TextView textGuideline = ViewBindings.findChildViewById(rootView, id);
      if (textGuideline == null) {
        break missingId;
      }

      return new GuidelineRvItemBinding((LinearLayout) rootView, icon, textGuideline);
    }
    // The numeric ID is resolved to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
