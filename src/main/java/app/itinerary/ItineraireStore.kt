/*
 * Keeps the searched routes, newest first, in one in-memory list that mirrors a JSON parameter
 * file under the key itineraireList. The first getItineraireList call loads the file. Later adds
 * and removes change that same list, then persistItineraireList writes it back.
 * rechercheItineraire downloads directions for a route and parses them. It can also put the result
 * at the front.
 */
package app.itinerary

import android.content.Context
import com.alnoria.toolkit.map.BFLatLngBounds
import com.alnoria.toolkit.map.BFMapPoint
import com.alnoria.toolkit.map.implementation.EtapeMarker
import fr.ralrofen.lorvalin.datamodel.JSONLoader
import fr.ralrofen.lorvalin.datamodel.trajet.Directions
import fr.ralrofen.lorvalin.datamodel.trajet.Itineraire
import fr.ralrofen.lorvalin.services.tools.NetworkManager
import fr.ralrofen.lorvalin.services.tools.Result
import fr.ralrofen.lorvalin.tools.ParamStorage
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

object ItineraireStore {
    /**
     * Null until the first getItineraireList call; after that, it is the shared list that every
     * method reads and changes.
     */
    private var itineraireList: MutableList<Itineraire>? = null

    private fun addItineraire(context: Context, itineraire: Itineraire) {
        getItineraireList(context).add(0, itineraire)
        persistItineraireList(context)
    }

    @JvmStatic
    fun getItineraireLatLng(markers: List<EtapeMarker>): BFLatLngBounds {
        // The start values lie outside valid coordinates, so the first marker replaces them. With
        // no markers, northeast stays at (-200, -200) and southwest at (200, 200).
        var maxLat = -200.0
        var minLat = 200.0
        var minLng = 200.0
        var maxLng = -200.0

        for (etapeMarker in markers) {
            maxLat = maxOf(maxLat, etapeMarker.etape.latitude!!)
            minLat = minOf(minLat, etapeMarker.etape.latitude!!)
            maxLng = maxOf(maxLng, etapeMarker.etape.longitude!!)
            minLng = minOf(minLng, etapeMarker.etape.longitude!!)
        }

        val nead = BFMapPoint(maxLat, maxLng)
        val sowt = BFMapPoint(minLat, minLng)

        return BFLatLngBounds(nead, sowt)
    }

    @JvmStatic
    fun getItineraireList(mContext: Context): MutableList<Itineraire> {
        if (itineraireList != null) {
            return itineraireList!!
        }
        val list = mutableListOf<Itineraire>()
        try {
            val param = ParamStorage.readParam(mContext, "itineraireService.json")
            // Any failure, including a null param when the file is missing, is swallowed. Entries
            // parsed before the failure stay, and the cache is still set, so the file is not read
            // again.
            val array = param!!.getJSONArray("itineraireList")
            val length = array.length()
            for (i in 0 until length) {
                val jsonObject = array[i] as JSONObject
                val itineraire = JSONLoader.inspect(Itineraire::class.java, jsonObject) as Itineraire
                val directions = JSONLoader.inspect(Directions::class.java, JSONObject(itineraire.json)) as Directions
                itineraire.directions = directions
                // Entries whose stored directions have no routes are left out of the loaded list.
                if (directions.routes != null) {
                    list.add(itineraire)
                }
            }
        } catch (_: Exception) {
        }

        itineraireList = list
        return itineraireList!!
    }

    private fun persistItineraireList(context: Context) {
        try {
            val jsonObject = JSONObject()
            val jsonArray = JSONArray()

            var i = 0
            for (itineraire in itineraireList!!) {
                jsonArray.put(JSONLoader.toJSON(Itineraire::class.java, itineraire))
                // The check runs after each put, so at most 12 entries are written; the 12th put
                // happens with i at 11. The in-memory list keeps all of them.
                if (i > 10) {
                    break
                }
                i++
            }
            jsonObject.put("itineraireList", jsonArray)
            ParamStorage.writeParam(context, jsonObject, "itineraireService.json")
        } catch (_: Exception) {
        }
    }

    @JvmStatic
    fun rechercheItineraire(mContext: Context, itineraire: Itineraire, save: Boolean): Result {
        val url = itineraire.urlItineraire()

        val data = NetworkManager.getNetworkManager().DownloadText(url)
        try {
            val json = JSONObject(data.value as String)
            val status = json.optString("status", "")
            // These three statuses are reported alike: the error is set and the status is
            // rewritten to ZERO_RESULTS.
            if (status == "ZERO_RESULTS" || status == "MAX_WAYPOINTS_EXCEEDED" || status == "NOT_FOUND") {
                data.error = "Error"
                data.status = "ZERO_RESULTS"
                return data
            }
            // Only a response without error_message is parsed. On success, the Result's value
            // changes from raw text to the route, which keeps that text in json so
            // getItineraireList can rebuild its directions later.
            if (json.isNull("error_message")) {
                val directions = JSONLoader.inspect(Directions::class.java, json) as? Directions
                if (directions == null || directions.routes == null) {
                    data.error = "Error"
                    data.status = "ZERO_RESULTS"
                    return data
                }
                itineraire.directions = directions
                itineraire.json = data.value as String
                data.value = itineraire

                if (save) {
                    addItineraire(mContext, itineraire)
                }
            } else {
                data.error = "Error"
            }
        } catch (_: JSONException) {
            data.error = "Error"
        }
        return data
    }

    /** The saved itineraries, each with its index (the lists' stable id). */
    @JvmStatic
    fun getItineraireListPair(mContext: Context): ArrayList<android.util.Pair<Int, Itineraire>> {
        val list = ArrayList<android.util.Pair<Int, Itineraire>>()
        getItineraireList(mContext).forEachIndexed { i, itineraire -> list.add(android.util.Pair(i, itineraire)) }
        return list
    }

    @JvmStatic
    fun removeItineraire(mContext: Context, itineraire: Itineraire) {
        // Removal matches through Itineraire's equals, then the whole list is rewritten.
        getItineraireList(mContext).remove(itineraire)
        persistItineraireList(mContext)
    }
}
