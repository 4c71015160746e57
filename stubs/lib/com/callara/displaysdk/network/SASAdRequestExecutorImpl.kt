// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
// The ad server can't be had here: every ad call is answered with the server's empty "no ad" answer.
package com.callara.displaysdk.network

import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentityInterface

internal class SASAdRequestExecutorImpl(private val identity: SCSIdentityInterface) : SASAdRequestExecutor {
    override suspend fun executeAdCall(url: String, postParameters: Map<String, Any>): String = ""
}
