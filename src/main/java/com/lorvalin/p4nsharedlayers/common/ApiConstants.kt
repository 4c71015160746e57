/*
 * Defines the versioned parking service API base address as one compile-time constant.
 */
package com.lorvalin.p4nsharedlayers.common

object ApiConstants {
    const val BASE_URL = "https://parking-service.example/services/V4.1/"
}
