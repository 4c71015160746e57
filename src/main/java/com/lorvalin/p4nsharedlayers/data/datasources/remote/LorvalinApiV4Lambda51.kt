/*
 * Captures a JsonObject and, when invoked with a FormBuilder, passes both to
 * LorvalinApiV4.addJsonBody, returning its result as Any?.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.client.request.forms.FormBuilder

import kotlinx.serialization.json.JsonObject

class LorvalinApiV4Lambda51(val json: JsonObject) : (FormBuilder) -> Any? {
    override fun invoke(form: FormBuilder) = LorvalinApiV4.addJsonBody(json, form)
}
