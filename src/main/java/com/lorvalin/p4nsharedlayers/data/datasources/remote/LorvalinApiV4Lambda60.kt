/*
 * Function value that forwards a MenuResponse to LorvalinApiV4.toMenu and returns the result as
 * Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.data.dto.responses.MenuResponse

class LorvalinApiV4Lambda60 : (MenuResponse) -> Any? {
    override fun invoke(response: MenuResponse) = LorvalinApiV4.toMenu(response)
}
