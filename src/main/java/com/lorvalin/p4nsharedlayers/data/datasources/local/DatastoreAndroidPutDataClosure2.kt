/*
 * Edit block for a Preferences update that stores jsonString as a string preference under key,
 * replacing any earlier value there.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.util.Log
import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

class DatastoreAndroidPutDataClosure2(private val key: String, private val jsonString: String) :
    suspend (MutablePreferences) -> Unit {
    override suspend fun invoke(preferences: MutablePreferences) {
        // Logged before the write, so it shows the entries as they were.
        Log.d("DATASTORE", "Editing: ${preferences.asMap()}")
        preferences[stringPreferencesKey(key)] = jsonString
    }
}
