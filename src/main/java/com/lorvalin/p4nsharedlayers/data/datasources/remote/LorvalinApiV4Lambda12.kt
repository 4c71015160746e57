/*
 * Captures a JsonObject body; invoking it with a FormBuilder calls postReportFormBlock with the
 * body first, then the builder.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.client.request.forms.FormBuilder

import kotlinx.serialization.json.JsonObject

class LorvalinApiV4Lambda12(
    private val body: JsonObject,
) : (FormBuilder) -> Any? {
  override fun invoke(p1: FormBuilder): Any? = LorvalinApiV4.postReportFormBlock(body, p1)
}
