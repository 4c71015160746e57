/*
 * Binds the number_picker_modal layout, exposing two TextViews, two plain Views and a NumberPicker
 * found under a LinearLayout root. Either inflate overload builds the tree and passes it to bind,
 * which looks up the five children in a fixed order. Construction happens only after every lookup
 * succeeds, so callers can use all the fields without null checks.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class NumberPickerModalBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView confirm;

  @NonNull
  public final View divider1;

  @NonNull
  public final View divider2;

  @NonNull
  public final NumberPicker numberPicker1;

  private NumberPickerModalBinding(@NonNull LinearLayout rootView, @NonNull TextView cancel,
      @NonNull TextView confirm, @NonNull View divider1, @NonNull View divider2,
      @NonNull NumberPicker numberPicker1) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.confirm = confirm;
    this.divider1 = divider1;
    this.divider2 = divider2;
    this.numberPicker1 = numberPicker1;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NumberPickerModalBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no container layout params and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NumberPickerModalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only. Attaching happens in the next step, and only when
    // attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.number_picker_modal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NumberPickerModalBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Lookups run in this order: cancel, confirm, divider1, divider2, numberPicker1; the first
    // null skips the rest. If divider2 is absent, the block exits with id equal to R.id.divider2,
    // numberPicker1 is never searched for, and the exception names divider2 even if numberPicker1
    // is also missing.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.confirm;
      TextView confirm = ViewBindings.findChildViewById(rootView, id);
      if (confirm == null) {
        break missingId;
      }

      id = R.id.divider1;
      // divider1 and divider2 are typed as plain View, so a view of any type with these ids
      // satisfies the lookup.
      View divider1 = ViewBindings.findChildViewById(rootView, id);
      if (divider1 == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.numberPicker1;
      NumberPicker numberPicker1 = ViewBindings.findChildViewById(rootView, id);
      if (numberPicker1 == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new NumberPickerModalBinding((LinearLayout) rootView, cancel, confirm, divider1,
          divider2, numberPicker1);
    }
    // The resource name of the first missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
