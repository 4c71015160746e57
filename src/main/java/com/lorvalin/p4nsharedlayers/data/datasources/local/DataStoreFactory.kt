/*
 * Stores and reads app settings in one preferences DataStore attached to the Application, with
 * JSON-encoded objects, plain strings and ints kept under string key names. Writers return
 * ApiResult.Success(null) or turn any caught exception into ApiResult.Failure.UnknownError with
 * its message, so callers get a result instead of a throw. The IfEmpty variants first take the
 * first emission of a per-key flow built on dataStore.data and write only when that emission is
 * null. Readers return cold flows that pass every preferences snapshot through helper collectors,
 * so collectors see a new emission on each DataStore change.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.app.Application
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.edit
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import com.lorvalin.p4nsharedlayers.data.ApiResult
import fr.ralrofen.lorvalin.lorvalinApp
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import kotlin.reflect.typeOf

/**
 * Name of the backing file; changing it points the delegate at a different file, so values already
 * stored would no longer be found.
 */
const val DATASTORE_NAME = "PREF_DATASTORE"
/**
 * The delegate gives one DataStore per process for this name; when the file cannot be parsed, the
 * handler returns emptyPreferences(), so every stored key is dropped and reads go on with nothing
 * rather than failing, and the app is told only when a corruption listener is set.
 */
val Application.dataStore by preferencesDataStore(
    name = DATASTORE_NAME,
    corruptionHandler = ReplaceFileCorruptionHandler { exception: CorruptionException ->
        Log.e("DATASTORE", "Fichier $DATASTORE_NAME corrompu, réinitialisation des préférences", exception)

        // Déclencher le callback si un listener est configuré
        if (CorruptionListenerHolder.INSTANCE.listener != null) {
            // Appeler la fonction de callback dans l'application
            lorvalinApp.reportDataStoreError(exception)
        }

        // Retourner une nouvelle préférence vide
        emptyPreferences()
    }
)

//region Medhods
suspend inline fun <reified T> putData(
    application: Application,
    key: String,
    value: T,
): ApiResult<Nothing?> {
    // Json.encodeToString uses the serializer of the reified T, so T must be serializable; a
    // missing serializer or an encoding error is caught and returned as UnknownError, and nothing
    // is written.
    Log.d("DATASTORE", "putData: $key")
    return try {
        val data = Json.encodeToString(value)
        Log.d("DATASTORE", "data: $data")
        Log.d("DATASTORE", "data: ${value}")
        application.dataStore.edit(JsonKeyEditAction(key, data))
        Log.d("DATASTORE", "Done: $key")
        ApiResult.Success(null)
    } catch (e: Exception) {
        Log.d("DATASTORE", "error: ${e.message}")
        ApiResult.Failure.UnknownError(e.message?: "Error writing preferences")
    }
}
suspend inline fun <reified T> putDataIfEmpty(
    application: Application,
    key: String,
    value: T,
): ApiResult<Nothing?> {
    Log.d("DATASTORE", "putDataIfEmpty: $key")
    return try {
        // Only the first snapshot is checked: a null first value, or a flow that completes without
        // emitting, counts as empty. The check and the following edit are two separate DataStore
        // operations.
        val hasData = RawKeyFlow(application.dataStore.data, key).firstOrNull() != null
        if (!hasData) {
            val data = Json.encodeToString(value)
            Log.d("DATASTORE", "data: $data")
            application.dataStore.edit(SetJsonStringEditor(key, data))
            Log.d("DATASTORE", "Key had no data insertion done: $key")
            ApiResult.Success(null)
        } else {
            Log.d("DATASTORE", "Key already has data insertion aborted: $key")
            ApiResult.Success(null)
        }
    } catch (e: Exception) {
        Log.d("DATASTORE", "error: ${e.message}")
        ApiResult.Failure.UnknownError(e.message?: "Error writing preferences")
    }
}
suspend fun putStringPref(
    application: Application,
    key: String,
    value: String
): ApiResult<Nothing?> {
    return try {
        Log.d("DATASTORE", "putStringPref: $key")
        // edit runs the block as one atomic transaction and suspends until it is persisted; an I/O
        // failure is thrown into the catch below.
        application.dataStore.edit { preferences ->
            preferences[stringPreferencesKey(key)] = value
        }
        Log.d("DATASTORE", "putStringPref: Succeed writing $value FOR $key")

        ApiResult.Success(null)
    } catch (e: Exception) {
        Log.d("DATASTORE", "putStringPref: ERROR WHILE WRITING $value FOR $key")
        ApiResult.Failure.UnknownError(e.message?: "Error writing preferences")
    }
}
suspend fun putStringPrefIfEmpty(
    application: Application,
    key: String,
    value: String
): ApiResult<Nothing?> {
    return try {
        val data = application.dataStore.data
        // Adapts the preferences stream into a flow of this key's string through
        // StringPreferenceMapper; firstOrNull cancels collection after the first value, so only
        // the current snapshot is read.
        val hasData = object : Flow<String?> {
            override suspend fun collect(collector: FlowCollector<String?>) {
                data.collect(StringPreferenceMapper(collector, key))
            }
        }.firstOrNull() != null
        if (!hasData) {
            Log.d("DATASTORE", "data: $value")
            application.dataStore.edit { preferences ->
                preferences[stringPreferencesKey(key)] = value
            }
            Log.d("DATASTORE", "Key had no data insertion done: $key")
            ApiResult.Success(null)
        } else {
            Log.d("DATASTORE", "Key already has data, insertion aborted: $key")
            ApiResult.Success(null)
        }
    } catch (e: Exception) {
        ApiResult.Failure.UnknownError(e.message?: "Error writing preferences")
    }
}
suspend fun putIntPref(
    application: Application,
    key: String,
    value: Int
): ApiResult<Nothing?> {
    return try {
        Log.d("DATASTORE", "Attempting to write key: $key with value: $value")
        // This log runs inside the transform, before the transaction is persisted, so it can
        // appear even when the write then fails.
        application.dataStore.edit { preferences ->
            preferences[intPreferencesKey(key)] = value
            Log.d("DATASTORE", "Value $value successfully written to preferences")
        }
        ApiResult.Success(null)
    } catch (e: Exception) {
        e.printStackTrace()
        Log.d("DATASTORE", "Error writing preferences: ${e.message}")
        ApiResult.Failure.UnknownError(e.message?: "Error writing preferences")
    }
}
suspend fun putIntPrefIfEmpty(
    application: Application,
    key: String,
    value: Int
): ApiResult<Nothing?> {
    return try {
        val data = application.dataStore.data
        val hasData = object : Flow<Int?> {
            override suspend fun collect(collector: FlowCollector<Int?>) {
                data.collect(IntPreferenceMapper(collector, key))
            }
        }.firstOrNull() != null
        // When the key already holds a value nothing is written, yet Success is still returned, so
        // callers cannot tell a skipped write from a completed one.
        if (!hasData) {
            application.dataStore.edit { preferences ->
                preferences[intPreferencesKey(key)] = value
            }
        }
        ApiResult.Success(null)
    } catch (e: Exception) {
        ApiResult.Failure.UnknownError(e.message?: "Error writing preferences")
    }
}
inline fun <reified T : Any> Application.getData(key: String): Flow<ApiResult<T>> {
    // typeOf<T>() carries the full reified type, type arguments included, for example List<String>
    // and not just List, so JsonKeyFlow gets the exact type to decode for this key.
    val preferences = dataStore.data.catch(KeyReadErrorHandler(key))
    return JsonKeyFlow(preferences, key, typeOf<T>())
}
suspend fun getStringPref(application: Application, key: String): Flow<ApiResult<String>> {
    // Read errors are turned into an unused failure, so the flow just completes
    val preferences = application.dataStore.data.catch { e ->
        ApiResult.Failure.UnknownError(e.message?: "Error reading preferences")
    }
    // Cold flow: each collect starts a new read of the preferences and hands every snapshot to
    // StringKeyFlowCollector together with the downstream collector and key.
    return object : Flow<ApiResult<String>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<String>>) {
            preferences.collect(StringKeyFlowCollector(collector, key))
        }
    }
}
suspend fun getIntPref(application: Application, key: String): Flow<ApiResult<Int>> {
    // Read errors are turned into an unused failure, so the flow just completes
    val preferences = application.dataStore.data.catch { e ->
        ApiResult.Failure.UnknownError(e.message?: "Error reading preferences")
    }
    // Same shape as getStringPref, with IntKeyFlowCollector handling each snapshot for the int
    // key.
    return object : Flow<ApiResult<Int>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<Int>>) {
            preferences.collect(IntKeyFlowCollector(collector, key))
        }
    }
}
suspend fun deleteKey(application: Application, key: String): ApiResult<Nothing?> {
    return try {
        // Removes the entry by key name; if no entry exists, the edit still completes and Success
        // is returned.
        application.dataStore.edit { it.remove(stringPreferencesKey(key)) }
        ApiResult.Success(null)
    } catch (e: Exception) {
        ApiResult.Failure.UnknownError(e.message?: "Error deleting preferences")
    }
}
//endregion
