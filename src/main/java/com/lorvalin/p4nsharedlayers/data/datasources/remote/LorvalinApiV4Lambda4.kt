/*
 * Function value that forwards an AdResponse to LorvalinApiV4.toAd and returns its result untyped.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.AdResponse

class LorvalinApiV4Lambda4 : (AdResponse) -> Any? {
    override fun invoke(response: AdResponse) = LorvalinApiV4.toAd(response)
}
