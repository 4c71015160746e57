/*
 * Binds the layout fragment_parametres to nine typed fields under a RelativeLayout root. inflate
 * builds the layout and hands its root to bind; bind can also be called alone. It resolves every
 * child by id before building the binding, and getRoot returns the root the lookups ran against.
 * Any absent id stops the binding with an exception naming the first one missing in lookup order.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentParametresBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView buildImg;

  @NonNull
  public final TextView buildTxt;

  /**
   * Typed as plain View, so any view class with this id satisfies the lookup.
   */
  @NonNull
  public final View divider;

  /**
   * footer and header must really be ConstraintLayout instances; a view with either id but another
   * class throws ClassCastException in bind instead of being reported as missing.
   */
  @NonNull
  public final ConstraintLayout footer;

  @NonNull
  public final ImageView fragmentBack;

  @NonNull
  public final ConstraintLayout header;

  @NonNull
  public final ListView parametreListview;

  @NonNull
  public final ImageView settingsImg;

  @NonNull
  public final TextView title;

  private FragmentParametresBinding(@NonNull RelativeLayout rootView, @NonNull ImageView buildImg,
      @NonNull TextView buildTxt, @NonNull View divider, @NonNull ConstraintLayout footer,
      @NonNull ImageView fragmentBack, @NonNull ConstraintLayout header,
      @NonNull ListView parametreListview, @NonNull ImageView settingsImg,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.buildImg = buildImg;
    this.buildTxt = buildTxt;
    this.divider = divider;
    this.footer = footer;
    this.fragmentBack = fragmentBack;
    this.header = header;
    this.parametreListview = parametreListview;
    this.settingsImg = settingsImg;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentParametresBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root gets no parent layout parameters and stays detached until the
    // caller adds getRoot to a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentParametresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, which bind needs. parent
    // must be non-null when attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_parametres, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentParametresBinding bind(@NonNull View rootView) {
    // A missing child leaves the block with its id set for the error below.
    int id;
    // If both divider and title are absent, divider is checked third and breaks first, so only
    // divider is named in the exception.
    missingId: {
      id = R.id.build_img;
      ImageView buildImg = ViewBindings.findChildViewById(rootView, id);
      if (buildImg == null) {
        break missingId;
      }

      id = R.id.build_txt;
      TextView buildTxt = ViewBindings.findChildViewById(rootView, id);
      if (buildTxt == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.footer;
      ConstraintLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      ImageView fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.header;
      ConstraintLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.parametre_listview;
      ListView parametreListview = ViewBindings.findChildViewById(rootView, id);
      if (parametreListview == null) {
        break missingId;
      }

      id = R.id.settings_img;
      ImageView settingsImg = ViewBindings.findChildViewById(rootView, id);
      if (settingsImg == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The RelativeLayout cast runs only after all nine lookups succeed, so a root of another
      // class throws ClassCastException only when every child was found.
      return new FragmentParametresBinding((RelativeLayout) rootView, buildImg, buildTxt, divider,
          footer, fragmentBack, header, parametreListview, settingsImg, title);
    }
    // The first missing id, resolved to its resource name through rootView's resources, becomes
    // the message of the NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
