/*
 * Concrete image loader that puts a downloaded bitmap on a DownloadImageView and shows a fixed "no
 * photo" drawable when the bitmap is null. One shared instance is kept in a nested holder class.
 * getInstance calls init with each caller's context before handing that instance back.
 */
package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import fr.ralrofen.lorvalin.R;

public class BaseImageLoader extends ImageLoader {

    // mise en place du singleton
    protected static class SingletonHolder extends ImageLoader.SingletonHolder {
        /**
         * Created when SingletonHolder is first loaded, so the instance is built lazily on the
         * first getInstance call.
         */
        protected static final BaseImageLoader instance = new BaseImageLoader();
    }

    public static ImageLoader getInstance(Context context)
    {
        ImageLoader imgLoader = SingletonHolder.instance;
        imgLoader.init(context);
        return imgLoader;
    }

    @Override
    protected void setBitmapOnImageView(DownloadImageView _imageView, Bitmap _bitmap)
    {
        if (_bitmap!=null)
            _imageView.setImageBitmap(_bitmap);
        else
            setDefaultPicture(_imageView);
    }

    @Override
    protected void setDefaultPicture(DownloadImageView _imageView)
    {
       _imageView.setImageResource(R.drawable.image_no_photo);
    }

    @Override
    protected void setDrawableOnImageView(DownloadImageView _imageView, Bitmap _bitmap, Context _context) {
        // The drawable is built before the null check. The view's background only changes for a
        // non-null bitmap; a null one leaves the current background in place.
        BitmapDrawable drawable = new BitmapDrawable(_context.getResources(), _bitmap );
        if (_bitmap != null){
            _imageView.setBackground(drawable);
        }
    }

}
