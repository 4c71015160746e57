/*
 * Describes a configurable button as a recursive data class, so each button can nest child buttons
 * through subButtons and form a tree of any depth.
 */
package com.lorvalin.p4nsharedlayers.domain.valueObjects

/**
 * Only id, tile, text, link and clickCountLink are required; every colour, icon, label and
 * child-list field may be null.
 */
data class CustomButton (val id: String,
                    val tile: String,
                    val subtitle: String?,
                    val text: String,
                    val link: String,
                    val clickCountLink: String,
                    val iconUrl: String?,
                    val textColor : String?,
                    val subtitleTextColor : String?,
                    val backgroundColor : String?,
                    val borderColor : String?,
                    val subtitleRight : String?,
                    val popupTitle : String?,
                    val subButtons: List<CustomButton>?
)
