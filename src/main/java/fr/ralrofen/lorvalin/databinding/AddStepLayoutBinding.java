/*
 * Binds the views of add_step_layout, a RelativeLayout root holding five required children, into
 * final public fields. Both inflate methods end in bind, which finds each child by id under the
 * root and throws NullPointerException naming the first id it cannot find. A returned instance
 * therefore never has a null field.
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

public final class AddStepLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView adresseIconArrive;

  @NonNull
  public final ImageView crossStep;

  @NonNull
  public final ImageView interchangeStep;

  @NonNull
  public final TextView stepEdit;

  /**
   * Found by id under the root, so this is a RelativeLayout nested inside rootView, not the root
   * itself.
   */
  @NonNull
  public final RelativeLayout stepLayout;

  private AddStepLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adresseIconArrive, @NonNull ImageView crossStep,
      @NonNull ImageView interchangeStep, @NonNull TextView stepEdit,
      @NonNull RelativeLayout stepLayout) {
    this.rootView = rootView;
    this.adresseIconArrive = adresseIconArrive;
    this.crossStep = crossStep;
    this.interchangeStep = interchangeStep;
    this.stepEdit = stepEdit;
    this.stepLayout = stepLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddStepLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddStepLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build layout params for the root, while the false flag
    // leaves attaching to the check below.
    View root = inflater.inflate(R.layout.add_step_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddStepLayoutBinding bind(@NonNull View rootView) {
    // Each missing view breaks out to the error below with its id.
    int id;
    // The lookups run in field order; if, say, step_edit is absent, id already equals
    // R.id.step_edit when the break fires, and that name goes into the exception.
    missingId: {
      id = R.id.adresse_icon_arrive;
      ImageView adresseIconArrive = ViewBindings.findChildViewById(rootView, id);
      if (adresseIconArrive == null) {
        break missingId;
      }

      id = R.id.cross_step;
      ImageView crossStep = ViewBindings.findChildViewById(rootView, id);
      if (crossStep == null) {
        break missingId;
      }

      id = R.id.interchange_step;
      ImageView interchangeStep = ViewBindings.findChildViewById(rootView, id);
      if (interchangeStep == null) {
        break missingId;
      }

      id = R.id.step_edit;
      TextView stepEdit = ViewBindings.findChildViewById(rootView, id);
      if (stepEdit == null) {
        break missingId;
      }

      id = R.id.step_layout;
      RelativeLayout stepLayout = ViewBindings.findChildViewById(rootView, id);
      if (stepLayout == null) {
        break missingId;
      }

      // The root is cast without a check, so binding a tree whose top view is not a RelativeLayout
      // throws ClassCastException here, after all five lookups have passed.
      return new AddStepLayoutBinding((RelativeLayout) rootView, adresseIconArrive, crossStep,
          interchangeStep, stepEdit, stepLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
