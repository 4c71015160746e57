/*
 * Binds the details_offline_map layout: a RelativeLayout root with seventeen required child views,
 * exposed as public final fields. They are three ImageViews, seven TextViews, one plain View, one
 * DownloadImageView, three FrameLayouts and two RelativeLayouts. Both inflate overloads go through
 * bind, which looks up every id in a fixed order. bind then either builds the binding or throws
 * for the first id that is absent. Every field is set once in the private constructor, so a
 * binding never holds a missing view.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public final class DetailsOfflineMapBinding implements ViewBinding {
  /**
   * The layout root returned by getRoot; it is private while the child views are public, so
   * callers reach children directly.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView arrowBack;

  @NonNull
  public final TextView changeMap;

  @NonNull
  public final TextView deleteOfflineMap;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView imgSwitch;

  @NonNull
  public final ImageView imgSwitchActive;

  /**
   * Typed as DownloadImageView, so the layout must declare map_bg with that class; a plain
   * ImageView there fails the assignment in bind with ClassCastException.
   */
  @NonNull
  public final DownloadImageView mapBg;

  @NonNull
  public final FrameLayout mapOfflineContainer;

  @NonNull
  public final FrameLayout modeHorsLigneFooter;

  @NonNull
  public final FrameLayout modeHorsLigneFooterSwitch;

  @NonNull
  public final RelativeLayout switchBtn;

  @NonNull
  public final RelativeLayout switchBtnActive;

  @NonNull
  public final TextView switchState;

  @NonNull
  public final TextView switchStateActive;

  @NonNull
  public final TextView titleDetailsOffline;

  @NonNull
  public final TextView titleMapDetailsOffline;

  @NonNull
  public final TextView updateOfflineMap;

  /**
   * Private, so instances come only from bind, after every view has been found; the arguments
   * follow field order.
   */
  private DetailsOfflineMapBinding(@NonNull RelativeLayout rootView, @NonNull ImageView arrowBack,
      @NonNull TextView changeMap, @NonNull TextView deleteOfflineMap, @NonNull View divider,
      @NonNull ImageView imgSwitch, @NonNull ImageView imgSwitchActive,
      @NonNull DownloadImageView mapBg, @NonNull FrameLayout mapOfflineContainer,
      @NonNull FrameLayout modeHorsLigneFooter, @NonNull FrameLayout modeHorsLigneFooterSwitch,
      @NonNull RelativeLayout switchBtn, @NonNull RelativeLayout switchBtnActive,
      @NonNull TextView switchState, @NonNull TextView switchStateActive,
      @NonNull TextView titleDetailsOffline, @NonNull TextView titleMapDetailsOffline,
      @NonNull TextView updateOfflineMap) {
    this.rootView = rootView;
    this.arrowBack = arrowBack;
    this.changeMap = changeMap;
    this.deleteOfflineMap = deleteOfflineMap;
    this.divider = divider;
    this.imgSwitch = imgSwitch;
    this.imgSwitchActive = imgSwitchActive;
    this.mapBg = mapBg;
    this.mapOfflineContainer = mapOfflineContainer;
    this.modeHorsLigneFooter = modeHorsLigneFooter;
    this.modeHorsLigneFooterSwitch = modeHorsLigneFooterSwitch;
    this.switchBtn = switchBtn;
    this.switchBtnActive = switchBtnActive;
    this.switchState = switchState;
    this.switchStateActive = switchStateActive;
    this.titleDetailsOffline = titleDetailsOffline;
    this.titleMapDetailsOffline = titleMapDetailsOffline;
    this.updateOfflineMap = updateOfflineMap;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DetailsOfflineMapBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, leaving the root detached with its XML layout params unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DetailsOfflineMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, and attachment is done by hand, so bind receives the layout
    // root rather than the parent; attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.details_offline_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DetailsOfflineMapBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // Lookups run in a fixed order, and each writes id before searching, so the first null breaks
    // out with id naming that view. For example, if change_map and divider are both missing,
    // arrow_back is found, change_map fails, and only change_map is reported.
    missingId: {
      id = R.id.arrow_back;
      ImageView arrowBack = ViewBindings.findChildViewById(rootView, id);
      if (arrowBack == null) {
        break missingId;
      }

      id = R.id.change_map;
      TextView changeMap = ViewBindings.findChildViewById(rootView, id);
      if (changeMap == null) {
        break missingId;
      }

      id = R.id.delete_offline_map;
      TextView deleteOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (deleteOfflineMap == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.img_switch;
      ImageView imgSwitch = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitch == null) {
        break missingId;
      }

      id = R.id.img_switch_active;
      ImageView imgSwitchActive = ViewBindings.findChildViewById(rootView, id);
      if (imgSwitchActive == null) {
        break missingId;
      }

      // The only check on this lookup is for null; the type comes from the assignment to a
      // DownloadImageView local.
      id = R.id.map_bg;
      DownloadImageView mapBg = ViewBindings.findChildViewById(rootView, id);
      if (mapBg == null) {
        break missingId;
      }

      id = R.id.map_offline_container;
      FrameLayout mapOfflineContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapOfflineContainer == null) {
        break missingId;
      }

      id = R.id.mode_hors_ligne_footer;
      FrameLayout modeHorsLigneFooter = ViewBindings.findChildViewById(rootView, id);
      if (modeHorsLigneFooter == null) {
        break missingId;
      }

      id = R.id.mode_hors_ligne_footer_switch;
      FrameLayout modeHorsLigneFooterSwitch = ViewBindings.findChildViewById(rootView, id);
      if (modeHorsLigneFooterSwitch == null) {
        break missingId;
      }

      id = R.id.switch_btn;
      RelativeLayout switchBtn = ViewBindings.findChildViewById(rootView, id);
      if (switchBtn == null) {
        break missingId;
      }

      id = R.id.switch_btn_active;
      RelativeLayout switchBtnActive = ViewBindings.findChildViewById(rootView, id);
      if (switchBtnActive == null) {
        break missingId;
      }

      id = R.id.switch_state;
      TextView switchState = ViewBindings.findChildViewById(rootView, id);
      if (switchState == null) {
        break missingId;
      }

      id = R.id.switch_state_active;
      TextView switchStateActive = ViewBindings.findChildViewById(rootView, id);
      if (switchStateActive == null) {
        break missingId;
      }

      id = R.id.title_details_offline;
      TextView titleDetailsOffline = ViewBindings.findChildViewById(rootView, id);
      if (titleDetailsOffline == null) {
        break missingId;
      }

      id = R.id.title_map_details_offline;
      TextView titleMapDetailsOffline = ViewBindings.findChildViewById(rootView, id);
      if (titleMapDetailsOffline == null) {
        break missingId;
      }

      id = R.id.update_offline_map;
      TextView updateOfflineMap = ViewBindings.findChildViewById(rootView, id);
      if (updateOfflineMap == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null; the cast requires the root to
      // be a RelativeLayout.
      return new DetailsOfflineMapBinding((RelativeLayout) rootView, arrowBack, changeMap,
          deleteOfflineMap, divider, imgSwitch, imgSwitchActive, mapBg, mapOfflineContainer,
          modeHorsLigneFooter, modeHorsLigneFooterSwitch, switchBtn, switchBtnActive, switchState,
          switchStateActive, titleDetailsOffline, titleMapDetailsOffline, updateOfflineMap);
    }
    // Turns the numeric id left by the break into its resource name for the message;
    // getResourceName throws Resources.NotFoundException if the id has no name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
