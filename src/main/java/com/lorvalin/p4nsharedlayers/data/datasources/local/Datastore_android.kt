/*
 * Implements the Android side of a shared key-value persistence API on one Preferences DataStore
 * attached to the Application. The writers store generic values as JSON text, or store raw strings
 * and ints, inside dataStore.edit. They return Success(null) when the write succeeds and turn a
 * thrown exception into ResultWrapper.Failure.UnknownError. The IfEmpty variants first read one
 * snapshot from dataStore.data and write only when the key has no value. The readers return the
 * DataStore flow mapped to Success, which holds null for an absent key and emits again on each
 * later change.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.app.Application
import android.util.Log
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.PreferencesKeys
import androidx.datastore.preferences.core.edit
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.ErrorMessage
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.map
import kotlinx.serialization.decodeFromString
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json

/*===============================================================================================================================================*
 *                            DATA STORE (local) Android datasource implementation
 *===============================================================================================================================================*/
const val DATASTORE_NAME = "PREF_DATASTORE"

/**
 * The preferencesDataStore delegate keeps one DataStore per process for the file named
 * DATASTORE_NAME, so every function here reads and writes the same store.
 */
actual val Application.dataStore: DataStore<Preferences> by preferencesDataStore(
    name = DATASTORE_NAME
)

/**
 * Inline and reified so that Json.encodeToString can look up the serializer for T; a T with no
 * serializer makes encoding throw, which ends in the catch below.
 */
actual suspend inline fun <reified T> Application.putData(
  key: String,
  data: T
): ResultWrapper<NothingResponse, ErrorMessage> {
  Log.d("DATASTORE", "putData: $key")
  return try {
    // For example, listOf(1, 2) becomes the text [1,2] under a string key, so getData must later
    // be called with the same T to decode it.
    val jsonData: String = Json.encodeToString(data)
    Log.d("DATASTORE", "data: $jsonData")
    Log.d("DATASTORE", "data: $data")
    // edit suspends until the change has been written, so the lines after it run only once the
    // value is persisted.
    dataStore.edit { preferences ->
      preferences[PreferencesKeys.stringKey(key)] = jsonData
    }
    Log.d("DATASTORE", "Done: $key")
    ResultWrapper.Success(null)
  } catch (e: Exception) {
    Log.d("DATASTORE", "error: ${e.message}")
    // A null exception message falls back to the fixed text.
    ResultWrapper.Failure.UnknownError(
      errorMsg = e.message ?: "Error writing preferences"
    )
  }
}

actual suspend inline fun <reified T> Application.putDataIfEmpty(
  key: String,
  data: T
): ResultWrapper<NothingResponse, ErrorMessage> {
  Log.d("DATASTORE", "putDataIfEmpty: $key")
  return try {
    // Check, if the key already contains data
    val existingData = dataStore.data.map { preferences ->
      preferences[PreferencesKeys.stringKey(key)]
    }.firstOrNull()

    // Only an absent key counts as empty; a stored value that is an empty string or an encoded
    // null is left alone.
    if (existingData == null) {
      // Wenn kein Daten vorhanden sind, dann serialisieren und speichern
      val jsonData: String = Json.encodeToString(data)
      Log.d("DATASTORE", "data: $jsonData")
      dataStore.edit { preferences ->
        preferences[PreferencesKeys.stringKey(key)] = jsonData
      }
      Log.d("DATASTORE", "Key had no data insertion done: $key")
    } else {
      Log.d("DATASTORE", "Key already has data insertion aborted: $key")
    }
    ResultWrapper.Success(null)
  } catch (e: Exception) {
    Log.d("DATASTORE", "error: ${e.message}")
    ResultWrapper.Failure.UnknownError(
      errorMsg = e.message ?: "Error writing preferences"
    )
  }
}

/**
 * Each emission decodes the JSON currently stored for the key. A read error is logged by catch and
 * ends the flow without emitting. A decoding exception thrown in map comes after catch, so it
 * reaches the collector.
 */
actual inline fun <reified T> Application.getData(key: String): Flow<ResultWrapper<T, ErrorMessage>> {
  return dataStore.data
    .catch {
      Log.d("DATASTORE", "getData error for $key: ${it.message}")
    }
    .map { preferences ->
      val jsonData = preferences[PreferencesKeys.stringKey(key)]
      // A missing key gives Success(null) and does not attempt to decode anything.
      ResultWrapper.Success(jsonData?.let { Json.decodeFromString<T>(it) })
    }
}

actual suspend fun Application.putStringPref(key: String, value: String):
    ResultWrapper<NothingResponse, ErrorMessage> {
  return try {
    Log.d("DATASTORE", "putStringPref: $key")
    dataStore.edit { preferences ->
      preferences[PreferencesKeys.stringKey(key)] = value
    }
    Log.d("DATASTORE", "putStringPref: Succeed writing $value FOR $key")
    ResultWrapper.Success(null)
  } catch (e: Exception) {
    Log.d("DATASTORE", "putStringPref: ERROR WHILE WRITING $value FOR $key")
    ResultWrapper.Failure.UnknownError(
      errorMsg = e.message ?: "Error writing preferences"
    )
  }
}

/**
 * Writes the raw string with no JSON encoding, so getData can decode the value only if the string
 * already holds valid JSON.
 */
actual suspend fun Application.putStringPrefIfEmpty(
  key: String,
  value: String
): ResultWrapper<NothingResponse, ErrorMessage> {
  return try {
    // Check, if the key already contains data
    val existingData = dataStore.data.map { preferences ->
      preferences[PreferencesKeys.stringKey(key)]
    }.firstOrNull()

    if (existingData == null) {
      // Wenn kein Daten vorhanden sind, dann speichern
      Log.d("DATASTORE", "data: $value")
      dataStore.edit { preferences ->
        preferences[PreferencesKeys.stringKey(key)] = value
      }
      Log.d("DATASTORE", "Key had no data insertion done: $key")
    } else {
      Log.d("DATASTORE", "Key already has data, insertion aborted: $key")
    }
    ResultWrapper.Success(null)
  } catch (e: Exception) {
    ResultWrapper.Failure.UnknownError(
      errorMsg = e.message ?: "Error writing preferences"
    )
  }
}

/**
 * Uses an int-typed key, so the value is read back only through getIntPref and not through the
 * string readers.
 */
actual suspend fun Application.putIntPref(key: String, value: Int):
    ResultWrapper<NothingResponse, ErrorMessage> {
  return try {
    Log.d("DATASTORE", "Attempting to write key: $key with value: $value")
    dataStore.edit { preferences ->
      preferences[PreferencesKeys.intKey(key)] = value
      // This log runs inside the transform, so it is written before the change reaches disk and
      // also appears if that later write fails.
      Log.d("DATASTORE", "Value $value successfully written to preferences")
    }
    ResultWrapper.Success(null)
  } catch (e: Exception) {
    e.printStackTrace()
    Log.d("DATASTORE", "Error writing preferences: ${e.message}")
    ResultWrapper.Failure.UnknownError(
      errorMsg = e.message ?: "Error writing preferences"
    )
  }
}

actual suspend fun Application.putIntPrefIfEmpty(
  key: String,
  value: Int
): ResultWrapper<NothingResponse, ErrorMessage> {
  return try {
    // firstOrNull takes the current snapshot and stops collecting, which makes this a one-time
    // read rather than an observation.
    val existingData: Int? = dataStore.data.map { preferences ->
      preferences[PreferencesKeys.intKey(key)]
    }.firstOrNull()
    // A stored 0 counts as present; value is written only when the key is absent.
    if (existingData != null) {
      ResultWrapper.Success(null)
    } else {
      dataStore.edit { preferences ->
        preferences[PreferencesKeys.intKey(key)] = value
      }
      ResultWrapper.Success(null)
    }
  } catch (e: Exception) {
    ResultWrapper.Failure.UnknownError(
      errorMsg = e.message ?: "Error writing preferences"
    )
  }
}

/**
 * A missing key gives Success(null), and the flow emits again on every change to any key in the
 * store.
 */
actual suspend fun Application.getStringPref(key: String): Flow<ResultWrapper<String, ErrorMessage>> {
  return dataStore.data
    .catch {
      // The error is wrapped but not emitted, so reading errors are swallowed
      ResultWrapper.Failure.UnknownError(
        errorMsg = it.message ?: "Error reading preferences"
      )
    }
    .map { preferences ->
      ResultWrapper.Success(preferences[PreferencesKeys.stringKey(key)])
    }
}

/**
 * Reads through an int-typed key, so a string stored under the same name is not returned here.
 */
actual suspend fun Application.getIntPref(key: String): Flow<ResultWrapper<Int, ErrorMessage>> {
  return dataStore.data
    .catch {
      // The error is wrapped but not emitted, so reading errors are swallowed
      ResultWrapper.Failure.UnknownError(
        errorMsg = it.message ?: "Error reading preferences"
      )
    }
    .map { preferences ->
      ResultWrapper.Success(preferences[PreferencesKeys.intKey(key)])
    }
}

/**
 * Wall-clock milliseconds since the Unix epoch; the value shifts if the device clock is changed.
 */
actual fun getCurrentTimeMillis(): Long {
  return System.currentTimeMillis()
}

/**
 * Removes the entry through a string-typed key. Removing a key that does not exist still returns
 * Success(null).
 */
actual suspend fun Application.deleteKey(key: String): ResultWrapper<*, *> {
    return try {
        dataStore.edit { preferences ->
            preferences.remove(PreferencesKeys.stringKey(key))
        }
        ResultWrapper.Success(null)
    } catch (e: Exception) {
        ResultWrapper.Failure.UnknownError(
            errorMsg = e.message ?: "Error deleting preferences"
        )
    }
}
