/*
 * Serializable ad, whose height and width default to 0 when the decoded data lacks them.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class AdDto(
    val id: String,
    val imageUrl: String,
    val type: String,
    val position: Int,
    val link: String,
    val clickCountLink: String,
    val height: Int = 0,
    val width: Int = 0,
)
