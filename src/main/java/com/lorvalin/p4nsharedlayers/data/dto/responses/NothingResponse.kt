package com.lorvalin.p4nsharedlayers.data.dto.responses

import kotlinx.serialization.Serializable

/** The answer of a call that returns nothing but its success. */
@Serializable
data class NothingResponse(val message: String = "")
