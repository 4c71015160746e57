/*
 * Binds the cell_detail_pictos layout: inflate creates it from resources, and bind collects three
 * children by id under a RelativeLayout root. bind throws at the first absent child, so every
 * field of a returned instance refers to a view that was found.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellDetailPictosBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout cellDetailPictosLayout;

  @NonNull
  public final TextView cellDetailPictosTitre;

  @NonNull
  public final HorizontalScrollView scrollView;

  private CellDetailPictosBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout cellDetailPictosLayout, @NonNull TextView cellDetailPictosTitre,
      @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.cellDetailPictosLayout = cellDetailPictosLayout;
    this.cellDetailPictosTitre = cellDetailPictosTitre;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellDetailPictosBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellDetailPictosBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater returning the layout's own root rather than parent. Attaching to
    // parent happens separately afterwards.
    View root = inflater.inflate(R.layout.cell_detail_pictos, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellDetailPictosBinding bind(@NonNull View rootView) {
    // Stops at the first missing child view and reports its id.
    int id;
    // Three lookups, in order. If cell_detail_pictos_titre and scrollView are both absent, the
    // message names cell_detail_pictos_titre because it is checked first.
    missingId: {
      id = R.id.cell_detail_pictos_layout;
      LinearLayout cellDetailPictosLayout = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailPictosLayout == null) {
        break missingId;
      }

      id = R.id.cell_detail_pictos_titre;
      TextView cellDetailPictosTitre = ViewBindings.findChildViewById(rootView, id);
      if (cellDetailPictosTitre == null) {
        break missingId;
      }

      id = R.id.scrollView;
      // A HorizontalScrollView is required here. Another view class under this id passes the null
      // check and then fails the implicit cast at this assignment.
      HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // The root is cast only here, after all children are found, so a root that is not a
      // RelativeLayout but has every child fails with ClassCastException instead of the
      // missing-view error.
      return new CellDetailPictosBinding((RelativeLayout) rootView, cellDetailPictosLayout,
          cellDetailPictosTitre, scrollView);
    }
    // id still holds the lookup that failed, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
