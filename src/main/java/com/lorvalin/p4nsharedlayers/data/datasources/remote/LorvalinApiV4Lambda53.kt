/*
 * Captures a byte array and forwards it with the given FormBuilder to LorvalinApiV4.addBytesPart.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.client.request.forms.FormBuilder

class LorvalinApiV4Lambda53(val bytes: ByteArray) : (FormBuilder) -> Any? {
    override fun invoke(form: FormBuilder) = LorvalinApiV4.addBytesPart(bytes, form)
}
