/*
 * Downloads bitmaps by URL on a pool of three worker threads, keeps them in a map held in memory,
 * and puts them on DownloadImageViews on the main thread. The display path records the URL each
 * view last asked for, shows a cached bitmap at once, or queues a download and blanks the view
 * meanwhile. A finished download is posted to the main looper and applied only if the view still
 * maps to that URL. The one shared instance keeps the application context that getInstance or
 * DisplayImageWithOutBG last passed in. Subclasses override the three protected hooks; the base
 * background hook does nothing.
 */
package fr.ralrofen.lorvalin.ui.tools.asynchroneImage;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads pictures by url in the background, keeps them in memory and shows them on DownloadImageViews.
 * The subclasses say how a picture (or the default one) is put on the view.
 */
public class ImageLoader {

    // mise en place du singleton
    protected static class SingletonHolder {
        /**
         * Created when the holder class is first initialized, which the JVM does once, so every
         * caller gets this same instance.
         */
        protected static final ImageLoader instance = new ImageLoader();
    }

    /**
     * Each call runs init again, so a non-null context replaces the stored one with its
     * application context, and a null context keeps the previous one.
     */
    public static ImageLoader getInstance(Context context) {
        ImageLoader imgLoader = SingletonHolder.instance;
        imgLoader.init(context);
        return imgLoader;
    }

    /**
     * Weak keys are URL strings, so an entry can vanish once nothing else holds its key string; a
     * miss always falls back to a download. Workers write here, hence the synchronized wrapper.
     */
    protected final Map<String, Bitmap> memoryCache = Collections.synchronizedMap(new WeakHashMap<String, Bitmap>());
    /**
     * Maps each view to the URL it last asked for; the posted completion check compares against
     * it, so a late download never replaces a newer request's picture.
     */
    protected final Map<DownloadImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<DownloadImageView, String>());
    /**
     * At most three downloads run at once; later requests wait in the executor's queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(3);
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Context context;

    /**
     * A null context leaves the stored one unchanged.
     */
    protected void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public void DisplayImage(String url, DownloadImageView imageView) {
        display(url, imageView, true);
    }

    /**
     * Removing the entry makes any pending download for this view fail the completion check (the
     * URL is compared with null), so the resource stays.
     */
    public void DisplayImage(int resId, DownloadImageView imageView) {
        imageViews.remove(imageView);
        imageView.setImageResource(resId);
    }

    /**
     * Passing false skips setDrawableOnImageView, even when the bitmap downloads.
     */
    public void DisplayImageWithOutBG(Context context, String url, DownloadImageView imageView) {
        init(context);
        display(url, imageView, false);
    }

    /**
     * A null or empty URL gets the default picture without touching imageViews or the cache.
     */
    private void display(String url, DownloadImageView imageView, boolean withBackground) {
        if (url == null || url.length() == 0) {
            setDefaultPicture(imageView);
            return;
        }
        // Recorded before the cache lookup, so even a cache hit becomes the view's current URL; an
        // older request still downloading for this view is then ignored when it ends.
        imageViews.put(imageView, url);
        Bitmap bitmap = memoryCache.get(url);
        if (bitmap != null) {
            show(imageView, bitmap, withBackground);
        } else {
            // The view stays on the default picture until the download posts back; for requests A
            // then B on one view, A's result finds B recorded and is dropped.
            queuePhoto(url, imageView, withBackground);
            setDefaultPicture(imageView);
        }
    }

    protected void queuePhoto(String url, DownloadImageView imageView) {
        queuePhoto(url, imageView, true);
    }

    /**
     * Only non-null bitmaps are cached, but the result is posted even on failure, so the view then
     * gets the default picture through setBitmapOnImageView.
     */
    private void queuePhoto(final String url, final DownloadImageView imageView, final boolean withBackground) {
        executor.submit(() -> {
            final Bitmap bitmap = download(url);
            if (bitmap != null) {
                memoryCache.put(url, bitmap);
            }
            handler.post(() -> {
                // the view may show another picture now
                if (url.equals(imageViews.get(imageView))) {
                    show(imageView, bitmap, withBackground);
                }
            });
        });
    }

    /**
     * The background hook gets the stored application context, or the view's own context when none
     * was ever given.
     */
    private void show(DownloadImageView imageView, Bitmap bitmap, boolean withBackground) {
        setBitmapOnImageView(imageView, bitmap);
        if (withBackground && bitmap != null) {
            setDrawableOnImageView(imageView, bitmap, context != null ? context : imageView.getContext());
        }
    }

    /**
     * Uses 30-second connect and read timeouts and follows redirects. Any exception yields null,
     * as does decodeStream for data it cannot decode; the connection is closed in every case.
     */
    private static Bitmap download(String url) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            connection.setInstanceFollowRedirects(true);
            try (InputStream in = connection.getInputStream()) {
                return BitmapFactory.decodeStream(in);
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    protected void setBitmapOnImageView(DownloadImageView imageView, Bitmap bitmap) {
        if (bitmap != null) {
            imageView.setImageBitmap(bitmap);
        } else {
            setDefaultPicture(imageView);
        }
    }

    protected void setDefaultPicture(DownloadImageView imageView) {
        imageView.setImageDrawable(null);
    }

    /**
     * Left empty here, so only subclasses add a background.
     */
    protected void setDrawableOnImageView(DownloadImageView imageView, Bitmap bitmap, Context context) {
    }
}
