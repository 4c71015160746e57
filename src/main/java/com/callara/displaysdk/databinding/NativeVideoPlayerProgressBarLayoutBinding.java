/*
 * Holds typed references to the views of the native_video_player_progress_bar_layout resource: two
 * TextViews and a SeekBar under a root LinearLayout. The inflate overloads build the tree and pass
 * its root to bind, which looks up the three children in order and constructs the holder only when
 * all exist. No public field aliases the root; it is reachable only through getRoot().
 */
package com.callara.displaysdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.callara.displaysdk.R;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class NativeVideoPlayerProgressBarLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView elapsedTimeTextView;

  @NonNull
  public final TextView remainingTimeTextView;

  @NonNull
  public final SeekBar seekBar;

  private NativeVideoPlayerProgressBarLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView elapsedTimeTextView, @NonNull TextView remainingTimeTextView,
      @NonNull SeekBar seekBar) {
    this.rootView = rootView;
    this.elapsedTimeTextView = elapsedTimeTextView;
    this.remainingTimeTextView = remainingTimeTextView;
    this.seekBar = seekBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NativeVideoPlayerProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NativeVideoPlayerProgressBarLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the call returns the LinearLayout root, not parent; parent only supplies
    // layout params, and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.native_video_player_progress_bar_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NativeVideoPlayerProgressBarLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.elapsedTimeTextView;
      TextView elapsedTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (elapsedTimeTextView == null) {
        break missingId;
      }

      id = R.id.remainingTimeTextView;
      TextView remainingTimeTextView = ViewBindings.findChildViewById(rootView, id);
      if (remainingTimeTextView == null) {
        break missingId;
      }

      id = R.id.seekBar;
      SeekBar seekBar = ViewBindings.findChildViewById(rootView, id);
      if (seekBar == null) {
        break missingId;
      }

      // The root is cast only here, after all three lookups; a root that is not a LinearLayout
      // therefore fails with ClassCastException, but only when every child was found.
      return new NativeVideoPlayerProgressBarLayoutBinding((LinearLayout) rootView,
          elapsedTimeTextView, remainingTimeTextView, seekBar);
    }
    // E.g. with elapsedTimeTextView found but remainingTimeTextView absent, the message names
    // remainingTimeTextView and seekBar is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
