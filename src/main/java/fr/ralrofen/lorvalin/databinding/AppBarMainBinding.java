/*
 * Binds the views of app_bar_main into final public fields: a FrameLayout root holding two text
 * views, four FrameLayout containers, an image and a LinearLayout. Callers get an instance from
 * inflate, which inflates the layout and optionally attaches it, or from bind on a tree already
 * inflated. Both reach the eight id lookups in bind. The first lookup that returns null stops the
 * rest and becomes a NullPointerException carrying that view's resource name, so a returned
 * instance has all eight fields set.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class AppBarMainBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView btnAbort;

  @NonNull
  public final TextView btnOfflineMode;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final FrameLayout containerModal;

  @NonNull
  public final FrameLayout containerNoInternet;

  @NonNull
  public final FrameLayout containerPopUp;

  @NonNull
  public final ImageView smiley;

  /**
   * Typed as a LinearLayout, so TextView methods such as setText are not available on this field.
   */
  @NonNull
  public final LinearLayout textView2;

  private AppBarMainBinding(@NonNull FrameLayout rootView, @NonNull TextView btnAbort,
      @NonNull TextView btnOfflineMode, @NonNull FrameLayout container,
      @NonNull FrameLayout containerModal, @NonNull FrameLayout containerNoInternet,
      @NonNull FrameLayout containerPopUp, @NonNull ImageView smiley,
      @NonNull LinearLayout textView2) {
    this.rootView = rootView;
    this.btnAbort = btnAbort;
    this.btnOfflineMode = btnOfflineMode;
    this.container = container;
    this.containerModal = containerModal;
    this.containerNoInternet = containerNoInternet;
    this.containerPopUp = containerPopUp;
    this.smiley = smiley;
    this.textView2 = textView2;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate(inflater, null, false): the root stays detached and gets no layout
    // params from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AppBarMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.app_bar_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AppBarMainBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // Lookups stop at the first null, so with both btn_abort and smiley missing only btn_abort is
    // named.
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

      // The same container id is bound as a LinearLayout in admin_confirm_popup; lookups are per
      // tree, so here it must resolve to a FrameLayout under this root.
      id = R.id.container;
      FrameLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.container_modal;
      FrameLayout containerModal = ViewBindings.findChildViewById(rootView, id);
      if (containerModal == null) {
        break missingId;
      }

      id = R.id.container_no_internet;
      FrameLayout containerNoInternet = ViewBindings.findChildViewById(rootView, id);
      if (containerNoInternet == null) {
        break missingId;
      }

      id = R.id.container_pop_up;
      FrameLayout containerPopUp = ViewBindings.findChildViewById(rootView, id);
      if (containerPopUp == null) {
        break missingId;
      }

      id = R.id.smiley;
      ImageView smiley = ViewBindings.findChildViewById(rootView, id);
      if (smiley == null) {
        break missingId;
      }

      id = R.id.textView2;
      LinearLayout textView2 = ViewBindings.findChildViewById(rootView, id);
      if (textView2 == null) {
        break missingId;
      }

      // The unchecked cast of rootView runs only after every lookup succeeds, so a missing child
      // is reported before a root of the wrong class.
      return new AppBarMainBinding((FrameLayout) rootView, btnAbort, btnOfflineMode, container,
          containerModal, containerNoInternet, containerPopUp, smiley, textView2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
