/*
 * Caches map pin and POI images in one lazily created shared instance, reached only through static
 * methods. Three maps hold drawables keyed by lowercased type or by URL, bitmaps keyed by id or
 * URL, and map icons keyed by id. Icons and id-keyed bitmaps arrive only through the add methods,
 * while drawables and URL bitmaps are loaded on first request. Most lookups swallow exceptions and
 * return null, and getPinByEtape draws a numbered pin bitmap without caching it.
 */
package fr.ralrofen.lorvalin.ui.lieu.liste;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

import fr.ralrofen.lorvalin.R;
import fr.ralrofen.lorvalin.services.tools.NetworkManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.maplibre.android.annotations.Icon;
import org.maplibre.android.annotations.IconFactory;

public class PinManager {

    private static PinManager sharedPinManager;
    /**
     * Shared by getPoiDrawableByType and getPoiDrawableByURL, so type names and URLs live in one
     * key space.
     */
    private final Map<String, Drawable> pins = new HashMap<>();
    /**
     * Filled both by addPinOptimBitmapByType and by getPinBitmpaByURL, so ids and URLs share keys.
     */
    private final Map<String, Bitmap> pinsOptims = new HashMap<>();
    private final Map<String, Icon> pinsOptimsIcon = new HashMap<>();

    public static void addPinOptimBitmapByType(String id, Bitmap bitmap) {
        try {
            getSharedPinManager().pinsOptims.put(id, bitmap);
        } catch (Exception e) {
        }
    }

    /**
     * Converts the bitmap with MapLibre's IconFactory; any failure leaves no entry for that id.
     */
    public static void addPinOptimIconByType(Context context, String id, Bitmap bitmap) {
        try {
            IconFactory iconFactory = IconFactory.getInstance(context);
            getSharedPinManager().pinsOptimsIcon.put(id, iconFactory.fromBitmap(bitmap));
        } catch (Exception e) {
        }
    }

    private static Bitmap getBitmapURL(String url) {
        Bitmap bm = null;

        try {
            bm = NetworkManager.bitmapFromUrl(url);
        } catch (IOException e) {
            return null;
        }

        return bm;
    }

    private static Drawable getDrawableRessource(Context context, String name) {
        int idPin = context.getResources().getIdentifier(name, "drawable", context.getPackageName());
        // getIdentifier returns 0 for an unknown name, and getDrawable then throws, which the
        // callers catch.
        return context.getResources().getDrawable(idPin);
    }

    private static Drawable getDrawableURL(String url) {
        Drawable dr = null;

        try {
            dr = NetworkManager.drawableFromUrl(url);
        } catch (IOException e1) {
            return null;
        }

        return dr;
    }

    public static Bitmap getPinBitmpaByURL(String url) {

        try {
            PinManager manager = getSharedPinManager();

            if (!manager.pinsOptims.containsKey(url)) {
                // A failed download is stored as null, so containsKey is true afterwards and later
                // calls return null without trying the network again.
                manager.pinsOptims.put(url, getBitmapURL(url));
            }

            return manager.pinsOptims.get(url);
        } catch (Exception e) {
            return null;
        }
    }

    public static Bitmap getPinByEtape(Context context, int numero) {
        Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(80);
        textPaint.setColor(Color.WHITE);
        textPaint.setTextAlign(Paint.Align.LEFT);

        // Negating the negative ascent gives the distance from the top of the text to its
        // baseline.
        float baseline = -textPaint.ascent(); // ascent() is negative
        // Adding 0.5 before the int cast rounds to nearest; the text bitmap is only as wide as the
        // measured number, e.g. two digits for 12.
        int width = (int) (textPaint.measureText(String.valueOf(numero)) + 0.5f); // round
        int height = (int) (baseline + textPaint.descent() + 0.5f);
        Bitmap image = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(image);

        // Zero or negative numbers leave the text bitmap transparent, giving a plain pin.
        if(numero > 0) {
            canvas.drawText(String.valueOf(numero), 0, baseline, textPaint);
        }

        // A mutable ARGB_8888 copy of the pin resource forms the bottom layer.
        Bitmap marker = BitmapFactory.decodeResource(context.getResources(), R.drawable.pin).copy(Bitmap.Config.ARGB_8888, true);

        Drawable[] layers = new Drawable[2];
        layers[0] = new BitmapDrawable(context.getResources(), marker);
        layers[1] = new BitmapDrawable(context.getResources(), image);

        LayerDrawable layerDrawable = new LayerDrawable(layers);
        // The number layer is centred on the pin; the output size is the layered drawable's
        // intrinsic size, taken from its largest layer.
        layerDrawable.setLayerGravity(1, Gravity.CENTER);

        int w = layerDrawable.getIntrinsicWidth();
        int h = layerDrawable.getIntrinsicHeight();

        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        layerDrawable.setBounds(0, 0, w, h);

        Canvas canvasPin = new Canvas(result);
        layerDrawable.draw(canvasPin);

        return result;
    }

    public static Bitmap getPinCenter(Context context) {
        return BitmapFactory.decodeResource(context.getResources(), R.drawable.pin_center);
    }

    public static int getPinGrey(Context context) {
        // Returns the resource id, or 0 when no drawable of that name exists.
        return context.getResources().getIdentifier("pins_pg_minimize", "drawable", context.getPackageName());
    }

    public static int getPinIdByType(Context context, String type) {
        int drawableId = 0;
        try {
            String drawableName = "pins_" + type.toLowerCase();
            drawableId = context.getResources().getIdentifier(drawableName, "drawable", context.getPackageName());
            // Falls back to pin_default when no pins_ drawable exists for the lowercased type, or
            // when a null type makes toLowerCase throw.
            if (drawableId == 0) {
                return R.drawable.pin_default;
            } else {
                return drawableId;
            }
        } catch (Exception e) {
            return R.drawable.pin_default;
        }
    }

    public static Bitmap getPinOptimBitmapByType(String id) {
        Bitmap drawable;
        try {
            PinManager manager = getSharedPinManager();
            // Only reads the cache; nothing is loaded for a missing id.
            if (!manager.pinsOptims.containsKey(id)) {
                return null;
            }
            drawable = manager.pinsOptims.get(id);
        } catch (Exception e) {
            return null;
        }
        return drawable;
    }

    public static Icon getPinOptimIconByType(String id) {
        Icon drawable;
        try {
            PinManager manager = getSharedPinManager();
            if (!manager.pinsOptimsIcon.containsKey(id)) {
                return null;
            }
            drawable = manager.pinsOptimsIcon.get(id);
        } catch (Exception e) {
            return null;
        }
        return drawable;
    }

    public static Drawable getPoiDrawableByType(Context context, String type) {
        Drawable drawable = null;
        try {
            PinManager manager = getSharedPinManager();
            String id = type.toLowerCase();
            // Types are lowercased before lookup; a missing poi_ resource throws before put, so
            // unlike URL failures nothing is cached and the next call tries again.
            if (!manager.pins.containsKey(id)) {
                String drawableName = "poi_" + id;
                drawable = getDrawableRessource(context, drawableName);
                manager.pins.put(id, drawable);
            }
            drawable = manager.pins.get(id);
        } catch (Exception e) {
            return null;
        }

        return drawable;
    }

    public static Drawable getPoiDrawableByURL(String url) {
        Drawable drawable;
        try {
            PinManager manager = getSharedPinManager();

            if (!manager.pins.containsKey(url)) {
                // As with bitmaps, a failed URL download is cached as null and not retried.
                manager.pins.put(url, getDrawableURL(url));
            }

            drawable = manager.pins.get(url);
        } catch (Exception e) {
            return null;
        }

        return drawable;
    }

    private static PinManager getSharedPinManager() {
        // Created on first use by any static method.
        if (sharedPinManager == null) {
            sharedPinManager = new PinManager();
        }
        return sharedPinManager;
    }

}
