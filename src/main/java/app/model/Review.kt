package app.model

import kotlinx.datetime.LocalDateTime

data class Review(
    val id: String,
    val placeId: String,
    val rating: String,
    val comment: String,
    val creationDate: String,
    val author: ReviewAuthor
) : java.io.Serializable {
    fun formattedCreationDate(): String {
        return try {
            // A space between date and time is turned into the 'T' the parser expects
            val normalized = creationDate.replace(' ', 'T')
            val ldt = LocalDateTime.parse(normalized)
            "${ldt.dayOfMonth.toString().padStart(2, '0')}/${ldt.monthNumber.toString().padStart(2, '0')}/${ldt.year}"
        } catch (e: Exception) {
            creationDate
        }
    }
}
