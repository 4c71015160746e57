/*
 * Gives typed access to the views of the fragment_gps_decimal layout under a ConstraintLayout
 * root: two CustomInput fields, their title TextViews, an ImageView, a login_valider TextView and
 * a title. The inflate overloads inflate R.layout.fragment_gps_decimal and pass the root to bind.
 * bind resolves seven children in order and builds the holder only if none is missing.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.CustomInput;

public final class FragmentGpsDecimalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomInput editLatitude;

  @NonNull
  public final CustomInput editLongitude;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView latitudeTitle;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final TextView longitudeTitle;

  @NonNull
  public final TextView title;

  private FragmentGpsDecimalBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomInput editLatitude, @NonNull CustomInput editLongitude,
      @NonNull ImageView fragmentBack, @NonNull TextView latitudeTitle,
      @NonNull TextView loginValider, @NonNull TextView longitudeTitle, @NonNull TextView title) {
    this.rootView = rootView;
    this.editLatitude = editLatitude;
    this.editLongitude = editLongitude;
    this.fragmentBack = fragmentBack;
    this.latitudeTitle = latitudeTitle;
    this.loginValider = loginValider;
    this.longitudeTitle = longitudeTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpsDecimalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpsDecimalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, inflate returns the layout root itself. parent only provides layout
    // parameters until the optional addView below, which requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gps_decimal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpsDecimalBinding bind(@NonNull View rootView) {
    int id;
    // Any failed lookup breaks here to the throw, skipping the constructor and leaving id on the
    // failing view.
    missingId: {
      id = R.id.edit_latitude;
      // The generic result takes its type from the variable, so a view of another class under this
      // id would fail with ClassCastException rather than the missing-view error.
      CustomInput editLatitude = ViewBindings.findChildViewById(rootView, id);
      if (editLatitude == null) {
        break missingId;
      }

      id = R.id.edit_longitude;
      CustomInput editLongitude = ViewBindings.findChildViewById(rootView, id);
      if (editLongitude == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.latitude_title;
      TextView latitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (latitudeTitle == null) {
        break missingId;
      }

      id = R.id.login_valider;
      TextView loginValider = ViewBindings.findChildViewById(rootView, id);
      if (loginValider == null) {
        break missingId;
      }

      id = R.id.longitude_title;
      TextView longitudeTitle = ViewBindings.findChildViewById(rootView, id);
      if (longitudeTitle == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after the seven children are found.
      return new FragmentGpsDecimalBinding((ConstraintLayout) rootView, editLatitude, editLongitude,
          fragmentBack, latitudeTitle, loginValider, longitudeTitle, title);
    }
    // Example: if edit_latitude and edit_longitude resolve but fragment_back does not, id is
    // R.id.fragment_back. getResourceName then turns it into a name ending in id/fragment_back for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
