package com.callara.displaysdk.coresdkdisplay.util

import java.io.UnsupportedEncodingException
import java.net.MalformedURLException
import java.net.URL
import java.net.URLEncoder

internal object SCSUrlUtil {

    /**
     * Returns the protocol, host and path up to the last "/" of the given URL, or null if the URL is malformed
     */
    @JvmStatic
    fun getBaseUrlFromUrlString(urlString: String?): String? {
        return try {
            val url = URL(urlString)
            val path = url.path
            url.protocol + "://" + url.host + path.substring(0, url.path.lastIndexOf("/") + 1)
        } catch (e: MalformedURLException) {
            null
        }
    }

    /**
     * Builds a query string from the given parameters, skipping null values and URL-encoding the others
     */
    @JvmStatic
    fun getQueryStringFromParametersMap(parameters: Map<String, String?>): String {
        val builder = StringBuilder()
        for ((key, value) in parameters) {
            if (value != null) {
                // The separator goes only between appended pairs, so skipped nulls leave no stray
                // "&". Keys are appended unencoded.
                if (builder.isNotEmpty()) {
                    builder.append("&")
                }
                builder.append(key + "=" + urlEncode(value))
            }
        }
        return builder.toString()
    }

    /**
     * Replaces macros by their values in the given URL, if any
     *
     * @param url    Url to expand
     * @param macros Macros map to be replaced in the url, not null.
     * @return The expanded url, or the url itself if no macros are given.
     */
    @JvmStatic
    fun replaceMacroInUrl(url: String, macros: Map<String, String>): String {
        if (macros.isEmpty()) {
            return url
        }

        var expandedUrl = url

        // Macros are replaced as plain text, without regex
        for (entry in macros) {
            // Key TS replaces every "[TS]". Entries apply in map order, so a value holding another
            // bracketed key may be expanded by a later entry.
            expandedUrl =
                expandedUrl.replace("[" + entry.key + "]", entry.value)
        }

        return expandedUrl
    }

    /**
     * URL-encodes the given parameter in UTF-8, with spaces encoded as %20
     */
    @JvmStatic
    fun urlEncode(parameter: String): String {
        return try {
            // URLEncoder uses form encoding, turning spaces into "+". Literal plus signs are
            // already %2B, so only spaces become %20.
            URLEncoder.encode(parameter, "UTF-8").replace("+", "%20")
        } catch (e: UnsupportedEncodingException) {
            // UTF-8 is always available on the JVM; otherwise the raw, unencoded value is
            // returned.
            e.printStackTrace()
            parameter
        }
    }
}
