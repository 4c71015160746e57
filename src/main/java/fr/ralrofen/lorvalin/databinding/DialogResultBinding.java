/*
 * Binds the dialog_result layout: a RelativeLayout root with five required children. These are a
 * DownloadImageView (ico), an ImageView (icon), and three TextViews (negative, next,
 * textExplication). bind finds them in that order and either returns a binding holding all five or
 * throws, naming the first one absent.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public final class DialogResultBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * ico and icon are separate views with distinct ids; ico must be a DownloadImageView in the
   * layout, while icon only needs to be an ImageView.
   */
  @NonNull
  public final DownloadImageView ico;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView negative;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView textExplication;

  private DialogResultBinding(@NonNull RelativeLayout rootView, @NonNull DownloadImageView ico,
      @NonNull ImageView icon, @NonNull TextView negative, @NonNull TextView next,
      @NonNull TextView textExplication) {
    this.rootView = rootView;
    this.ico = ico;
    this.icon = icon;
    this.negative = negative;
    this.next = next;
    this.textExplication = textExplication;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only for layout params, and attachment happens separately, so the returned
    // binding wraps the inflated root; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogResultBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // If both negative and next are absent, id ends as R.id.negative, because negative is checked
    // first and the break stops any further lookups.
    missingId: {
      id = R.id.ico;
      DownloadImageView ico = ViewBindings.findChildViewById(rootView, id);
      if (ico == null) {
        break missingId;
      }

      id = R.id.icon;
      ImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.negative;
      TextView negative = ViewBindings.findChildViewById(rootView, id);
      if (negative == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.text_explication;
      TextView textExplication = ViewBindings.findChildViewById(rootView, id);
      if (textExplication == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown.
      return new DialogResultBinding((RelativeLayout) rootView, ico, icon, negative, next,
          textExplication);
    }
    // id is whatever the failing step last assigned, resolved to its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
