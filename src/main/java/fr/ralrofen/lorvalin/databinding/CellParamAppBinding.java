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

/**
 * A view binding class for the layout {@code cell_param_app.xml}.
 * Provides direct reference to views defined in the layout without findViewById().
 */
public final class CellParamAppBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cellAppBuild;

  @NonNull
  public final ImageView cellAppIcon;

  @NonNull
  public final TextView cellAppVersion;

  private CellParamAppBinding(@NonNull RelativeLayout rootView, @NonNull TextView cellAppBuild,
      @NonNull ImageView cellAppIcon, @NonNull TextView cellAppVersion) {
    this.rootView = rootView;
    this.cellAppBuild = cellAppBuild;
    this.cellAppIcon = cellAppIcon;
    this.cellAppVersion = cellAppVersion;
  }

  /**
   * Returns the root view of the layout associated with this binding.
   * This is typically a {@code RelativeLayout}.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates the layout using the given {@link LayoutInflater},
   * and attaches it to the provided {@code parent} if {@code attachToParent} is true.
   */
  @NonNull
  public static CellParamAppBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build layout params for it. false keeps the return value
    // the layout's own root rather than parent, which bind() needs to cast.
    View root = inflater.inflate(R.layout.cell_param_app, parent, false);
    // When attachToParent is true, parent must be non-null or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return CellParamAppBinding.bind(root);
  }

  /**
   * Inflates the layout using the given {@link LayoutInflater}
   * without attaching it to any parent.
   */
  @NonNull
  public static CellParamAppBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Binds an existing view hierarchy to this binding class.
   * Used internally to connect views defined in {@code cell_param_app.xml}.
   */
  @NonNull
  public static CellParamAppBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would normally write a method that looks up
    // views by their IDs. It will throw a NullPointerException, if a required view is not present
    // and will succeed otherwise. All views are looked up and associated with their IDs as
    // specified by the @+id/... annotations in the source R.layout... layout.
    int id;
    // id always holds the last id tried, so a break reports the first missing view in lookup
    // order: build, then icon, then version.
    missingId: {
      id = R.id.cell_app_build;
      TextView cellAppBuild = ViewBindings.findChildViewById(rootView, id);
      if (cellAppBuild == null) {
        break missingId;
      }

      id = R.id.cell_app_icon;
      ImageView cellAppIcon = ViewBindings.findChildViewById(rootView, id);
      if (cellAppIcon == null) {
        break missingId;
      }

      id = R.id.cell_app_version;
      TextView cellAppVersion = ViewBindings.findChildViewById(rootView, id);
      if (cellAppVersion == null) {
        break missingId;
      }

      // Throws ClassCastException if rootView is not a RelativeLayout.
      return new CellParamAppBinding((RelativeLayout) rootView, cellAppBuild, cellAppIcon,
          cellAppVersion);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
