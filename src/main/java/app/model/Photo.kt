/*
 * Photo record tying an author id to full and thumbnail link strings.
 */
package app.model

data class Photo(
    val id: String,
    val authorId: String,
    val link: String,
    val linkThumbnail: String
)
