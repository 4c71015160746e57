// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.exception

/** The public exception the listeners receive: its [type] says why the ad failed. */
open class SASException(val type: Type, message: String? = null) : Exception(message ?: type.name) {

    enum class Type {
        NO_AD,
        TIMEOUT,
        AD_CALL_ERROR,
        AD_LOADING_ERROR,
        INVALID_FORMAT_TYPE,
        PENDING_AD_LOADING,
        FAILED_TO_SHOW,
        UNKNOWN_ISSUE
    }

    override fun toString(): String = "SASException(type=$type, message=$message)"
}
