package fr.ralrofen.lorvalin.services.users;

import android.content.Context;

import fr.ralrofen.lorvalin.R;

/** A user's status as the server codes it. */
public enum STATUTS {
    UTILISATEUR("U"),
    AMBASSADEUR("AM"),
    ADMIN("A"),
    SUPER_ADMIN("SA"),
    ATTENTE_VALIDATION("AV");

    public final String code;

    STATUTS(String code) {
        this.code = code;
    }

    /** The status of a code; an unknown code is a plain user. */
    public static STATUTS getStatutFromString(String code) {
        for (STATUTS statut : values()) {
            if (statut.code.equals(code)) return statut;
        }
        return UTILISATEUR;
    }

    /** The status's name to show (R.array.statuts_titles, in the order of the values). */
    public static String getTitleValue(STATUTS statut, Context context) {
        return context.getResources().getStringArray(R.array.statuts_titles)[statut.ordinal()];
    }
}
