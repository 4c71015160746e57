// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.util

import com.callara.displaysdk.BuildConfig

/** Name and version of the display SDK (from its BuildConfig). */
object SASLibraryInfo : SASLibraryInfoInterface {
    override val name: String = "CallaraDisplaySDK"
    override val version: String = BuildConfig.DISPLAY_VERSION_NAME
    override val databaseVersionId: Int = 0
}
