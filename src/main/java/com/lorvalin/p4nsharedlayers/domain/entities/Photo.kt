/*
 * Identifies a photo, its author, and its full and thumbnail links.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

data class Photo (

    val id : String,
    val authorId : String,
    val link : String,
    val linkThumbnail : String
)
