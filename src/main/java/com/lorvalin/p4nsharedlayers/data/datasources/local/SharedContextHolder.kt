/*
 * Holds one process-wide Application reference; init must run before getSharedContext, which
 * otherwise throws an uninitialized lateinit error.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.app.Application

object SharedContextHolder {
    private lateinit var sharedContext: Application


    fun init(sharedContext: Application) {
        this.sharedContext = sharedContext
    }

    fun getSharedContext(): Application {
        return sharedContext
    }
}
