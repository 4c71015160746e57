package fr.ralrofen.lorvalin.services.places;

/**
 * A searched position: an address, a place picked by its id ("by_id"), a point on the map or GPS coordinates.
 * The address screens pass it to the map ("adresse_fragment") and keep the last ones (LastSearchStore).
 */
public class PlaceResult {

    public String formatted_address;
    public double latitude;
    public double longitude;
    public String place_id;
    public String source;
}
