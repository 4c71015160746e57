package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.Serializable

/** A legacy API answer `{status, message}`: an error unless its status holds "warning". */
@Serializable
data class LegacyErrorMessage(val status: String, val message: String)
