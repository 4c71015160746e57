package fr.ralrofen.lorvalin.datamodel.trajet;

import android.app.Activity;

import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.ui.lieu.liste.PinManager;

import org.maplibre.android.annotations.Icon;
import org.maplibre.android.annotations.IconFactory;

/** A point of an itinerary: the departure, a step or the arrival, with its town, its position and its order. */
public class Etape {

    public String ville;
    public Double latitude;
    public Double longitude;
    public Integer ordre;
    public boolean isDepart;
    public boolean isStep;
    public boolean isArrive;
    /** The place picked as this step, if it is one. */
    public Lieu lieu;

    public String getTitle() {
        return ville;
    }

    public String getSnippet() {
        return lieu != null ? lieu.getTitle() : "";
    }

    /** The step's pin on the Google map, with its order written on it. */
    public BitmapDescriptor getImage(Activity activity) {
        return BitmapDescriptorFactory.fromBitmap(PinManager.getPinByEtape(activity, ordre));
    }

    /** The step's pin on the MapLibre map. */
    public Icon getIcon(Activity activity) {
        return IconFactory.getInstance(activity).fromBitmap(PinManager.getPinByEtape(activity, ordre));
    }
}
