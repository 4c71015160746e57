package fr.ralrofen.lorvalin.datamodel.lieu;

import android.content.Context;

/** A place's creation date as the detail shows it (the user's date format); empty when the date is not known. */
public class LieuDateFormatter {

    public static String creationDateLabel(Lieu lieu, Context context) {
        if (lieu.mDateCreation == null) {
            return "";
        }
        return android.text.format.DateFormat.getDateFormat(context).format(lieu.mDateCreation);
    }
}
