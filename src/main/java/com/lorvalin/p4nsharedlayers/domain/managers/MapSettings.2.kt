package com.lorvalin.p4nsharedlayers.domain.managers

import android.util.Log

import androidx.datastore.preferences.core.edit

import com.google.android.gms.common.internal.y0_2
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.andThenWithValue
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.JsonKeyEditAction
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapPreferences
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.map

import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class MapSettings(
    private val datastore: Datastore
) {

    companion object : KoinComponent {
        val instance: MapSettings by lazy { get<MapSettings>() }

        suspend fun saveLastMapPosition(lastMapPositionPreference: LastMapPositionPreference): ApiResult {
            return instance.saveLastMapPosition(lastMapPositionPreference)
        }

        suspend fun setMapType(mapType: MapType): ApiResult {
            return instance.setMapType(mapType)
        }

        val lastMapPosition: LastMapPositionPreference?
            get() = instance.getLastMapPosition()

        val mapType: MapType
            get() = instance.getMapType()

        val scaleIsActive: Boolean
            get() = instance.getScaleIsActive()

        val zfeIsActive: Boolean
            get() = instance.getZfeIsActive()

        suspend fun enableScale(): ApiResult {
            return instance.enableScale()
        }

        suspend fun disableScale(): ApiResult {
            return instance.disableScale()
        }

        suspend fun enableZfe(): ApiResult {
            return instance.enableZfe()
        }

        suspend fun disableZfe(): ApiResult {
            return instance.disableZfe()
        }
    }

    private var _scaleIsActive = false

    private var _zfeIsActive = false

    private var _mapType: MapType = MapType.DEFAULT

    private var _lastMapPosition: LastMapPositionPreference? = null

    fun getLastMapPosition(): LastMapPositionPreference? = _lastMapPosition

    fun getMapType(): MapType = _mapType

    fun getScaleIsActive(): Boolean = _scaleIsActive

    fun getZfeIsActive(): Boolean = _zfeIsActive

    suspend fun saveLastMapPosition(preference: LastMapPositionPreference): ApiResult {
        val result = persistMapPosition(preference)
        if (result is ApiResult.Success) {
            _lastMapPosition = preference
        }
        return result
    }

    suspend fun setMapType(type: MapType): ApiResult {
        val proposed = toObject().copy(mapType = type)
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _mapType = type
        }
        return result
    }

    suspend fun enableScale(): ApiResult {
        val proposed = toObject().copy(scaleIsActive = true)
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _scaleIsActive = true
        }
        return result
    }

    suspend fun disableScale(): ApiResult {
        val proposed = toObject().copy(scaleIsActive = false)
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _scaleIsActive = false
        }
        return result
    }

    suspend fun enableZfe(): ApiResult {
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

    suspend fun disableZfe(): ApiResult {
        val proposed = toObject().copy(zfeIsActive = false)
        val result = persistMapSettings(proposed)
        if (result is ApiResult.Success) {
            _zfeIsActive = false
        }
        return result
    }

    suspend fun init(): ApiResult {
        val mapSettingsApiResult = setMapSettings()
        return mapSettingsApiResult.andThenWithValue(SetLastMapPositionLambda(this))
            .map { _: LastMapPositionPreference -> NothingResponse("") }
    }

    private suspend fun persistMapPosition(preference: LastMapPositionPreference): ApiResult {
        val sharedContext = datastore.sharedContext
        Log.d("DATASTORE", "putData: last_map_position")
        return try {
            val json = Json.encodeToString(preference)
            Log.d("DATASTORE", "data: $json")
            Log.d("DATASTORE", "data: $preference")
            // Stores the encoded JSON under the given preference key
            getDataStore(sharedContext).edit(JsonKeyEditAction("last_map_position", json))
            Log.d("DATASTORE", "Done: last_map_position")
            ApiResult.Success(null)
        } catch (e: Exception) {
            Log.d("DATASTORE", "error: " + e.message)
            ApiResult.Error.Local(e.message ?: "Error writing preferences")
        }
    }

    private suspend fun persistMapSettings(preferences: MapPreferences): ApiResult {
        val sharedContext = datastore.sharedContext
        Log.d("DATASTORE", "putData: map_preferences")
        return try {
            val json = Json.encodeToString(preferences)
            Log.d("DATASTORE", "data: $json")
            Log.d("DATASTORE", "data: $preferences")
            // Stores the encoded JSON under the given preference key
            getDataStore(sharedContext).edit(JsonKeyEditAction("map_preferences", json))
            Log.d("DATASTORE", "Done: map_preferences")
            ApiResult.Success(null)
        } catch (e: Exception) {
            Log.d("DATASTORE", "error: " + e.message)
            ApiResult.Error.Local(e.message ?: "Error writing preferences")
        }
    }

    internal suspend fun setLastMapPosition(): ApiResult {
        val preferencesFlow = y0_2.t(
            "last_map_position",
            null,
            getDataStore(datastore.sharedContext).data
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

    private suspend fun setMapSettings(): ApiResult {
        val preferencesFlow = y0_2.t(
            "map_preferences",
            null,
            getDataStore(datastore.sharedContext).data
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

}
