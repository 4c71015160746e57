/*
 * Holds one button's data decoded from JSON by kotlinx.serialization, renaming snake_case keys
 * such as bg_color to Kotlin property names.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Decoding fails if text or any of the three colour keys is missing, because they have no default.
 * The other fields become null when absent, and subBtnAction nests buttons of this same type to
 * any depth.
 */
@Serializable
data class ButtonActionDto(
    val id: String? = null,
    val text: String,
    @SerialName("label") val title: String? = null,
    @SerialName("redirect") var link: String? = null,
    @SerialName("text_color") val textColor: String,
    val subtitle: String? = null,
    @SerialName("bg_color") val backgroundColor: String,
    @SerialName("border_color") val borderColor: String,
    @SerialName("popup_title") val popupTitle: String? = null,
    @SerialName("subtitle_right") val subtitleRight: String? = null,
    @SerialName("subtitle_color") var subtitleColor: String? = null,
    @SerialName("picto") var icon: String? = null,
    @SerialName("sub_btn_action") val subBtnAction: List<ButtonActionDto>? = null
)
