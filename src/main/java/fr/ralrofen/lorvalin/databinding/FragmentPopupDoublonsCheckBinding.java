/*
 * Binds the fragment_popup_doublons_check layout to sixteen typed views plus its ConstraintLayout
 * root. The views are abort, next, text and title, then three parallel sets (first, second,
 * third). Each set has a LinearLayout container, a distance TextView, an ImageView and a title
 * TextView. Either inflate overload inflates the layout and hands the root to bind, which looks up
 * every view and throws if any is absent, so a constructed binding never holds a null field.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * All fields are final and are set once by the private constructor, from views already found in
 * the same tree.
 */
public final class FragmentPopupDoublonsCheckBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView abort;

  /**
   * Fields that share First, Second or Third in their name come from the same set of ids. For
   * example, the Second set is container_second_duplicate, distance_second_duplicate,
   * img_second_duplicate and title_second_duplicate.
   */
  @NonNull
  public final LinearLayout containerFirstDuplicate;

  @NonNull
  public final LinearLayout containerSecondDuplicate;

  @NonNull
  public final LinearLayout containerThirdDuplicate;

  @NonNull
  public final TextView distanceFirstDuplicate;

  @NonNull
  public final TextView distanceSecondDuplicate;

  @NonNull
  public final TextView distanceThirdDuplicate;

  @NonNull
  public final ImageView imgFirstDuplicate;

  @NonNull
  public final ImageView imgSecondDuplicate;

  @NonNull
  public final ImageView imgThirdDuplicate;

  @NonNull
  public final TextView next;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView titleFirstDuplicate;

  @NonNull
  public final TextView titleSecondDuplicate;

  @NonNull
  public final TextView titleThirdDuplicate;

  private FragmentPopupDoublonsCheckBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView abort, @NonNull LinearLayout containerFirstDuplicate,
      @NonNull LinearLayout containerSecondDuplicate,
      @NonNull LinearLayout containerThirdDuplicate,
      @NonNull TextView distanceFirstDuplicate, @NonNull TextView distanceSecondDuplicate,
      @NonNull TextView distanceThirdDuplicate, @NonNull ImageView imgFirstDuplicate,
      @NonNull ImageView imgSecondDuplicate, @NonNull ImageView imgThirdDuplicate,
      @NonNull TextView next, @NonNull TextView text, @NonNull TextView title,
      @NonNull TextView titleFirstDuplicate, @NonNull TextView titleSecondDuplicate,
      @NonNull TextView titleThirdDuplicate) {
    this.rootView = rootView;
    this.abort = abort;
    this.containerFirstDuplicate = containerFirstDuplicate;
    this.containerSecondDuplicate = containerSecondDuplicate;
    this.containerThirdDuplicate = containerThirdDuplicate;
    this.distanceFirstDuplicate = distanceFirstDuplicate;
    this.distanceSecondDuplicate = distanceSecondDuplicate;
    this.distanceThirdDuplicate = distanceThirdDuplicate;
    this.imgFirstDuplicate = imgFirstDuplicate;
    this.imgSecondDuplicate = imgSecondDuplicate;
    this.imgThirdDuplicate = imgThirdDuplicate;
    this.next = next;
    this.text = text;
    this.title = title;
    this.titleFirstDuplicate = titleFirstDuplicate;
    this.titleSecondDuplicate = titleSecondDuplicate;
    this.titleThirdDuplicate = titleThirdDuplicate;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPopupDoublonsCheckBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the inflater has no container to build layout params for the root, and
    // nothing is attached; the caller places getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPopupDoublonsCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given to the inflater only to build layout params for the root. Attaching is
    // done on the next line, so attachToParent true with a null parent throws NullPointerException
    // at addView.
    View root = inflater.inflate(R.layout.fragment_popup_doublons_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, so if a view is missing, the root is already in parent
    // when bind throws.
    return bind(root);
  }

  @NonNull
  public static FragmentPopupDoublonsCheckBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in a fixed order (abort, the containers, distances, images, next, text, title,
    // then the title_ ids) and stop at the first failure. Because id is set before each lookup,
    // the exception names only that first missing view. For example, if both img_third_duplicate
    // and next are absent, the message names img_third_duplicate.
    missingId: {
      id = R.id.abort;
      TextView abort = ViewBindings.findChildViewById(rootView, id);
      if (abort == null) {
        break missingId;
      }

      id = R.id.container_first_duplicate;
      LinearLayout containerFirstDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (containerFirstDuplicate == null) {
        break missingId;
      }

      id = R.id.container_second_duplicate;
      LinearLayout containerSecondDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (containerSecondDuplicate == null) {
        break missingId;
      }

      id = R.id.container_third_duplicate;
      LinearLayout containerThirdDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (containerThirdDuplicate == null) {
        break missingId;
      }

      id = R.id.distance_first_duplicate;
      TextView distanceFirstDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (distanceFirstDuplicate == null) {
        break missingId;
      }

      id = R.id.distance_second_duplicate;
      TextView distanceSecondDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (distanceSecondDuplicate == null) {
        break missingId;
      }

      id = R.id.distance_third_duplicate;
      TextView distanceThirdDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (distanceThirdDuplicate == null) {
        break missingId;
      }

      id = R.id.img_first_duplicate;
      ImageView imgFirstDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (imgFirstDuplicate == null) {
        break missingId;
      }

      id = R.id.img_second_duplicate;
      ImageView imgSecondDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (imgSecondDuplicate == null) {
        break missingId;
      }

      id = R.id.img_third_duplicate;
      ImageView imgThirdDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (imgThirdDuplicate == null) {
        break missingId;
      }

      id = R.id.next;
      TextView next = ViewBindings.findChildViewById(rootView, id);
      if (next == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.title_first_duplicate;
      TextView titleFirstDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (titleFirstDuplicate == null) {
        break missingId;
      }

      id = R.id.title_second_duplicate;
      TextView titleSecondDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (titleSecondDuplicate == null) {
        break missingId;
      }

      id = R.id.title_third_duplicate;
      TextView titleThirdDuplicate = ViewBindings.findChildViewById(rootView, id);
      if (titleThirdDuplicate == null) {
        break missingId;
      }

      // Reached only when all sixteen lookups succeeded; the cast requires the root to be a
      // ConstraintLayout and otherwise throws ClassCastException.
      return new FragmentPopupDoublonsCheckBinding((ConstraintLayout) rootView, abort,
          containerFirstDuplicate, containerSecondDuplicate, containerThirdDuplicate,
          distanceFirstDuplicate, distanceSecondDuplicate, distanceThirdDuplicate,
          imgFirstDuplicate, imgSecondDuplicate, imgThirdDuplicate, next, text, title,
          titleFirstDuplicate, titleSecondDuplicate, titleThirdDuplicate);
    }
    // Reached only through a break, when id still holds the missing view's id; getResourceName
    // turns that id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
