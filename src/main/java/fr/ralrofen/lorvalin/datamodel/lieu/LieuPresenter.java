package fr.ralrofen.lorvalin.datamodel.lieu;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.alnoria.toolkit.tools.Density;

import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;

/**
 * The icon of a place's type, shown in the lists and the detail's header. A custom type's icon comes from the
 * partners' pictures on the server (so it is read in the background); the others are the app's poi_ drawables.
 */
public class LieuPresenter {

    public static Drawable poiDrawable(Lieu lieu, Activity activity) {
        String type = lieu.getType().toLowerCase();
        if (lieu.isCustomType()) {
            return PinManager.getPoiDrawableByURL("https://cdn.example/partenariat/pubMap/" + type + "/"
                    + Density.getDensityForURL(Density.getDensity(activity)) + "/poi_" + type + ".png");
        }
        return PinManager.getPoiDrawableByType(activity, lieu.getType());
    }
}
