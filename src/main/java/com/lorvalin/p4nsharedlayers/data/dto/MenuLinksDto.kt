/*
 * Holds one serializable menu entry whose nine String fields, keyed by their own names, must all
 * appear in the input.
 */
package com.lorvalin.p4nsharedlayers.data.dto

import kotlinx.serialization.Serializable

@Serializable
data class MenuLinksDto(
    val id: String,
    val pro: String,
    val nom: String,
    val sousTitre: String,
    val lien: String,
    val redirect: String,
    val icone: String,
    val iconeSelected: String,
    val target: String
)
