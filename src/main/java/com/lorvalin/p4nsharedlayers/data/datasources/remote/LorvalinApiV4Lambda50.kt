/*
 * Function value that maps a UserProfileResponse through LorvalinApiV4.toUserProfile and returns
 * the result as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.UserProfileResponse

class LorvalinApiV4Lambda50 : (UserProfileResponse) -> Any? {
    override fun invoke(response: UserProfileResponse) = LorvalinApiV4.toUserProfile(response)
}
