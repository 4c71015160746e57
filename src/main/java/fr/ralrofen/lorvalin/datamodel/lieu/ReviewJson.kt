/*
 * Builds a Review from one API JSON object; the opt calls let missing keys fall back to defaults
 * instead of throwing.
 */
package fr.ralrofen.lorvalin.datamodel.lieu

import app.model.Review
import app.model.ReviewAuthor
import org.json.JSONObject

/** Fabrique une [Review] depuis une entrée JSON de l'API. */
fun reviewFromApiJson(json: JSONObject): Review {
    val id = json.optString("id", "0")
    val lieuId = json.optString("pn_lieu_id", "0")
    val comment = json.optString("commentaire", "")
    // A JSON null note becomes "0"; otherwise optInt yields the number, or 0 when the key is
    // missing or not numeric, so the rating is always an integer string.
    val rating = if (json.isNull("note")) "0" else json.optInt("note", 0).toString()
    val date = json.optString("date_creation", "")
    // Each author field is null when its key is missing or its string is empty.
    val author = ReviewAuthor(
        id = json.optString("user_id", "").ifEmpty { null },
        username = json.optString("uuid", "").ifEmpty { null },
        vehicle = json.optString("type_vehicule", "").ifEmpty { null },
        urlYoutube = json.optString("url_youtube", "").ifEmpty { null },
        urlInstagram = json.optString("url_instagram", "").ifEmpty { null },
        urlFacebook = json.optString("url_facebook", "").ifEmpty { null },
        urlWeb = json.optString("url_web", "").ifEmpty { null },
        urlTwitter = json.optString("url_twitter", "").ifEmpty { null }
    )
    return Review(id, lieuId, rating, comment, date, author)
}
