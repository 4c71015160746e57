/*
 * Holds the modal_metric layout, whose LinearLayout root is also exposed as containerMetric.
 * inflate builds the tree and passes the root to bind, which checks it for null and wraps it
 * without any child lookup.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import fr.ralrofen.lorvalin.R;

public final class ModalMetricBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerMetric;

  private ModalMetricBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout containerMetric) {
    this.rootView = rootView;
    this.containerMetric = containerMetric;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalMetricBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalMetricBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.modal_metric, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalMetricBinding bind(@NonNull View rootView) {
    // Rejecting null here gives an exception that names rootView instead of a failure at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No child lookup happens: containerMetric and rootView are the same view, and a
    // non-LinearLayout root throws ClassCastException.
    LinearLayout containerMetric = (LinearLayout) rootView;

    return new ModalMetricBinding((LinearLayout) rootView, containerMetric);
  }
}
