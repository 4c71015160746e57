// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.network

/** Sends an ad call and gives back the raw answer ("" when the server has no ad). */
interface SASAdRequestExecutor {
    suspend fun executeAdCall(url: String, postParameters: Map<String, Any>): String
}
