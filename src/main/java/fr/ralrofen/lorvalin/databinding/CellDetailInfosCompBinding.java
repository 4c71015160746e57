/*
 * Holds typed references to the views of the cell_detail_infos_comp layout, so callers can fill
 * them without repeated lookups. A caller gets an instance from inflate, which builds
 * R.layout.cell_detail_infos_comp and passes the new root to bind, or calls bind directly on a
 * view tree it already has. bind looks up every required child by id in a fixed order, and only
 * bind calls the private constructor, passing only views that were found. As a result, every
 * public field of a returned instance is non-null. A layout that lacks any of the ids makes bind
 * throw instead of returning a partial binding.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * Every field is final and is assigned once in the constructor, which only bind calls, so an
 * instance always reflects the one view tree it was bound to.
 */
public final class CellDetailInfosCompBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so a root of any
   * other class fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cellDetailInfoAdresse;

  @NonNull
  public final TextView cellDetailInfoBorne;

  @NonNull
  public final TextView cellDetailInfoGps;

  @NonNull
  public final TextView cellDetailInfoHauteur;

  @NonNull
  public final TextView cellDetailInfoHoraire;

  @NonNull
  public final TextView cellDetailInfoNbPlace;

  @NonNull
  public final TextView cellDetailInfoPrixServices;

  @NonNull
  public final TextView cellDetailInfoPrixStationnement;

  /**
   * This is the same object as rootView: bind assigns the root itself here instead of looking up a
   * child, so it is exposed publicly while rootView stays private.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final LinearLayout containerBorne;

  @NonNull
  public final LinearLayout containerHauteur;

  @NonNull
  public final LinearLayout containerHoraires;

  @NonNull
  public final LinearLayout containerParking;

  @NonNull
  public final LinearLayout containerPlace;

  @NonNull
  public final LinearLayout containerServices;

  @NonNull
  public final TextView contentBorne;

  @NonNull
  public final TextView contentHauteur;

  @NonNull
  public final TextView contentHoraire;

  @NonNull
  public final TextView contentParking;

  @NonNull
  public final TextView contentSeat;

  @NonNull
  public final TextView contentServices;

  /**
   * Typed as a plain View, so bind accepts any view class found under R.id.divider.
   */
  @NonNull
  public final View divider;

  /**
   * The constructor only stores references. bind has already done every null check before calling
   * it.
   */
  private CellDetailInfosCompBinding(@NonNull LinearLayout rootView,
      @NonNull TextView cellDetailInfoAdresse, @NonNull TextView cellDetailInfoBorne,
      @NonNull TextView cellDetailInfoGps, @NonNull TextView cellDetailInfoHauteur,
      @NonNull TextView cellDetailInfoHoraire, @NonNull TextView cellDetailInfoNbPlace,
      @NonNull TextView cellDetailInfoPrixServices,
      @NonNull TextView cellDetailInfoPrixStationnement, @NonNull LinearLayout container,
      @NonNull LinearLayout containerBorne, @NonNull LinearLayout containerHauteur,
      @NonNull LinearLayout containerHoraires, @NonNull LinearLayout containerParking,
      @NonNull LinearLayout containerPlace, @NonNull LinearLayout containerServices,
      @NonNull TextView contentBorne, @NonNull TextView contentHauteur,
      @NonNull TextView contentHoraire, @NonNull TextView contentParking,
      @NonNull TextView contentSeat, @NonNull TextView contentServices, @NonNull View divider) {
    this.rootView = rootView;
    this.cellDetailInfoAdresse = cellDetailInfoAdresse;
    this.cellDetailInfoBorne = cellDetailInfoBorne;
    this.cellDetailInfoGps = cellDetailInfoGps;
    this.cellDetailInfoHauteur = cellDetailInfoHauteur;
    this.cellDetailInfoHoraire = cellDetailInfoHoraire;
    this.cellDetailInfoNbPlace = cellDetailInfoNbPlace;
    this.cellDetailInfoPrixServices = cellDetailInfoPrixServices;
    this.cellDetailInfoPrixStationnement = cellDetailInfoPrixStationnement;
    this.container = container;
    this.containerBorne = containerBorne;
    this.containerHauteur = containerHauteur;
    this.containerHoraires = containerHoraires;
    this.containerParking = containerParking;
    this.containerPlace = containerPlace;
    this.containerServices = containerServices;
    this.contentBorne = contentBorne;
    this.contentHauteur = contentHauteur;
    this.contentHoraire = contentHoraire;
    this.contentParking = contentParking;
    this.contentSeat = contentSeat;
    this.contentServices = contentServices;
    this.divider = divider;
  }

  /**
   * Returns the LinearLayout given to the constructor, as the ViewBinding contract requires, so
   * generic code can reach the bound tree.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Form without a parent: the root gets no layout params from a parent and is not attached
   * anywhere, so the caller must add getRoot() to a container itself.
   */
  @NonNull
  public static CellDetailInfosCompBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step. parent supplies layout params during inflation, and
   * attachToParent decides whether the new root is also added to it.
   */
  @NonNull
  public static CellDetailInfosCompBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed here so that the inflater returns the layout's own root. With true it would
    // return parent instead, and bind would then search and cast the wrong view.
    View root = inflater.inflate(R.layout.cell_detail_infos_comp, parent, false);
    if (attachToParent) {
      // The root is added only after inflation, so it keeps the layout params that were built from
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDetailInfosCompBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Labeled block: each failed lookup breaks out with id still holding the id that was not
    // found, which skips the return below. Lookups run in the order written, so if both
    // cell_detail_info_gps and container_place are absent, only cell_detail_info_gps is reported.
    missingId: {
      id = R.id.cell_detail_info_adresse;
      // A view of another class under this id passes the null check. The implicit cast at this
      // assignment then throws ClassCastException instead of the missing-view error.
      TextView cellDetailInfoAdresse = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoAdresse == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_borne;
      TextView cellDetailInfoBorne = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoBorne == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_gps;
      TextView cellDetailInfoGps = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoGps == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_hauteur;
      TextView cellDetailInfoHauteur = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoHauteur == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_horaire;
      TextView cellDetailInfoHoraire = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoHoraire == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_nb_place;
      TextView cellDetailInfoNbPlace = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoNbPlace == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_prix_services;
      TextView cellDetailInfoPrixServices = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoPrixServices == null) {
        break missingId;
      }

      id = R.id.cell_detail_info_prix_stationnement;
      TextView cellDetailInfoPrixStationnement = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailInfoPrixStationnement == null) {
        break missingId;
      }

      // container needs no lookup because the root itself is bound to it. This cast is also where
      // a root that is not a LinearLayout fails, but only after the eight lookups above succeed.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.container_borne;
      LinearLayout containerBorne = ViewBindings.findChildViewById(rootView, id);
      if (containerBorne == null) {
        break missingId;
      }

      id = R.id.container_hauteur;
      LinearLayout containerHauteur = ViewBindings.findChildViewById(rootView, id);
      if (containerHauteur == null) {
        break missingId;
      }

      id = R.id.container_horaires;
      LinearLayout containerHoraires = ViewBindings.findChildViewById(rootView, id);
      if (containerHoraires == null) {
        break missingId;
      }

      id = R.id.container_parking;
      LinearLayout containerParking = ViewBindings.findChildViewById(rootView, id);
      if (containerParking == null) {
        break missingId;
      }

      id = R.id.container_place;
      LinearLayout containerPlace = ViewBindings.findChildViewById(rootView, id);
      if (containerPlace == null) {
        break missingId;
      }

      id = R.id.container_services;
      LinearLayout containerServices = ViewBindings.findChildViewById(rootView, id);
      if (containerServices == null) {
        break missingId;
      }

      id = R.id.content_borne;
      TextView contentBorne = ViewBindings.findChildViewById(rootView, id);
      if (contentBorne == null) {
        break missingId;
      }

      id = R.id.content_hauteur;
      TextView contentHauteur = ViewBindings.findChildViewById(rootView, id);
      if (contentHauteur == null) {
        break missingId;
      }

      id = R.id.content_horaire;
      TextView contentHoraire = ViewBindings.findChildViewById(rootView, id);
      if (contentHoraire == null) {
        break missingId;
      }

      id = R.id.content_parking;
      TextView contentParking = ViewBindings.findChildViewById(rootView, id);
      if (contentParking == null) {
        break missingId;
      }

      id = R.id.content_seat;
      TextView contentSeat = ViewBindings.findChildViewById(rootView, id);
      if (contentSeat == null) {
        break missingId;
      }

      id = R.id.content_services;
      TextView contentServices = ViewBindings.findChildViewById(rootView, id);
      if (contentServices == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Reached only when all 21 lookups have found a view. The root is passed twice, once as
      // rootView and once as container.
      return new CellDetailInfosCompBinding((LinearLayout) rootView, cellDetailInfoAdresse,
          cellDetailInfoBorne, cellDetailInfoGps, cellDetailInfoHauteur, cellDetailInfoHoraire,
          cellDetailInfoNbPlace, cellDetailInfoPrixServices, cellDetailInfoPrixStationnement,
          container, containerBorne, containerHauteur, containerHoraires, containerParking,
          containerPlace, containerServices, contentBorne, contentHauteur, contentHoraire,
          contentParking, contentSeat, contentServices, divider);
    }
    // Turns the numeric id into its full resource name in package:type/entry form, so the error
    // names the view instead of showing a number.
    String missingId = rootView.getResources().getResourceName(id);
    // bind never returns null. Any missing child ends here as a NullPointerException whose message
    // carries that resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
