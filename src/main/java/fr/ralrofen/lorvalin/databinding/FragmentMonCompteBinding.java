/*
 * Binds the fragment_mon_compte layout to thirty typed fields: a map view and its frame, text
 * views and layouts for comments, added places and visited places, header controls, and a row of
 * icon views. The layout is either inflated through an inflate method or handed in as a root, and
 * both paths end in bind. bind looks every child up by id and builds the binding only when all
 * thirty are present, so no field is ever null on an instance. A missing or mistyped child aborts
 * with an exception instead.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.alnoria.toolkit.map.BFMapViewInterface;

import fr.ralrofen.lorvalin.R;

public final class FragmentMonCompteBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed by the toolkit's BFMapViewInterface rather than a platform widget; the view under
   * account_map must be of that type or bind fails with ClassCastException.
   */
  @NonNull
  public final BFMapViewInterface accountMap;

  @NonNull
  public final LinearLayout ajoutLieuDashboard;

  @NonNull
  public final ImageView badge;

  /**
   * A separate FrameLayout from accountMap; bind requires both the bf_google_map_view_layout and
   * account_map ids.
   */
  @NonNull
  public final FrameLayout bfGoogleMapViewLayout;

  @NonNull
  public final LinearLayout commentaireLayout;

  /**
   * commentaireSub, lieuxAddSub and lieuxVisitedSub are typed as plain View, so any view class
   * under those ids is accepted and cannot cause a type failure.
   */
  @NonNull
  public final View commentaireSub;

  @NonNull
  public final TextView commentaireText;

  /**
   * Typed with the androidx ConstraintLayout, so container_header must use that class in the
   * layout, not a platform layout.
   */
  @NonNull
  public final ConstraintLayout containerHeader;

  @NonNull
  public final FrameLayout containerVehiculeType;

  @NonNull
  public final ImageView facebook;

  /**
   * Bound as an ImageView here, as in the login binding, while the offline-mode binding uses
   * ImageButton for the same id.
   */
  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final TextView identifiant;

  @NonNull
  public final ImageView instagram;

  @NonNull
  public final LinearLayout lieuxAddLayout;

  @NonNull
  public final View lieuxAddSub;

  @NonNull
  public final TextView lieuxAddText;

  @NonNull
  public final LinearLayout lieuxVisitedLayout;

  @NonNull
  public final View lieuxVisitedSub;

  @NonNull
  public final TextView lieuxVisitedText;

  /**
   * listeBtn and vehiculeType are ImageButtons and the other icons are ImageViews; changing an
   * element's class in the layout means changing its field type here too.
   */
  @NonNull
  public final ImageButton listeBtn;

  /**
   * The binding only holds references; nbCommentaire, nbLieuxAdd and nbLieuxVisited get their text
   * from the caller.
   */
  @NonNull
  public final TextView nbCommentaire;

  @NonNull
  public final TextView nbLieuxAdd;

  @NonNull
  public final TextView nbLieuxVisited;

  @NonNull
  public final ImageView settings;

  @NonNull
  public final TextView subtitle;

  @NonNull
  public final ImageView twitter;

  @NonNull
  public final ImageButton vehiculeType;

  @NonNull
  public final ImageView vehiculeUser;

  @NonNull
  public final ImageView website;

  @NonNull
  public final ImageView youtube;

  /**
   * Takes the root plus thirty views by position; neighbours such as nbLieuxAdd and nbLieuxVisited
   * share a type, so swapping two same-typed arguments compiles but binds the wrong views.
   */
  private FragmentMonCompteBinding(@NonNull RelativeLayout rootView,
      @NonNull BFMapViewInterface accountMap, @NonNull LinearLayout ajoutLieuDashboard,
      @NonNull ImageView badge, @NonNull FrameLayout bfGoogleMapViewLayout,
      @NonNull LinearLayout commentaireLayout, @NonNull View commentaireSub,
      @NonNull TextView commentaireText, @NonNull ConstraintLayout containerHeader,
      @NonNull FrameLayout containerVehiculeType, @NonNull ImageView facebook,
      @NonNull ImageView fragmentBack, @NonNull TextView identifiant, @NonNull ImageView instagram,
      @NonNull LinearLayout lieuxAddLayout, @NonNull View lieuxAddSub,
      @NonNull TextView lieuxAddText, @NonNull LinearLayout lieuxVisitedLayout,
      @NonNull View lieuxVisitedSub, @NonNull TextView lieuxVisitedText,
      @NonNull ImageButton listeBtn, @NonNull TextView nbCommentaire,
      @NonNull TextView nbLieuxAdd, @NonNull TextView nbLieuxVisited, @NonNull ImageView settings,
      @NonNull TextView subtitle, @NonNull ImageView twitter, @NonNull ImageButton vehiculeType,
      @NonNull ImageView vehiculeUser, @NonNull ImageView website, @NonNull ImageView youtube) {
    this.rootView = rootView;
    this.accountMap = accountMap;
    this.ajoutLieuDashboard = ajoutLieuDashboard;
    this.badge = badge;
    this.bfGoogleMapViewLayout = bfGoogleMapViewLayout;
    this.commentaireLayout = commentaireLayout;
    this.commentaireSub = commentaireSub;
    this.commentaireText = commentaireText;
    this.containerHeader = containerHeader;
    this.containerVehiculeType = containerVehiculeType;
    this.facebook = facebook;
    this.fragmentBack = fragmentBack;
    this.identifiant = identifiant;
    this.instagram = instagram;
    this.lieuxAddLayout = lieuxAddLayout;
    this.lieuxAddSub = lieuxAddSub;
    this.lieuxAddText = lieuxAddText;
    this.lieuxVisitedLayout = lieuxVisitedLayout;
    this.lieuxVisitedSub = lieuxVisitedSub;
    this.lieuxVisitedText = lieuxVisitedText;
    this.listeBtn = listeBtn;
    this.nbCommentaire = nbCommentaire;
    this.nbLieuxAdd = nbLieuxAdd;
    this.nbLieuxVisited = nbLieuxVisited;
    this.settings = settings;
    this.subtitle = subtitle;
    this.twitter = twitter;
    this.vehiculeType = vehiculeType;
    this.vehiculeUser = vehiculeUser;
    this.website = website;
    this.youtube = youtube;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    // Returns the root passed to bind, the view a fragment would hand back as its content.
    return rootView;
  }

  @NonNull
  public static FragmentMonCompteBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root receives no container layout parameters and is left
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMonCompteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater; a given parent only supplies layout parameters
    // here, and addView below attaches the root once.
    View root = inflater.inflate(R.layout.fragment_mon_compte, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMonCompteBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The thirty lookups follow the ids alphabetically; if badge and youtube are both missing, the
    // exception names badge, since it is checked first.
    missingId: {
      id = R.id.account_map;
      // The result lands in a typed local, so a view of the wrong class under this id throws
      // ClassCastException here instead of returning null.
      BFMapViewInterface accountMap = ViewBindings.findChildViewById(rootView, id);
      if (accountMap == null) {
        break missingId;
      }

      id = R.id.ajout_lieu_dashboard;
      LinearLayout ajoutLieuDashboard = ViewBindings.findChildViewById(rootView, id);
      if (ajoutLieuDashboard == null) {
        break missingId;
      }

      id = R.id.badge;
      ImageView badge = ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = R.id.bf_google_map_view_layout;
      FrameLayout bfGoogleMapViewLayout = ViewBindings.findChildViewById(rootView, id);
      if (bfGoogleMapViewLayout == null) {
        break missingId;
      }

      id = R.id.commentaire_layout;
      LinearLayout commentaireLayout = ViewBindings.findChildViewById(rootView, id);
      if (commentaireLayout == null) {
        break missingId;
      }

      id = R.id.commentaire_sub;
      // Typed as View, so only a missing id, never a class mismatch, can stop the lookup here.
      View commentaireSub = ViewBindings.findChildViewById(rootView, id);
      if (commentaireSub == null) {
        break missingId;
      }

      id = R.id.commentaire_text;
      TextView commentaireText = ViewBindings.findChildViewById(rootView, id);
      if (commentaireText == null) {
        break missingId;
      }

      id = R.id.container_header;
      // Fails if container_header is a platform layout rather than the androidx ConstraintLayout.
      ConstraintLayout containerHeader = ViewBindings.findChildViewById(rootView, id);
      if (containerHeader == null) {
        break missingId;
      }

      id = R.id.container_vehicule_type;
      FrameLayout containerVehiculeType = ViewBindings.findChildViewById(rootView, id);
      if (containerVehiculeType == null) {
        break missingId;
      }

      id = R.id.facebook;
      ImageView facebook = ViewBindings.findChildViewById(rootView, id);
      if (facebook == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.identifiant;
      TextView identifiant = ViewBindings.findChildViewById(rootView, id);
      if (identifiant == null) {
        break missingId;
      }

      id = R.id.instagram;
      ImageView instagram = ViewBindings.findChildViewById(rootView, id);
      if (instagram == null) {
        break missingId;
      }

      id = R.id.lieux_add_layout;
      LinearLayout lieuxAddLayout = ViewBindings.findChildViewById(rootView, id);
      if (lieuxAddLayout == null) {
        break missingId;
      }

      id = R.id.lieux_add_sub;
      View lieuxAddSub = ViewBindings.findChildViewById(rootView, id);
      if (lieuxAddSub == null) {
        break missingId;
      }

      id = R.id.lieux_add_text;
      TextView lieuxAddText = ViewBindings.findChildViewById(rootView, id);
      if (lieuxAddText == null) {
        break missingId;
      }

      id = R.id.lieux_visited_layout;
      LinearLayout lieuxVisitedLayout = ViewBindings.findChildViewById(rootView, id);
      if (lieuxVisitedLayout == null) {
        break missingId;
      }

      id = R.id.lieux_visited_sub;
      View lieuxVisitedSub = ViewBindings.findChildViewById(rootView, id);
      if (lieuxVisitedSub == null) {
        break missingId;
      }

      id = R.id.lieux_visited_text;
      TextView lieuxVisitedText = ViewBindings.findChildViewById(rootView, id);
      if (lieuxVisitedText == null) {
        break missingId;
      }

      id = R.id.liste_btn;
      ImageButton listeBtn = ViewBindings.findChildViewById(rootView, id);
      if (listeBtn == null) {
        break missingId;
      }

      id = R.id.nb_commentaire;
      TextView nbCommentaire = ViewBindings.findChildViewById(rootView, id);
      if (nbCommentaire == null) {
        break missingId;
      }

      id = R.id.nb_lieux_add;
      TextView nbLieuxAdd = ViewBindings.findChildViewById(rootView, id);
      if (nbLieuxAdd == null) {
        break missingId;
      }

      id = R.id.nb_lieux_visited;
      TextView nbLieuxVisited = ViewBindings.findChildViewById(rootView, id);
      if (nbLieuxVisited == null) {
        break missingId;
      }

      id = R.id.settings;
      ImageView settings = ViewBindings.findChildViewById(rootView, id);
      if (settings == null) {
        break missingId;
      }

      id = R.id.subtitle;
      TextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      id = R.id.twitter;
      ImageView twitter = ViewBindings.findChildViewById(rootView, id);
      if (twitter == null) {
        break missingId;
      }

      id = R.id.vehicule_type;
      ImageButton vehiculeType = ViewBindings.findChildViewById(rootView, id);
      if (vehiculeType == null) {
        break missingId;
      }

      id = R.id.vehicule_user;
      ImageView vehiculeUser = ViewBindings.findChildViewById(rootView, id);
      if (vehiculeUser == null) {
        break missingId;
      }

      id = R.id.website;
      ImageView website = ViewBindings.findChildViewById(rootView, id);
      if (website == null) {
        break missingId;
      }

      id = R.id.youtube;
      ImageView youtube = ViewBindings.findChildViewById(rootView, id);
      if (youtube == null) {
        break missingId;
      }

      // The root is cast only after all thirty lookups have passed; a top element other than
      // RelativeLayout throws ClassCastException here.
      return new FragmentMonCompteBinding((RelativeLayout) rootView, accountMap, ajoutLieuDashboard,
          badge, bfGoogleMapViewLayout, commentaireLayout, commentaireSub, commentaireText,
          containerHeader, containerVehiculeType, facebook, fragmentBack, identifiant, instagram,
          lieuxAddLayout, lieuxAddSub, lieuxAddText, lieuxVisitedLayout, lieuxVisitedSub,
          lieuxVisitedText, listeBtn, nbCommentaire, nbLieuxAdd, nbLieuxVisited, settings, subtitle,
          twitter, vehiculeType, vehiculeUser, website, youtube);
    }
    // id still holds the failed lookup's id; getResourceName gives a full name such as
    // fr.ralrofen.lorvalin:id/badge for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
