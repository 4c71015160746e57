/*
 * Binds the five child views of the fragment_landing layout, a RelativeLayout root holding a
 * WebView, two FrameLayouts and two TextViews, to final fields. inflate builds the view tree and
 * hands the root to bind. bind returns an instance only if every view is found, and otherwise
 * throws a NullPointerException naming the first missing id.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * Immutable holder: every field is final and is filled once by the private constructor called from
 * bind.
 */
public final class FragmentLandingBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout versionProBottom;

  @NonNull
  public final TextView versionProBtnAnnee;

  @NonNull
  public final TextView versionProBtnMois;

  @NonNull
  public final FrameLayout versionProTop;

  /**
   * The WebView starts empty; whatever it shows is loaded by the code that uses this binding.
   */
  @NonNull
  public final WebView versionProWv;

  private FragmentLandingBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout versionProBottom, @NonNull TextView versionProBtnAnnee,
      @NonNull TextView versionProBtnMois, @NonNull FrameLayout versionProTop,
      @NonNull WebView versionProWv) {
    this.rootView = rootView;
    this.versionProBottom = versionProBottom;
    this.versionProBtnAnnee = versionProBtnAnnee;
    this.versionProBtnMois = versionProBtnMois;
    this.versionProTop = versionProTop;
    this.versionProWv = versionProWv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so the return value is the layout root; parent, if given,
    // only supplies LayoutParams until addView attaches it.
    View root = inflater.inflate(R.layout.fragment_landing, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id tracks the lookup in progress. For example, a missing version_pro_top leaves id equal to
    // R.id.version_pro_top after three successful lookups, and the WebView is not searched.
    missingId: {
      id = R.id.version_pro_bottom;
      FrameLayout versionProBottom = ViewBindings.findChildViewById(rootView, id);
      if (versionProBottom == null) {
        break missingId;
      }

      id = R.id.version_pro_btn_annee;
      TextView versionProBtnAnnee = ViewBindings.findChildViewById(rootView, id);
      if (versionProBtnAnnee == null) {
        break missingId;
      }

      id = R.id.version_pro_btn_mois;
      TextView versionProBtnMois = ViewBindings.findChildViewById(rootView, id);
      if (versionProBtnMois == null) {
        break missingId;
      }

      id = R.id.version_pro_top;
      FrameLayout versionProTop = ViewBindings.findChildViewById(rootView, id);
      if (versionProTop == null) {
        break missingId;
      }

      id = R.id.version_pro_wv;
      WebView versionProWv = ViewBindings.findChildViewById(rootView, id);
      if (versionProWv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeed; the cast assumes the layout root is a
      // RelativeLayout.
      return new FragmentLandingBinding((RelativeLayout) rootView, versionProBottom,
          versionProBtnAnnee, versionProBtnMois, versionProTop, versionProWv);
    }
    // Converts the id to its package:id/entry resource name so the exception message names the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
