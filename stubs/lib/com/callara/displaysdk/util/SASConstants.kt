// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.util

object SASConstants {
    object RemoteConfig {
        /** The configuration used when none is fetched (the default of the SDK's remote config). */
        @JvmField
        val DEFAULT_CONFIG: Map<String, Any> = mapOf(
            "smart" to mapOf("networkId" to 0, "adCallBaseUrl" to "https://mobile.adplatform.example")
        )
    }
}
