/*
 * Binds the popup_no_internet_message_pro layout, a RelativeLayout root with two TextViews, an
 * ImageView and a LinearLayout, all required. inflate creates the tree and passes the root to
 * bind. bind looks each child up in a fixed order and builds the binding only when all four are
 * present.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class PopupNoInternetMessageProBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView btnAbort;

  @NonNull
  public final TextView btnOfflineMode;

  @NonNull
  public final ImageView smiley;

  /**
   * textView2 is typed LinearLayout, so the view with this id must be a LinearLayout or bind
   * throws ClassCastException.
   */
  @NonNull
  public final LinearLayout textView2;

  private PopupNoInternetMessageProBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView btnAbort, @NonNull TextView btnOfflineMode, @NonNull ImageView smiley,
      @NonNull LinearLayout textView2) {
    this.rootView = rootView;
    this.btnAbort = btnAbort;
    this.btnOfflineMode = btnOfflineMode;
    this.smiley = smiley;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopupNoInternetMessageProBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopupNoInternetMessageProBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the root's layout params here. If attachToParent is true, parent must be
    // non-null for the addView below.
    View root = inflater.inflate(R.layout.popup_no_internet_message_pro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopupNoInternetMessageProBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Children are looked up in the order btn_abort, btn_offline_mode, smiley, textView2. If
    // smiley is missing, id is R.id.smiley at the break, textView2 is skipped, and the exception
    // names smiley.
    missingId: {
      id = R.id.btn_abort;
      TextView btnAbort = ViewBindings.findChildViewById(rootView, id);
      if (btnAbort == null) {
        break missingId;
      }

      id = R.id.btn_offline_mode;
      TextView btnOfflineMode = ViewBindings.findChildViewById(rootView, id);
      if (btnOfflineMode == null) {
        break missingId;
      }

      id = R.id.smiley;
      ImageView smiley = ViewBindings.findChildViewById(rootView, id);
      if (smiley == null) {
        break missingId;
      }

      id = R.id.textView2;
      // The lookup returns the view with this id cast to LinearLayout, matching the field's type.
      LinearLayout textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed.
      return new PopupNoInternetMessageProBinding((RelativeLayout) rootView, btnAbort,
          btnOfflineMode, smiley, textView2);
    }
    // The exception message carries the resource name of the first id that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
