// Stand-in of MapLibre's Icon (org.maplibre.gl:android-sdk), which can't run here (no native renderer): holds the image.
package org.maplibre.android.annotations;

import android.graphics.Bitmap;

public class Icon {

    private final Bitmap bitmap;

    Icon(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }
}
