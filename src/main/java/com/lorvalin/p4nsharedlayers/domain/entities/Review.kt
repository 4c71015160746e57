/*
 * Records a review of a place with its rating text, comment, date and author.
 */
package com.lorvalin.p4nsharedlayers.domain.entities

data class Review(
    val id: String,
    val placeId: String,
    val rating: String,
    val comment: String,
    val creationDate: String,
    val author: ReviewAuthor
)
