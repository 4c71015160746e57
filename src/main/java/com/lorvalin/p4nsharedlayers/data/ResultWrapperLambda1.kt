package com.lorvalin.p4nsharedlayers.data

import io.ktor.client.request.forms.FormBuilder
import kotlinx.serialization.json.JsonObject

/**
 * Class used as lambda to add the fields of the provided json object to the form.
 */
class ResultWrapperLambda1(private val obj: JsonObject) : Function1<FormBuilder, Unit> {
	/**
	 * Each call adds the captured object's fields to the given form.
	 */
	override fun invoke(form: FormBuilder) {
		addFormFields(obj, form)
	}
}
