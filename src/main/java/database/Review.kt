/*
 * One row of the Review table as ReviewQueries maps it; the vehicle and the five link fields may
 * be null, and all other fields may not.
 */
package database

data class Review(
    val id: Long,
    val placeId: Long,
    val rating: Double,
    val comment: String,
    val creationDate: String,
    val authorId: String,
    val authorUsername: String,
    val authorVehicle: String?,
    val authorUrlYoutube: String?,
    val authorUrlInstagram: String?,
    val authorUrlFacebook: String?,
    val authorUrlWeb: String?,
    val authorUrlTwitter: String?,
)
