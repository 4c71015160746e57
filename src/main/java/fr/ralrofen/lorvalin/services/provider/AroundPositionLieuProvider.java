/*
 * Lists the places around a chosen point, l: from the server when online, from the offline
 * database otherwise. getShared keeps one instance and rebinds it to the calling activity each
 * time. init must set l before getLieu or getLieuxAroundPositionOffline, since both read it. The
 * base class keeps the result in lieuListe.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;

import com.alnoria.toolkit.map.BFMapPoint;
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;

import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.List;

/**
 * The places around a position the user picked (an address, a town), as AroundMeLieuProvider does around the
 * user: online from the server, offline from the downloaded places.
 */
public class AroundPositionLieuProvider extends LieuProvider {

    public static AroundPositionLieuProvider shared;

    /** The position searched around. */
    public BFMapPoint l;

    public static AroundPositionLieuProvider getShared(Activity context) {
        if (shared == null) {
            shared = new AroundPositionLieuProvider(context);
        }
        // The context is replaced even on the existing instance, so network and database calls use
        // the latest activity.
        shared.setContext(context);
        return shared;
    }

    public AroundPositionLieuProvider(Activity context) {
        super(context);
    }

    public AroundPositionLieuProvider init(BFMapPoint l) {
        this.l = l;
        return this;
    }

    @Override
    public Result getLieu() {
        if (!this.isEnable()) {
            return this.parseOffline(aroundPositionOffline());
        }
        // The query carries the point's coordinates and the current type filter from
        // InfosCompManager.
        String url = "/getLieuxAroundMe.php?latitude=" + l.latitude + "&longitude=" + l.longitude
                + "&types=" + InfosCompManager.getQuery().stringTypes();
        // The height limit is added only when positive; zero or below leaves the parameter out.
        if (InfosCompManager.getQuery().getHauteurLimit() > 0) {
            url = url + "&hauteur_limite=" + InfosCompManager.getQuery().getHauteurLimit();
        }
        return this.getResultsLieu(url);
    }

    /** The downloaded places around the position (the dashboard without internet). */
    public void getLieuxAroundPositionOffline(ValueConsumer<List<Lieu>> consume) {
        consume.accept((List<Lieu>) this.parseOffline(aroundPositionOffline()).value);
    }

    private List<Lieu> aroundPositionOffline() {
        // A box of twice span degrees around l: with span 0.5 and l at 46.6, 2.4, latitudes run
        // from 46.1 to 47.1 and longitudes from 1.9 to 2.9.
        return LorvalinDatabase.getLorvalinBD_Interaction(mContext).getLieuByBbox(
                l.latitude + span, l.latitude - span, l.longitude + span, l.longitude - span,
                FiltersManager.Companion.getFilterConfig());
    }
}
