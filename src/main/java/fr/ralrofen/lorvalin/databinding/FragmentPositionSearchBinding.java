/*
 * Binds the fragment_position_search layout: a RelativeLayout root and twenty-two required child
 * views. Among them are an AutoCompleteTextView input (adresseEdit), two RecyclerViews
 * (adresseResults and lastSearchRv), several LinearLayout and RelativeLayout containers, and four
 * plain View dividers. inflate builds the view tree and passes its root to bind, which finds each
 * view by id. bind either returns a fully populated binding or throws, naming the first missing
 * id. All fields are final and set once, so one binding refers to one inflated tree; inflating
 * again yields new views and a new binding.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentPositionSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * adresseCross and adresseIcon are both ImageViews; bind tells them apart only by their ids,
   * adresse_cross and adresse_icon.
   */
  @NonNull
  public final ImageView adresseCross;

  /**
   * Typed as AutoCompleteTextView, so the layout element with id adresse_edit must be that class
   * or a subclass, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final AutoCompleteTextView adresseEdit;

  @NonNull
  public final LinearLayout adresseEditLayout;

  @NonNull
  public final ImageView adresseIcon;

  /**
   * adresseResults and lastSearchRv are RecyclerViews. The binding only exposes them; it sets no
   * adapter or layout manager on either.
   */
  @NonNull
  public final RecyclerView adresseResults;

  @NonNull
  public final FrameLayout adresseResultsContainer;

  @NonNull
  public final RelativeLayout adresseResultsLayout;

  @NonNull
  public final LinearLayout containerCurrentPosition;

  @NonNull
  public final LinearLayout containerFavoriesPlaces;

  @NonNull
  public final LinearLayout containerGps;

  @NonNull
  public final LinearLayout containerIdentifier;

  @NonNull
  public final LinearLayout containerMapSelection;

  @NonNull
  public final RelativeLayout containerOptionsSearch;

  /**
   * The dividers are bound as plain View, so a view of any type with ids divider2 to divider5
   * satisfies bind; there is no divider1 field.
   */
  @NonNull
  public final View divider2;

  @NonNull
  public final View divider3;

  @NonNull
  public final View divider4;

  @NonNull
  public final View divider5;

  @NonNull
  public final RelativeLayout editextContainer;

  @NonNull
  public final FrameLayout lastSearchContainer;

  @NonNull
  public final RelativeLayout lastSearchLayout;

  @NonNull
  public final RecyclerView lastSearchRv;

  @NonNull
  public final TextView lastSearchTitre;

  /**
   * bind is the only caller; it passes the arguments in field declaration order, each already
   * checked for null.
   */
  private FragmentPositionSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView adresseCross, @NonNull AutoCompleteTextView adresseEdit,
      @NonNull LinearLayout adresseEditLayout, @NonNull ImageView adresseIcon,
      @NonNull RecyclerView adresseResults, @NonNull FrameLayout adresseResultsContainer,
      @NonNull RelativeLayout adresseResultsLayout,
      @NonNull LinearLayout containerCurrentPosition,
      @NonNull LinearLayout containerFavoriesPlaces, @NonNull LinearLayout containerGps,
      @NonNull LinearLayout containerIdentifier, @NonNull LinearLayout containerMapSelection,
      @NonNull RelativeLayout containerOptionsSearch, @NonNull View divider2,
      @NonNull View divider3, @NonNull View divider4, @NonNull View divider5,
      @NonNull RelativeLayout editextContainer, @NonNull FrameLayout lastSearchContainer,
      @NonNull RelativeLayout lastSearchLayout, @NonNull RecyclerView lastSearchRv,
      @NonNull TextView lastSearchTitre) {
    this.rootView = rootView;
    this.adresseCross = adresseCross;
    this.adresseEdit = adresseEdit;
    this.adresseEditLayout = adresseEditLayout;
    this.adresseIcon = adresseIcon;
    this.adresseResults = adresseResults;
    this.adresseResultsContainer = adresseResultsContainer;
    this.adresseResultsLayout = adresseResultsLayout;
    this.containerCurrentPosition = containerCurrentPosition;
    this.containerFavoriesPlaces = containerFavoriesPlaces;
    this.containerGps = containerGps;
    this.containerIdentifier = containerIdentifier;
    this.containerMapSelection = containerMapSelection;
    this.containerOptionsSearch = containerOptionsSearch;
    this.divider2 = divider2;
    this.divider3 = divider3;
    this.divider4 = divider4;
    this.divider5 = divider5;
    this.editextContainer = editextContainer;
    this.lastSearchContainer = lastSearchContainer;
    this.lastSearchLayout = lastSearchLayout;
    this.lastSearchRv = lastSearchRv;
    this.lastSearchTitre = lastSearchTitre;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPositionSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes in the XML have no container to produce layout
    // params from, and the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPositionSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only to build layout params. Attaching is done on the next line, so
    // attachToParent true with a null parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.fragment_position_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup leaves the root already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentPositionSearchBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order of the fields and stop at the first null. Since id is set before
    // each lookup, the exception names only the first missing view. For example, if container_gps
    // and last_search_rv are both absent, container_gps is reported and nothing after it is
    // searched.
    missingId: {
      id = R.id.adresse_cross;
      ImageView adresseCross = ViewBindings.findChildViewById(rootView, id);
      if (adresseCross == null) {
        break missingId;
      }

      id = R.id.adresse_edit;
      AutoCompleteTextView adresseEdit = ViewBindings.findChildViewById(rootView, id);
      if (adresseEdit == null) {
        break missingId;
      }

      id = R.id.adresse_edit_layout;
      LinearLayout adresseEditLayout = ViewBindings.findChildViewById(rootView, id);
      if (adresseEditLayout == null) {
        break missingId;
      }

      id = R.id.adresse_icon;
      ImageView adresseIcon = ViewBindings.findChildViewById(rootView, id);
      if (adresseIcon == null) {
        break missingId;
      }

      id = R.id.adresse_results;
      // Typed lookups like this one rely on the layout's element type; a mismatch surfaces as
      // ClassCastException on this assignment, not as the missing-view exception.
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

      id = R.id.container_current_position;
      LinearLayout containerCurrentPosition = ViewBindings.findChildViewById(rootView, id);
      if (containerCurrentPosition == null) {
        break missingId;
      }

      id = R.id.container_favories_places;
      LinearLayout containerFavoriesPlaces = ViewBindings.findChildViewById(rootView, id);
      if (containerFavoriesPlaces == null) {
        break missingId;
      }

      id = R.id.container_gps;
      LinearLayout containerGps = ViewBindings.findChildViewById(rootView, id);
      if (containerGps == null) {
        break missingId;
      }

      id = R.id.container_identifier;
      LinearLayout containerIdentifier = ViewBindings.findChildViewById(rootView, id);
      if (containerIdentifier == null) {
        break missingId;
      }

      id = R.id.container_map_selection;
      LinearLayout containerMapSelection = ViewBindings.findChildViewById(rootView, id);
      if (containerMapSelection == null) {
        break missingId;
      }

      id = R.id.container_options_search;
      RelativeLayout containerOptionsSearch = ViewBindings.findChildViewById(rootView, id);
      if (containerOptionsSearch == null) {
        break missingId;
      }

      id = R.id.divider2;
      // Plain View lookups check only that the view is present, never its type.
      View divider2 = ViewBindings.findChildViewById(rootView, id);
      if (divider2 == null) {
        break missingId;
      }

      id = R.id.divider3;
      View divider3 = ViewBindings.findChildViewById(rootView, id);
      if (divider3 == null) {
        break missingId;
      }

      id = R.id.divider4;
      View divider4 = ViewBindings.findChildViewById(rootView, id);
      if (divider4 == null) {
        break missingId;
      }

      id = R.id.divider5;
      View divider5 = ViewBindings.findChildViewById(rootView, id);
      if (divider5 == null) {
        break missingId;
      }

      id = R.id.editext_container;
      RelativeLayout editextContainer = ViewBindings.findChildViewById(rootView, id);
      if (editextContainer == null) {
        break missingId;
      }

      id = R.id.last_search_container;
      FrameLayout lastSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (lastSearchContainer == null) {
        break missingId;
      }

      id = R.id.last_search_layout;
      RelativeLayout lastSearchLayout = ViewBindings.findChildViewById(rootView, id);
      if (lastSearchLayout == null) {
        break missingId;
      }

      id = R.id.last_search_rv;
      RecyclerView lastSearchRv = ViewBindings.findChildViewById(rootView, id);
      if (lastSearchRv == null) {
        break missingId;
      }

      id = R.id.last_search_titre;
      TextView lastSearchTitre = ViewBindings.findChildViewById(rootView, id);
      if (lastSearchTitre == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded; the root must be a RelativeLayout, or
      // this cast throws ClassCastException.
      return new FragmentPositionSearchBinding((RelativeLayout) rootView, adresseCross, adresseEdit,
          adresseEditLayout, adresseIcon, adresseResults, adresseResultsContainer,
          adresseResultsLayout, containerCurrentPosition, containerFavoriesPlaces, containerGps,
          containerIdentifier, containerMapSelection, containerOptionsSearch, divider2, divider3,
          divider4, divider5, editextContainer, lastSearchContainer, lastSearchLayout, lastSearchRv,
          lastSearchTitre);
    }
    // Reached only through a break, with id naming the absent view; getResourceName gives its full
    // resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
