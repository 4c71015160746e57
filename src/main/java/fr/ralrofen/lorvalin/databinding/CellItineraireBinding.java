/*
 * Binds the cell_itineraire layout, whose RelativeLayout root is also exposed as tripLayout. The
 * root contains a remove image, a cartouche container, a step-count container with its count text,
 * starting and ending texts and a starting arrow. inflate creates the tree, and bind resolves the
 * seven children by id in a fixed order, then builds the holder or throws naming the first missing
 * id. All fields are assigned once in the private constructor, so the only way to get a holder is
 * through inflate or bind.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellItineraireBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView cellTripRemove;

  @NonNull
  public final RelativeLayout containerCartoucheTrip;

  @NonNull
  public final LinearLayout containerNbSteps;

  @NonNull
  public final TextView endingTxt;

  @NonNull
  public final TextView nbSteps;

  @NonNull
  public final ImageView startingArrow;

  @NonNull
  public final TextView startingTxt;

  /**
   * The same object as the root returned by getRoot(), not a separate child.
   */
  @NonNull
  public final RelativeLayout tripLayout;

  private CellItineraireBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView cellTripRemove, @NonNull RelativeLayout containerCartoucheTrip,
      @NonNull LinearLayout containerNbSteps, @NonNull TextView endingTxt,
      @NonNull TextView nbSteps, @NonNull ImageView startingArrow, @NonNull TextView startingTxt,
      @NonNull RelativeLayout tripLayout) {
    this.rootView = rootView;
    this.cellTripRemove = cellTripRemove;
    this.containerCartoucheTrip = containerCartoucheTrip;
    this.containerNbSteps = containerNbSteps;
    this.endingTxt = endingTxt;
    this.nbSteps = nbSteps;
    this.startingArrow = startingArrow;
    this.startingTxt = startingTxt;
    this.tripLayout = tripLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellItineraireBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellItineraireBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Adding to it is done below, so attachToParent
    // true with a null parent throws.
    View root = inflater.inflate(R.layout.cell_itineraire, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellItineraireBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in this order and stop at the first null, leaving id on that view. For example,
    // with cell_trip_remove and container_cartouche_trip present but container_nb_steps missing,
    // the exception names container_nb_steps and the later ids are never searched.
    missingId: {
      id = R.id.cell_trip_remove;
      ImageView cellTripRemove = ViewBindings.findChildViewById(rootView, id);
      if (cellTripRemove == null) {
        break missingId;
      }

      id = R.id.container_cartouche_trip;
      RelativeLayout containerCartoucheTrip = ViewBindings.findChildViewById(rootView, id);
      if (containerCartoucheTrip == null) {
        break missingId;
      }

      id = R.id.container_nb_steps;
      LinearLayout containerNbSteps = ViewBindings.findChildViewById(rootView, id);
      if (containerNbSteps == null) {
        break missingId;
      }

      id = R.id.ending_txt;
      TextView endingTxt = ViewBindings.findChildViewById(rootView, id);
      if (endingTxt == null) {
        break missingId;
      }

      id = R.id.nb_steps;
      TextView nbSteps = ViewBindings.findChildViewById(rootView, id);
      if (nbSteps == null) {
        break missingId;
      }

      id = R.id.starting_arrow;
      ImageView startingArrow = ViewBindings.findChildViewById(rootView, id);
      if (startingArrow == null) {
        break missingId;
      }

      id = R.id.starting_txt;
      TextView startingTxt = ViewBindings.findChildViewById(rootView, id);
      if (startingTxt == null) {
        break missingId;
      }

      // Taken from the root rather than searched for, since the child lookup does not match the
      // root's own id. Both casts throw ClassCastException if the root is not a RelativeLayout.
      RelativeLayout tripLayout = (RelativeLayout) rootView;

      return new CellItineraireBinding((RelativeLayout) rootView, cellTripRemove,
          containerCartoucheTrip, containerNbSteps, endingTxt, nbSteps, startingArrow, startingTxt,
          tripLayout);
    }
    // getResourceName gives the full package:type/name form of the missing id, which the message
    // below reports.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
