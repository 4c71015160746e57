/*
 * Maps a UserResponse through LorvalinApiV4.toUserFromResponse, whereas LorvalinApiV4Lambda62
 * sends the same input type to toUser.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.UserResponse

class LorvalinApiV4Lambda66 : (UserResponse) -> Any? {
    override fun invoke(response: UserResponse) = LorvalinApiV4.toUserFromResponse(response)
}
