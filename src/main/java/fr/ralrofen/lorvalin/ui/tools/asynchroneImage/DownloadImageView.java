package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** An image view whose picture an ImageLoader downloads from a url. */
public class DownloadImageView extends ImageView {

    public DownloadImageView(Context context) {
        super(context);
    }

    public DownloadImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DownloadImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
