package fr.ralrofen.lorvalin.ui.creation;

import android.graphics.Bitmap;

/** Told by the list of the photos to add (AddPhotoAdapter) that the user removed one. */
public interface IPhotosAddRvCallback {
    void onPhotoDeleted(Bitmap b);
}
