package fr.ralrofen.lorvalin.datamodel.trajet;

import android.util.Pair;

import fr.ralrofen.lorvalin.lorvalinApp;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * A trip the user searched: its departure, its steps (the arrival among them), the options (avoid tolls,
 * avoid motorways), and the directions the service answered (json, kept to be read again).
 */
public class Itineraire {

    /** The directions service: the server that {@link lorvalinApp#DIRECTIONS_PROPERTY} names, else Google's. */
    private static final String DIRECTIONS_SERVER = "https://maps.googleapis.com";
    private static final String DIRECTIONS_PATH = "/maps/api/directions/json";

    public String nom;
    public Etape depart;
    public List<Etape> etapes = new ArrayList<>();
    public boolean peages;
    public boolean autoroute;
    public String json;
    public Directions directions;

    public void addEtapes(Etape etape) {
        etapes.add(etape);
    }

    /** The departure then the steps, each with its position in the list. */
    public ArrayList<Pair<Integer, Etape>> pairListEtapes() {
        ArrayList<Pair<Integer, Etape>> list = new ArrayList<>();
        if (depart != null && !etapes.contains(depart) && !hasDepartStep()) {
            list.add(new Pair<>(list.size(), depart));
        }
        for (Etape etape : etapes) {
            list.add(new Pair<>(list.size(), etape));
        }
        return list;
    }

    private boolean hasDepartStep() {
        for (Etape etape : etapes) {
            if (etape.isDepart) return true;
        }
        return false;
    }

    /** The step marked as the arrival, else the last one. */
    private Etape arrivee() {
        for (Etape etape : etapes) {
            if (etape.isArrive) return etape;
        }
        return etapes.isEmpty() ? null : etapes.get(etapes.size() - 1);
    }

    public String getDepartName() {
        return depart != null ? depart.ville : "";
    }

    public String getArriveName() {
        Etape arrivee = arrivee();
        return arrivee != null ? arrivee.ville : "";
    }

    /** The trip's length and duration ("512 km - 5h07"), "" before the directions are known. */
    public String infos() {
        if (directions == null) return "";
        long[] totals = directions.totals();
        long minutes = totals[1] / 60;
        return String.format(Locale.getDefault(), "%d km - %dh%02d", Math.round(totals[0] / 1000.0), minutes / 60, minutes % 60);
    }

    /** The directions call: from the departure to the arrival through the other steps, avoiding what was asked. */
    public String urlItineraire() {
        Etape arrivee = arrivee();
        StringBuilder url = new StringBuilder(System.getProperty(lorvalinApp.DIRECTIONS_PROPERTY, DIRECTIONS_SERVER)).append(DIRECTIONS_PATH)
                .append("?origin=").append(position(depart))
                .append("&destination=").append(position(arrivee));
        StringBuilder waypoints = new StringBuilder();
        for (Etape etape : etapes) {
            if (etape == depart || etape.isDepart || etape == arrivee) continue;
            if (waypoints.length() > 0) waypoints.append("|");
            waypoints.append(position(etape));
        }
        if (waypoints.length() > 0) url.append("&waypoints=").append(waypoints);
        List<String> avoid = new ArrayList<>();
        if (peages) avoid.add("tolls");
        if (autoroute) avoid.add("highways");
        if (!avoid.isEmpty()) url.append("&avoid=").append(String.join("|", avoid));
        return url.append("&language=").append(Locale.getDefault().getLanguage()).toString();
    }

    private static String position(Etape etape) {
        return etape == null ? "" : etape.latitude + "," + etape.longitude;
    }
}
