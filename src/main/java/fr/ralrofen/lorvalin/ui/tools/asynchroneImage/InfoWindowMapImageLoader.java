package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

import android.content.Context;
import android.graphics.Bitmap;

import com.google.android.gms.maps.model.Marker;

import fr.ralrofen.lorvalin.R;

public class InfoWindowMapImageLoader extends ImageLoader{
    public Marker marker;
    public static ImageLoader getInstance(Context c, Marker marker) {

        ImageLoader imageLoader = SingletonHolder.instance;
        imageLoader.init(c);
        // The loader is a single shared instance, so each call replaces the marker; a download
        // finishing later refreshes whichever marker was set last.
        SingletonHolder.instance.marker = marker;
        return imageLoader;
    }

    protected static class SingletonHolder extends ImageLoader.SingletonHolder {
        protected static final InfoWindowMapImageLoader instance = new InfoWindowMapImageLoader();
    }

    /**
     * Method to display the Picture associate
     * @param url URL of the picture to load
     * @param imageView Image view bind with this icon
     */
    @Override
    public void DisplayImage(String url, DownloadImageView imageView)
    {
        // A null or empty URL only gets the default picture and is never queued.
        if (url == null || url.length() == 0) {
            this.setDefaultPicture(imageView);
            return;
        }

        // The view is bound to this URL before the cache lookup, for both the cached and the
        // queued path.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        }
        else {
            queuePhoto(url, imageView);
            // The default picture stays on the view until the queued download delivers a bitmap.
            this.setDefaultPicture(imageView);
        }
    }

    /**
     * No drawable is set on the imageview by this loader
     * @param imageView View on which the picture have to be link
     * @param bitmap Bitmap to display
     * @param context Application Context to access application ressources
     */
    @Override
    protected void setDrawableOnImageView(DownloadImageView imageView, Bitmap bitmap, Context context)
    {
        return;
    }

    /**
     * Method to display the image just downloaded
     * @param imageView Vue which must display the picture
     * @param bitmap Bitmap to display
     */
    @Override
    protected void setBitmapOnImageView(DownloadImageView imageView, Bitmap bitmap)
    {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
            if (this.marker != null) {
                // A Google Maps info window is drawn once as a static image, so hiding and showing
                // it again is what makes the new bitmap appear.
                this.marker.hideInfoWindow();
                this.marker.showInfoWindow();
            }
        }
        else
            this.setDefaultPicture(imageView);
    }

    /**
     * Method to set the defaut marker image when url is null or not find
     * @param imageView View on which the picture have to be link
     */
    @Override
    protected void setDefaultPicture(DownloadImageView imageView) {
        imageView.setImageResource(R.drawable.rounded_view_200);
    }
}
