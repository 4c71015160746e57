package fr.ralrofen.lorvalin.services.places;

import android.content.Context;

import fr.ralrofen.lorvalin.services.tools.Result;

/** The older city search's place details. */
public class PlaceAPI {

    /** The position of a suggested place: the address search gives it with the place, so the result is the place itself. */
    public static Result getZipCode(Context context, Place place) {
        Result result = new Result();
        result.value = place;
        return result;
    }
}
