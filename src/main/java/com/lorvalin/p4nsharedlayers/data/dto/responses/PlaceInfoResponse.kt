/*
 * Place-info reply in which only status is required; the button actions, popup and ad fall back to
 * defaults when absent.
 */
package com.lorvalin.p4nsharedlayers.data.dto.responses

import com.lorvalin.p4nsharedlayers.data.dto.AdDto
import com.lorvalin.p4nsharedlayers.data.dto.ButtonActionDto
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * A missing list_btn_action yields an empty list, but an explicit JSON null still gives null.
 */
@Serializable
data class PlaceInfoResponse(
    val status: String,
    @SerialName("list_btn_action") val subButtonsAction: List<ButtonActionDto>? = emptyList(),
    val popup: List<PlacePopup>?=null,
    @SerialName("pub_np") val pubNp: AdDto?=null,
)
