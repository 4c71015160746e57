package fr.ralrofen.lorvalin.ui.creation;

import android.graphics.Bitmap;

/** Given the photo once the user cropped and turned it (PhotoEditFragment). */
public interface IBitmapEditedCallback {
    void onBitmapEdited(Bitmap b);
}
