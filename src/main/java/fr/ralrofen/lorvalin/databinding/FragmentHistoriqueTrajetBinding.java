/*
 * Binds the views of the fragment_historique_trajet layout, whose root is a ConstraintLayout, to
 * typed final fields. Callers either pass an already inflated root to bind, or call an inflate
 * overload, which inflates the layout and then hands the root to bind. bind looks up each of the
 * 23 child ids in a fixed order. It builds the object through the private constructor only once
 * all of them are found, so a built instance never holds a null view. The first missing id stops
 * the lookups and is reported by name in a NullPointerException.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

/**
 * Immutable holder: every field is final and is set once by the private constructor, which only
 * bind calls.
 */
public final class FragmentHistoriqueTrajetBinding implements ViewBinding {
  /**
   * Root of the inflated layout, exposed only through getRoot; it is the same object bind
   * received, cast to ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RelativeLayout addStepContainer;

  @NonNull
  public final TextView addStepTxt;

  @NonNull
  public final RelativeLayout adresseResultsLayout;

  @NonNull
  public final TextView adresseResultsTitre;

  @NonNull
  public final ImageView arrowDown;

  @NonNull
  public final TextView autoroutesTxt;

  @NonNull
  public final Barrier barrier;

  @NonNull
  public final FrameLayout bottomContainer;

  @NonNull
  public final CheckBox checkboxAutoroutes;

  @NonNull
  public final CheckBox checkboxPeages;

  @NonNull
  public final LinearLayout containerAutoroute;

  @NonNull
  public final LinearLayout containerPeages;

  @NonNull
  public final View divider;

  @NonNull
  public final View divider2;

  /**
   * Despite its name, this field holds a FrameLayout, matching the type that bind looks up for
   * R.id.imageView.
   */
  @NonNull
  public final FrameLayout imageView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final FrameLayout lastSearchEnd;

  /**
   * Like scrollviewSteps, this is a RecyclerView, which shows no items until an adapter is
   * attached to it.
   */
  @NonNull
  public final RecyclerView lastSearchRv;

  @NonNull
  public final TextView loginValider;

  @NonNull
  public final TextView messageOffline;

  @NonNull
  public final TextView peagesTxt;

  @NonNull
  public final RecyclerView scrollviewSteps;

  @NonNull
  public final TextView titleItineraireMenu;

  /**
   * Only stores references and does no lookup or checking, relying on bind to have found every
   * view first.
   */
  private FragmentHistoriqueTrajetBinding(@NonNull ConstraintLayout rootView,
      @NonNull RelativeLayout addStepContainer, @NonNull TextView addStepTxt,
      @NonNull RelativeLayout adresseResultsLayout, @NonNull TextView adresseResultsTitre,
      @NonNull ImageView arrowDown, @NonNull TextView autoroutesTxt, @NonNull Barrier barrier,
      @NonNull FrameLayout bottomContainer, @NonNull CheckBox checkboxAutoroutes,
      @NonNull CheckBox checkboxPeages, @NonNull LinearLayout containerAutoroute,
      @NonNull LinearLayout containerPeages, @NonNull View divider, @NonNull View divider2,
      @NonNull FrameLayout imageView, @NonNull ImageView img, @NonNull FrameLayout lastSearchEnd,
      @NonNull RecyclerView lastSearchRv, @NonNull TextView loginValider,
      @NonNull TextView messageOffline, @NonNull TextView peagesTxt,
      @NonNull RecyclerView scrollviewSteps, @NonNull TextView titleItineraireMenu) {
    this.rootView = rootView;
    this.addStepContainer = addStepContainer;
    this.addStepTxt = addStepTxt;
    this.adresseResultsLayout = adresseResultsLayout;
    this.adresseResultsTitre = adresseResultsTitre;
    this.arrowDown = arrowDown;
    this.autoroutesTxt = autoroutesTxt;
    this.barrier = barrier;
    this.bottomContainer = bottomContainer;
    this.checkboxAutoroutes = checkboxAutoroutes;
    this.checkboxPeages = checkboxPeages;
    this.containerAutoroute = containerAutoroute;
    this.containerPeages = containerPeages;
    this.divider = divider;
    this.divider2 = divider2;
    this.imageView = imageView;
    this.img = img;
    this.lastSearchEnd = lastSearchEnd;
    this.lastSearchRv = lastSearchRv;
    this.loginValider = loginValider;
    this.messageOffline = messageOffline;
    this.peagesTxt = peagesTxt;
    this.scrollviewSteps = scrollviewSteps;
    this.titleItineraireMenu = titleItineraireMenu;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the object passed to bind, so it compares identical to the view that was inflated.
    return rootView;
  }

  /**
   * With a null parent, the layout root gets no LayoutParams generated from a parent and is left
   * unattached.
   */
  @NonNull
  public static FragmentHistoriqueTrajetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHistoriqueTrajetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false. The parent is still passed so LayoutInflater can
    // build LayoutParams of the parent's type, and the returned value is then the layout root
    // rather than parent, which is what bind needs.
    View root = inflater.inflate(R.layout.fragment_historique_trajet, parent, false);
    // Attaching is done by hand after inflation; when attachToParent is true, parent must be
    // non-null because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing id throws with the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentHistoriqueTrajetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that could not be found.
    int id;
    // id is reassigned just before each lookup, so at a break it still names the view that failed.
    // For example, if arrow_down is absent, the first four lookups succeed, id holds
    // R.id.arrow_down, and the later views are never searched.
    missingId: {
      id = R.id.add_step_container;
      // findChildViewById searches the views under rootView and returns null when the id is
      // absent. The result is assigned to the declared widget type without a check, so a view of
      // another class carrying this id fails with ClassCastException instead.
      RelativeLayout addStepContainer = ViewBindings.findChildViewById(rootView, id);
      if (addStepContainer == null) {
        break missingId;
      }

      id = R.id.add_step_txt;
      TextView addStepTxt = ViewBindings.findChildViewById(rootView, id);
      if (addStepTxt == null) {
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

      id = R.id.arrow_down;
      ImageView arrowDown = ViewBindings.findChildViewById(rootView, id);
      if (arrowDown == null) {
        break missingId;
      }

      id = R.id.autoroutes_txt;
      TextView autoroutesTxt = ViewBindings.findChildViewById(rootView, id);
      if (autoroutesTxt == null) {
        break missingId;
      }

      id = R.id.barrier;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.bottom_container;
      FrameLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.checkbox_autoroutes;
      CheckBox checkboxAutoroutes = ViewBindings.findChildViewById(rootView, id);
      if (checkboxAutoroutes == null) {
        break missingId;
      }

      id = R.id.checkbox_peages;
      CheckBox checkboxPeages = ViewBindings.findChildViewById(rootView, id);
      if (checkboxPeages == null) {
        break missingId;
      }

      id = R.id.container_autoroute;
      LinearLayout containerAutoroute = ViewBindings.findChildViewById(rootView, id);
      if (containerAutoroute == null) {
        break missingId;
      }

      id = R.id.container_peages;
      LinearLayout containerPeages = ViewBindings.findChildViewById(rootView, id);
      if (containerPeages == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.divider2;
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.imageView;
      FrameLayout imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = ViewBindings.findChildViewById(rootView, id);
      if (img == null) {
        break missingId;
      }

      id = R.id.last_search_end;
      FrameLayout lastSearchEnd = ViewBindings.findChildViewById(rootView, id);
      if (lastSearchEnd == null) {
        break missingId;
      }

      id = R.id.last_search_rv;
      RecyclerView lastSearchRv = ViewBindings.findChildViewById(rootView, id);
      if (lastSearchRv == null) {
        break missingId;
      }

      id = R.id.login_valider;
      TextView loginValider = ViewBindings.findChildViewById(rootView, id);
      if (loginValider == null) {
        break missingId;
      }

      id = R.id.message_offline;
      TextView messageOffline = ViewBindings.findChildViewById(rootView, id);
      if (messageOffline == null) {
        break missingId;
      }

      id = R.id.peages_txt;
      TextView peagesTxt = ViewBindings.findChildViewById(rootView, id);
      if (peagesTxt == null) {
        break missingId;
      }

      id = R.id.scrollview_steps;
      RecyclerView scrollviewSteps = ViewBindings.findChildViewById(rootView, id);
      if (scrollviewSteps == null) {
        break missingId;
      }

      id = R.id.title_itineraire_menu;
      TextView titleItineraireMenu = ViewBindings.findChildViewById(rootView, id);
      if (titleItineraireMenu == null) {
        break missingId;
      }

      // Reached only when all 23 lookups succeeded; the cast requires the layout's root to be a
      // ConstraintLayout.
      return new FragmentHistoriqueTrajetBinding((ConstraintLayout) rootView, addStepContainer,
          addStepTxt, adresseResultsLayout, adresseResultsTitre, arrowDown, autoroutesTxt, barrier,
          bottomContainer, checkboxAutoroutes, checkboxPeages, containerAutoroute, containerPeages,
          divider, divider2, imageView, img, lastSearchEnd, lastSearchRv, loginValider,
          messageOffline, peagesTxt, scrollviewSteps, titleItineraireMenu);
    }
    // Turns the numeric id into its full resource name, of the form package:id/entry, so the
    // message names the view, for example ending in id/barrier.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a binding with null fields, so any code holding an instance can
    // use every field without null checks.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
