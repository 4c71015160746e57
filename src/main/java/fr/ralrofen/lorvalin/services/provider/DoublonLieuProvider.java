/*
 * Looks up places within a small radius of a point, either the current GPS position or coordinates
 * passed in. Both methods query the server with distance=0.3. Only the coordinate version falls
 * back to the local database, and getShared swaps in the caller's Activity on reuse.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;
import android.location.Location;

import com.lorvalin.p4nsharedlayers.domain.managers.FilterConfig;

import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.gps.BF_GPSSensorService;
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.tools.Result;

import java.util.List;

public class DoublonLieuProvider extends LieuProvider {

	public static DoublonLieuProvider shared;

	public static DoublonLieuProvider getShared(Activity mContext) {
		if (shared == null)
			shared = new DoublonLieuProvider(mContext);
		else
			shared.mContext = mContext;

		return shared;
	}

	public DoublonLieuProvider(Activity mContext) {
		super(mContext);
	}

	@Override
	public Result getLieu() {

		Result result;

		// This variant never consults the local database and fails with "GPS ERROR" when there is
		// no fix.
		Location l = BF_GPSSensorService.getCurrentLocation(this.mContext);

		if (l == null) {
			result = new Result("GPS ERROR");
		} else {

			String url = "/getLieuxAroundMe.php?";

			Double latm = l.getLatitude();

			Double longm = l.getLongitude();

			url = url + "latitude" + "=" + latm + "&longitude" + "=" + longm;

			url = url + "&distance=0.3";

			result = this.getResultsLieu(url);
		}

		return result;

	}

	public Result getLieu(Double latm, Double longm) {

		Result result;

		// Offline, the box extends span/10 on each side, a tenth of the around-me box, and it uses
		// a new FilterConfig rather than the user's current filters.
		if (!BF_InternetEnableService.isOnline(mContext)) {
			Double _latM = latm + ((LieuProvider.span / 10));
			Double _latm = latm - ((LieuProvider.span / 10));

			Double _lngM = longm + ((LieuProvider.span / 10));
			Double _lngm = longm - ((LieuProvider.span / 10));

			List<Lieu> reponse = LorvalinDatabase
					.getLorvalinBD_Interaction(mContext).getLieuByBbox(
							_latM, _latm, _lngM, _lngm, new FilterConfig());

			result = this.parseOffline(reponse);

		} else {

			String url = "/getLieuxAroundMe.php?";

			url = url + "latitude" + "=" + latm + "&longitude" + "=" + longm;

			url = url + "&distance=0.3";

			result = this.getResultsLieu(url);

		}

		return result;

	}

}
