/*
 * Declares one query that reports whether a network is available; implementations supply it.
 */
package com.lorvalin.p4nsharedlayers.common

interface NetworkStateProvider {
    fun isNetworkAvailable(): Boolean
}
