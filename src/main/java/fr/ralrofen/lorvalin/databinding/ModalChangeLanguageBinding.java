/*
 * Holds the modal_change_language layout, whose LinearLayout root is the only view it exposes.
 * inflate builds the view tree and hands the root to bind, which wraps it without looking up any
 * child.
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

public final class ModalChangeLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout containerLanguage;

  private ModalChangeLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout containerLanguage) {
    this.rootView = rootView;
    this.containerLanguage = containerLanguage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalChangeLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModalChangeLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params here; the root is attached below, and only when
    // attachToParent is true, in which case parent must not be null.
    View root = inflater.inflate(R.layout.modal_change_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModalChangeLanguageBinding bind(@NonNull View rootView) {
    // The explicit check turns a null root into a NullPointerException that names the argument,
    // rather than failing later at the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // containerLanguage is the root itself, so both fields refer to the same LinearLayout. A root
    // of any other type throws ClassCastException here.
    LinearLayout containerLanguage = (LinearLayout) rootView;

    return new ModalChangeLanguageBinding((LinearLayout) rootView, containerLanguage);
  }
}
