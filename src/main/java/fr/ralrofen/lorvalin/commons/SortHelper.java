/*
 * Sorts a list of places in place by distance from a given map point: ascending when ordre is 0,
 * descending for any other value.
 */
package fr.ralrofen.lorvalin.commons;

import android.content.Context;

import com.alnoria.toolkit.map.BFMapPoint;

import fr.ralrofen.lorvalin.services.places.Place;

import java.util.Collections;
import java.util.List;

public class SortHelper {
    public static void SortPlaceByDistance (List<Place> places, final int ordre, final BFMapPoint center, final Context context) {
        Collections.sort(places, (place1, place2) -> {
            // Distances are recomputed on every comparison; with distances 3 and 5, ordre 0 yields
            // 3 then 5, and ordre 1 yields 5 then 3.
            if(ordre == 0) {
                return Double.valueOf(place1.getDistanceValue(context,center)).compareTo(place2.getDistanceValue(context, center));
            }
            else {
                return Double.valueOf(place2.getDistanceValue(context,center)).compareTo(place1.getDistanceValue(context, center));
            }
        });
    }
}
