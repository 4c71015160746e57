package fr.ralrofen.lorvalin.datamodel.trajet;

import com.alnoria.toolkit.map.BFMapPoint;

import java.util.ArrayList;
import java.util.List;

/** The answer of the directions service (read by JSONLoader): its routes, their legs and their encoded line. */
public class Directions {

    public String status;
    public List<Route> routes;

    public static class Route {
        public Polyline overview_polyline;
        public List<Leg> legs;
    }

    public static class Polyline {
        public String points;
    }

    public static class Leg {
        public TextValue distance;
        public TextValue duration;
    }

    public static class TextValue {
        public String text;
        /** Metres for a distance, seconds for a duration. */
        public long value;
    }

    /** The points of the first route's line (Google's encoded polyline format, 1e-5 degrees). */
    public List<BFMapPoint> decodePolylines() {
        List<BFMapPoint> points = new ArrayList<>();
        if (routes == null || routes.isEmpty() || routes.get(0).overview_polyline == null
                || routes.get(0).overview_polyline.points == null) {
            return points;
        }
        String encoded = routes.get(0).overview_polyline.points;
        int index = 0;
        int lat = 0;
        int lng = 0;
        while (index < encoded.length()) {
            int[] delta = new int[2];
            for (int k = 0; k < 2; k++) {
                int shift = 0;
                int result = 0;
                int b;
                do {
                    b = encoded.charAt(index++) - 63;
                    result |= (b & 0x1f) << shift;
                    shift += 5;
                } while (b >= 0x20);
                delta[k] = (result & 1) != 0 ? ~(result >> 1) : (result >> 1);
            }
            lat += delta[0];
            lng += delta[1];
            points.add(new BFMapPoint(lat / 1e5, lng / 1e5));
        }
        return points;
    }

    /** The length of the first route in metres and its duration in seconds. */
    long[] totals() {
        long metres = 0;
        long seconds = 0;
        if (routes != null && !routes.isEmpty() && routes.get(0).legs != null) {
            for (Leg leg : routes.get(0).legs) {
                if (leg.distance != null) metres += leg.distance.value;
                if (leg.duration != null) seconds += leg.duration.value;
            }
        }
        return new long[]{metres, seconds};
    }
}
