/*
 * Serializable record holding five mutable strings.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.Serializable

/**
 * No field has a default, so decoding needs all five keys.
 */
@Serializable
data class PrivacyDto(
    var status: String,
    var version: String,
    var text: String,
    var legacy: String,
    var privacy: String,
)
