/*
 * Holds a contentJSON string and forwards it with the given FormBuilder to deletePlaceFormBlock on
 * each invoke.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.client.request.forms.FormBuilder

class LorvalinApiV4Lambda27(
    private val contentJSON: String,
) : (FormBuilder) -> Any? {
  override fun invoke(p1: FormBuilder): Any? = LorvalinApiV4.deletePlaceFormBlock(contentJSON, p1)
}
