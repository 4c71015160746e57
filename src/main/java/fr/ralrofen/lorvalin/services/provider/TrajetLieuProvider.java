/*
 * Finds places along an itinerary given as a list of map points. After init stores the points,
 * getPlacesAroundItinerary either sends the route as a GeoJSON line with the current filter
 * configuration to PlaceRepository, or, when isEnable() is false, queries the local database. In
 * the local case it searches a small box around points spaced along the route and reports the
 * growing, duplicate-free list after each box. One shared instance is reused and re-pointed at the
 * caller's activity by getShared.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;

import com.alnoria.toolkit.map.BFMapPoint;
import app.model.Place;
import com.lorvalin.p4nsharedlayers.data.ApiResult;
import com.lorvalin.p4nsharedlayers.data.FailureMessageMapper;
import com.lorvalin.p4nsharedlayers.data.ResultCallback;
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository;

import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.commons.SharedHelper;
import fr.ralrofen.lorvalin.commons.LoadingCallback;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.LocalisationTools;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
Class chargé de faire la requête lors de la recherche d'un point à partir d'un trajet
 */
public class TrajetLieuProvider extends LieuProvider {


    /**
     * Itinerary points in route order; they must be set through init before building the line or
     * searching.
     */
    public List<BFMapPoint> l;
    /**
     * When set, offline searches use the quick search with this object and the height limit
     * instead of the bounding-box search with the filter configuration.
     */
    public BF_ObjectList object;
    public static TrajetLieuProvider shared;

    public static TrajetLieuProvider getShared(Activity context) {

        if (shared == null) {
            shared = new TrajetLieuProvider(context);
        }
        shared.setContext(context);
        return shared;
    }

    /**
     * Returns this so the call can be chained on getShared(...).
     */
    public TrajetLieuProvider init(List<BFMapPoint> l) {
        this.l = l;
        return this;
    }

    public TrajetLieuProvider(Activity context) {
        super(context);
    }

    /**
     * Builds a GeoJSON Feature whose geometry is a LineString with coordinates in longitude,
     * latitude order. Example: points (lat 45, lon 5) then (lat 46, lon 6) give
     * [[5.0,45.0],[6.0,46.0]], and an empty list gives [].
     */
    public String createJsonPolygon() {
        StringBuilder strPolygon = new StringBuilder();

        for (int x = 0; x <= l.size() - 1; x++) {
            BFMapPoint p = l.get(x);
            strPolygon.append("[").append(p.longitude).append(",").append(p.latitude).append("]");
            // The last pair gets no trailing comma.
            if (x == l.size() - 1)
                continue;
            strPolygon.append(",");
        }
        return "{\"type\":\"Feature\",\"properties\":{},\"geometry\":{\"type\":\"LineString\",\"coordinates\":[" + strPolygon + "]}}";
    }

    // Retrieve a list of sites around a defined itinerary and call back with the got sites
    public void getPlacesAroundItinerary(final Activity activity, final ValueConsumer<List<Lieu>> callback) {

        if (isEnable()) {

            String polygonStr = createJsonPolygon();

            boolean isAvailble = InfosCompManager.getQuery().isAllYearFilterActive();
            boolean is_open = InfosCompManager.getQuery().isBookingFilterActive();
            String typeFilterStr = "";
            double limitTaille = 0;
            String cat_serviceStr = "";
            String cat_activiteStr = "";
            String cat_noteStr = "";

            if (!InfosCompManager.getQuery().stringTypes().equals("")) {
                typeFilterStr = InfosCompManager.getQuery().stringTypes();
            }

            if (InfosCompManager.getQuery().getHauteurLimit() > 0) {
                limitTaille = InfosCompManager.getQuery().getHauteurLimit();
            }

            if (!InfosCompManager.getQuery().stringService().equals("")) {
                cat_serviceStr = InfosCompManager.getQuery().stringService();
            }

            if (!InfosCompManager.getQuery().stringActivitees().equals("")) {
                cat_activiteStr = InfosCompManager.getQuery().stringActivitees();
            }

            if (!InfosCompManager.getQuery().stringNote().equals("")) {
                cat_noteStr = InfosCompManager.getQuery().stringNote();
            }

            LoadingCallback callBack = new LoadingCallback(activity, true) {

                @Override
                public void onCompletion(ApiResult.Success result) {

                    if (result.getValue() != null) {

                        List<Lieu> retour = SharedHelper.lieuxFromSharedType((List<Place>) result.getValue());
                        callback.accept(retour);
                    }
                }

                @Override
                public void onFailure(ApiResult.Failure failure) {

                    Result.showErrorFromShared(FailureMessageMapper.message(failure), activity, null);
                }
            };

            // Only the line and the filter configuration are sent. The success callback hands over
            // the converted list only when the value is non-null, and a failure shows the mapped
            // message instead.
            PlaceRepository placeRepository = PlaceRepository.Companion.instance();
            placeRepository.getPLacesAroundItinerary(polygonStr, FiltersManager.Companion.getFilterConfig(), ResultCallback.Companion.call(callBack));
        } else {

            List<Lieu> everyLieux = new ArrayList<>();
            Set<String> everyIds = new HashSet<>();
            // Sets the inherited span field, which stays 0.1 after this call, so each box is 0.2
            // wide in latitude and longitude. Example: a point at lat 45.0, lon 5.0 searches lat
            // 44.9 to 45.1 and lon 4.9 to 5.1.
            span = 0.1;
            BFMapPoint previousPoint = null;

            for (BFMapPoint point : l) {

                // The first point is always queried. A later point is skipped when getDistance
                // from the last queried point is below 10, so spacing is measured from the last
                // box, not from the preceding point.
                if ((previousPoint == null || !(LocalisationTools.getDistance(previousPoint.toLocation(), point.toLocation()) < 10))) {

                    // Create a small square with the location as the middle of the square
                    Double maxLat = point.latitude + span;
                    Double minLat = point.latitude - span;
                    Double maxLong = point.longitude + span;
                    Double minLong = point.longitude - span;

                    // Perform a BBOX query with the location
                    List<Lieu> squareLieux;
                    if (object != null) {
                        // parseOffline turns the database answer into a Result whose value is read
                        // as the list of places in the box.
                        squareLieux = (List<Lieu>) parseOffline(LorvalinDatabase.getLorvalinBD_Interaction(mContext).getLieuQuickSearch(maxLat, minLat, maxLong, minLong, object, InfosCompManager.getQuery().getHauteurLimitSearch())).value;
                    } else {
                        squareLieux = (List<Lieu>) parseOffline(LorvalinDatabase.getLorvalinBD_Interaction(mContext).getLieuByBbox(maxLat, minLat, maxLong, minLong, FiltersManager.Companion.getFilterConfig())).value;
                    }
                    // The squares overlap: a place already found is kept once
                    for (Lieu lieu : squareLieux) {
                        // Set.add returns false for an identifier already seen, so each place
                        // appears once, in the order it was first found.
                        if (everyIds.add(lieu.getIdentifier())) everyLieux.add(lieu);
                    }
                    // previousPoint moves only after a query. The consumer then receives the same
                    // list object each time, grown by this box's new places; with an empty point
                    // list it is never called.
                    previousPoint = point;
                    // Call back every time
                    callback.accept(everyLieux);
                }
            }
        }
    }

    @Override
    public Result getLieu() {
        return null;
    }
}
