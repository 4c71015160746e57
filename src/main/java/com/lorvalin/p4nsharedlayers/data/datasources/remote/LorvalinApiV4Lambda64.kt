/*
 * Captures one string and passes it with the given FormBuilder to LorvalinApiV4.addFormValue.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.remote

import io.ktor.client.request.forms.FormBuilder

class LorvalinApiV4Lambda64(val value: String) : (FormBuilder) -> Any? {
    override fun invoke(form: FormBuilder) = LorvalinApiV4.addFormValue(value, form)
}
