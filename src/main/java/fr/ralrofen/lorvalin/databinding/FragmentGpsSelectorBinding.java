/*
 * Gives typed access to the fragment_gps_selector layout, a FrameLayout root holding one ListView
 * exposed in a public field named ListView. inflate builds the view tree, and bind checks that the
 * child with id ListView exists before casting the root and building the holder.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class FragmentGpsSelectorBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ListView ListView;

  private FragmentGpsSelectorBinding(@NonNull FrameLayout rootView, @NonNull ListView ListView) {
    this.rootView = rootView;
    this.ListView = ListView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGpsSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGpsSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout root for bind, and parent only lends layout parameters
    // here. addView below needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gps_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGpsSelectorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ListView;
      ListView ListView = ViewBindings.findChildViewById(rootView, id);
      if (ListView == null) {
        break missingId;
      }

      return new FragmentGpsSelectorBinding((FrameLayout) rootView, ListView);
    }
    // Reached only when the ListView child is absent. id still holds R.id.ListView, so the message
    // ends in id/ListView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
