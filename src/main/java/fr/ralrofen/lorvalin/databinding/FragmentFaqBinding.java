/*
 * Gives typed access to the fragment_faq layout, a LinearLayout root holding one WebView. Both
 * inflate overloads build the view tree and pass its root to bind. bind finds the webview_faq
 * child, casts the root and stores both in final fields. getRoot hands back that same root.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView webviewFaq;

  private FragmentFaqBinding(@NonNull LinearLayout rootView, @NonNull WebView webviewFaq) {
    this.rootView = rootView;
    this.webviewFaq = webviewFaq;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so inflate returns the layout's own root, which bind needs. parent
    // only supplies layout parameters here, and attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      // Reached only when attachToParent is true, and parent must then be non-null because addView
      // is called on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.webview_faq;
      WebView webviewFaq = ViewBindings.findChildViewById(rootView, id);
      if (webviewFaq == null) {
        break missingId;
      }

      return new FragmentFaqBinding((LinearLayout) rootView, webviewFaq);
    }
    // id still holds the lookup that failed, so the message names webview_faq by its full resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
