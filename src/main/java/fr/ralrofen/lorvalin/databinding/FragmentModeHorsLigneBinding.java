/*
 * Binds the title text, back button and list of the fragment_mode_hors_ligne layout to typed
 * fields, inflating the layout first or binding a given root, and throws if any of the three views
 * is absent.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentModeHorsLigneBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView appTitle;

  /**
   * In this layout fragment_back is bound as an ImageButton, while the login and account bindings
   * bind the same id as an ImageView; each binding declares its own type.
   */
  @NonNull
  public final ImageButton fragmentBack;

  @NonNull
  public final ListView modeOfflineList;

  private FragmentModeHorsLigneBinding(@NonNull RelativeLayout rootView, @NonNull TextView appTitle,
      @NonNull ImageButton fragmentBack, @NonNull ListView modeOfflineList) {
    this.rootView = rootView;
    this.appTitle = appTitle;
    this.fragmentBack = fragmentBack;
    this.modeOfflineList = modeOfflineList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentModeHorsLigneBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no container layout parameters and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentModeHorsLigneBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_mode_hors_ligne, parent, false);
    // A null parent with attachToParent true fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentModeHorsLigneBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.app_title;
      TextView appTitle = ViewBindings.findChildViewById(rootView, id);
      if (appTitle == null) {
        break missingId;
      }

      id = R.id.fragment_back;
      // The lookup result lands in a typed local, so a view with this id but of another class
      // fails with ClassCastException rather than yielding null.
      ImageButton fragmentBack = ViewBindings.findChildViewById(rootView, id);
      if (fragmentBack == null) {
        break missingId;
      }

      id = R.id.mode_offline_list;
      ListView modeOfflineList = ViewBindings.findChildViewById(rootView, id);
      if (modeOfflineList == null) {
        break missingId;
      }

      return new FragmentModeHorsLigneBinding((RelativeLayout) rootView, appTitle, fragmentBack,
          modeOfflineList);
    }
    // Reached only through a break, with id holding the first missing one of app_title,
    // fragment_back and mode_offline_list, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
