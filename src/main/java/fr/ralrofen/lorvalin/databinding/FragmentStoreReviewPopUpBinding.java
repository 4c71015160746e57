/*
 * Binds the fragment_store_review_pop_up layout, whose FrameLayout root holds two Buttons and two
 * TextViews. The inflate methods build the tree and delegate to bind, which resolves the four
 * children by ID and throws at the first one that is absent. The root also serves as popupBg, so
 * that field and getRoot return the same object.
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

public final class FragmentStoreReviewPopUpBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the same object as rootView, because bind casts the root instead of searching for a
   * child, so no lookup can fail for it.
   */
  @NonNull
  public final FrameLayout popupBg;

  @NonNull
  public final Button privacyAccept;

  @NonNull
  public final Button privacyQuit;

  @NonNull
  public final TextView starText;

  @NonNull
  public final TextView text;

  /**
   * Private; the only caller is bind, after all four child lookups have succeeded.
   */
  private FragmentStoreReviewPopUpBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout popupBg, @NonNull Button privacyAccept, @NonNull Button privacyQuit,
      @NonNull TextView starText, @NonNull TextView text) {
    this.rootView = rootView;
    this.popupBg = popupBg;
    this.privacyAccept = privacyAccept;
    this.privacyQuit = privacyQuit;
    this.starText = starText;
    this.text = text;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentStoreReviewPopUpBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentStoreReviewPopUpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters; attachToParent true requires a non-null
    // parent for the addView call below.
    View root = inflater.inflate(R.layout.fragment_store_review_pop_up, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentStoreReviewPopUpBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds that view's ID.
    int id;
    missingId: {
      // This runs before any lookup, so a root that is not a FrameLayout throws ClassCastException
      // here rather than producing a missing-ID message.
      FrameLayout popupBg = (FrameLayout) rootView;

      // The order sets which ID is reported: if both star_text and text are absent, the message
      // names star_text.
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

      id = R.id.star_text;
      TextView starText = ViewBindings.findChildViewById(rootView, id);
      if (starText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentStoreReviewPopUpBinding((FrameLayout) rootView, popupBg, privacyAccept,
          privacyQuit, starText, text);
    }
    // The exception message carries the resource name of the ID that failed, taken from the root's
    // resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
