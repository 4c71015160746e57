/*
 * Binds the fragment_privacy_pop_up layout to its FrameLayout root, two Buttons (privacyAccept,
 * privacyQuit) and two TextViews (privacyText, text). inflate creates the tree, and bind resolves
 * each view by id. bind returns a binding only when all four views exist and throws otherwise.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentPrivacyPopUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final Button privacyAccept;

  @NonNull
  public final Button privacyQuit;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final TextView text;

  /**
   * Private so that instances come only from bind, with every argument already checked for null.
   */
  private FragmentPrivacyPopUpBinding(@NonNull FrameLayout rootView, @NonNull Button privacyAccept,
      @NonNull Button privacyQuit, @NonNull TextView privacyText, @NonNull TextView text) {
    this.rootView = rootView;
    this.privacyAccept = privacyAccept;
    this.privacyQuit = privacyQuit;
    this.privacyText = privacyText;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPrivacyPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPrivacyPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here. Attaching follows, so attachToParent true with a
    // null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_privacy_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPrivacyPopUpBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves the first missing id in the order
    // privacy_accept, privacy_quit, privacy_text, text. If privacy_quit and text are both absent,
    // privacy_quit is reported.
    missingId: {
      id = R.id.privacy_accept;
      Button privacyAccept = ViewBindings.findChildViewById(rootView, id);
      if (privacyAccept == null) {
        break missingId;
      }

      id = R.id.privacy_quit;
      Button privacyQuit = ViewBindings.findChildViewById(rootView, id);
      if (privacyQuit == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root must be a FrameLayout, or this cast throws ClassCastException.
      return new FragmentPrivacyPopUpBinding((FrameLayout) rootView, privacyAccept, privacyQuit,
          privacyText, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
