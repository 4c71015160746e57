/*
 * Binds the views of the fragment_adresse layout to typed fields. inflate expands the layout and
 * hands its root to bind. bind looks up eleven child views by id, one after another, and builds
 * the holder only when every one is found; getRoot then returns the RelativeLayout root. If any
 * lookup fails, bind throws a NullPointerException naming the resource of the first absent id, so
 * a caller gets either a fully populated binding or none.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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

/**
 * Every field is final and set once in the private constructor, so a binding always refers to the
 * views of one inflated layout.
 */
public final class FragmentAdresseBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, which narrows the return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView adresseEdit;

  @NonNull
  public final LinearLayout adresseEditLayout;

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
  public final View divider;

  @NonNull
  public final RelativeLayout editextContainer;

  @NonNull
  public final LinearLayout layoutTitleAdresse;

  @NonNull
  public final TextView titleAdresse;

  /**
   * Private, so instances come only from bind, which has already checked each argument for null.
   */
  private FragmentAdresseBinding(@NonNull RelativeLayout rootView, @NonNull TextView adresseEdit,
      @NonNull LinearLayout adresseEditLayout, @NonNull ImageView adresseIcon,
      @NonNull RecyclerView adresseResults, @NonNull FrameLayout adresseResultsContainer,
      @NonNull RelativeLayout adresseResultsLayout, @NonNull TextView adresseResultsTitre,
      @NonNull View divider, @NonNull RelativeLayout editextContainer,
      @NonNull LinearLayout layoutTitleAdresse, @NonNull TextView titleAdresse) {
    this.rootView = rootView;
    this.adresseEdit = adresseEdit;
    this.adresseEditLayout = adresseEditLayout;
    this.adresseIcon = adresseIcon;
    this.adresseResults = adresseResults;
    this.adresseResultsContainer = adresseResultsContainer;
    this.adresseResultsLayout = adresseResultsLayout;
    this.adresseResultsTitre = adresseResultsTitre;
    this.divider = divider;
    this.editextContainer = editextContainer;
    this.layoutTitleAdresse = layoutTitleAdresse;
    this.titleAdresse = titleAdresse;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the root's layout parameters are not resolved against any container.
   */
  @NonNull
  public static FragmentAdresseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdresseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false even when attachToParent is true, so the inflater returns the
    // layout root rather than the parent; passing parent still lets the root get layout parameters
    // suited to that container.
    View root = inflater.inflate(R.layout.fragment_adresse, parent, false);
    // A true attachToParent needs a non-null parent, since the root is added to it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdresseBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id kept for the error message.
    int id;
    // id is updated before each lookup, so the error names the first absent view in this order;
    // for example, if both adresse_icon and divider are absent, only adresse_icon is reported.
    missingId: {
      id = R.id.adresse_edit;
      // The generic result is cast to TextView on assignment, so a view of another type under this
      // id raises ClassCastException rather than breaking out.
      TextView adresseEdit = ViewBindings.findChildViewById(rootView, id);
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

      id = R.id.layout_title_adresse;
      LinearLayout layoutTitleAdresse = ViewBindings.findChildViewById(rootView, id);
      if (layoutTitleAdresse == null) {
        break missingId;
      }

      id = R.id.title_adresse;
      TextView titleAdresse = ViewBindings.findChildViewById(rootView, id);
      if (titleAdresse == null) {
        break missingId;
      }

      // Reached only when all eleven lookups succeeded; the cast throws ClassCastException if
      // rootView is not a RelativeLayout.
      return new FragmentAdresseBinding((RelativeLayout) rootView, adresseEdit, adresseEditLayout,
          adresseIcon, adresseResults, adresseResultsContainer, adresseResultsLayout,
          adresseResultsTitre, divider, editextContainer, layoutTitleAdresse, titleAdresse);
    }
    // The id is resolved to its resource name only on this failure path.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
