package fr.ralrofen.lorvalin.services.tools

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.lifecycle.lifecycleScope
import fr.ralrofen.lorvalin.commons.Logger2
import io.didomi.sdk.Didomi
import io.didomi.sdk.events.ConsentChangedEvent
import io.didomi.sdk.events.EventListener
import io.didomi.sdk.functionalinterfaces.DidomiCallable
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull
import kotlin.coroutines.resume

/**
 * One-shot first-launch flow.
 *
 *  1. If the user has already completed this flow once, report no location.
 *  2. Wait (with a timeout) for the Didomi consent manager to give a decision.
 *  3. Ask for location permission.
 *  4. When permission is granted, fetch a fresh location so the map can
 *     centre on the user's position as soon as it opens.
 *
 * State is persisted in `SharedPreferences` so the prompts only ever
 * appear on the very first launch.
 */
object FirstLaunch {

    private const val TAG = "FirstLaunch"
    private const val PREF_NAME = "p4n_first_launch"
    private const val KEY_COMPLETED = "completed"

    /** `requestCode` value used for the location-permission request. */
    const val PERMISSION_REQUEST_CODE = 4242

    /** Timeout for waiting on Didomi's consent decision. */
    private const val DIDOMI_TIMEOUT_MS = 15_000L

    /** Pending callback for an in-flight location-permission request. */
    private var pendingPermissionCallback: ((Boolean) -> Unit)? = null

    @JvmStatic
    fun isFirstLaunch(context: Context): Boolean =
        !prefs(context).getBoolean(KEY_COMPLETED, false)

    /**
     * Runs the flow. Calls [onDone] on the main thread with the freshly
     * fetched [Location] (or `null` if location is unavailable / refused).
     * Calls [onDone] with `null` right away if the flow has already been
     * completed in a previous session.
     */
    @JvmStatic
    fun run(activity: AppCompatActivity, onDone: (Location?) -> Unit) {
        // In this case onDone runs synchronously, before run returns.
        if (!isFirstLaunch(activity)) {
            onDone(null)
            return
        }

        // Tied to the activity's lifecycle: if the activity is destroyed mid-flow, the coroutine
        // is cancelled and onDone is never called.
        activity.lifecycleScope.launch {
            waitForDidomiDecision()
            val granted = requestLocationPermission(activity)
            val location = if (granted) LocationFinder.getFreshLocation(activity) else null
            // Marked done even when permission is refused or no location is found, so the prompts
            // never return. If the activity is destroyed before this line, the flow is left
            // unmarked and runs again on the next launch.
            markCompleted(activity)
            Logger2.d(TAG, "first-launch flow done, granted=$granted location=${location != null}")
            onDone(location)
        }
    }

    /**
     * Handles a permission result. Returns `true` if the result was for
     * the first-launch flow.
     */
    @JvmStatic
    fun onPermissionResult(requestCode: Int, grantResults: IntArray): Boolean {
        if (requestCode != PERMISSION_REQUEST_CODE) return false
        // A result carrying our request code with nothing pending is not consumed here.
        val cb = pendingPermissionCallback ?: return false
        pendingPermissionCallback = null
        // Granting only coarse location still counts as granted. An empty result array, as from an
        // interrupted request, counts as refused.
        val granted = grantResults.any { it == PackageManager.PERMISSION_GRANTED }
        cb(granted)
        return true
    }

    private fun prefs(context: Context) =
        context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE)

    private fun markCompleted(context: Context) {
        prefs(context).edit().putBoolean(KEY_COMPLETED, true).apply()
    }

    private suspend fun waitForDidomiDecision() {
        // The 15 s cap covers both readiness and the consent event. On timeout the flow carries on
        // to the permission prompt.
        withTimeoutOrNull(DIDOMI_TIMEOUT_MS) {
            waitForDidomiReady()

            val shouldCollect = try {
                Didomi.getInstance().shouldUserStatusBeCollected()
            } catch (e: Exception) {
                Logger2.e(TAG, "shouldUserStatusBeCollected failed", e)
                false
            }
            // No consent UI is expected, so waiting for a consent event would only run out the
            // timeout.
            if (!shouldCollect) return@withTimeoutOrNull

            suspendCancellableCoroutine<Unit> { cont ->
                val listener = object : EventListener() {
                    override fun consentChanged(event: ConsentChangedEvent) {
                        // One-shot: stop listening after the first event.
                        try {
                            Didomi.getInstance().removeEventListener(this)
                        } catch (_: Exception) {}
                        if (cont.isActive) cont.resume(Unit)
                    }
                }
                try {
                    Didomi.getInstance().addEventListener(listener)
                    cont.invokeOnCancellation {
                        try {
                            Didomi.getInstance().removeEventListener(listener)
                        } catch (_: Throwable) {}
                    }
                } catch (e: Exception) {
                    Logger2.e(TAG, "addEventListener failed", e)
                    // A listener failure must not block the flow, so it continues without consent.
                    if (cont.isActive) cont.resume(Unit)
                }
            }
        }
    }

    private suspend fun waitForDidomiReady() = suspendCancellableCoroutine<Unit> { cont ->
        try {
            Didomi.getInstance().onReady(DidomiCallable { if (cont.isActive) cont.resume(Unit) })
        } catch (e: Exception) {
            Logger2.e(TAG, "onReady failed", e)
            // Same as above: an SDK failure is treated as ready.
            if (cont.isActive) cont.resume(Unit)
        }
    }

    private suspend fun requestLocationPermission(activity: AppCompatActivity): Boolean =
        suspendCancellableCoroutine { cont ->
            if (LocationFinder.hasLocationPermission(activity)) {
                // Permission already held, so no dialog is shown.
                cont.resume(true)
                return@suspendCancellableCoroutine
            }
            val cb: (Boolean) -> Unit = { granted -> if (cont.isActive) cont.resume(granted) }
            // Only one request can be pending, and a second call replaces the first callback.
            pendingPermissionCallback = cb
            // Clears the callback so a late result is not sent to a cancelled continuation.
            cont.invokeOnCancellation { pendingPermissionCallback = null }
            try {
                ActivityCompat.requestPermissions(
                    activity,
                    arrayOf(
                        Manifest.permission.ACCESS_FINE_LOCATION,
                        Manifest.permission.ACCESS_COARSE_LOCATION,
                    ),
                    PERMISSION_REQUEST_CODE,
                )
            } catch (e: Exception) {
                pendingPermissionCallback = null
                Logger2.e(TAG, "requestPermissions failed", e)
                if (cont.isActive) cont.resume(false)
            }
        }
}
