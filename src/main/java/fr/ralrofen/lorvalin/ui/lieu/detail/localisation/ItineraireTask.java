/*
 * Fetches a route between two positions from the Directions web service, as XML in French, and
 * draws it on the map. doInBackground runs off the UI thread. It URL-encodes both ends, parses the
 * reply with DOM, decodes each step's encoded polyline into lstLatLng and reads the distance and
 * duration texts. onPostExecute then runs on the UI thread. Only when doInBackground returned true
 * does it add one polyline built from all the points to gMap and pass the two texts to the
 * ItineraireView. AsyncTask allows one execution per instance, and lstLatLng is never cleared.
 */
package fr.ralrofen.lorvalin.ui.lieu.detail.localisation;

import android.content.Context;
import android.os.AsyncTask;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapPolyline;
import com.alnoria.toolkit.map.BFMapViewInterface;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Tâche asynchrone d'obtention de l'itinéraire.
 */
public class ItineraireTask extends AsyncTask<Void, Integer, Boolean> {

    private Context context;
    private BFMapViewInterface gMap = null;
    private String editDepart;
    private String editArrivee;
    private ItineraireView itineraire;
    /**
     * The list is filled in doInBackground and read in onPostExecute, which AsyncTask runs one
     * after the other, so no locking is used.
     */
    private final ArrayList<BFMapPoint> lstLatLng = new ArrayList<>();

    /**
     * Both texts stay empty until parsed and are passed to the view even if reading them failed.
     */
    private String distance = "";
    private String duration = "";

    private static final String TOAST_MSG = "Calcul de l'itinéraire en cours";
    private static final String TOAST_ERR_MAJ = "Impossible de trouver un itinéraire";

    public ItineraireTask(Context context, BFMapViewInterface gMap, String editDepart, String editArrivee, ItineraireView itineraire) {
        this.context = context;
        this.gMap = gMap;
        this.editDepart = editDepart;
        this.editArrivee = editArrivee;
        this.itineraire = itineraire;
        distance = "";
        duration = "";
    }

    @Override
    protected void onPreExecute() {
        

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        // Any exception from encoding, the network, parsing or a missing element ends in false, so
        // nothing is drawn.
        try {
            
            // In google api we can employ text spaces with + sign
            editDepart = URLEncoder.encode(editDepart, "UTF-8");
            // Encoding turns "48.85,2.35" into "48.85%2C2.35" and spaces into '+', so both
            // coordinates and free text fit in the query string.
            editArrivee = URLEncoder.encode(editArrivee, "UTF-8");

            //URL d'accès au service Direction API de Google
            //Au format XML, en français
            String urlDirection = "https://maps.googleapis.com/maps/api/directions/xml?"
                    + "sensor=false&language=fr"
                    + "&origin=" + editDepart
                    + "&destination=" + editArrivee;

            //Appel de la librairie avec l'URL vers le service Direction Google

            InputStream inputStream = new URL(urlDirection).openStream();

            //Récupération des données XML en Objet Java (Via DOM)
            DocumentBuilderFactory docBuilderFactory = DocumentBuilderFactory.newInstance();
            docBuilderFactory.setIgnoringComments(true);
            // Refuse les entités externes et les DOCTYPE quand le parseur le permet
            docBuilderFactory.setExpandEntityReferences(false);
            // A parser that does not support this feature throws ParserConfigurationException,
            // which is caught so that parsing still goes ahead.
            try {
                docBuilderFactory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
            } catch (ParserConfigurationException ignored) {
                // Fonctionnalité non supportée par ce parseur
            }
            DocumentBuilder docBuilder = docBuilderFactory.newDocumentBuilder();

            //On analyse tout le fichier XML de Google
            Document doc;
            doc = docBuilder.parse(inputStream);
            // Suppression des sauts de lignes
            doc.getDocumentElement().normalize();

            // Status de la requête
            String status = doc.getElementsByTagName("status").item(0).getTextContent();
            // A missing status element makes item(0) return null, which throws and ends in false
            // through the outer catch; any status other than OK also returns false.
            if ("OK".equals(status)) {

                // Only the first leg is read; its steps and totals make up the whole result.
                Element elementLeg = (Element) doc.getElementsByTagName("leg").item(0);
                // Récupération de l'itinéraire
                NodeList nueTapeList = elementLeg.getElementsByTagName("step");

                // Extraction de la séquence d'itinéraire
                int nueTapeListLength = nueTapeList.getLength();
                // Steps are visited in document order, so their points are appended to lstLatLng
                // in route order.
                for (int i = 0; i < nueTapeListLength; i++) {
                    Node nueTapeItem = nueTapeList.item(i);
                    if (nueTapeItem.getNodeType() == Node.ELEMENT_NODE) {

                        Element nueTapeElement = (Element) nueTapeItem;

                        // Each step carries its own points string, and decodePolylines appends its
                        // points after those of the previous step.
                        String polylineString = nueTapeElement.getElementsByTagName("points").item(0).getTextContent();
                        // Ajout to polylines
                        decodePolylines(polylineString);
                    }
                }

                // Récupère la distance et le temps estimé
                try {
                    // getElementsByTagName searches all descendants, so step-level distance and
                    // duration elements are matched too, and the last match in document order is
                    // the one used.
                    NodeList distanceList = elementLeg.getElementsByTagName("distance");
                    NodeList totalDurationNodeList = elementLeg.getElementsByTagName("duration");

                    // If either lookup throws, the error is ignored and the route still counts as
                    // found, leaving duration, or both texts, empty.
                    distance = ((Element) distanceList.item(distanceList.getLength() - 1)).getElementsByTagName("text").item(0).getTextContent();
                    duration = ((Element) totalDurationNodeList.item(totalDurationNodeList.getLength() - 1)).getElementsByTagName("text").item(0).getTextContent();
                } catch (Exception e) {

                }

            } else {
                return false;
            }
        } catch (Exception e) {
            return false;
        }

        return true;
    }

    /**
     * Decodes the encoded polyline format. Each value is the change from the previous point,
     * stored as a zigzag signed integer split into 5-bit chunks, and each chunk is offset by 63
     * into a printable character. lat and lng start at zero on every call, so each string is
     * decoded on its own.
     */
    private void decodePolylines(String encoded) {
        int len = encoded.length();
        int index = 0;
        int lat = 0;
        int lng = 0;

        while (index < len) {
            int b;
            int shift = 0;
            int result = 0;
            do {
                // Subtracting 63 gives back the chunk. Bit 0x20 means another chunk follows, and
                // the low five bits are placed at increasing shifts, least significant first.
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            // Zigzag decoding makes odd values negative. For example 'A' gives b=2, result 2, so
            // dLat=1, while '@' gives b=1, result 1, so dLat=~0=-1.
            int dLat = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lat += dLat;

            // The longitude change follows with the shift and result reset, decoded the same way.
            shift = 0;
            result = 0;
            do {
                b = encoded.charAt(index++) - 63;
                result |= (b & 0x1f) << shift;
                shift += 5;
            } while (b >= 0x20);

            int dLng = (((result & 1) != 0) ? ~(result >> 1) : (result >> 1));
            lng += dLng;

            // Values are in hundred-thousandths of a degree, so an accumulated 1 becomes 0.00001.
            lstLatLng.add(new BFMapPoint(
                    (lat / 100000d), (lng / 100000d)));
        }
    }

    @Override
    protected void onPostExecute(final Boolean success) {
        // On false the map and the view are left untouched.
        if (success) {
            gMap.addPolyline(new BFMapPolyline(this.lstLatLng));
            itineraire.setDistance(distance);
            itineraire.setTemp(duration);
        }
    }

}
