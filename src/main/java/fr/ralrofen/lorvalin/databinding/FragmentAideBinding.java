/*
 * Holds the single WebView of the fragment_aide layout under a FrameLayout root. inflate expands
 * the layout and passes its root to bind, which finds the WebView by id and throws a
 * NullPointerException naming that id if it is absent.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentAideBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final WebView versionProWv;

  private FragmentAideBinding(@NonNull FrameLayout rootView, @NonNull WebView versionProWv) {
    this.rootView = rootView;
    this.versionProWv = versionProWv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAideBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the layout root itself; a true attachToParent then
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_aide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAideBinding bind(@NonNull View rootView) {
    // The resource name is looked up only when the view is absent.
    WebView versionProWv = ViewBindings.findChildViewById(rootView, R.id.version_pro_wv);
    if (versionProWv == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(rootView.getResources().getResourceName(R.id.version_pro_wv)));
    }

    // The cast requires the layout root to be a FrameLayout.
    return new FragmentAideBinding((FrameLayout) rootView, versionProWv);
  }
}
