/*
 * Image loader that starts a five-second delay each time a non-null bitmap is shown, then runs a
 * callback. A null bitmap leaves the view unchanged. One instance is shared through a nested
 * holder, so the runnable, handler and context set by the latest getInstance call apply to every
 * view it loads. The two-argument getInstance is what sets the runnable and creates the handler;
 * without both, no callback is ever scheduled.
 */
package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;

import fr.ralrofen.lorvalin.R;

// Chargeur d'image qui relance un traitement après un délai une fois l'image affichée
public class DelayBaseImageLoader extends ImageLoader{

    // mise en place du singleton
    protected static class SingletonHolder extends ImageLoader.SingletonHolder {
        protected static final DelayBaseImageLoader instance = new DelayBaseImageLoader();
    }

    public static DelayBaseImageLoader getInstance(Context context)
    {
        DelayBaseImageLoader imgLoader = SingletonHolder.instance;
        imgLoader.init(context);

        // The one-argument form does not touch the runnable, so a runnable from an earlier
        // two-argument call keeps firing.
        imgLoader.mContext = context;

        return imgLoader;
    }

    public static DelayBaseImageLoader getInstance(Context context, Runnable r)
    {
        DelayBaseImageLoader imgLoader = SingletonHolder.instance;
        imgLoader.init(context);
        imgLoader.runnable = r;
        imgLoader.mContext = context;

        // The handler is created once and bound to the Looper of the thread making that first
        // call. Later calls reuse it even when they come from another thread.
        if (imgLoader.handler == null) {
            imgLoader.handler = new Handler();

        }
        return imgLoader;
    }

    @Override
    protected void setBitmapOnImageView(DownloadImageView _imageView, Bitmap _bitmap)
    {
        if (_bitmap!=null) {
            _imageView.setImageBitmap(_bitmap);

            if ( handler != null && runnable != null) {
                // relance le délai avant l'exécution du runnable
                handler.removeCallbacks(runnable);
                // Removing before posting makes a run of loads restart the countdown. For example,
                // images shown at 0 s and 3 s lead to a single run at 8 s.
                handler.postDelayed(runnable, 5000);
            }
        }
    }


    @Override
    protected void setDefaultPicture(DownloadImageView _imageView)
    {
        _imageView.setImageResource(R.mipmap.ic_launcher_round);
    }

    /**
     * No background is drawn for this loader.
     */
    @Override
    protected void setDrawableOnImageView(DownloadImageView _imageView, Bitmap _bitmap, Context _context)
    {
    }


    /**
     * These three fields live on the single shared instance, so every caller sees the values from
     * the latest getInstance call.
     */
    Runnable runnable;
    Handler handler;
    Context mContext;
}
