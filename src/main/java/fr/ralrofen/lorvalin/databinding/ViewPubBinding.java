/*
 * Binds the view_pub layout by inflating it or taking an already inflated root, then finding the
 * image container and the two closed-state views by ID and holding them in final fields. Callers
 * get an instance only through inflate or bind, since the constructor is private. getRoot returns
 * the LinearLayout root.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public final class ViewPubBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadImageView pubImageContainer;

  @NonNull
  public final LinearLayout pubViewClosed;

  @NonNull
  public final FrameLayout pubViewClosedLayout;

  private ViewPubBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadImageView pubImageContainer, @NonNull LinearLayout pubViewClosed,
      @NonNull FrameLayout pubViewClosedLayout) {
    this.rootView = rootView;
    this.pubImageContainer = pubImageContainer;
    this.pubViewClosed = pubViewClosed;
    this.pubViewClosedLayout = pubViewClosedLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPubBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and gets no layout params from a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPubBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates unattached and adds the view afterwards when asked, so parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_pub, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPubBinding bind(@NonNull View rootView) {
    // id holds the first required view that could not be found, for the error message.
    int id;
    // Labeled block: any failed lookup breaks out to the error path below and skips the
    // constructor, so a binding is built only when all three views exist.
    missingId: {
      id = R.id.pub_image_container;
      DownloadImageView pubImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pubImageContainer == null) {
        break missingId;
      }

      id = R.id.pub_view_closed;
      LinearLayout pubViewClosed = ViewBindings.findChildViewById(rootView, id);
      if (pubViewClosed == null) {
        break missingId;
      }

      id = R.id.pub_view_closed_layout;
      FrameLayout pubViewClosedLayout = ViewBindings.findChildViewById(rootView, id);
      if (pubViewClosedLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ViewPubBinding((LinearLayout) rootView, pubImageContainer, pubViewClosed,
          pubViewClosedLayout);
    }
    // Turns the numeric ID into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
