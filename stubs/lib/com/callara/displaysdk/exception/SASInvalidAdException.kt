// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.exception

/** [noAdUrl]: the no-ad pixel of the response that failed, called by the loading manager. */
open class SASInvalidAdException(message: String? = null, val noAdUrl: String? = null) : Exception(message)
