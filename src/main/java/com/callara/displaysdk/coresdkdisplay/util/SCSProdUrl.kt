package com.callara.displaysdk.coresdkdisplay.util

internal class SCSProdUrl(
    /**
     * The production URL
     */
    private val prodUrl: String,

    /**
     * The optional development URL. Can be null
     */
    private val devUrl: String?,
    private val isDebugFramework: Boolean
) {

    /**
     * Checks whether the passed url matches the production or development URL
     *
     * @param url The url to check
     * @return True if it contains the URL, false otherwise
     */
    fun containsUrl(url: String): Boolean {
        // The production URL must match exactly, but the dev URL only as a prefix, so dev URLs
        // with the "?timestamp" suffix still match.
        return prodUrl == url || devUrl != null
                && url.startsWith(devUrl)
    }

    /**
     * Gets the resource URL: the development URL for a debug framework when available, the production URL otherwise
     */
    val url: String
        get() {
            // Non-debug frameworks always get prodUrl, even when a devUrl is set.
            if (!isDebugFramework || devUrl == null) {
                return prodUrl
            }
            // The "?" sign followed by the epoch time is added to the dev URL in order to force the resource reload
            return devUrl + "?" + System.currentTimeMillis()
        }
}
