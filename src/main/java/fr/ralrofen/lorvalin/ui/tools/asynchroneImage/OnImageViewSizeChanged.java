package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

/**
 * Single-method callback that receives the DownloadImageView it is invoked for.
 */
public interface OnImageViewSizeChanged {
    void invoke(DownloadImageView mView);
}
