/*
 * Holds typed references to the views of the post_video_layout resource: two LinearLayouts under a
 * root RelativeLayout. The inflate overloads build the tree and hand the root to bind, which
 * resolves call_to_action_layout and then replay_button_layout and throws if either is absent, so
 * a returned binding has both fields non-null.
 */
package com.callara.displaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PostVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout callToActionLayout;

  @NonNull
  public final LinearLayout replayButtonLayout;

  private PostVideoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout callToActionLayout, @NonNull LinearLayout replayButtonLayout) {
    this.rootView = rootView;
    this.callToActionLayout = callToActionLayout;
    this.replayButtonLayout = replayButtonLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PostVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is forced false so the layout root is returned; parent, when given, only provides
    // layout params, and addView below needs it non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.post_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostVideoLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.call_to_action_layout;
      LinearLayout callToActionLayout = ViewBindings.findChildViewById(rootView, id);
      if (callToActionLayout == null) {
        break missingId;
      }

      id = R.id.replay_button_layout;
      LinearLayout replayButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (replayButtonLayout == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after both lookups succeed, so a missing child is
      // reported before a wrong root type.
      return new PostVideoLayoutBinding((RelativeLayout) rootView, callToActionLayout,
          replayButtonLayout);
    }
    // If call_to_action_layout is absent the message names it and the replay lookup is skipped.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
