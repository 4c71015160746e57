/*
 * Finds places near the device's current GPS position, either from the local database or from the
 * server. getShared reuses one instance and swaps in the caller's Activity each time.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;
import android.location.Location;

import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager;

import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.List;

public class AroundMeLieuProvider extends LieuProvider {

	public static AroundMeLieuProvider shared;

	public static AroundMeLieuProvider getShared(Activity mContext) {
		if (shared == null)
			shared = new AroundMeLieuProvider(mContext);
		else
			shared.mContext = mContext;

		return shared;
	}

	public AroundMeLieuProvider(Activity mContext) {
		super(mContext);
	}

	@Override
	public Result getLieu() {

		Result result;

		Location l = BF_GPSSensorService.getCurrentLocation(this.mContext);

		// Without a position fix the result carries the "GPS ERROR" message and nothing is
		// queried.
		if (l == null) {
			result = new Result("GPS ERROR");
		} else {

			if (!this.isEnable()) {

				// The offline query box extends span degrees on each side of the position and is
				// filtered by the user's current filter configuration.
				Double latM = l.getLatitude() + span;
				Double latm = l.getLatitude() - span;

				Double lngM = l.getLongitude() + span;
				Double lngm = l.getLongitude() - span;

				List<Lieu> reponse = LorvalinDatabase
						.getLorvalinBD_Interaction(mContext)
						.getLieuByBbox(
								latM,
								latm,
								lngM,
								lngm,
								FiltersManager.Companion.getFilterConfig());

				result = this.parseOffline(reponse);
			} else {


				String url = "/getLieuxAroundMe.php?";

				Double latm = l.getLatitude();

				Double longm = l.getLongitude();

				// A position of 45.0, 5.0 yields
				// "/getLieuxAroundMe.php?latitude=45.0&longitude=5.0&types=" followed by the type
				// list.
				url = url + "latitude" + "=" + latm + "&longitude" + "="
						+ longm;

				url = url + "&types" + "="
						+ InfosCompManager.getQuery().stringTypes();

				// The height limit is sent only when it is positive; zero or below leaves the
				// parameter out.
				if (InfosCompManager.getQuery().getHauteurLimit() > 0) {

					url = url + "&hauteur_limite" + "="
							+ InfosCompManager.getQuery().getHauteurLimit();
				}

				result = this.getResultsLieu(url);
			}
		}
		return result;

	}

}
