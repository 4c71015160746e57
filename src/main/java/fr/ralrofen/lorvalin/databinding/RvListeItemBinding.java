/*
 * Binds the rv_liste_item layout, whose root is a CardView, to typed references for its 26
 * descendant views so callers can fill one list cell without repeated lookups. Both inflate
 * overloads end in bind, which is the only path to an instance because the constructor is private.
 * bind either returns a binding whose 26 fields are all set or throws, so code holding a binding
 * never has to null-check a field. All fields are final and point into the one inflated hierarchy,
 * so a binding belongs to exactly one cell view.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.tools.asynchroneImage.DownloadImageView;

public final class RvListeItemBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView bgIconType;

  @NonNull
  public final ImageView commentsImageRvCell;

  @NonNull
  public final TextView commentsRvCell;

  @NonNull
  public final FrameLayout containerHauteur;

  @NonNull
  public final ConstraintLayout containerItem;

  @NonNull
  public final TextView create;

  @NonNull
  public final TextView descriptionRvCell;

  @NonNull
  public final AppCompatImageView favoriteRvCell;

  @NonNull
  public final TextView hauteurText;

  @NonNull
  public final ImageView icHauteur;

  @NonNull
  public final ImageView iconAccount;

  @NonNull
  public final ImageView imageTypeRvCell;

  /**
   * Declared as the app's DownloadImageView, so the view with id imageView must be that class or a
   * subclass; otherwise the typed assignment in bind throws ClassCastException.
   */
  @NonNull
  public final DownloadImageView imageView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final ImageView photosImageRvCell;

  @NonNull
  public final TextView photosRvCell;

  /**
   * Held as a plain View, so any view type under premium_layout satisfies bind, and callers get
   * only View methods unless they cast it themselves.
   */
  @NonNull
  public final View premiumLayout;

  @NonNull
  public final ImageView ratingImageRvCell;

  @NonNull
  public final TextView ratingRvCell;

  @NonNull
  public final ConstraintLayout restrictedAccount;

  @NonNull
  public final LinearLayout servicesLayoutRvCell;

  @NonNull
  public final HorizontalScrollView servicesRvCell;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView titleRvCell;

  @NonNull
  public final FrameLayout typeLieuListe;

  @NonNull
  public final TextView verifAdmin;

  /**
   * Private, so instances come only from bind, which passes in views it has already checked for
   * null; every field is assigned exactly once here and never changed.
   */
  private RvListeItemBinding(@NonNull CardView rootView, @NonNull ImageView bgIconType,
      @NonNull ImageView commentsImageRvCell, @NonNull TextView commentsRvCell,
      @NonNull FrameLayout containerHauteur, @NonNull ConstraintLayout containerItem,
      @NonNull TextView create, @NonNull TextView descriptionRvCell,
      @NonNull AppCompatImageView favoriteRvCell, @NonNull TextView hauteurText,
      @NonNull ImageView icHauteur, @NonNull ImageView iconAccount,
      @NonNull ImageView imageTypeRvCell, @NonNull DownloadImageView imageView,
      @NonNull ImageView logo, @NonNull ImageView photosImageRvCell,
      @NonNull TextView photosRvCell, @NonNull View premiumLayout,
      @NonNull ImageView ratingImageRvCell, @NonNull TextView ratingRvCell,
      @NonNull ConstraintLayout restrictedAccount, @NonNull LinearLayout servicesLayoutRvCell,
      @NonNull HorizontalScrollView servicesRvCell, @NonNull TextView text,
      @NonNull TextView titleRvCell, @NonNull FrameLayout typeLieuListe,
      @NonNull TextView verifAdmin) {
    this.rootView = rootView;
    this.bgIconType = bgIconType;
    this.commentsImageRvCell = commentsImageRvCell;
    this.commentsRvCell = commentsRvCell;
    this.containerHauteur = containerHauteur;
    this.containerItem = containerItem;
    this.create = create;
    this.descriptionRvCell = descriptionRvCell;
    this.favoriteRvCell = favoriteRvCell;
    this.hauteurText = hauteurText;
    this.icHauteur = icHauteur;
    this.iconAccount = iconAccount;
    this.imageTypeRvCell = imageTypeRvCell;
    this.imageView = imageView;
    this.logo = logo;
    this.photosImageRvCell = photosImageRvCell;
    this.photosRvCell = photosRvCell;
    this.premiumLayout = premiumLayout;
    this.ratingImageRvCell = ratingImageRvCell;
    this.ratingRvCell = ratingRvCell;
    this.restrictedAccount = restrictedAccount;
    this.servicesLayoutRvCell = servicesLayoutRvCell;
    this.servicesRvCell = servicesRvCell;
    this.text = text;
    this.titleRvCell = titleRvCell;
    this.typeLieuListe = typeLieuListe;
    this.verifAdmin = verifAdmin;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams from a container; use the
   * three-argument overload when the cell's size should follow its future parent.
   */
  @NonNull
  public static RvListeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A non-null parent with attachToParent false lets the inflater build LayoutParams for the root
   * from that parent without adding it. With attachToParent true the parent must be non-null,
   * since addView is then called on it directly.
   */
  @NonNull
  public static RvListeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, even when attaching, because inflate with attach true would return
    // the parent instead of the layout root, and bind must receive the layout root to cast it to
    // CardView.
    View root = inflater.inflate(R.layout.rv_liste_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Also usable on a root inflated elsewhere. Looks up each required id among rootView's
   * descendants and stops at the first one that is absent, so a returned binding is always
   * complete.
   */
  @NonNull
  public static RvListeItemBinding bind(@NonNull View rootView) {
    // Any missing child breaks out of the block; id then names the missing view.
    int id;
    missingId: {
      // The order of these checks decides which id is reported: if both create and logo are
      // absent, the block exits at create and only create appears in the message.
      id = R.id.bg_icon_type;
      ImageView bgIconType = ViewBindings.findChildViewById(rootView, id);
      if (bgIconType == null) {
        break missingId;
      }

      id = R.id.comments_image_rv_cell;
      ImageView commentsImageRvCell = ViewBindings.findChildViewById(rootView, id);
      if (commentsImageRvCell == null) {
        break missingId;
      }

      id = R.id.comments_rv_cell;
      TextView commentsRvCell = ViewBindings.findChildViewById(rootView, id);
      if (commentsRvCell == null) {
        break missingId;
      }

      id = R.id.container_hauteur;
      FrameLayout containerHauteur = ViewBindings.findChildViewById(rootView, id);
      if (containerHauteur == null) {
        break missingId;
      }

      id = R.id.container_item;
      ConstraintLayout containerItem = ViewBindings.findChildViewById(rootView, id);
      if (containerItem == null) {
        break missingId;
      }

      id = R.id.create;
      TextView create = ViewBindings.findChildViewById(rootView, id);
      if (create == null) {
        break missingId;
      }

      id = R.id.description_rv_cell;
      TextView descriptionRvCell = ViewBindings.findChildViewById(rootView, id);
      if (descriptionRvCell == null) {
        break missingId;
      }

      id = R.id.favorite_rv_cell;
      AppCompatImageView favoriteRvCell = ViewBindings.findChildViewById(rootView, id);
      if (favoriteRvCell == null) {
        break missingId;
      }

      id = R.id.hauteur_text;
      TextView hauteurText = ViewBindings.findChildViewById(rootView, id);
      if (hauteurText == null) {
        break missingId;
      }

      id = R.id.ic_hauteur;
      ImageView icHauteur = ViewBindings.findChildViewById(rootView, id);
      if (icHauteur == null) {
        break missingId;
      }

      id = R.id.icon_account;
      ImageView iconAccount = ViewBindings.findChildViewById(rootView, id);
      if (iconAccount == null) {
        break missingId;
      }

      id = R.id.image_type_rv_cell;
      ImageView imageTypeRvCell = ViewBindings.findChildViewById(rootView, id);
      if (imageTypeRvCell == null) {
        break missingId;
      }

      id = R.id.imageView;
      // The assignment to a DownloadImageView local is where a wrongly typed view under this id
      // fails, with ClassCastException rather than the missing-view message.
      DownloadImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.photos_image_rv_cell;
      ImageView photosImageRvCell = ViewBindings.findChildViewById(rootView, id);
      if (photosImageRvCell == null) {
        break missingId;
      }

      id = R.id.photos_rv_cell;
      TextView photosRvCell = ViewBindings.findChildViewById(rootView, id);
      if (photosRvCell == null) {
        break missingId;
      }

      id = R.id.premium_layout;
      View premiumLayout = ViewBindings.findChildViewById(rootView, id);
      if (premiumLayout == null) {
        break missingId;
      }

      id = R.id.rating_image_rv_cell;
      ImageView ratingImageRvCell = ViewBindings.findChildViewById(rootView, id);
      if (ratingImageRvCell == null) {
        break missingId;
      }

      id = R.id.rating_rv_cell;
      TextView ratingRvCell = ViewBindings.findChildViewById(rootView, id);
      if (ratingRvCell == null) {
        break missingId;
      }

      id = R.id.restricted_account;
      ConstraintLayout restrictedAccount = ViewBindings.findChildViewById(rootView, id);
      if (restrictedAccount == null) {
        break missingId;
      }

      id = R.id.services_layout_rv_cell;
      LinearLayout servicesLayoutRvCell = ViewBindings.findChildViewById(rootView, id);
      if (servicesLayoutRvCell == null) {
        break missingId;
      }

      id = R.id.services_rv_cell;
      HorizontalScrollView servicesRvCell = ViewBindings.findChildViewById(rootView, id);
      if (servicesRvCell == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = R.id.title_rv_cell;
      TextView titleRvCell = ViewBindings.findChildViewById(rootView, id);
      if (titleRvCell == null) {
        break missingId;
      }

      id = R.id.type_lieu_liste;
      FrameLayout typeLieuListe = ViewBindings.findChildViewById(rootView, id);
      if (typeLieuListe == null) {
        break missingId;
      }

      id = R.id.verif_admin;
      TextView verifAdmin = ViewBindings.findChildViewById(rootView, id);
      if (verifAdmin == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeeded; the cast throws ClassCastException if the
      // layout root is not a CardView, and that happens only after every child check has passed.
      return new RvListeItemBinding((CardView) rootView, bgIconType, commentsImageRvCell,
          commentsRvCell, containerHauteur, containerItem, create, descriptionRvCell,
          favoriteRvCell, hauteurText, icHauteur, iconAccount, imageTypeRvCell, imageView, logo,
          photosImageRvCell, photosRvCell, premiumLayout, ratingImageRvCell, ratingRvCell,
          restrictedAccount, servicesLayoutRvCell, servicesRvCell, text, titleRvCell,
          typeLieuListe, verifAdmin);
    }
    // Converts the numeric id into its resource name, of the form package:id/entry, so the message
    // reads, for example, id/verif_admin rather than a bare int. getResourceName throws
    // Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // The error names a layout that lacks a view this binding requires, so one binding can serve a
    // layout only when every one of its 26 ids exists there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
