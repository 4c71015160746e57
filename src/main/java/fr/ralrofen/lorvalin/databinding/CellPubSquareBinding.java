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

/**
 * A view binding class for the layout {@code cell_pub_square.xml}.
 * Provides direct reference to views defined in the layout without findViewById().
 */
public final class CellPubSquareBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Must be a DownloadImageView or a subclass. Any other view at pub_image_container fails the
   * typed lookup in bind().
   */
  @NonNull
  public final DownloadImageView pubImageContainer;

  @NonNull
  public final LinearLayout pubViewClosed;

  @NonNull
  public final FrameLayout pubViewClosedLayout;

  /**
   * Only bind() constructs this, after all three lookups succeed, so the fields are never null.
   */
  private CellPubSquareBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadImageView pubImageContainer, @NonNull LinearLayout pubViewClosed,
      @NonNull FrameLayout pubViewClosedLayout) {
    this.rootView = rootView;
    this.pubImageContainer = pubImageContainer;
    this.pubViewClosed = pubViewClosed;
    this.pubViewClosedLayout = pubViewClosedLayout;
  }

  /**
   * Returns the root view of the layout associated with this binding.
   * This is a {@code LinearLayout}.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout using the given {@link LayoutInflater},
   * and attaches it to the provided {@code parent} if {@code attachToParent} is true.
   */
  @NonNull
  public static CellPubSquareBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns this layout's LinearLayout root rather than parent. parent is
    // still used for layout params.
    View root = inflater.inflate(R.layout.cell_pub_square, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return CellPubSquareBinding.bind(root);
  }

  /**
   * Inflates the layout using the given {@link LayoutInflater}
   * without attaching it to any parent.
   */
  @NonNull
  public static CellPubSquareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds an existing view hierarchy to this binding class.
   * Used internally to connect views defined in {@code cell_pub_square.xml}.
   */
  @NonNull
  public static CellPubSquareBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks up
    // views by their IDs. It will throw a NullPointerException, if a required view is not present
    // and will succeed otherwise. All views are looked up and associated with their IDs as
    // specified by the @+id/... annotations in the source R.layout... layout.
    int id;
    // Checked in the order image, closed view, closed layout. The error names the first missing
    // one, since id tracks the current lookup.
    missingId: {
      id = R.id.pub_image_container;
      DownloadImageView pubImageContainer = ViewBindings.findChildViewById(rootView, id);
      if (pubImageContainer == null) {
        break missingId;
      }

      id = R.id.pub_view_closed;
      // pub_view_closed must be a LinearLayout and pub_view_closed_layout a FrameLayout; other
      // types throw ClassCastException at assignment.
      LinearLayout pubViewClosed = ViewBindings.findChildViewById(rootView, id);
      if (pubViewClosed == null) {
        break missingId;
      }

      id = R.id.pub_view_closed_layout;
      FrameLayout pubViewClosedLayout = ViewBindings.findChildViewById(rootView, id);
      if (pubViewClosedLayout == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new CellPubSquareBinding((LinearLayout) rootView, pubImageContainer, pubViewClosed,
          pubViewClosedLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
