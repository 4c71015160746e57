package fr.ralrofen.lorvalin.datamodel.lieu;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alnoria.toolkit.tools.Density;

import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;

/** How a place is shown in the lists: the icon of its type. */
public class LieuPresenter {

    /**
     * The place's type icon: the app's poi_ drawable of the type, or for a custom type the partner's icon from the
     * server (a network call: the callers run it in the background).
     */
    public static Drawable poiDrawable(Lieu lieu, Activity activity) {
        if (lieu.isCustomType()) {
            String code = lieu.getType().toLowerCase();
            return PinManager.getPoiDrawableByURL("https://cdn.example/partenariat/pubMap/" + code + "/"
                    + Density.getDensityForURL(Density.getDensity(activity)) + "/poi_" + code + ".png");
        }
        return PinManager.getPoiDrawableByType(activity, lieu.getType());
    }
}
