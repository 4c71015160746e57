/*
 * Subclass of DownloadImageView that only forwards two of its constructors and adds no behaviour.
 */
package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

import android.content.Context;
import android.util.AttributeSet;

/** The downloaded picture shown full screen (photo pager). */
public class DownloadTouchImageView extends DownloadImageView {

    public DownloadTouchImageView(Context context) {
        super(context);
    }

    public DownloadTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
