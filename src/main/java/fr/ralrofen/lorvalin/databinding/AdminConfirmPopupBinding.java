/*
 * Binds the views of admin_confirm_popup: a container, a DownloadImageView and a text view, all
 * under a RelativeLayout root. bind looks up the three children by id in order and throws
 * NullPointerException with the resource name of the first one missing. The root itself is exposed
 * twice, through getRoot and as userPopupClose.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public final class AdminConfirmPopupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout container;

  /**
   * Same object as rootView: bind sets it by casting the root, so anything set on this field is
   * set on the popup's root view.
   */
  @NonNull
  public final RelativeLayout userPopupClose;

  @NonNull
  public final DownloadImageView userPopupPicto;

  @NonNull
  public final TextView userPopupText;

  private AdminConfirmPopupBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout container,
      @NonNull RelativeLayout userPopupClose, @NonNull DownloadImageView userPopupPicto,
      @NonNull TextView userPopupText) {
    this.rootView = rootView;
    this.container = container;
    this.userPopupClose = userPopupClose;
    this.userPopupPicto = userPopupPicto;
    this.userPopupText = userPopupText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdminConfirmPopupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdminConfirmPopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.admin_confirm_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdminConfirmPopupBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      // The root cannot be found by searching its own children, so it is cast directly; a root of
      // another class throws ClassCastException before the remaining lookups run.
      RelativeLayout userPopupClose = (RelativeLayout) rootView;

      id = R.id.user_popup_picto;
      // The lookup result is cast to DownloadImageView on assignment, so a view with this id of
      // any other class fails with ClassCastException, not with the missing-view error.
      DownloadImageView userPopupPicto = ViewBindings.findChildViewById(rootView, id);
      if (userPopupPicto == null) {
        break missingId;
      }

      id = R.id.user_popup_text;
      TextView userPopupText = ViewBindings.findChildViewById(rootView, id);
      if (userPopupText == null) {
        break missingId;
      }

      return new AdminConfirmPopupBinding((RelativeLayout) rootView, container, userPopupClose,
          userPopupPicto, userPopupText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
