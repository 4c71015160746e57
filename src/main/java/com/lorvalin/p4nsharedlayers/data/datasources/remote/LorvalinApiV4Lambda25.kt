/*
 * Captures a Place entity and, when invoked with a FormBuilder, passes both to addPlaceFormBlock,
 * returning that call's result.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.domain.entities.Place

import io.ktor.client.request.forms.FormBuilder

class LorvalinApiV4Lambda25(
    private val place: Place,
) : (FormBuilder) -> Any? {
  override fun invoke(p1: FormBuilder): Any? = LorvalinApiV4.addPlaceFormBlock(place, p1)
}
