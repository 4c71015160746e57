/*
 * Describes a button's text, colors, link and optional popup or subtitle details. subButtonAction
 * nests further ButtonActions, so buttons can form a tree.
 */
package com.lorvalin.p4nsharedlayers.domain.composition

data class ButtonAction (
    val id: String?,
    val text: String,
    val title: String?,
    var link: String?,
    val textColor: String,
    val subtitle: String?,
    val backgroundColor: String,
    val borderColor: String,
    val popupTitle: String? = null,
    val subtitleRight: String? = null,
    var subtitleColor: String? = null,
    var icon: String? = null,
    val subButtonAction: List<ButtonAction>?
)
