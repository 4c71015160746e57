/*
 * Holds a review author's id, username, vehicle and social links, every field nullable, and
 * implements java.io.Serializable so instances can go through Java serialization.
 */
package app.model

data class ReviewAuthor(
    val id: String?,
    val username: String?,
    val vehicle: String?,
    val urlYoutube: String?,
    val urlInstagram: String?,
    val urlFacebook: String?,
    val urlWeb: String?,
    val urlTwitter: String?,
) : java.io.Serializable
