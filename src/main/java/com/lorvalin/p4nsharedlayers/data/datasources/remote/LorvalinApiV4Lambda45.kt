/*
 * Function value that passes a CheckSubscriptionResponse to LorvalinApiV4.toCheckSubscription; the
 * result comes back typed only as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.CheckSubscriptionResponse

class LorvalinApiV4Lambda45 : (CheckSubscriptionResponse) -> Any? {
    override fun invoke(response: CheckSubscriptionResponse) = LorvalinApiV4.toCheckSubscription(response)
}
