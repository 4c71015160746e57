/*
 * Gives typed access to the views with ids in the fragment_ajout_informations_lieu layout, so
 * callers reach them as fields instead of repeated id lookups. The two inflate methods build the
 * view tree from that layout and pass its root to bind. bind looks up each child by id in a fixed
 * order and stops at the first one it cannot find, throwing with that id's resource name. On
 * success bind hands the root and every found view to the private constructor, so an instance
 * exists only with all fields filled. getRoot then returns the root ConstraintLayout.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.tools.CustomInput;

/**
 * Implements ViewBinding, whose one method getRoot is met below. Every field is final, so an
 * instance holds nothing but the view references it was built with.
 */
public final class FragmentAjoutInformationsLieuBinding implements ViewBinding {
  /**
   * Private, so the root is reached only through getRoot; bind casts it to ConstraintLayout before
   * it gets here.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The public fields are final and, because of the checks in bind, never null, so callers can use
   * them without null tests for the life of this object.
   */
  @NonNull
  public final ConstraintLayout ajoutInformationParent;

  @NonNull
  public final ImageView ajoutLieuImg;

  @NonNull
  public final CheckBox allYearCb;

  @NonNull
  public final TextView back;

  /**
   * Layout helpers such as this barrier and the two guidelines are bound like visible widgets, and
   * bind fails if the layout drops any of them.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final ImageView crossClose;

  /**
   * The lookup's result is assigned straight to this app type, so the view under ed_horaires must
   * be a CustomInput or bind throws ClassCastException at that step.
   */
  @NonNull
  public final CustomInput edHoraires;

  @NonNull
  public final RelativeLayout edNbPlace;

  @NonNull
  public final CustomInput edPrixParking;

  @NonNull
  public final CustomInput edPrixServices;

  @NonNull
  public final LinearLayout footerContainer;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final CheckBox freeParkingCb;

  @NonNull
  public final TextView freeParkingCbText;

  @NonNull
  public final CheckBox freeServiceCb;

  @NonNull
  public final TextView freeServiceCbText;

  @NonNull
  public final TextView hauteurEd;

  @NonNull
  public final RelativeLayout hauteurSpContainer;

  /**
   * Typed as plain View, so only View methods are available on it without a cast, and bind's
   * lookup accepts any view class under this id.
   */
  @NonNull
  public final View loginHeader;

  @NonNull
  public final TextView loginTitre;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final Guideline margeEnd;

  @NonNull
  public final Guideline margeStart;

  @NonNull
  public final TextView nbPlaceEd;

  @NonNull
  public final LinearLayout progress;

  @NonNull
  public final NestedScrollView scrollviewAjoutInfos;

  @NonNull
  public final View separatorBottom;

  @NonNull
  public final ToggleButton tbAireService;

  @NonNull
  public final ToggleButton tbArtisanal;

  @NonNull
  public final ToggleButton tbCamperSystem;

  @NonNull
  public final ToggleButton tbEurosRelais;

  @NonNull
  public final ToggleButton tbFlot;

  @NonNull
  public final ToggleButton tbOthers;

  @NonNull
  public final ToggleButton tbPlateforme;

  @NonNull
  public final ToggleButton tbRaclet;

  @NonNull
  public final ToggleButton tbSanistation;

  @NonNull
  public final ToggleButton tbUrbaflux;

  @NonNull
  public final TextView textView;

  @NonNull
  public final TextView textView6;

  @NonNull
  public final TextView textView7;

  @NonNull
  public final TextView textView8;

  @NonNull
  public final TextView textView9;

  @NonNull
  public final TextView titleAjoutInformation;

  @NonNull
  public final TextView titleHauteur;

  @NonNull
  public final TextView tvAjoutBorne;

  /**
   * Private, so only bind can create an instance, and only after every lookup has succeeded; the
   * constructor itself only stores its arguments.
   */
  private FragmentAjoutInformationsLieuBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout ajoutInformationParent, @NonNull ImageView ajoutLieuImg,
      @NonNull CheckBox allYearCb, @NonNull TextView back, @NonNull Barrier barrier,
      @NonNull ImageView crossClose, @NonNull CustomInput edHoraires,
      @NonNull RelativeLayout edNbPlace, @NonNull CustomInput edPrixParking,
      @NonNull CustomInput edPrixServices, @NonNull LinearLayout footerContainer,
      @NonNull ImageView fragmentBack, @NonNull CheckBox freeParkingCb,
      @NonNull TextView freeParkingCbText, @NonNull CheckBox freeServiceCb,
      @NonNull TextView freeServiceCbText, @NonNull TextView hauteurEd,
      @NonNull RelativeLayout hauteurSpContainer, @NonNull View loginHeader,
      @NonNull TextView loginTitre, @NonNull TextView loginValider, @NonNull Guideline margeEnd,
      @NonNull Guideline margeStart, @NonNull TextView nbPlaceEd, @NonNull LinearLayout progress,
      @NonNull NestedScrollView scrollviewAjoutInfos, @NonNull View separatorBottom,
      @NonNull ToggleButton tbAireService, @NonNull ToggleButton tbArtisanal,
      @NonNull ToggleButton tbCamperSystem, @NonNull ToggleButton tbEurosRelais,
      @NonNull ToggleButton tbFlot, @NonNull ToggleButton tbOthers,
      @NonNull ToggleButton tbPlateforme, @NonNull ToggleButton tbRaclet,
      @NonNull ToggleButton tbSanistation, @NonNull ToggleButton tbUrbaflux,
      @NonNull TextView textView, @NonNull TextView textView6, @NonNull TextView textView7,
      @NonNull TextView textView8, @NonNull TextView textView9,
      @NonNull TextView titleAjoutInformation, @NonNull TextView titleHauteur,
      @NonNull TextView tvAjoutBorne) {
    // No null checks here: the @NonNull contract on each field is kept by bind, which throws
    // before construction if any lookup returns null.
    this.rootView = rootView;
    this.ajoutInformationParent = ajoutInformationParent;
    this.ajoutLieuImg = ajoutLieuImg;
    this.allYearCb = allYearCb;
    this.back = back;
    this.barrier = barrier;
    this.crossClose = crossClose;
    this.edHoraires = edHoraires;
    this.edNbPlace = edNbPlace;
    this.edPrixParking = edPrixParking;
    this.edPrixServices = edPrixServices;
    this.footerContainer = footerContainer;
    this.fragmentBack = fragmentBack;
    this.freeParkingCb = freeParkingCb;
    this.freeParkingCbText = freeParkingCbText;
    this.freeServiceCb = freeServiceCb;
    this.freeServiceCbText = freeServiceCbText;
    this.hauteurEd = hauteurEd;
    this.hauteurSpContainer = hauteurSpContainer;
    this.loginHeader = loginHeader;
    this.loginTitre = loginTitre;
    this.loginValider = loginValider;
    this.margeEnd = margeEnd;
    this.margeStart = margeStart;
    this.nbPlaceEd = nbPlaceEd;
    this.progress = progress;
    this.scrollviewAjoutInfos = scrollviewAjoutInfos;
    this.separatorBottom = separatorBottom;
    this.tbAireService = tbAireService;
    this.tbArtisanal = tbArtisanal;
    this.tbCamperSystem = tbCamperSystem;
    this.tbEurosRelais = tbEurosRelais;
    this.tbFlot = tbFlot;
    this.tbOthers = tbOthers;
    this.tbPlateforme = tbPlateforme;
    this.tbRaclet = tbRaclet;
    this.tbSanistation = tbSanistation;
    this.tbUrbaflux = tbUrbaflux;
    this.textView = textView;
    this.textView6 = textView6;
    this.textView7 = textView7;
    this.textView8 = textView8;
    this.textView9 = textView9;
    this.titleAjoutInformation = titleAjoutInformation;
    this.titleHauteur = titleHauteur;
    this.tvAjoutBorne = tvAjoutBorne;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the same root object that was passed to bind, so changes made through it show in the
    // live view tree.
    return rootView;
  }

  @NonNull
  public static FragmentAjoutInformationsLieuBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater has nothing to build the root's layout params from, so the
    // root's own layout_ attributes are not applied until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAjoutInformationsLieuBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so LayoutInflater can build the root's layout params from it.
    // attachToRoot stays false so inflate returns the layout root itself; with true it would
    // return parent, and bind would search and cast the wrong view.
    View root = inflater.inflate(R.layout.fragment_ajout_informations_lieu, parent, false);
    // attachToParent set to true needs a non-null parent, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // If bind throws for a missing id, the root has already been added to parent when
    // attachToParent was true.
    return bind(root);
  }

  /**
   * Works on any tree inflated from this layout, not only one made by inflate. rootView must be a
   * ConstraintLayout, because of the cast at the end, and every listed id must resolve under it.
   */
  @NonNull
  public static FragmentAjoutInformationsLieuBinding bind(@NonNull View rootView) {
    // Each lookup records its id so the first missing view can be reported.
    int id;
    // Labeled block: each failed lookup breaks out to the throw after the block. The only normal
    // exit is the return at its end, so each check needs just one break and no nesting.
    missingId: {
      id = R.id.ajout_information_parent;
      // findChildViewById searches rootView's descendants for the id and gives null when none
      // matches. A view of another class under the id fails with ClassCastException at this
      // assignment rather than yielding null.
      ConstraintLayout ajoutInformationParent = ViewBindings.findChildViewById(rootView, id);
      if (ajoutInformationParent == null) {
        break missingId;
      }

      id = R.id.ajout_lieu_img;
      ImageView ajoutLieuImg = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuImg == null) {
        break missingId;
      }

      id = R.id.all_year_cb;
      CheckBox allYearCb = ViewBindings.findChildViewById(rootView, id);
      if (allYearCb == null) {
        break missingId;
      }

      id = R.id.back;
      TextView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.cross_close;
      ImageView crossClose = ViewBindings.findChildViewById(rootView, id);
      if (crossClose == null) {
        break missingId;
      }

      id = R.id.ed_horaires;
      CustomInput edHoraires = ViewBindings.findChildViewById(rootView, id);
      if (edHoraires == null) {
        break missingId;
      }

      id = R.id.ed_nb_place;
      RelativeLayout edNbPlace = ViewBindings.findChildViewById(rootView, id);
      if (edNbPlace == null) {
        break missingId;
      }

      id = R.id.ed_prix_parking;
      CustomInput edPrixParking = ViewBindings.findChildViewById(rootView, id);
      if (edPrixParking == null) {
        break missingId;
      }

      id = R.id.ed_prix_services;
      CustomInput edPrixServices = ViewBindings.findChildViewById(rootView, id);
      if (edPrixServices == null) {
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

      id = R.id.free_parking_cb;
      CheckBox freeParkingCb = ViewBindings.findChildViewById(rootView, id);
      if (freeParkingCb == null) {
        break missingId;
      }

      id = R.id.free_parking_cb_text;
      TextView freeParkingCbText = ViewBindings.findChildViewById(rootView, id);
      if (freeParkingCbText == null) {
        break missingId;
      }

      id = R.id.free_service_cb;
      CheckBox freeServiceCb = ViewBindings.findChildViewById(rootView, id);
      if (freeServiceCb == null) {
        break missingId;
      }

      id = R.id.free_service_cb_text;
      TextView freeServiceCbText = ViewBindings.findChildViewById(rootView, id);
      if (freeServiceCbText == null) {
        break missingId;
      }

      id = R.id.hauteur_ed;
      TextView hauteurEd = ViewBindings.findChildViewById(rootView, id);
      if (hauteurEd == null) {
        break missingId;
      }

      id = R.id.hauteur_sp_container;
      RelativeLayout hauteurSpContainer = ViewBindings.findChildViewById(rootView, id);
      if (hauteurSpContainer == null) {
        break missingId;
      }

      // Declared as View, so any widget under login_header passes this step; only its absence
      // fails.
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

      // Guidelines draw nothing but are still required here; a layout without marge_end stops bind
      // at this check.
      id = R.id.marge_end;
      Guideline margeEnd = ViewBindings.findChildViewById(rootView, id);
      if (margeEnd == null) {
        break missingId;
      }

      id = R.id.marge_start;
      Guideline margeStart = ViewBindings.findChildViewById(rootView, id);
      if (margeStart == null) {
        break missingId;
      }

      id = R.id.nb_place_ed;
      TextView nbPlaceEd = ViewBindings.findChildViewById(rootView, id);
      if (nbPlaceEd == null) {
        break missingId;
      }

      id = R.id.progress;
      LinearLayout progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollview_ajout_infos;
      NestedScrollView scrollviewAjoutInfos = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewAjoutInfos == null) {
        break missingId;
      }

      id = R.id.separator_bottom;
      View separatorBottom = ViewBindings.findChildViewById(rootView, id);
      if (separatorBottom == null) {
        break missingId;
      }

      // The toggle buttons are checked one by one in this order. If both tb_aire_service and
      // tb_urbaflux were absent, only tb_aire_service would be reported, since the first failure
      // ends the block.
      id = R.id.tb_aire_service;
      ToggleButton tbAireService = ViewBindings.findChildViewById(rootView, id);
      if (tbAireService == null) {
        break missingId;
      }

      id = R.id.tb_artisanal;
      ToggleButton tbArtisanal = ViewBindings.findChildViewById(rootView, id);
      if (tbArtisanal == null) {
        break missingId;
      }

      id = R.id.tb_camper_system;
      ToggleButton tbCamperSystem = ViewBindings.findChildViewById(rootView, id);
      if (tbCamperSystem == null) {
        break missingId;
      }

      id = R.id.tb_euros_relais;
      ToggleButton tbEurosRelais = ViewBindings.findChildViewById(rootView, id);
      if (tbEurosRelais == null) {
        break missingId;
      }

      id = R.id.tb_flot;
      ToggleButton tbFlot = ViewBindings.findChildViewById(rootView, id);
      if (tbFlot == null) {
        break missingId;
      }

      id = R.id.tb_others;
      ToggleButton tbOthers = ViewBindings.findChildViewById(rootView, id);
      if (tbOthers == null) {
        break missingId;
      }

      id = R.id.tb_plateforme;
      ToggleButton tbPlateforme = ViewBindings.findChildViewById(rootView, id);
      if (tbPlateforme == null) {
        break missingId;
      }

      id = R.id.tb_raclet;
      ToggleButton tbRaclet = ViewBindings.findChildViewById(rootView, id);
      if (tbRaclet == null) {
        break missingId;
      }

      id = R.id.tb_sanistation;
      ToggleButton tbSanistation = ViewBindings.findChildViewById(rootView, id);
      if (tbSanistation == null) {
        break missingId;
      }

      id = R.id.tb_urbaflux;
      ToggleButton tbUrbaflux = ViewBindings.findChildViewById(rootView, id);
      if (tbUrbaflux == null) {
        break missingId;
      }

      // Ids written in camelCase are looked up the same way; each field name mirrors its id.
      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textView6;
      TextView textView6 = ViewBindings.findChildViewById(rootView, id);
      if (textView6 == null) {
        break missingId;
      }

      id = R.id.textView7;
      TextView textView7 = ViewBindings.findChildViewById(rootView, id);
      if (textView7 == null) {
        break missingId;
      }

      id = R.id.textView8;
      TextView textView8 = ViewBindings.findChildViewById(rootView, id);
      if (textView8 == null) {
        break missingId;
      }

      id = R.id.textView9;
      TextView textView9 = ViewBindings.findChildViewById(rootView, id);
      if (textView9 == null) {
        break missingId;
      }

      id = R.id.title_ajout_information;
      TextView titleAjoutInformation = ViewBindings.findChildViewById(rootView, id);
      if (titleAjoutInformation == null) {
        break missingId;
      }

      id = R.id.title_hauteur;
      TextView titleHauteur = ViewBindings.findChildViewById(rootView, id);
      if (titleHauteur == null) {
        break missingId;
      }

      // Last lookup; passing its check means every id was found and the binding can be built.
      id = R.id.tv_ajout_borne;
      TextView tvAjoutBorne = ViewBindings.findChildViewById(rootView, id);
      if (tvAjoutBorne == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a ConstraintLayout.
      // rootView is never looked up by id, so no check inside the block covers it.
      return new FragmentAjoutInformationsLieuBinding((ConstraintLayout) rootView,
          ajoutInformationParent, ajoutLieuImg, allYearCb, back, barrier, crossClose, edHoraires,
          edNbPlace, edPrixParking, edPrixServices, footerContainer, fragmentBack, freeParkingCb,
          freeParkingCbText, freeServiceCb, freeServiceCbText, hauteurEd, hauteurSpContainer,
          loginHeader, loginTitre, loginValider, margeEnd, margeStart, nbPlaceEd, progress,
          scrollviewAjoutInfos, separatorBottom, tbAireService, tbArtisanal, tbCamperSystem,
          tbEurosRelais, tbFlot, tbOthers, tbPlateforme, tbRaclet, tbSanistation, tbUrbaflux,
          textView, textView6, textView7, textView8, textView9, titleAjoutInformation, titleHauteur,
          tvAjoutBorne);
    }
    // Reached only through a break, with id still holding the id of the lookup that failed. For
    // example, if hauteur_ed is absent, id is R.id.hauteur_ed and getResourceName returns its full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning null, so bind's @NonNull result always holds. Both inflate
    // methods pass it on unchanged to their callers.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
