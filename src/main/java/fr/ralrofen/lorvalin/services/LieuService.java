package fr.ralrofen.lorvalin.services;

import android.content.Context;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;

/** The place the older detail screens show: the detail sets it (init), its tabs read it. */
public class LieuService {

    private static LieuService lieuService;

    public Lieu lieu;

    public static void init(Context context, Lieu lieu) {
        getLieuService(context).lieu = lieu;
    }

    public static synchronized LieuService getLieuService(Context context) {
        if (lieuService == null)
            lieuService = new LieuService();
        return lieuService;
    }
}
