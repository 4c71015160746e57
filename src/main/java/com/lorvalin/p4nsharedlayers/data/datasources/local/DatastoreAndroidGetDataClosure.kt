/*
 * Handles an error raised while reading Preferences for one key by writing the key and the error
 * message to the debug log; nothing is emitted to the collector it receives.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.util.Log
import androidx.datastore.preferences.core.Preferences
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import kotlinx.coroutines.flow.FlowCollector

class DatastoreAndroidGetDataClosure(private val key: String) :
    suspend (FlowCollector<Preferences>, Throwable) -> Unit {
    override suspend fun invoke(collector: FlowCollector<Preferences>, e: Throwable) {
        // A null message appears as the text null in this log line.
        Log.d("DATASTORE", "Tried to access key: $key but failed with error: ${e.message}")
        // The failure is built but not emitted; this collector only accepts Preferences
        ResultWrapper.Failure.UnknownError(e.message ?: "Error reading preferences")
    }
}
