/*
 * Turns the fragment_ajout_map layout into an object that holds typed, final references to its
 * root RelativeLayout and to a fixed set of views below it, so callers reach views through fields
 * instead of repeated id lookups. Either inflate overload inflates the layout and passes the root
 * to bind. bind looks up every required id in a set order and only then calls the private
 * constructor. bind can also be called directly on a view tree inflated elsewhere. The first id
 * that cannot be found stops the process with a NullPointerException naming that id, so a binding
 * that is returned has every field set.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoria.toolkit.map.BFMapViewInterface;

import fr.ralrofen.lorvalin.R;

/**
 * Instances exist only through bind, because the constructor is private, and once one is built
 * none of its references can change.
 */
public final class FragmentAjoutMapBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which returns it already typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adresseEdit;

  @NonNull
  public final ImageView adresseIcon;

  @NonNull
  public final RecyclerView adresseResults;

  @NonNull
  public final FrameLayout adresseResultsContainer;

  @NonNull
  public final RelativeLayout adresseResultsLayout;

  @NonNull
  public final TextView adresseResultsTitre;

  @NonNull
  public final LinearLayout ajoutLieuDashboard;

  @NonNull
  public final ImageView ajoutLieuImg;

  /**
   * Typed as BFMapViewInterface, so the view found under ajout_lieu_map must be assignable to that
   * type; otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final BFMapViewInterface ajoutLieuMap;

  @NonNull
  public final RelativeLayout aroundPositionActiveLayout;

  @NonNull
  public final TextView aroundPositionCurrentPlaceTxt;

  @NonNull
  public final TextView back;

  @NonNull
  public final FrameLayout bfGoogleMapViewLayout;

  @NonNull
  public final RelativeLayout containerAroundPlace;

  @NonNull
  public final LinearLayout containerMenu;

  @NonNull
  public final ImageView crossAroundPosition;

  @NonNull
  public final ImageView crossClose;

  @NonNull
  public final ImageView dashboardAroundMeImage;

  @NonNull
  public final LinearLayout dashboardAroundMeLayout;

  /**
   * Declared as a plain View, as are dashboardAroundPlaceSub, divider and loginHeader, so callers
   * reach only View methods on these without a cast.
   */
  @NonNull
  public final View dashboardAroundMeSub;

  @NonNull
  public final TextView dashboardAroundMeText;

  @NonNull
  public final ImageView dashboardAroundPlaceImage;

  @NonNull
  public final LinearLayout dashboardAroundPlaceLayout;

  @NonNull
  public final View dashboardAroundPlaceSub;

  @NonNull
  public final TextView dashboardAroundPlaceText;

  @NonNull
  public final View divider;

  @NonNull
  public final RelativeLayout editextContainer;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final RelativeLayout headerContainer;

  @NonNull
  public final View loginHeader;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final ImageButton mapStyle;

  @NonNull
  public final ImageView pin;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final TextView titleAjoutCarte;

  @NonNull
  public final FrameLayout villeFragmentContainer;

  /**
   * bind passes the arguments in declaration order. Many neighbouring parameters share a type such
   * as TextView or ImageView, so reordering them would still compile but would store views in the
   * wrong fields.
   */
  private FragmentAjoutMapBinding(@NonNull RelativeLayout rootView, @NonNull TextView adresseEdit,
      @NonNull ImageView adresseIcon, @NonNull RecyclerView adresseResults,
      @NonNull FrameLayout adresseResultsContainer,
      @NonNull RelativeLayout adresseResultsLayout, @NonNull TextView adresseResultsTitre,
      @NonNull LinearLayout ajoutLieuDashboard, @NonNull ImageView ajoutLieuImg,
      @NonNull BFMapViewInterface ajoutLieuMap, @NonNull RelativeLayout aroundPositionActiveLayout,
      @NonNull TextView aroundPositionCurrentPlaceTxt, @NonNull TextView back,
      @NonNull FrameLayout bfGoogleMapViewLayout, @NonNull RelativeLayout containerAroundPlace,
      @NonNull LinearLayout containerMenu, @NonNull ImageView crossAroundPosition,
      @NonNull ImageView crossClose, @NonNull ImageView dashboardAroundMeImage,
      @NonNull LinearLayout dashboardAroundMeLayout, @NonNull View dashboardAroundMeSub,
      @NonNull TextView dashboardAroundMeText, @NonNull ImageView dashboardAroundPlaceImage,
      @NonNull LinearLayout dashboardAroundPlaceLayout, @NonNull View dashboardAroundPlaceSub,
      @NonNull TextView dashboardAroundPlaceText, @NonNull View divider,
      @NonNull RelativeLayout editextContainer, @NonNull LinearLayout footerContainer,
      @NonNull ImageView fragmentBack, @NonNull RelativeLayout headerContainer,
      @NonNull View loginHeader, @NonNull TextView loginTitre, @NonNull TextView loginValider,
      @NonNull ImageButton mapStyle, @NonNull ImageView pin, @NonNull LinearLayout progress,
      @NonNull TextView titleAjoutCarte, @NonNull FrameLayout villeFragmentContainer) {
    // These are plain assignments with no checks; bind has already proven each argument non-null,
    // which is what the @NonNull field annotations rely on.
    this.rootView = rootView;
    this.adresseEdit = adresseEdit;
    this.adresseIcon = adresseIcon;
    this.adresseResults = adresseResults;
    this.adresseResultsContainer = adresseResultsContainer;
    this.adresseResultsLayout = adresseResultsLayout;
    this.adresseResultsTitre = adresseResultsTitre;
    this.ajoutLieuDashboard = ajoutLieuDashboard;
    this.ajoutLieuImg = ajoutLieuImg;
    this.ajoutLieuMap = ajoutLieuMap;
    this.aroundPositionActiveLayout = aroundPositionActiveLayout;
    this.aroundPositionCurrentPlaceTxt = aroundPositionCurrentPlaceTxt;
    this.back = back;
    this.bfGoogleMapViewLayout = bfGoogleMapViewLayout;
    this.containerAroundPlace = containerAroundPlace;
    this.containerMenu = containerMenu;
    this.crossAroundPosition = crossAroundPosition;
    this.crossClose = crossClose;
    this.dashboardAroundMeImage = dashboardAroundMeImage;
    this.dashboardAroundMeLayout = dashboardAroundMeLayout;
    this.dashboardAroundMeSub = dashboardAroundMeSub;
    this.dashboardAroundMeText = dashboardAroundMeText;
    this.dashboardAroundPlaceImage = dashboardAroundPlaceImage;
    this.dashboardAroundPlaceLayout = dashboardAroundPlaceLayout;
    this.dashboardAroundPlaceSub = dashboardAroundPlaceSub;
    this.dashboardAroundPlaceText = dashboardAroundPlaceText;
    this.divider = divider;
    this.editextContainer = editextContainer;
    this.footerContainer = footerContainer;
    this.fragmentBack = fragmentBack;
    this.headerContainer = headerContainer;
    this.loginHeader = loginHeader;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
    this.mapStyle = mapStyle;
    this.pin = pin;
    this.progress = progress;
    this.titleAjoutCarte = titleAjoutCarte;
    this.villeFragmentContainer = villeFragmentContainer;
  }

  /**
   * Satisfies ViewBinding by returning the RelativeLayout that bind cast from its argument, the
   * top of the bound tree.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the inflater creates no LayoutParams for the root until
   * some caller adds it to a container.
   */
  @NonNull
  public static FragmentAjoutMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAjoutMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToParent false, so the parent only supplies LayoutParams.
    // Attaching here would make inflate return the parent instead of the layout root, and bind
    // would then cast and search the wrong view.
    View root = inflater.inflate(R.layout.fragment_ajout_map, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it. The
    // single-argument overload passes null with false and so never takes this branch.
    if (attachToParent) {
      parent.addView(root);
    }
    // The root is bound after it is added, so an attached binding refers to the same view that now
    // sits in the parent.
    return bind(root);
  }

  /**
   * Looks up each id with ViewBindings.findChildViewById, which searches below rootView, and sets
   * id before each lookup so that a miss leaves the failing value in id. Lookups run in field
   * order and stop at the first miss, so if both adresse_edit and pin are absent, only
   * adresse_edit is reported. Each result is assigned to its declared type, so a view of another
   * type under that id throws a ClassCastException rather than taking the null path.
   */
  @NonNull
  public static FragmentAjoutMapBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    // The labeled block gives every miss one exit: break jumps straight to the error code after
    // the block. The return inside the block is the only normal way out.
    missingId: {
      // id is reassigned before every lookup; a view added later must follow the same pattern, or
      // a miss would report the previous id.
      id = R.id.adresse_edit;
      TextView adresseEdit = ViewBindings.findChildViewById(rootView, id);
      if (adresseEdit == null) {
        break missingId;
      }

      id = R.id.adresse_icon;
      ImageView adresseIcon = ViewBindings.findChildViewById(rootView, id);
      if (adresseIcon == null) {
        break missingId;
      }

      id = R.id.adresse_results;
      RecyclerView adresseResults = ViewBindings.findChildViewById(rootView, id);
      if (adresseResults == null) {
        break missingId;
      }

      id = R.id.adresse_results_container;
      FrameLayout adresseResultsContainer = ViewBindings.findChildViewById(rootView, id);
      if (adresseResultsContainer == null) {
        break missingId;
      }

      id = R.id.adresse_results_layout;
      RelativeLayout adresseResultsLayout = ViewBindings.findChildViewById(rootView, id);
      if (adresseResultsLayout == null) {
        break missingId;
      }

      id = R.id.adresse_results_titre;
      TextView adresseResultsTitre = ViewBindings.findChildViewById(rootView, id);
      if (adresseResultsTitre == null) {
        break missingId;
      }

      id = R.id.ajout_lieu_dashboard;
      LinearLayout ajoutLieuDashboard = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuDashboard == null) {
        break missingId;
      }

      id = R.id.ajout_lieu_img;
      ImageView ajoutLieuImg = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuImg == null) {
        break missingId;
      }

      id = R.id.ajout_lieu_map;
      BFMapViewInterface ajoutLieuMap = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuMap == null) {
        break missingId;
      }

      id = R.id.around_position_active_layout;
      RelativeLayout aroundPositionActiveLayout = ViewBindings.findChildViewById(rootView, id);
      if (aroundPositionActiveLayout == null) {
        break missingId;
      }

      id = R.id.around_position_current_place_txt;
      TextView aroundPositionCurrentPlaceTxt = ViewBindings.findChildViewById(rootView, id);
      if (aroundPositionCurrentPlaceTxt == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.bf_google_map_view_layout;
      FrameLayout bfGoogleMapViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bfGoogleMapViewLayout == null) {
        break missingId;
      }

      id = R.id.container_around_place;
      RelativeLayout containerAroundPlace = ViewBindings.findChildViewById(rootView, id);
      if (containerAroundPlace == null) {
        break missingId;
      }

      id = R.id.container_menu;
      LinearLayout containerMenu = ViewBindings.findChildViewById(rootView, id);
      if (containerMenu == null) {
        break missingId;
      }

      id = R.id.cross_around_position;
      ImageView crossAroundPosition = ViewBindings.findChildViewById(rootView, id);
      if (crossAroundPosition == null) {
        break missingId;
      }

      id = R.id.cross_close;
      ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
      if (crossClose == null) {
        break missingId;
      }

      id = R.id.dashboard_around_me_image;
      ImageView dashboardAroundMeImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAroundMeImage == null) {
        break missingId;
      }

      id = R.id.dashboard_around_me_layout;
      LinearLayout dashboardAroundMeLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAroundMeLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_around_me_sub;
      View dashboardAroundMeSub = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAroundMeSub == null) {
        break missingId;
      }

      id = R.id.dashboard_around_me_text;
      TextView dashboardAroundMeText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAroundMeText == null) {
        break missingId;
      }

      id = R.id.dashboard_around_place_image;
      ImageView dashboardAroundPlaceImage = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAroundPlaceImage == null) {
        break missingId;
      }

      id = R.id.dashboard_around_place_layout;
      LinearLayout dashboardAroundPlaceLayout = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAroundPlaceLayout == null) {
        break missingId;
      }

      id = R.id.dashboard_around_place_sub;
      View dashboardAroundPlaceSub = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAroundPlaceSub == null) {
        break missingId;
      }

      id = R.id.dashboard_around_place_text;
      TextView dashboardAroundPlaceText = ViewBindings.findChildViewById(rootView, id);
      if (dashboardAroundPlaceText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.editext_container;
      RelativeLayout editextContainer = ViewBindings.findChildViewById(rootView, id);
      if (editextContainer == null) {
        break missingId;
      }

      id = R.id.footer_container;
      LinearLayout footerContainer = ViewBindings.findChildViewById(rootView, id);
      if (footerContainer == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.header_container;
      RelativeLayout headerContainer = ViewBindings.findChildViewById(rootView, id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.login_header;
      View loginHeader = ViewBindings.findChildViewById(rootView, id);
      if (loginHeader == null) {
        break missingId;
      }

      id = R.id.login_titre;
      TextView loginTitre = ViewBindings.findChildViewById(rootView, id);
      if (loginTitre == null) {
        break missingId;
      }

      id = R.id.login_valider;
      TextView loginValider = ViewBindings.findChildViewById(rootView, id);
      if (loginValider == null) {
        break missingId;
      }

      id = R.id.map_style;
      ImageButton mapStyle = ViewBindings.findChildViewById(rootView, id);
      if (mapStyle == null) {
        break missingId;
      }

      id = R.id.pin;
      ImageView pin = ViewBindings.findChildViewById(rootView, id);
      if (pin == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.title_ajout_carte;
      TextView titleAjoutCarte = ViewBindings.findChildViewById(rootView, id);
      if (titleAjoutCarte == null) {
        break missingId;
      }

      id = R.id.ville_fragment_container;
      FrameLayout villeFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (villeFragmentContainer == null) {
        break missingId;
      }

      // Reached only once every lookup has returned non-null. The cast requires the layout root to
      // be a RelativeLayout, and a root of another type throws a ClassCastException here, after
      // all children were found.
      return new FragmentAjoutMapBinding((RelativeLayout) rootView, adresseEdit, adresseIcon,
          adresseResults, adresseResultsContainer, adresseResultsLayout, adresseResultsTitre,
          ajoutLieuDashboard, ajoutLieuImg, ajoutLieuMap, aroundPositionActiveLayout,
          aroundPositionCurrentPlaceTxt, back, bfGoogleMapViewLayout, containerAroundPlace,
          containerMenu, crossAroundPosition, crossClose, dashboardAroundMeImage,
          dashboardAroundMeLayout, dashboardAroundMeSub, dashboardAroundMeText,
          dashboardAroundPlaceImage, dashboardAroundPlaceLayout, dashboardAroundPlaceSub,
          dashboardAroundPlaceText, divider, editextContainer, footerContainer, fragmentBack,
          headerContainer, loginHeader, loginTitre, loginValider, mapStyle, pin, progress,
          titleAjoutCarte, villeFragmentContainer);
    }
    // getResourceName turns the numeric id into its full name in package:type/entry form, ending
    // in id/adresse_edit when adresse_edit was the first miss, so the message names the view
    // rather than a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps the @NonNull promise made by bind and by both
    // inflate overloads.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
