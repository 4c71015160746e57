/*
 * Binds the edit_bitmap_fragment layout: a RelativeLayout root holding a CropImageView, two
 * LinearLayouts, two Buttons and two TextViews, all required. inflate builds the view tree and
 * passes it to bind. bind finds the seven children in declaration order and builds the binding, or
 * throws for the first id it cannot find. The fields are final and set once in the private
 * constructor.
 */
package fr.ralrofen.lorvalin.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.theartofdev.edmodo.cropper.CropImageView;

import fr.ralrofen.lorvalin.R;

public final class EditBitmapFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as CropImageView, so the view with id cropImageView in the layout must be that class.
   * This id is camelCase, unlike the snake_case ids of the other views.
   */
  @NonNull
  public final CropImageView cropImageView;

  @NonNull
  public final LinearLayout footer;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final Button rotDroite;

  @NonNull
  public final Button rotGauche;

  @NonNull
  public final TextView rotInverse;

  @NonNull
  public final TextView valider;

  /**
   * Private: only bind creates instances, and only once all seven children are found.
   */
  private EditBitmapFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull CropImageView cropImageView, @NonNull LinearLayout footer,
      @NonNull LinearLayout header, @NonNull Button rotDroite, @NonNull Button rotGauche,
      @NonNull TextView rotInverse, @NonNull TextView valider) {
    this.rootView = rootView;
    this.cropImageView = cropImageView;
    this.footer = footer;
    this.header = header;
    this.rotDroite = rotDroite;
    this.rotGauche = rotGauche;
    this.rotInverse = rotInverse;
    this.valider = valider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EditBitmapFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned root is detached and its XML layout params are not
    // resolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EditBitmapFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached, with attachment by hand, so bind gets the layout root;
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.edit_bitmap_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EditBitmapFragmentBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id and report it.
    int id;
    // id is overwritten before each lookup so the failure path can name it. For example, with
    // footer present but header absent, id is R.id.header when the break is taken, and the later
    // Buttons and TextViews are never looked up.
    missingId: {
      id = R.id.cropImageView;
      CropImageView cropImageView = ViewBindings.findChildViewById(rootView, id);
      if (cropImageView == null) {
        break missingId;
      }

      id = R.id.footer;
      LinearLayout footer = ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.rot_droite;
      Button rotDroite = ViewBindings.findChildViewById(rootView, id);
      if (rotDroite == null) {
        break missingId;
      }

      id = R.id.rot_gauche;
      Button rotGauche = ViewBindings.findChildViewById(rootView, id);
      if (rotGauche == null) {
        break missingId;
      }

      id = R.id.rot_inverse;
      TextView rotInverse = ViewBindings.findChildViewById(rootView, id);
      if (rotInverse == null) {
        break missingId;
      }

      id = R.id.valider;
      TextView valider = ViewBindings.findChildViewById(rootView, id);
      if (valider == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout, or ClassCastException is thrown.
      return new EditBitmapFragmentBinding((RelativeLayout) rootView, cropImageView, footer, header,
          rotDroite, rotGauche, rotInverse, valider);
    }
    // Reached only through a break; the message ends with the resource name of the id stored by
    // the failing step.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
