/*
 * Function value that forwards a PrivacyDto to LorvalinApiV4.toPrivacy and returns the result as
 * Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.PrivacyDto

class LorvalinApiV4Lambda57 : (PrivacyDto) -> Any? {
    override fun invoke(response: PrivacyDto) = LorvalinApiV4.toPrivacy(response)
}
