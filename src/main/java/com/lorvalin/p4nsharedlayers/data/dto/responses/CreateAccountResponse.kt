/*
 * Declares a field-less response class; being a plain class, its equality is reference identity,
 * not content.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

class CreateAccountResponse()
