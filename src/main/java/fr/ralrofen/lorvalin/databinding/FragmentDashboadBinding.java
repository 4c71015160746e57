/*
 * Wraps the inflated dashboard layout, R.layout.fragment_dashboad, in one object that holds a
 * typed, non-null reference to each of its named views. Callers either inflate the layout through
 * one of the two inflate methods, which both end in bind, or pass an already inflated view
 * straight to bind. bind looks each view up by resource id in a fixed order and builds the object
 * only once every lookup has succeeded. The first id that cannot be found aborts the whole binding
 * with an exception naming that id. Every field is final, so a built instance always points at the
 * same views.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoria.toolkit.map.BFMapViewInterface;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ihm.OneByOneRecyclerView;

public final class FragmentDashboadBinding implements ViewBinding {
  /**
   * Root of the layout, returned by getRoot; it is the same object stored in dashboardContainer,
   * since bind passes the cast root view for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Like every public view field here, this is set once in the constructor and is non-null because
   * bind only calls the constructor after all lookups returned a view.
   */
  @NonNull
  public final TextView adresseTxt;

  @NonNull
  public final ImageView aroundMeImg;

  /**
   * Typed as plain View, so any view class may sit at this id; bind checks only that it is
   * present, as it does for the other View-typed fields.
   */
  @NonNull
  public final View aroundMeSub;

  @NonNull
  public final TextView aroundMeTxt;

  @NonNull
  public final ImageView aroundPlaceImg;

  @NonNull
  public final View aroundPosSub;

  @NonNull
  public final RelativeLayout aroundPositionActiveLayout;

  @NonNull
  public final TextView aroundPositionCurrentPlaceTxt;

  @NonNull
  public final ImageView bgBadgeOffline;

  @NonNull
  public final FrameLayout bgFavoriteView;

  @NonNull
  public final FrameLayout bgFiltreView;

  @NonNull
  public final ImageButton bgHorsLigneBtn;

  @NonNull
  public final FrameLayout bgHorsLigneView;

  @NonNull
  public final ImageView bgNumberFavorite;

  @NonNull
  public final ImageView bgNumberFilter;

  @NonNull
  public final ConstraintLayout bottomNavigationView;

  @NonNull
  public final RelativeLayout containerCartoucheTrip;

  @NonNull
  public final LinearLayout containerNbSteps;

  @NonNull
  public final ImageView crossAroundPosition;

  /**
   * Not looked up among the children: bind fills it with the root view itself, so this field and
   * getRoot refer to one ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout dashboardContainer;

  @NonNull
  public final RelativeLayout dashboardFeetParent;

  @NonNull
  public final ConstraintLayout dashboardHeaderParent;

  @NonNull
  public final FrameLayout downloadFragmentContainer;

  @NonNull
  public final TextView endingTxt;

  @NonNull
  public final ImageButton favorite;

  @NonNull
  public final ImageButton filter;

  @NonNull
  public final ImageButton itineraireBtn;

  @NonNull
  public final LinearLayout layoutAdresse;

  @NonNull
  public final LinearLayout layoutAroundMe;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final LinearLayout layoutOnATrip;

  @NonNull
  public final ImageButton liste;

  @NonNull
  public final ListView listeLieux;

  @NonNull
  public final RelativeLayout listeLieuxContainer;

  @NonNull
  public final ImageButton mapStyle;

  @NonNull
  public final BFMapViewInterface mapview;

  @NonNull
  public final TextView moreTxt;

  @NonNull
  public final TextView nbSteps;

  @NonNull
  public final ImageView plusImg;

  @NonNull
  public final View plusSub;

  @NonNull
  public final RelativeLayout pubDashboardContainer;

  @NonNull
  public final RelativeLayout reloadMap;

  @NonNull
  public final TextView reloadText;

  @NonNull
  public final OneByOneRecyclerView rvListe;

  @NonNull
  public final ImageView startingArrow;

  @NonNull
  public final TextView startingTxt;

  @NonNull
  public final TextView textBadgeOffline;

  @NonNull
  public final TextView textNumberFavoriteActive;

  @NonNull
  public final TextView textNumberFiltreActive;

  @NonNull
  public final ImageView trajetImg;

  @NonNull
  public final TextView trajetTxt;

  @NonNull
  public final View tripSub;

  /**
   * Private, so an instance can only be obtained through bind, directly or via inflate, which
   * ensures each argument is non-null; arguments arrive in the same alphabetical order as the
   * fields are declared.
   */
  private FragmentDashboadBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView adresseTxt, @NonNull ImageView aroundMeImg, @NonNull View aroundMeSub,
      @NonNull TextView aroundMeTxt, @NonNull ImageView aroundPlaceImg, @NonNull View aroundPosSub,
      @NonNull RelativeLayout aroundPositionActiveLayout,
      @NonNull TextView aroundPositionCurrentPlaceTxt, @NonNull ImageView bgBadgeOffline,
      @NonNull FrameLayout bgFavoriteView, @NonNull FrameLayout bgFiltreView,
      @NonNull ImageButton bgHorsLigneBtn, @NonNull FrameLayout bgHorsLigneView,
      @NonNull ImageView bgNumberFavorite, @NonNull ImageView bgNumberFilter,
      @NonNull ConstraintLayout bottomNavigationView,
      @NonNull RelativeLayout containerCartoucheTrip, @NonNull LinearLayout containerNbSteps,
      @NonNull ImageView crossAroundPosition, @NonNull ConstraintLayout dashboardContainer,
      @NonNull RelativeLayout dashboardFeetParent,
      @NonNull ConstraintLayout dashboardHeaderParent,
      @NonNull FrameLayout downloadFragmentContainer, @NonNull TextView endingTxt,
      @NonNull ImageButton favorite, @NonNull ImageButton filter, @NonNull ImageButton itineraireBtn,
      @NonNull LinearLayout layoutAdresse, @NonNull LinearLayout layoutAroundMe,
      @NonNull LinearLayout layoutMore, @NonNull LinearLayout layoutOnATrip,
      @NonNull ImageButton liste, @NonNull ListView listeLieux,
      @NonNull RelativeLayout listeLieuxContainer, @NonNull ImageButton mapStyle,
      @NonNull BFMapViewInterface mapview, @NonNull TextView moreTxt, @NonNull TextView nbSteps,
      @NonNull ImageView plusImg, @NonNull View plusSub,
      @NonNull RelativeLayout pubDashboardContainer, @NonNull RelativeLayout reloadMap,
      @NonNull TextView reloadText, @NonNull OneByOneRecyclerView rvListe,
      @NonNull ImageView startingArrow, @NonNull TextView startingTxt,
      @NonNull TextView textBadgeOffline, @NonNull TextView textNumberFavoriteActive,
      @NonNull TextView textNumberFiltreActive, @NonNull ImageView trajetImg,
      @NonNull TextView trajetTxt, @NonNull View tripSub) {
    // Plain field assignment with no checks; the non-null guarantee comes entirely from bind.
    this.rootView = rootView;
    this.adresseTxt = adresseTxt;
    this.aroundMeImg = aroundMeImg;
    this.aroundMeSub = aroundMeSub;
    this.aroundMeTxt = aroundMeTxt;
    this.aroundPlaceImg = aroundPlaceImg;
    this.aroundPosSub = aroundPosSub;
    this.aroundPositionActiveLayout = aroundPositionActiveLayout;
    this.aroundPositionCurrentPlaceTxt = aroundPositionCurrentPlaceTxt;
    this.bgBadgeOffline = bgBadgeOffline;
    this.bgFavoriteView = bgFavoriteView;
    this.bgFiltreView = bgFiltreView;
    this.bgHorsLigneBtn = bgHorsLigneBtn;
    this.bgHorsLigneView = bgHorsLigneView;
    this.bgNumberFavorite = bgNumberFavorite;
    this.bgNumberFilter = bgNumberFilter;
    this.bottomNavigationView = bottomNavigationView;
    this.containerCartoucheTrip = containerCartoucheTrip;
    this.containerNbSteps = containerNbSteps;
    this.crossAroundPosition = crossAroundPosition;
    this.dashboardContainer = dashboardContainer;
    this.dashboardFeetParent = dashboardFeetParent;
    this.dashboardHeaderParent = dashboardHeaderParent;
    this.downloadFragmentContainer = downloadFragmentContainer;
    this.endingTxt = endingTxt;
    this.favorite = favorite;
    this.filter = filter;
    this.itineraireBtn = itineraireBtn;
    this.layoutAdresse = layoutAdresse;
    this.layoutAroundMe = layoutAroundMe;
    this.layoutMore = layoutMore;
    this.layoutOnATrip = layoutOnATrip;
    this.liste = liste;
    this.listeLieux = listeLieux;
    this.listeLieuxContainer = listeLieuxContainer;
    this.mapStyle = mapStyle;
    this.mapview = mapview;
    this.moreTxt = moreTxt;
    this.nbSteps = nbSteps;
    this.plusImg = plusImg;
    this.plusSub = plusSub;
    this.pubDashboardContainer = pubDashboardContainer;
    this.reloadMap = reloadMap;
    this.reloadText = reloadText;
    this.rvListe = rvListe;
    this.startingArrow = startingArrow;
    this.startingTxt = startingTxt;
    this.textBadgeOffline = textBadgeOffline;
    this.textNumberFavoriteActive = textNumberFavoriteActive;
    this.textNumberFiltreActive = textNumberFiltreActive;
    this.trajetImg = trajetImg;
    this.trajetTxt = trajetTxt;
    this.tripSub = tripSub;
  }

  /**
   * Returns the same ConstraintLayout that was passed to bind, which is the view a caller adds to
   * or returns as its hierarchy.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Shortcut with no parent: the root's layout_ attributes are not turned into layout params,
   * because no parent is given, and the view is never attached, so the caller must add it to a
   * hierarchy itself.
   */
  @NonNull
  public static FragmentDashboadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates and binds in one step; when attachToParent is true, parent must be non-null, since it
   * is dereferenced to add the root.
   */
  @NonNull
  public static FragmentDashboadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false so that the returned view is the layout root itself and not
    // parent; passing parent still lets the inflater build matching layout params for the root.
    View root = inflater.inflate(R.layout.fragment_dashboad, parent, false);
    // Attaching happens here instead, after inflation, so the root is added to parent once and
    // bind still receives the layout root.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind throws if any child view is missing, so by the time that exception propagates the
    // inflated root may already have been added to parent.
    return bind(root);
  }

  /**
   * Builds the binding from an inflated view that must be a ConstraintLayout, since it is cast
   * twice, and must contain every required id below it. Lookups run in field order, and the first
   * one that returns null stops the search. Only that id is reported, so later missing ids go
   * unmentioned until the first is resolved.
   */
  @NonNull
  public static FragmentDashboadBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; it is assigned before each search so that, after a
    // break, it still names the view that was not found.
    int id;
    // Labeled block used as a single exit for every failed lookup: each break jumps past the
    // return to the shared error path after the block.
    missingId: {
      // Example: if this first lookup fails, id is still R.id.adresse_txt when control reaches the
      // error path, and the message ends with that id's full resource name.
      id = R.id.adresse_txt;
      // findChildViewById infers its return type from the variable, so a view of another class at
      // this id surfaces as ClassCastException and not as the missing-view exception.
      TextView adresseTxt = ViewBindings.findChildViewById(rootView, id);
      if (adresseTxt == null) {
        break missingId;
      }

      id = R.id.around_me_img;
      ImageView aroundMeImg = ViewBindings.findChildViewById(rootView, id);
      if (aroundMeImg == null) {
        break missingId;
      }

      id = R.id.around_me_sub;
      View aroundMeSub = ViewBindings.findChildViewById(rootView, id);
      if (aroundMeSub == null) {
        break missingId;
      }

      id = R.id.around_me_txt;
      TextView aroundMeTxt = ViewBindings.findChildViewById(rootView, id);
      if (aroundMeTxt == null) {
        break missingId;
      }

      id = R.id.around_place_img;
      ImageView aroundPlaceImg = ViewBindings.findChildViewById(rootView, id);
      if (aroundPlaceImg == null) {
        break missingId;
      }

      id = R.id.around_pos_sub;
      View aroundPosSub = ViewBindings.findChildViewById(rootView, id);
      if (aroundPosSub == null) {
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

      id = R.id.bg_badge_offline;
      ImageView bgBadgeOffline = ViewBindings.findChildViewById(rootView, id);
      if (bgBadgeOffline == null) {
        break missingId;
      }

      id = R.id.bg_favorite_view;
      FrameLayout bgFavoriteView = ViewBindings.findChildViewById(rootView, id);
      if (bgFavoriteView == null) {
        break missingId;
      }

      id = R.id.bg_filtre_view;
      FrameLayout bgFiltreView = ViewBindings.findChildViewById(rootView, id);
      if (bgFiltreView == null) {
        break missingId;
      }

      id = R.id.bg_hors_ligne_btn;
      ImageButton bgHorsLigneBtn = ViewBindings.findChildViewById(rootView, id);
      if (bgHorsLigneBtn == null) {
        break missingId;
      }

      id = R.id.bg_hors_ligne_view;
      FrameLayout bgHorsLigneView = ViewBindings.findChildViewById(rootView, id);
      if (bgHorsLigneView == null) {
        break missingId;
      }

      id = R.id.bg_number_favorite;
      ImageView bgNumberFavorite = ViewBindings.findChildViewById(rootView, id);
      if (bgNumberFavorite == null) {
        break missingId;
      }

      id = R.id.bg_number_filter;
      ImageView bgNumberFilter = ViewBindings.findChildViewById(rootView, id);
      if (bgNumberFilter == null) {
        break missingId;
      }

      id = R.id.bottom_navigation_view;
      ConstraintLayout bottomNavigationView = ViewBindings.findChildViewById(rootView, id);
      if (bottomNavigationView == null) {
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

      id = R.id.cross_around_position;
      ImageView crossAroundPosition = ViewBindings.findChildViewById(rootView, id);
      if (crossAroundPosition == null) {
        break missingId;
      }

      // No lookup and no null check: the root itself is the dashboard container, so a root that is
      // not a ConstraintLayout fails at this cast with ClassCastException and not the missing-view
      // message.
      ConstraintLayout dashboardContainer = (ConstraintLayout) rootView;

      id = R.id.dashboard_feet_parent;
      RelativeLayout dashboardFeetParent = ViewBindings.findChildViewById(rootView, id);
      if (dashboardFeetParent == null) {
        break missingId;
      }

      id = R.id.dashboard_header_parent;
      ConstraintLayout dashboardHeaderParent = ViewBindings.findChildViewById(rootView, id);
      if (dashboardHeaderParent == null) {
        break missingId;
      }

      id = R.id.download_fragment_container;
      FrameLayout downloadFragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (downloadFragmentContainer == null) {
        break missingId;
      }

      id = R.id.ending_txt;
      TextView endingTxt = ViewBindings.findChildViewById(rootView, id);
      if (endingTxt == null) {
        break missingId;
      }

      id = R.id.favorite;
      ImageButton favorite = ViewBindings.findChildViewById(rootView, id);
      if (favorite == null) {
        break missingId;
      }

      id = R.id.filter;
      ImageButton filter = ViewBindings.findChildViewById(rootView, id);
      if (filter == null) {
        break missingId;
      }

      id = R.id.itineraire_btn;
      ImageButton itineraireBtn = ViewBindings.findChildViewById(rootView, id);
      if (itineraireBtn == null) {
        break missingId;
      }

      id = R.id.layout_adresse;
      LinearLayout layoutAdresse = ViewBindings.findChildViewById(rootView, id);
      if (layoutAdresse == null) {
        break missingId;
      }

      id = R.id.layout_around_me;
      LinearLayout layoutAroundMe = ViewBindings.findChildViewById(rootView, id);
      if (layoutAroundMe == null) {
        break missingId;
      }

      id = R.id.layout_more;
      LinearLayout layoutMore = ViewBindings.findChildViewById(rootView, id);
      if (layoutMore == null) {
        break missingId;
      }

      id = R.id.layout_on_a_trip;
      LinearLayout layoutOnATrip = ViewBindings.findChildViewById(rootView, id);
      if (layoutOnATrip == null) {
        break missingId;
      }

      id = R.id.liste;
      ImageButton liste = ViewBindings.findChildViewById(rootView, id);
      if (liste == null) {
        break missingId;
      }

      id = R.id.liste_lieux;
      ListView listeLieux = ViewBindings.findChildViewById(rootView, id);
      if (listeLieux == null) {
        break missingId;
      }

      id = R.id.liste_lieux_container;
      RelativeLayout listeLieuxContainer = ViewBindings.findChildViewById(rootView, id);
      if (listeLieuxContainer == null) {
        break missingId;
      }

      id = R.id.map_style;
      ImageButton mapStyle = ViewBindings.findChildViewById(rootView, id);
      if (mapStyle == null) {
        break missingId;
      }

      // The view found at R.id.mapview must be assignable to BFMapViewInterface for this
      // assignment to succeed.
      id = R.id.mapview;
      BFMapViewInterface mapview = ViewBindings.findChildViewById(rootView, id);
      if (mapview == null) {
        break missingId;
      }

      id = R.id.more_txt;
      TextView moreTxt = ViewBindings.findChildViewById(rootView, id);
      if (moreTxt == null) {
        break missingId;
      }

      id = R.id.nb_steps;
      TextView nbSteps = ViewBindings.findChildViewById(rootView, id);
      if (nbSteps == null) {
        break missingId;
      }

      id = R.id.plus_img;
      ImageView plusImg = ViewBindings.findChildViewById(rootView, id);
      if (plusImg == null) {
        break missingId;
      }

      id = R.id.plus_sub;
      View plusSub = ViewBindings.findChildViewById(rootView, id);
      if (plusSub == null) {
        break missingId;
      }

      id = R.id.pub_dashboard_container;
      RelativeLayout pubDashboardContainer = ViewBindings.findChildViewById(rootView, id);
      if (pubDashboardContainer == null) {
        break missingId;
      }

      id = R.id.reload_map;
      RelativeLayout reloadMap = ViewBindings.findChildViewById(rootView, id);
      if (reloadMap == null) {
        break missingId;
      }

      id = R.id.reload_text;
      TextView reloadText = ViewBindings.findChildViewById(rootView, id);
      if (reloadText == null) {
        break missingId;
      }

      id = R.id.rv_liste;
      OneByOneRecyclerView rvListe = ViewBindings.findChildViewById(rootView, id);
      if (rvListe == null) {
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

      id = R.id.text_badge_offline;
      TextView textBadgeOffline = ViewBindings.findChildViewById(rootView, id);
      if (textBadgeOffline == null) {
        break missingId;
      }

      id = R.id.text_number_favorite_active;
      TextView textNumberFavoriteActive = ViewBindings.findChildViewById(rootView, id);
      if (textNumberFavoriteActive == null) {
        break missingId;
      }

      id = R.id.text_number_filtre_active;
      TextView textNumberFiltreActive = ViewBindings.findChildViewById(rootView, id);
      if (textNumberFiltreActive == null) {
        break missingId;
      }

      id = R.id.trajet_img;
      ImageView trajetImg = ViewBindings.findChildViewById(rootView, id);
      if (trajetImg == null) {
        break missingId;
      }

      id = R.id.trajet_txt;
      TextView trajetTxt = ViewBindings.findChildViewById(rootView, id);
      if (trajetTxt == null) {
        break missingId;
      }

      // Last lookup; reaching the return below means all required views were found.
      id = R.id.trip_sub;
      View tripSub = ViewBindings.findChildViewById(rootView, id);
      if (tripSub == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast root is passed both as rootView and,
      // through dashboardContainer, as a public field.
      return new FragmentDashboadBinding((ConstraintLayout) rootView, adresseTxt, aroundMeImg,
          aroundMeSub, aroundMeTxt, aroundPlaceImg, aroundPosSub, aroundPositionActiveLayout,
          aroundPositionCurrentPlaceTxt, bgBadgeOffline, bgFavoriteView, bgFiltreView, bgHorsLigneBtn,
          bgHorsLigneView, bgNumberFavorite, bgNumberFilter, bottomNavigationView,
          containerCartoucheTrip, containerNbSteps, crossAroundPosition, dashboardContainer,
          dashboardFeetParent, dashboardHeaderParent, downloadFragmentContainer, endingTxt, favorite,
          filter, itineraireBtn, layoutAdresse, layoutAroundMe, layoutMore, layoutOnATrip, liste,
          listeLieux, listeLieuxContainer, mapStyle, mapview, moreTxt, nbSteps, plusImg, plusSub,
          pubDashboardContainer, reloadMap, reloadText, rvListe, startingArrow, startingTxt,
          textBadgeOffline, textNumberFavoriteActive, textNumberFiltreActive, trajetImg, trajetTxt,
          tripSub);
    }
    // Runs only after a break; getResourceName turns the numeric id into its full
    // package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException reports that a required view is absent from the view given to bind;
    // no partial binding is ever returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
