package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * A view binding class for the layout {@code cell_param_offline_path.xml}.
 * Provides direct reference to views defined in the layout without findViewById().
 */
public final class CellParamOfflinePathBinding implements ViewBinding {
  /**
   * The root is a ConstraintLayout, unlike the RelativeLayout roots of the other cell_param
   * bindings.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout containerPathDevice;

  /**
   * Typed as plain View, so a view of any class at this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView pathDevice;

  @NonNull
  public final CheckBox pathDeviceCheckbox;

  @NonNull
  public final TextView pathSdcard;

  @NonNull
  public final CheckBox pathSdcardCheckbox;

  /**
   * Private, so all eight views are set only after bind() has checked each one.
   */
  private CellParamOfflinePathBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout containerPathDevice, @NonNull View divider,
      @NonNull ImageView fragmentBack, @NonNull TextView loginTitre, @NonNull TextView pathDevice,
      @NonNull CheckBox pathDeviceCheckbox, @NonNull TextView pathSdcard,
      @NonNull CheckBox pathSdcardCheckbox) {
    this.rootView = rootView;
    this.containerPathDevice = containerPathDevice;
    this.divider = divider;
    this.fragmentBack = fragmentBack;
    this.loginTitre = loginTitre;
    this.pathDevice = pathDevice;
    this.pathDeviceCheckbox = pathDeviceCheckbox;
    this.pathSdcard = pathSdcard;
    this.pathSdcardCheckbox = pathSdcardCheckbox;
  }

  /**
   * Returns the root view of the layout associated with this binding.
   * This is a {@code ConstraintLayout}.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout using the given {@link LayoutInflater},
   * and attaches it to the provided {@code parent} if {@code attachToParent} is true.
   */
  @NonNull
  public static CellParamOfflinePathBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, inflate returns the ConstraintLayout root that bind() casts. parent only
    // contributes layout params until the addView below.
    View root = inflater.inflate(R.layout.cell_param_offline_path, parent, false);
    // parent must be non-null when attachToParent is true, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return CellParamOfflinePathBinding.bind(root);
  }

  /**
   * Inflates the layout using the given {@link LayoutInflater}
   * without attaching it to any parent.
   */
  @NonNull
  public static CellParamOfflinePathBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds an existing view hierarchy to this binding class.
   * Used internally to connect views defined in {@code cell_param_offline_path.xml}.
   */
  @NonNull
  public static CellParamOfflinePathBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks up
    // views by their IDs. It will throw a NullPointerException, if a required view is not present
    // and will succeed otherwise. All views are looked up and associated with their IDs as
    // specified by the @+id/... annotations in the source R.layout... layout.
    int id;
    // Eight lookups run in a fixed order: container, divider, back, title, device path and
    // checkbox, sdcard path and checkbox. id keeps the current one, so the message names the first
    // view missing in that order.
    missingId: {
      id = R.id.container_path_device;
      // A view at this id that is not a RelativeLayout fails here with ClassCastException rather
      // than the NullPointerException below.
      RelativeLayout containerPathDevice = ViewBindings.findChildViewById(rootView, id);
      if (containerPathDevice == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.login_titre;
      TextView loginTitre = ViewBindings.findChildViewById(rootView, id);
      if (loginTitre == null) {
        break missingId;
      }

      id = R.id.path_device;
      TextView pathDevice = ViewBindings.findChildViewById(rootView, id);
      if (pathDevice == null) {
        break missingId;
      }

      id = R.id.path_device_checkbox;
      CheckBox pathDeviceCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pathDeviceCheckbox == null) {
        break missingId;
      }

      id = R.id.path_sdcard;
      TextView pathSdcard = ViewBindings.findChildViewById(rootView, id);
      if (pathSdcard == null) {
        break missingId;
      }

      id = R.id.path_sdcard_checkbox;
      CheckBox pathSdcardCheckbox = ViewBindings.findChildViewById(rootView, id);
      if (pathSdcardCheckbox == null) {
        break missingId;
      }

      // rootView must be a ConstraintLayout for this cast to succeed.
      return new CellParamOfflinePathBinding((ConstraintLayout) rootView, containerPathDevice,
          divider, fragmentBack, loginTitre, pathDevice, pathDeviceCheckbox, pathSdcard,
          pathSdcardCheckbox);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
