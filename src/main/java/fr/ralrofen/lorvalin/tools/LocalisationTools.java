/*
 * Static geodesy helpers: a bearing and a great-circle distance between two points, a sorting of
 * bearings into eight compass sectors, and conversion between decimal degrees and
 * degree-minute-second text. The distance and bearing methods convert degrees to radians and use
 * the spherical law of cosines, and they return 0 when either point is null. The text formatting
 * gets minutes and seconds from the fractional part of the value, read from its string form.
 */
package fr.ralrofen.lorvalin.tools;

import android.location.Location;

import com.alnoria.toolkit.map.BFMapPoint;

public class LocalisationTools {

    /**
     * Toggle values for getNorthEastValue: 0 gives N/S, any other value gives E/W.
     */
    static int latitude_mode = 0;
    static int longitude_mode = 1;

    /**
     * Sector indexes 0 to 7 clockwise from north, each covering 45 degrees.
     */
    public static int AZIMUT_N = 0;
    public static int AZIMUT_NE = 1;
    public static int AZIMUT_E = 2;
    public static int AZIMUT_SE = 3;
    public static int AZIMUT_S = 4;
    public static int AZIMUT_SO = 5;
    public static int AZIMUT_O = 6;
    public static int AZIMUT_NO = 7;

    /**
     * The fractional part times 60, without sign: 10.125 gives 0.125 * 60 = 7.5 minutes.
     */
    private static double floatMinutes(double d) {
        return Math.abs((float) (getRestValue(d) * 60));
    }

    /**
     * The fractional minutes times 60, truncated to two decimals: 10.125 gives 7.5 minutes, then
     * 0.5 * 60 = 30.0 seconds.
     */
    private static double floatSeconds(double d) {
        return (int) (getRestValue(floatMinutes(d)) * 60 * 100) / 100.0;
    }

    /**
     * Aktuellen Azimut ermitteln
     *
     * @param lNow    Aktuelle Position
     * @param lTarget Ziel
     * @return Azimut in Grad
     */
    public static double getAzimut(Location lNow, Location lTarget) {
        double azimut = 0;

        if (lNow != null && lTarget != null) {
            double lat1 = lNow.getLatitude();
            double long1 = lNow.getLongitude();
            double lat2 = lTarget.getLatitude();
            double long2 = lTarget.getLongitude();
            final double dEG2RAD = Math.PI / 180;
            lat1 *= dEG2RAD;
            lat2 *= dEG2RAD;
            long1 *= dEG2RAD;
            long2 *= dEG2RAD;

            // az1 and az2 are colatitudes and b is the central angle; solving the spherical cosine
            // rule gives w, the angle at the start point between north and the target, from 0 to
            // 180 degrees. When sin(az1) or sin(b) is 0, as for identical points, w is NaN.
            final double az1 = Math.PI / 2 - lat1;
            final double az2 = Math.PI / 2 - lat2;
            final double b = Math.acos(Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(long1 - long2));
            final double w = Math.acos((Math.cos(az2) - Math.cos(az1) * Math.cos(b)) / (Math.sin(az1) * Math.sin(b)));

            azimut = w * (180 / Math.PI);

            // acos cannot tell east from west, so a target at a smaller longitude is mirrored: due
            // west on the equator gives w = 90, then 270.
            if (long1 > long2) {
                azimut = 360.0 - azimut;
            }
        }

        return azimut;
    }

    /**
     * Sectors are centred on the eight directions, so 100 gives E (2) and both 350 and any
     * negative value give N.
     */
    public static int getAzimutDirection(double azimut) {
        if (azimut < 22.5) {
            return AZIMUT_N;
        } else if (azimut < 67.5) {
            return AZIMUT_NE;
        } else if (azimut < 112.5) {
            return AZIMUT_E;
        } else if (azimut < 157.5) {
            return AZIMUT_SE;
        } else if (azimut < 202.5) {
            return AZIMUT_S;
        } else if (azimut < 247.5) {
            return AZIMUT_SO;
        } else if (azimut < 292.5) {
            return AZIMUT_O;
        } else if (azimut < 337.5) {
            return AZIMUT_NO;
        } else {
            return AZIMUT_N;
        }
    }

    /**
     * ("S", "12", "30", "0") gives 12.5, then -12.5; each part must be a whole number or parseInt
     * throws NumberFormatException.
     */
    public static Double getDecimalValue(String direction, String degrees, String minutes, String seconds) {
        double value = ((double) (Integer.parseInt(seconds)) / 3600) + ((double) (Integer.parseInt(minutes))) / 60 + ((double) (Integer.parseInt(degrees)));
        if (direction.equals("S") || direction.equals("W") || direction.equals("O") || direction.equals("-")) {
            value = -1.0 * value;
        }
        return value;
    }

    /**
     * Returns kilometres.
     */
    public static double getDistance(Location lNow, Location lTarget) {
        double dist = 0;
        if (lNow != null && lTarget != null) {
            double lat1 = lNow.getLatitude();
            double long1 = lNow.getLongitude();
            double lat2 = lTarget.getLatitude();
            double long2 = lTarget.getLongitude();

            final double dEG2RAD = Math.PI / 180;
            lat1 *= dEG2RAD;
            lat2 *= dEG2RAD;
            long1 *= dEG2RAD;
            long2 *= dEG2RAD;
            final double b = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(long1 - long2);
            // arccos(b) in nautical miles, converted to statute miles then km
            dist = (Math.atan(-b / Math.sqrt(b * -b + 1)) + Math.atan(1) * 2) * 3437.74677 * 1.1508 * 1.6093470878864446;
        }
        return dist;
    }

    public static double getDistance(BFMapPoint lNow, BFMapPoint lTarget) {
        double dist = 0;
        if (lNow != null && lTarget != null) {

            // Identical points return 0 before the formula, where rounding could push b just above
            // 1 and make the square root NaN.
            if (lNow.latitude == lTarget.latitude && lNow.longitude == lTarget.longitude) {
                return 0;
            } else {
                double lat1 = lNow.latitude;
                double long1 = lNow.longitude;
                double lat2 = lTarget.latitude;
                double long2 = lTarget.longitude;

                final double dEG2RAD = Math.PI / 180;
                lat1 *= dEG2RAD;
                lat2 *= dEG2RAD;
                long1 *= dEG2RAD;
                long2 *= dEG2RAD;
                final double b = Math.sin(lat1) * Math.sin(lat2) + Math.cos(lat1) * Math.cos(lat2) * Math.cos(long1 - long2);
                // arccos(b) in nautical miles, converted to statute miles then km
                dist = (Math.atan(-b / Math.sqrt(b * -b + 1)) + Math.atan(1) * 2) * 3437.74677 * 1.1508 * 1.6093470878864446;
            }
        }
        return dist;
    }

    /**
     * The degree part is the signed integer, so -10.125 as latitude gives "S -10° 7' 30.0\"".
     */
    private static String getLatLongDegree(double d, int toogle) {
        return getNorthEastValue(d, toogle) + " " + (int) d + "\u00b0 " + intMinutes(d) + "' " + floatSeconds(d)
                + "\"";
    }

    public static String getLatitudeDegree(double d) {
        return getLatLongDegree(d, latitude_mode);
    }

    public static String getLongitudeDegree(double d) {
        String ret = getLatLongDegree(d, longitude_mode);
        // For -10.125 this drops everything up to the minus sign, giving "W 10° 7' 30.0\"".
        if (ret.contains("-")) {
            ret = "W " + ret.substring(ret.indexOf("-") + 1);
        }

        return ret;
    }

    private static String getNorthEastValue(double d, int toogle) {
        String c = "";
        if (toogle == 0) {
            if (d < 0) {
                c = "S";
            } else {
                c = "N";
            }
        } else {
            if (d < 0) {
                c = "W";
            } else {
                c = "E";
            }
        }
        return c;
    }

    /**
     * Parses the text from the decimal point on: "48.25" gives ".25" = 0.25, and any sign is
     * dropped because it comes before the point.
     */
    private static double getRestValue(double d) {
        String res = String.valueOf(d);
        double rest = Double.parseDouble(res.substring(res.indexOf(".")));
        return rest;
    }

    private static int intMinutes(double d) {
        return (int) floatMinutes(d);
    }

}
