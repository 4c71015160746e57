package com.callara.displaysdk.coresdkdisplay.util

import kotlin.random.Random

internal object SCSRandomUtil {

    /**
     * Returns a random 8-digit int used as VAST cache buster
     */
    @JvmStatic
    fun randomVastCacheBustingInt(): Int {
        // The upper bound is exclusive, so results run from 10000000 to 99999999, always eight
        // digits.
        return Random.nextInt(10_000_000, 100_000_000)
    }
}
