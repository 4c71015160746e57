/*
 * Searches for places matching one selected criterion, object, within the last saved map view.
 * setMapPosition records the map centre, zoom and corners and saves them to
 * QuickSearchProvider.json. The constructor reloads them, so a search after a restart uses the
 * previous view. getLieu then queries either the local database with the corner box or the server
 * with the centre point.
 */
package fr.ralrofen.lorvalin.services.provider;

import android.app.Activity;
import android.content.Context;

import com.alnoria.toolkit.map.BFMapPoint;
import com.alnoria.toolkit.map.BFMapProjection;

import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList;
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectListType;
import fr.ralrofen.lorvalin.commons.InfosCompManager;
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu;
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase;
import fr.ralrofen.lorvalin.services.tools.Result;
import fr.ralrofen.lorvalin.tools.ParamStorage;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class QuickSearchProvider extends LieuProvider {

	public static QuickSearchProvider shared;

	/**
	 * The search criterion; while it is null, getLieu returns an empty list.
	 */
	public BF_ObjectList object;

	/**
	 * Corners of the visible map, used as the offline bounding box. zoom is saved and restored but
	 * not used in queries.
	 */
	public BFMapPoint mMapNorthEast;
	public BFMapPoint mMapSouthWeast;
	public BFMapPoint mMapPosition;
	public float zoom;

	public static QuickSearchProvider getShared(Activity mContext) {
		if (shared == null)
			shared = new QuickSearchProvider(mContext);
		else
			shared.mContext = mContext;

		return shared;
	}

	public QuickSearchProvider(Activity mContext) {
		super(mContext);

		this.laodConfig(mContext);

	}

	public void setMapPosition(BFMapProjection map) {
		this.mMapPosition = map.center;
		this.zoom = map.zoom;
		this.mMapNorthEast = map.northeast;
		this.mMapSouthWeast = map.southwest;

		this.saveConfig(mContext);

	}

	@Override
	public Result getLieu() {

		Result result;

		// A missing criterion or missing corners give an empty list rather than an error result.
		if (this.object == null) {
			result = new Result();
			result.value = new ArrayList<Lieu>();
		} else if (this.mMapNorthEast == null || this.mMapSouthWeast == null) {
			result = new Result();
			result.value = new ArrayList<Lieu>();
		} else {

			if (!this.isEnable()) {

				// The north-east corner supplies both maxima and the south-west corner both
				// minima.
				Double latM = this.mMapNorthEast.latitude;
				Double latm = this.mMapSouthWeast.latitude;

				Double lngM = this.mMapNorthEast.longitude;
				Double lngm = this.mMapSouthWeast.longitude;

				List<Lieu> reponse = LorvalinDatabase
						.getLorvalinBD_Interaction(mContext)
						.getLieuQuickSearch(
								latM,
								latm,
								lngM,
								lngm,
								this.object,
								InfosCompManager.getQuery()
										.getHauteurLimitSearch());

				result = this.parseOffline(reponse);

				
			} else {
				
				String url = "/getQuickSearch.php?";

				// The criterion's type name becomes the parameter key and its code the value, so a
				// type named t with code 7 appends "&t=7".
				url = url
						+ "&"
						+ BF_ObjectListType.nameType(this.object
								.getmType())
								
						+ "=" + this.object.getCode();

				if (InfosCompManager.getQuery().getHauteurLimit() > 0) {

					url = url
							+ "&hauteur_limite"
							+ "="
							+ InfosCompManager.getQuery()
									.getHauteurLimit();
				}

				// Online, the centre point is sent instead of the corners.
				url = url + "&latitude" + "=" + this.mMapPosition.latitude;
				url = url + "&longitude" + "=" + this.mMapPosition.longitude;

				result = this.getResultsLieu(url);
			}
			
			
		}
		return result;
	}

	/**
	 * Fields are filled in order, and a missing key throws and stops the rest. A file lacking the
	 * corner keys restores the centre and zoom but leaves the corners null, so getLieu returns an
	 * empty list. Without the file nothing is restored.
	 */
	private void laodConfig(Context mContext) {

		JSONObject obj = ParamStorage.readParam(mContext,
				"QuickSearchProvider.json");

		if (obj != null) {

			try {
				this.mMapPosition = new BFMapPoint(obj
						.getDouble("mMapPositionLatitude"),
						obj.getDouble("mMapPositionLongitude"));
				this.zoom = (float) obj.getDouble("zoom");

				this.mMapNorthEast = new BFMapPoint(obj
						.getDouble("mMapNorthEastLatitude"),
						obj.getDouble("mMapNorthEastLongitude"));

				this.mMapSouthWeast = new BFMapPoint(obj
						.getDouble("mMapSouthWeastLatitude"),
						obj.getDouble("mMapSouthWeastLongitude"));
			} catch (JSONException e) {
				System.out.println();
			}

		}

	}

	/**
	 * Writes all seven values under flat keys that laodConfig reads back by the same names.
	 */
	public void saveConfig(Context mContext) {
		JSONObject obj = new JSONObject();

		try {
			obj.put("mMapPositionLatitude", this.mMapPosition.latitude);
			obj.put("mMapPositionLongitude", this.mMapPosition.longitude);
			obj.put("zoom", this.zoom);

			obj.put("mMapNorthEastLatitude", this.mMapNorthEast.latitude);
			
			obj.put("mMapNorthEastLongitude", this.mMapNorthEast.longitude);

			obj.put("mMapSouthWeastLatitude", this.mMapSouthWeast.latitude);
			obj.put("mMapSouthWeastLongitude", this.mMapSouthWeast.longitude);

		} catch (JSONException e) {

		}
		ParamStorage.writeParam(mContext, obj,
				"QuickSearchProvider.json");

	}

}
