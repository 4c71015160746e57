/*
 * Shows a bitmap in a crop view with three rotation buttons and a validate button; validating
 * reads the cropped image, pops the editor and hands the result to the callback given to
 * newInstance.
 */
package fr.ralrofen.lorvalin.ui.creation;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.canhub.cropper.CropImageView;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.ui.p4n.P4NFragment;

/** The user crops and turns a photo taken or picked for a place; "valider" gives it back to the screen that asked. */
public class PhotoEditFragment extends P4NFragment {
    /**
     * Both fields are set through newInstance, not through the fragment's arguments.
     */
    private Bitmap bitmap;
    private IBitmapEditedCallback callback;

    public static PhotoEditFragment newInstance(Bitmap bitmap, IBitmapEditedCallback callback) {
        PhotoEditFragment fragment = new PhotoEditFragment();
        fragment.bitmap = bitmap;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.edit_bitmap_fragment, container, false);
        initView(view);
        CropImageView cropImageView = view.findViewById(R.id.cropImageView);
        cropImageView.setImageBitmap(bitmap);
        // Each tap turns the image in the crop view; 90 and -90 turn it opposite ways, 180 turns
        // it upside down.
        view.findViewById(R.id.rot_droite).setOnClickListener(v -> cropImageView.rotateImage(90));
        view.findViewById(R.id.rot_gauche).setOnClickListener(v -> cropImageView.rotateImage(-90));
        view.findViewById(R.id.rot_inverse).setOnClickListener(v -> cropImageView.rotateImage(180));
        view.findViewById(R.id.valider).setOnClickListener(v -> {
            // Read before popFragment, while the crop view is still on screen.
            Bitmap cropped = cropImageView.getCroppedImage();
            popFragment();
            // When the crop view yields no image, the untouched original bitmap is returned
            // instead.
            callback.onBitmapEdited(cropped != null ? cropped : bitmap);
        });
        return view;
    }
}
