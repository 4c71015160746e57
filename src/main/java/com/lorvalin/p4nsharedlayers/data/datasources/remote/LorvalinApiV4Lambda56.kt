/*
 * Captures a Place and, when called with a FormBuilder, passes both to LorvalinApiV4.addPlacePart,
 * returning its result as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import com.lorvalin.p4nsharedlayers.domain.entities.Place

import io.ktor.client.request.forms.FormBuilder

class LorvalinApiV4Lambda56(val place: Place) : (FormBuilder) -> Any? {
    override fun invoke(form: FormBuilder) = LorvalinApiV4.addPlacePart(place, form)
}
