/*
 * Binds the pick_favorite_map_fragment layout under a RelativeLayout root: a FrameLayout, an
 * ImageView and a map view exposed through BFMapViewInterface. inflate builds the tree, and bind
 * resolves each child in order, throwing on the first id it cannot find. A returned binding
 * therefore always holds all three.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoria.toolkit.map.BFMapViewInterface;

import fr.ralrofen.lorvalin.R;

public final class PickFavoriteMapFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout bfGoogleMapViewLayout;

  @NonNull
  public final ImageView fragmentBack;

  /**
   * The view found under pick_fav_map must be of type BFMapViewInterface, or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final BFMapViewInterface pickFavMap;

  private PickFavoriteMapFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout bfGoogleMapViewLayout, @NonNull ImageView fragmentBack,
      @NonNull BFMapViewInterface pickFavMap) {
    this.rootView = rootView;
    this.bfGoogleMapViewLayout = bfGoogleMapViewLayout;
    this.fragmentBack = fragmentBack;
    this.pickFavMap = pickFavMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PickFavoriteMapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PickFavoriteMapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used to build layout params only. The root is attached below, and only if
    // attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.pick_favorite_map_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PickFavoriteMapFragmentBinding bind(@NonNull View rootView) {
    // The first missing view breaks out to the error below.
    int id;
    // Any null lookup leaves the block with id set to the failing id. For example, if
    // fragment_back is missing, pick_fav_map is never looked up and the message names
    // fragment_back.
    missingId: {
      id = R.id.bf_google_map_view_layout;
      FrameLayout bfGoogleMapViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bfGoogleMapViewLayout == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.pick_fav_map;
      BFMapViewInterface pickFavMap = ViewBindings.findChildViewById(rootView, id);
      if (pickFavMap == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a RelativeLayout.
      return new PickFavoriteMapFragmentBinding((RelativeLayout) rootView, bfGoogleMapViewLayout,
          fragmentBack, pickFavMap);
    }
    // The failing id is turned into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
