package fr.ralrofen.lorvalin

import android.app.Application
import android.util.Log
import com.lorvalin.p4nsharedlayers.data.datasources.local.CorruptionListenerHolder

// Smallest form for the shared layer (written by helper "prefs"): the lead's Application class replaces it
class lorvalinApp : Application() {

    companion object {
        // The preferences file was corrupted and replaced: hand the error to the configured listener
        @JvmStatic
        fun reportDataStoreError(e: Throwable) {
            Log.e("DATASTORE", "DataStore error reported", e)
            CorruptionListenerHolder.INSTANCE.listener?.onCorruption(e)
        }
    }
}
