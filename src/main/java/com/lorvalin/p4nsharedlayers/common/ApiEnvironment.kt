package com.lorvalin.p4nsharedlayers.common

/**
 * The server that the app's API calls reach: [domain] (scheme, host and port) and the [apiVersion] of the
 * services path (`<domain>/services/<apiVersion>/<operation>.php`). The one setting that points the app at it.
 */
sealed class ApiEnvironment(val domain: String, val apiVersion: String) {
    /** The production server. */
    object Release : ApiEnvironment("https://lorvalin.com", "V4.1")

    /** Another server, such as one on this machine. */
    class Custom(domain: String, apiVersion: String = "V4.1") : ApiEnvironment(domain, apiVersion)
}
