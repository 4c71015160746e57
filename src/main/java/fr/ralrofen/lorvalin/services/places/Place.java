package fr.ralrofen.lorvalin.services.places;

/** The older screens' name of a searched position: the same fields as PlaceResult, which it is. */
public class Place extends PlaceResult {
}
