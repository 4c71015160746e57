/*
 * Caches the map type, the scale and zfe flags and the last map position in memory, and persists
 * them as two JSON values under the "map_preferences" and "last_map_position" DataStore keys. init
 * reads both keys once, map preferences first, and fills the cache; the getters and companion
 * properties read only the cache. Each setter builds the full proposed object, writes it, and
 * updates the cache only after the write returns Success, so a failed write leaves the cache
 * unchanged. The companion resolves one instance from Koin lazily and forwards to it.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import android.util.Log
import androidx.datastore.preferences.core.edit
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.andThenWithValue
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.JsonKeyEditAction
import com.lorvalin.p4nsharedlayers.data.datasources.local.KeyReadErrorHandler
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapPreferences
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.map
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer

class MapSettings(
    private val datastore: Datastore
) {

    companion object : KoinComponent {
        /**
         * Resolved from Koin on first access and then reused for every later companion call.
         */
        val instance: MapSettings by lazy { get<MapSettings>() }

        suspend fun saveLastMapPosition(lastMapPositionPreference: LastMapPositionPreference): ApiResult<Nothing?> {
            return instance.saveLastMapPosition(lastMapPositionPreference)
        }

        suspend fun setMapType(mapType: MapType): ApiResult<Nothing?> {
            return instance.setMapType(mapType)
        }

        /**
         * These read the cache only; until init loads stored values they return null,
         * MapType.DEFAULT, false and false.
         */
        val lastMapPosition: LastMapPositionPreference?
            get() = instance.getLastMapPosition()

        val mapType: MapType
            get() = instance.getMapType()

        val scaleIsActive: Boolean
            get() = instance.getScaleIsActive()

        val zfeIsActive: Boolean
            get() = instance.getZfeIsActive()

        suspend fun enableScale(): ApiResult<Nothing?> {
            return instance.enableScale()
        }

        suspend fun disableScale(): ApiResult<Nothing?> {
            return instance.disableScale()
        }

        suspend fun enableZfe(): ApiResult<Nothing?> {
            return instance.enableZfe()
        }

        suspend fun disableZfe(): ApiResult<Nothing?> {
            return instance.disableZfe()
        }
    }

    private var _scaleIsActive = false

    private var _zfeIsActive = false

    /**
     * These defaults stay in place until setMapSettings loads stored preferences.
     */
    private var _mapType: MapType = MapType.DEFAULT

    private var _lastMapPosition: LastMapPositionPreference? = null

    fun getLastMapPosition(): LastMapPositionPreference? = _lastMapPosition

    fun getMapType(): MapType = _mapType

    fun getScaleIsActive(): Boolean = _scaleIsActive

    fun getZfeIsActive(): Boolean = _zfeIsActive

    /**
     * Writes the position before caching it; on failure the previous cached position stays and the
     * failure is returned.
     */
    suspend fun saveLastMapPosition(preference: LastMapPositionPreference): ApiResult<Nothing?> {
        val result = persistMapPosition(preference)
        if (result is ApiResult.Success) {
            _lastMapPosition = preference
        }
        return result
    }

    suspend fun setMapType(type: MapType): ApiResult<Nothing?> {
        // toObject snapshots all three cached fields, so the write keeps the others. For example,
        // with DEFAULT, scale off and zfe on, setMapType(t) writes t, false, true.
        val proposed = toObject().copy(mapType = type)
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _mapType = type
        }
        return result
    }

    /**
     * Rewrites the whole map_preferences value with scale on; the cache changes only after
     * Success, so after a failed write getScaleIsActive still returns the old value.
     */
    suspend fun enableScale(): ApiResult<Nothing?> {
        val proposed = toObject().copy(scaleIsActive = true)
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _scaleIsActive = true
        }
        return result
    }

    suspend fun disableScale(): ApiResult<Nothing?> {
        val proposed = toObject().copy(scaleIsActive = false)
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _scaleIsActive = false
        }
        return result
    }

    suspend fun enableZfe(): ApiResult<Nothing?> {
        // Builds the same object toObject would, with zfeIsActive set to true.
        val proposed = MapPreferences(
            mapType = _mapType,
            scaleIsActive = _scaleIsActive,
            zfeIsActive = true
        )
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _zfeIsActive = true
        }
        return result
    }

    suspend fun disableZfe(): ApiResult<Nothing?> {
        val proposed = toObject().copy(zfeIsActive = false)
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _zfeIsActive = false
        }
        return result
    }

    /**
     * Loads map_preferences first, then passes through andThenWithValue to
     * SetLastMapPositionLambda, which reads last_map_position. Whether that second read runs after
     * a failed first one is up to andThenWithValue. A successful final result is mapped to a
     * NothingResponse with an empty message.
     */
    suspend fun init(): ApiResult<NothingResponse?> {
        val mapSettingsApiResult = setMapSettings()
        return mapSettingsApiResult.andThenWithValue(SetLastMapPositionLambda(this))
            .map { _: LastMapPositionPreference? -> NothingResponse("") }
    }

    /**
     * Any exception from encoding or the DataStore edit becomes UnknownError with its message or a
     * fixed fallback, so callers get a result instead of an exception.
     */
    private suspend fun persistMapPosition(preference: LastMapPositionPreference): ApiResult<Nothing?> {
        val sharedContext = datastore.sharedContext
        Log.d("DATASTORE", "putData: last_map_position")
        return try {
            val json = Json.encodeToString(preference)
            Log.d("DATASTORE", "data: $json")
            Log.d("DATASTORE", "data: $preference")
            // Stores the encoded JSON under the given preference key
            sharedContext.getDataStore().edit(JsonKeyEditAction("last_map_position", json))
            Log.d("DATASTORE", "Done: last_map_position")
            ApiResult.Success(null)
        } catch (e: Exception) {
            Log.d("DATASTORE", "error: " + e.message)
            ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
        }
    }

    /**
     * Same write path as persistMapPosition, but for the whole MapPreferences under
     * "map_preferences"; every setter except saveLastMapPosition goes through it.
     */
    private suspend fun persistMapSettings(preferences: MapPreferences): ApiResult<Nothing?> {
        val sharedContext = datastore.sharedContext
        Log.d("DATASTORE", "putData: map_preferences")
        return try {
            val json = Json.encodeToString(preferences)
            Log.d("DATASTORE", "data: $json")
            Log.d("DATASTORE", "data: $preferences")
            // Stores the encoded JSON under the given preference key
            sharedContext.getDataStore().edit(JsonKeyEditAction("map_preferences", json))
            Log.d("DATASTORE", "Done: map_preferences")
            ApiResult.Success(null)
        } catch (e: Exception) {
            Log.d("DATASTORE", "error: " + e.message)
            ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
        }
    }

    /**
     * Reads one snapshot of last_map_position; only a decoded value updates the cache, while a
     * missing or empty stored value yields a failure and keeps the cached position.
     */
    internal suspend fun setLastMapPosition(): ApiResult<LastMapPositionPreference> {
        // KeyReadErrorHandler handles errors raised by the DataStore flow; a decode exception
        // thrown in the collector is downstream of catch and reaches the caller of init.
        val preferencesFlow = datastore.sharedContext.getDataStore().data.catch(
            KeyReadErrorHandler("last_map_position")
        )
        val result = MapSettingsKeyFlow(preferencesFlow, "last_map_position").first()
        if (result is ApiResult.Success) {
            val value = result.value
            if (value != null) {
                _lastMapPosition = value as LastMapPositionPreference
            }
        }
        return result
    }

    /**
     * Reads one map_preferences snapshot and, on Success, copies all three fields into the cache
     * together; on failure the defaults or earlier values remain.
     */
    private suspend fun setMapSettings(): ApiResult<MapPreferences> {
        val preferencesFlow = datastore.sharedContext.getDataStore().data.catch(
            KeyReadErrorHandler("map_preferences")
        )
        val result = MapPreferencesFlow(preferencesFlow, "map_preferences").first()
        if (result is ApiResult.Success) {
            val value = result.value
            if (value != null) {
                val p = value as MapPreferences
                _mapType = p.mapType
                _scaleIsActive = p.scaleIsActive
                _zfeIsActive = p.zfeIsActive
            }
        }
        return result
    }

    private fun toObject(): MapPreferences = MapPreferences(
        mapType = _mapType,
        scaleIsActive = _scaleIsActive,
        zfeIsActive = _zfeIsActive
    )

    /**
     * Turns each Preferences snapshot into one LastMapPositionPreference result; used with first,
     * it reads only the current value.
     */
    internal class MapSettingsKeyFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<ApiResult<LastMapPositionPreference>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<LastMapPositionPreference>>) {
            upstream.collect(MapSettingsKeyCollector(collector, key))
        }

        private inner class MapSettingsKeyCollector(
            private val downstream: FlowCollector<ApiResult<LastMapPositionPreference>>,
            private val key: String
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val pKey: Preferences.Key<String> = stringPreferencesKey(key)
                val data = (value[pKey] ?: "").trim().also {
                    Log.d("DATASTORE", "Accessing key: $key with data: $it")
                }

                val result = when {
                    // Empty text after trimming, or one of the empty JSON literals, counts as no
                    // stored position and becomes UnknownError; any other text is decoded, and a
                    // decode error is thrown instead of returned.
                    data.isEmpty() || data == "[]" || data == "{}" || data == "\"{}\"" -> {
                        Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                        ApiResult.Failure.UnknownError("No data found for key: $key")
                    }

                    else -> {
                        // A stored quoted empty object is treated as an empty array
                        val cleanData = when {
                            data == "\"{}\"" -> "[]".also {
                                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                            }
                            else -> data
                        }

                        val decoded = Json.decodeFromString(
                            Json.serializersModule.serializer<LastMapPositionPreference>(),
                            cleanData
                        )
                        Log.d("DATASTORE", "successfully access key: $key data was found : $cleanData")
                        ApiResult.Success(value = decoded)
                    }
                }
                downstream.emit(result)
            }
        }
    }


    /**
     * Same shape as MapSettingsKeyFlow, but decoding MapPreferences.
     */
    internal class MapPreferencesFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<ApiResult<MapPreferences>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<MapPreferences>>) {
            upstream.collect(MapPreferencesCollector(collector, key))
        }

        private inner class MapPreferencesCollector(
            private val downstream: FlowCollector<ApiResult<MapPreferences>>,
            private val key: String
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val pKey: Preferences.Key<String> = stringPreferencesKey(key)
                val data = (value[pKey] ?: "").trim().also {
                    Log.d("DATASTORE", "Accessing key: $key with data: $it")
                }

                val result = when {
                    // Same empty checks as the position reader, so a cleared map_preferences key
                    // reads as a failure and init does not reset the cache to defaults.
                    data.isEmpty() || data == "[]" || data == "{}" || data == "\"{}\"" -> {
                        Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                        ApiResult.Failure.UnknownError("No data found for key: $key")
                    }

                    else -> {
                        // A stored quoted empty object is treated as an empty array
                        val cleanData = when {
                            data == "\"{}\"" -> "[]".also {
                                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                            }
                            else -> data
                        }

                        val decoded = Json.decodeFromString(
                            Json.serializersModule.serializer<MapPreferences>(),
                            cleanData
                        )
                        Log.d("DATASTORE", "successfully access key: $key data was found : $cleanData")
                        ApiResult.Success(value = decoded)
                    }
                }
                downstream.emit(result)
            }
        }
    }


    // Ignores the received preferences and stores the last map position
    class SetLastMapPositionLambda(
        private val settings: MapSettings
    ) : suspend (MapPreferences) -> ApiResult<LastMapPositionPreference?> {
        /**
         * Returns the result of setLastMapPosition unchanged, so its Success also updates the
         * cached position.
         */
        override suspend fun invoke(preferences: MapPreferences): ApiResult<LastMapPositionPreference?> {
            return settings.setLastMapPosition()
        }
    }
}
