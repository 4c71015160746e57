/*
 * Turns a callback-based remote configuration fetch into one suspending call. A delegate manager
 * is built through the factory with a listener: fetched configs reach the waiting coroutine
 * through a rendezvous channel, and failures close that channel. The caller waits at most the
 * timeout. Any failure or timeout becomes a SASRemoteConfigException, and a warning is logged when
 * the config reports a newer SDK version.
 */
package com.callara.displaysdk.remoteconfig

import android.content.Context
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManager
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManagerInterface
import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfigManagerListener
import com.callara.displaysdk.exception.SASRemoteConfigException
import com.callara.displaysdk.util.SASConstants
import com.callara.displaysdk.util.SASLibraryInfo
import com.callara.displaysdk.util.SASLog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout
import kotlinx.coroutines.channels.Channel

internal class SASRemoteConfigManagerImpl(
    private val context: Context,
    private val timeout: Long = 5000L,
    private val delegateRemoteConfigManagerFactory: (Context, SCSRemoteConfigManagerListener) -> SCSRemoteConfigManager =
        ::createRemoteConfigManager
) : SASRemoteConfigManager {
    companion object {
        private fun createRemoteConfigManager(
            context: Context,
            listener: SCSRemoteConfigManagerListener
        ): SCSRemoteConfigManager {
            return SCSRemoteConfigManager(
                context,
                listener,
                "https://mobileconfig.cdn.example/api/config/VERSIONID_PLACEHOLDER/SITEID_PLACEHOLDER",
                null,
                SASLibraryInfo.databaseVersionId,
                SASConstants.RemoteConfig.DEFAULT_CONFIG
            )
        }
    }

    override suspend fun getRemoteConfig(siteId: Long): SCSRemoteConfig {
        // The channel has no buffer, so a send completes only once the receive below has taken the
        // value.
        val rendezVousChannel = Channel<SCSRemoteConfig>()

        val remoteConfigManagerListener = object : SCSRemoteConfigManagerListener {
            override fun onConfigurationFetched(remoteConfiguration: SCSRemoteConfig) {
                // Send can suspend until the value is received, so it runs in its own coroutine
                // rather than holding up the callback. A send after a timeout close throws and is
                // swallowed.
                CoroutineScope(Dispatchers.Default).launch {
                    try {
                        rendezVousChannel.send(remoteConfiguration)
                    } catch (e: Exception) {
                        // Do nothing to prevent crashes if the channel was already closed after a timeout
                    }
                }
            }

            // Closing with the cause makes the pending receive throw e at once; the catch below
            // wraps it.
            override fun onConfigurationFetchFailed(e: Exception) {
                // We close the channel if we could not load the config
                // to avoid having to wait for the timeout.
                rendezVousChannel.close(e)
            }
        }

        // The cast throws if the factory returns a manager that does not implement
        // SCSRemoteConfigManagerInterface.
        val smartRemoteConfigManagerInterface =
            delegateRemoteConfigManagerFactory(context, remoteConfigManagerListener) as SCSRemoteConfigManagerInterface

        smartRemoteConfigManagerInterface.fetchRemoteConfiguration(siteId.toInt(), false)

        val config = try {
            withTimeout(timeout) {
                rendezVousChannel.receive()
            }
        } catch (e: Exception) {
            // After this close, a late onConfigurationFetched send fails and is ignored in the
            // listener.
            rendezVousChannel.close()
            throw SASRemoteConfigException(
                e.localizedMessage ?: "Cause : $e"
            )
        }

        // If latestSdkVersionId is 3 and databaseVersionId is 2, both warnings are logged. The
        // config is still returned.
        if (config.smartConfig.latestSdkVersionId > SASLibraryInfo.databaseVersionId) {
            SASLog.logWarning("[ADSDK] Warning: a newer version of the SDK exists!")
            SASLog.logWarning("[ADSDK] Warning: " + config.smartConfig.latestSdkMessage)
        }

        return config
    }
}
