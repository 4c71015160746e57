/*
 * MapProvider keeps the current map centre, zoom, centre name and a search span. It seeds them at
 * construction from the stored map position, then the device location, then a locale default. It
 * loads places around the centre from the cached last search, from the online repository when the
 * context reports online, or from the local database within a box of plus or minus span degrees.
 * Online results are saved as {"lieux": [...]} JSON for the cache, and offline lookups clear that
 * cache. getShared returns one shared instance, and onStop drops its context until the next
 * getShared call.
 */
package fr.ralrofen.lorvalin.services.provider

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Handler
import android.os.Looper

import app.model.Place

import com.alnoria.toolkit.map.BFMapProjection
import com.alnoria.toolkit.map.BFMapPoint
import com.alnoria.toolkit.tools.BF_GPSSensorService as BFLocationTools

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.message
import com.lorvalin.p4nsharedlayers.data.toPlaceDto
import com.lorvalin.p4nsharedlayers.data.toPlaceEntity
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference
import com.lorvalin.p4nsharedlayers.data.dto.PlaceDto
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings
import com.lorvalin.p4nsharedlayers.domain.managers.SearchStorage
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository

import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.commons.launchWithLoading
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.datamodel.lieu.LieuGeo
import fr.ralrofen.lorvalin.datamodel.lieu.LieuPlaceMapper
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer
import fr.ralrofen.lorvalin.services.internet.BF_InternetEnableService
import fr.ralrofen.lorvalin.services.offline.database.LorvalinDatabase
import fr.ralrofen.lorvalin.services.tools.Result

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonArray
import kotlinx.serialization.json.buildJsonObject
import kotlinx.serialization.json.jsonArray
import kotlinx.serialization.json.jsonObject

import kotlin.math.min

class MapProvider(context: Context?) {
  @JvmField var mMapPosition: BFMapPoint? = null
  @JvmField var mCenterName: String? = null
  @JvmField var zoom = 0f
  @JvmField var mRealPosition: BFMapPoint? = null
  private var mContext: Context? = context
  /**
   * Half-width in degrees of the offline bounding box; setSpan caps it at 0.8.
   */
  private var span = 0.2

  companion object {
    private var shared: MapProvider? = null

    @JvmStatic
    fun getShared(context: Activity): MapProvider {
      if (shared == null) {
        shared = MapProvider((context))
      }
      shared!!.setContext(context)
      shared!!.setSpan(0.8)
      return shared!!
    }

    private val lastSearchJson = Json { ignoreUnknownKeys = true; isLenient = true }

    // Parses a stored search ({"lieux": [...]}); any failure yields an empty list
    internal fun parsePlacesJson(result: String?): List<Place> {
      // The "empty" marker and the empty string both give an empty list, and clearLastSearch
      // stores the empty string.
      if (result.isNullOrEmpty() || result == "empty") return emptyList()
      return runCatching {
        val wrapper = lastSearchJson.parseToJsonElement(result).jsonObject
        // A JSON object without a "lieux" key also yields an empty list rather than a failure.
        val arr = wrapper["lieux"]?.jsonArray ?: return@runCatching emptyList()
        arr.map { (lastSearchJson.decodeFromJsonElement(PlaceDto.serializer(), it)).toPlaceEntity() }
      }.getOrDefault(emptyList())
    }

    /**
     * Writes the same {"lieux": [...]} shape that parsePlacesJson reads back.
     */
    internal fun placesToJson(places: List<Place>): String {
      return buildJsonObject {
        val arr = places.map { it.toPlaceDto() }
        put("lieux", JsonArray(arr))
      }.toString()
    }
  }

  init {
    // Runs with the constructor's context, which getCurrentLocation receives when no stored
    // position exists.
    loadConfig()
  }

  private fun clearLastSearch() {
    CoroutineScope(Dispatchers.IO).launch {
      SearchStorage.savePlaceSearchJson("")
    }
  }

  private val isEnable: Boolean
    get() = mContext != null && BF_InternetEnableService.isOnline(mContext!!)

  private fun loadConfig() {
    val info = MapSettings.lastMapPosition
    // A zero latitude or longitude counts as unset, so a stored point (0.0, 12.3) is skipped in
    // favour of the device location or the default.
    if (info != null && info.latitude != 0.0 && info.longitude != 0.0) {
      mMapPosition = BFMapPoint(info.latitude, info.longitude)
      zoom = info.zoom
      mCenterName = info.centerName
    } else {
      val loc = BFLocationTools.getCurrentLocation(mContext)
      if (loc != null && loc.latitude != 0.0 && loc.longitude != 0.0) {
        mMapPosition = BFMapPoint(loc.latitude, loc.longitude)
        zoom = 10f;
        mCenterName = ""
      } else {
        val fallback = DefaultLocationProvider.forCurrentLocale()
        mMapPosition = fallback.position
        zoom = fallback.zoom
        mCenterName = fallback.name
      }
    }
  }

  private fun saveLastSearch(result: String) {
    CoroutineScope(Dispatchers.IO).launch {
      SearchStorage.savePlaceSearchJson(result)
    }
  }

  private fun setContext(context: Context) {
    if (mContext == null) mContext = context
  }

  fun applyInitialLocation(location: Location?) {
    if (location == null) return
    // Only a point where both coordinates are zero is rejected, unlike loadConfig, which rejects
    // either zero coordinate.
    if (location.latitude != 0.0 || location.longitude != 0.0) {
      // a stored map position takes precedence over the device location
      if (MapSettings.lastMapPosition != null) return
      mMapPosition = BFMapPoint(location.latitude, location.longitude)
      zoom = 10f
      mCenterName = ""
    }
  }

  fun getDistanceString(context: Context, lieu: Lieu): String {
    // Without a device location the result is an empty string.
    val loc = BFLocationTools.getCurrentLocation(context) ?: return ""
    val parkingLocation = BFMapPoint(loc.latitude, loc.longitude)
    val distance = LieuGeo.distanceTo(lieu, parkingLocation)
    val dist = DistanceConverter.instance
    return dist.textFromKmDistance(distance)
  }

  fun getLieuLastSearch(consume: ValueConsumer<List<Lieu>>, onNoLastSearch: Runnable?) {
    CoroutineScope(Dispatchers.IO).launch {
      // A Success holding null calls neither callback.
      when (val result = SearchStorage.getPlaceSearchJson()) {
        is ApiResult.Success<*> -> {
          val s = result.value as String?
          if (s != null) {
            val places = parsePlacesJson(s)
            val lieux = LieuPlaceMapper.lieuxFromSharedType(places)
            // Results are posted to the main looper, so consumers run on the UI thread.
            Handler(Looper.getMainLooper()).post { consume.accept(lieux!!) }
          }
        }
        is ApiResult.Failure -> onNoLastSearch?.let { Handler(Looper.getMainLooper()).post(it) }
      }
    }
  }

  /**
   * With useCache, the cached search is tried first, and an empty list or a Failure re-enters with
   * useCache false to reach the network or the database.
   */
  fun getPlacesFilteredAroundPosition(activity: MainActivity, useCache: Boolean, consumer: ValueConsumer<List<Lieu>>) {
    // Without a map centre nothing is loaded and the consumer is never called.
    val position = mMapPosition ?: return
    if (useCache) {
      getLieuLastSearch(ValueConsumer { lieux ->
        if (lieux.isNotEmpty()) {
          consumer.accept(lieux)
        } else {
          getPlacesFilteredAroundPosition(activity, false, consumer)
        }
      }, Runnable {
        getPlacesFilteredAroundPosition(activity, false, consumer)
      })
      return
    }
    if (isEnable) {
      // Formats to at most five decimals with a '.' separator and no grouping, for example
      // 48.8566123 becomes "48.85661" and 2.35 stays "2.35".
      val df = DecimalFormat("#.#####", DecimalFormatSymbols(Locale.GERMAN).apply { decimalSeparator = '.' })
      val lat = df.format(position.latitude)
      val lng = df.format(position.longitude)
      val filters = FiltersManager.getFilterConfig()
      activity.launchWithLoading {
        when (val result = PlaceRepository.Companion.instance().getPlacesFiltered(lat!!, lng!!, filters)) {
          is ApiResult.Success -> {
            // A null success value returns without saving or calling the consumer.
            val places = result.value ?: return@launchWithLoading
            saveLastSearch(placesToJson(places))
            val lieux = LieuPlaceMapper.lieuxFromSharedType(places)
            activity.runOnUiThread { consumer.accept(lieux!!) }
          }
          is ApiResult.Failure ->
            Result.showErrorFromShared(result.message(), activity, null)
        }
      }
    } else {
      // Bounding box example: centre 45.0, 5.0 with span 0.8 gives latitudes 44.2 to 45.8 and
      // longitudes 4.2 to 5.8.
      val latPivot = position.latitude
      val lngPivot = position.longitude
      val latMax = latPivot + span
      val latMin = latPivot - span
      val lngMax = lngPivot + span
      val lngMin = lngPivot - span
      // Clearing makes a later cached read parse to an empty list, which sends
      // getPlacesFilteredAroundPosition back to a fresh fetch.
      clearLastSearch()
      // The database query and the consumer call run on the calling thread, not on a background
      // dispatcher.
      val lieux = LorvalinDatabase.getLorvalinBD_Interaction(mContext).getLieuByBbox(latMax, latMin, lngMax, lngMin, FiltersManager.getFilterConfig())
      consumer.accept(lieux!!)
    }
  }

  fun onStop() {
    // While the context is null, isEnable reads false, until getShared supplies a context again.
    mContext = null
  }

  fun setMapName(name: String) {
    // Re-saves the current centre and zoom under the new name, and does nothing without a centre.
    val map = mMapPosition ?: return
    CoroutineScope(Dispatchers.IO).launch {
      MapSettings.saveLastMapPosition(LastMapPositionPreference(map.latitude, map.longitude, zoom, name))
    }
  }

  fun setMapPosition(position: BFMapProjection?, name: String) {
    if (position != null) {
      val cur = position.center
      // A (0, 0) centre is ignored, so neither the fields nor the stored position change.
      if (cur.latitude != 0.0 || cur.longitude != 0.0) {
        mMapPosition = cur
        zoom = position.zoom
        mCenterName = name
        CoroutineScope(Dispatchers.IO).launch {
          MapSettings.saveLastMapPosition(LastMapPositionPreference(position.center.latitude, position.center.longitude, position.zoom, name))
        }
      }
    }
  }

  fun setSpan(span: Double) {
    // Larger requests are clamped, so setSpan(1.5) stores 0.8, and smaller values are kept as
    // given.
    this.span = min(span, 0.8);
  }
}
