/*
 * Gives typed access to the views of the fragment_gps_degree layout under a ConstraintLayout root.
 * Latitude and longitude each have a RelativeLayout container, a TextView label, three CustomInput
 * fields and two more TextViews. A divider, an ImageView and a login_valider TextView complete the
 * set. The inflate overloads inflate R.layout.fragment_gps_degree and pass the root to bind, which
 * resolves seventeen children one by one in the order listed there. The holder is built only when
 * every lookup returns a view; otherwise a NullPointerException names the first id that was
 * absent.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.CustomInput;

public final class FragmentGpsDegreeBinding implements ViewBinding {
  /**
   * Root view, given back by getRoot; its declared type matches the cast in bind.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout containerLatitude;

  @NonNull
  public final RelativeLayout containerLongitude;

  @NonNull
  public final View divider;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView latitude;

  @NonNull
  public final CustomInput latitudeDegree;

  @NonNull
  public final CustomInput latitudeMinute;

  @NonNull
  public final TextView latitudeNord;

  @NonNull
  public final CustomInput latitudeSeconde;

  @NonNull
  public final TextView latitudeSud;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final TextView longitude;

  @NonNull
  public final CustomInput longitudeDegree;

  @NonNull
  public final TextView longitudeEst;

  @NonNull
  public final CustomInput longitudeMinute;

  @NonNull
  public final CustomInput longitudeSecond;

  @NonNull
  public final TextView longitudeWest;

  /**
   * Private and reached only from bind, so each of the seventeen view arguments has already been
   * null-checked.
   */
  private FragmentGpsDegreeBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout containerLatitude, @NonNull RelativeLayout containerLongitude,
      @NonNull View divider, @NonNull ImageView fragmentBack, @NonNull TextView latitude,
      @NonNull CustomInput latitudeDegree, @NonNull CustomInput latitudeMinute,
      @NonNull TextView latitudeNord, @NonNull CustomInput latitudeSeconde,
      @NonNull TextView latitudeSud, @NonNull TextView loginValider, @NonNull TextView longitude,
      @NonNull CustomInput longitudeDegree, @NonNull TextView longitudeEst,
      @NonNull CustomInput longitudeMinute, @NonNull CustomInput longitudeSecond,
      @NonNull TextView longitudeWest) {
    this.rootView = rootView;
    this.containerLatitude = containerLatitude;
    this.containerLongitude = containerLongitude;
    this.divider = divider;
    this.fragmentBack = fragmentBack;
    this.latitude = latitude;
    this.latitudeDegree = latitudeDegree;
    this.latitudeMinute = latitudeMinute;
    this.latitudeNord = latitudeNord;
    this.latitudeSeconde = latitudeSeconde;
    this.latitudeSud = latitudeSud;
    this.loginValider = loginValider;
    this.longitude = longitude;
    this.longitudeDegree = longitudeDegree;
    this.longitudeEst = longitudeEst;
    this.longitudeMinute = longitudeMinute;
    this.longitudeSecond = longitudeSecond;
    this.longitudeWest = longitudeWest;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpsDegreeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, which leaves the root detached and without
    // parent-derived layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpsDegreeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root itself comes back for bind. When attachToParent is
    // true, the root is added to parent afterwards, and parent must then not be null.
    View root = inflater.inflate(R.layout.fragment_gps_degree, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpsDegreeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup that returns null breaks out of this labelled block, past the return, to the
    // throw below. id is assigned before every lookup, so it always names the one that failed.
    missingId: {
      id = R.id.container_latitude;
      RelativeLayout containerLatitude = ViewBindings.findChildViewById(rootView, id);
      if (containerLatitude == null) {
        break missingId;
      }

      id = R.id.container_longitude;
      RelativeLayout containerLongitude = ViewBindings.findChildViewById(rootView, id);
      if (containerLongitude == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Ids such as fragment_back, login_valider and divider are also used by other bindings in
      // this package. The search is confined to rootView's tree, so only this layout's view is
      // taken.
      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.latitude;
      TextView latitude = ViewBindings.findChildViewById(rootView, id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.latitude_degree;
      // The generic result takes the variable's type, so a view of another class under
      // latitude_degree would end in ClassCastException rather than the missing-view error.
      CustomInput latitudeDegree = ViewBindings.findChildViewById(rootView, id);
      if (latitudeDegree == null) {
        break missingId;
      }

      id = R.id.latitude_minute;
      CustomInput latitudeMinute = ViewBindings.findChildViewById(rootView, id);
      if (latitudeMinute == null) {
        break missingId;
      }

      id = R.id.latitude_nord;
      TextView latitudeNord = ViewBindings.findChildViewById(rootView, id);
      if (latitudeNord == null) {
        break missingId;
      }

      id = R.id.latitude_seconde;
      CustomInput latitudeSeconde = ViewBindings.findChildViewById(rootView, id);
      if (latitudeSeconde == null) {
        break missingId;
      }

      id = R.id.latitude_sud;
      TextView latitudeSud = ViewBindings.findChildViewById(rootView, id);
      if (latitudeSud == null) {
        break missingId;
      }

      id = R.id.login_valider;
      TextView loginValider = ViewBindings.findChildViewById(rootView, id);
      if (loginValider == null) {
        break missingId;
      }

      id = R.id.longitude;
      TextView longitude = ViewBindings.findChildViewById(rootView, id);
      if (longitude == null) {
        break missingId;
      }

      id = R.id.longitude_degree;
      CustomInput longitudeDegree = ViewBindings.findChildViewById(rootView, id);
      if (longitudeDegree == null) {
        break missingId;
      }

      id = R.id.longitude_est;
      TextView longitudeEst = ViewBindings.findChildViewById(rootView, id);
      if (longitudeEst == null) {
        break missingId;
      }

      id = R.id.longitude_minute;
      CustomInput longitudeMinute = ViewBindings.findChildViewById(rootView, id);
      if (longitudeMinute == null) {
        break missingId;
      }

      id = R.id.longitude_second;
      CustomInput longitudeSecond = ViewBindings.findChildViewById(rootView, id);
      if (longitudeSecond == null) {
        break missingId;
      }

      id = R.id.longitude_west;
      TextView longitudeWest = ViewBindings.findChildViewById(rootView, id);
      if (longitudeWest == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all children resolve; a root of a
      // different class throws ClassCastException here.
      return new FragmentGpsDegreeBinding((ConstraintLayout) rootView, containerLatitude,
          containerLongitude, divider, fragmentBack, latitude, latitudeDegree, latitudeMinute,
          latitudeNord, latitudeSeconde, latitudeSud, loginValider, longitude, longitudeDegree,
          longitudeEst, longitudeMinute, longitudeSecond, longitudeWest);
    }
    // Example: with only latitude_sud absent, the first nine lookups succeed, id equals
    // R.id.latitude_sud, and the last seven lookups never run. The message ends in
    // id/latitude_sud. With two ids absent, only the earlier one in this order is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
