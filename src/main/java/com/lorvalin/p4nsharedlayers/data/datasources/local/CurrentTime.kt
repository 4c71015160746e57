package com.lorvalin.p4nsharedlayers.data.datasources.local

/** The time now, in milliseconds since the epoch. */
fun getCurrentTimeMillis(): Long = System.currentTimeMillis()
