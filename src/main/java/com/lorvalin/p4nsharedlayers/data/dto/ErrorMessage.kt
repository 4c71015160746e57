/*
 * Serializable body with a single message field, encoded or decoded as one text.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class ErrorMessage(val message: String)
