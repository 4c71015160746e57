/*
 * Holds the views of the cell_image_accessory layout: a FrameLayout root that doubles as the main
 * layout, plus an accessory ImageButton, a picture and a title. Inflating goes through bind. bind
 * looks up the three children by id and reuses the root for the main layout field, then returns
 * the holder or throws with the name of the first id not found.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.ralrofen.lorvalin.R;

public final class CellImageAccessoryBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageButton cellImageAccessoryAccessoryButton;

  /**
   * Refers to the same object as getRoot(), since bind assigns the root to this field.
   */
  @NonNull
  public final FrameLayout cellImageAccessoryMainLayout;

  @NonNull
  public final ImageView cellImageAccessoryPicture;

  @NonNull
  public final TextView cellImageAccessoryTitle;

  private CellImageAccessoryBinding(@NonNull FrameLayout rootView,
      @NonNull ImageButton cellImageAccessoryAccessoryButton,
      @NonNull FrameLayout cellImageAccessoryMainLayout,
      @NonNull ImageView cellImageAccessoryPicture, @NonNull TextView cellImageAccessoryTitle) {
    this.rootView = rootView;
    this.cellImageAccessoryAccessoryButton = cellImageAccessoryAccessoryButton;
    this.cellImageAccessoryMainLayout = cellImageAccessoryMainLayout;
    this.cellImageAccessoryPicture = cellImageAccessoryPicture;
    this.cellImageAccessoryTitle = cellImageAccessoryTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CellImageAccessoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CellImageAccessoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation, so a true value needs a non-null parent.
    View root = inflater.inflate(R.layout.cell_image_accessory, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CellImageAccessoryBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The lookups run button, picture, then title. id is left on whichever of these first returns
    // null.
    missingId: {
      id = R.id.cell_image_accessory_accessoryButton;
      ImageButton cellImageAccessoryAccessoryButton = ViewBindings.findChildViewById(rootView, id);
      if (cellImageAccessoryAccessoryButton == null) {
        break missingId;
      }

      // Taken from the root instead of searched for, because findChildViewById only searches the
      // root's children and their descendants and would not match the root's own id. The cast
      // fails if the root is not a FrameLayout.
      FrameLayout cellImageAccessoryMainLayout = (FrameLayout) rootView;

      id = R.id.cell_image_accessory_picture;
      ImageView cellImageAccessoryPicture = ViewBindings.findChildViewById(rootView, id);
      if (cellImageAccessoryPicture == null) {
        break missingId;
      }

      id = R.id.cell_image_accessory_title;
      TextView cellImageAccessoryTitle = ViewBindings.findChildViewById(rootView, id);
      if (cellImageAccessoryTitle == null) {
        break missingId;
      }

      return new CellImageAccessoryBinding((FrameLayout) rootView, cellImageAccessoryAccessoryButton,
          cellImageAccessoryMainLayout, cellImageAccessoryPicture, cellImageAccessoryTitle);
    }
    // Only reached through a break, with id set to the first lookup that returned null. For
    // example, it names cell_image_accessory_picture when the button was found but the picture was
    // not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
