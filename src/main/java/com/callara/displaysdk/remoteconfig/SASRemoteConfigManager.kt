/*
 * Declares a suspending call that returns the remote configuration for one site id.
 */
package com.callara.displaysdk.remoteconfig

import com.callara.displaysdk.coresdkdisplay.components.remoteconfig.SCSRemoteConfig

internal interface SASRemoteConfigManager {

    suspend fun getRemoteConfig(siteId: Long): SCSRemoteConfig
}
