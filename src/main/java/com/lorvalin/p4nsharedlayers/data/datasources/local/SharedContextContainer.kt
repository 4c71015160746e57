/*
 * Holds one global SharedContext; call init before reading it, or lateinit access throws.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

object SharedContextContainer {

    lateinit var sharedContext: SharedContext
        private set

    fun init(sharedContext: SharedContext) {
        this.sharedContext = sharedContext
    }
}
