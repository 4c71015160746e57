/*
 * Holds one place record (type, location, owner contacts, prices, ratings and flags) and answers
 * classification questions from its PlaceType. isBlocked, isProtected and isServiceRequired each
 * test whether the type is in a fixed set. Only isBlocked also reads the admin-validation and
 * top-of-list flags, and a caller can bypass it with skipRules. The Place fields are vals, so
 * these answers depend only on the values given at construction.
 */
package app.model

import com.lorvalin.p4nsharedlayers.domain.valueObjects.Address
import com.lorvalin.p4nsharedlayers.domain.valueObjects.Location
import app.net.CustomButton
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType

data class Place(
    val id: String,
    val title: String,
    val type: PlaceType,
    val location: Location,
    val photos: List<Photo>?,
    val owner: PlaceOwner?,
    val descriptions: Map<String, String> = mapOf(
        "fr" to "", "en" to "", "es" to "",
        "de" to "", "nl" to "", "it" to ""
    ),
    val services: List<Service2>?,
    val activities: List<Activity2>?,
    val video: String?,
    val isValidatedByAdmin: Boolean,
    val isOnTopOfTheList: Boolean,
    val hasContactsInfoVisible: Boolean,
    val entranceHeightLimit: Double?,
    val parkingPrice: String?,
    val servicesPrice: String?,
    val parkingSpotCount: Int,
    val terminal: String?,
    val openingHours: String?,
    val creatorUserName: String,
    val creatorId: String,
    val address: Address,
    val creationDate: String,
    val creatorVehicle: String,
    val online_booking: Boolean?,
    val averageRating: Double?,
    val reviewCount: Int?,
    val reviewsAreActive: Boolean,
    val customButtons: List<CustomButton>?,
    val isPublic: Boolean,
    val isNatureProtect: Boolean,
    val customCode: String? = null
) {

    // -------------------- NESTED CLASS --------------------

    data class PlaceOwner(
        var phone: String,
        var mail: String,
        var web: String,
        var socialNetwork: String?
    )


    // -------------------- LOGIC --------------------

    fun isBlocked(skipRules: Boolean): Boolean {

        /**
         * Passing true returns false before any type or flag is read, so no place counts as
         * blocked.
         */
        if (skipRules) return false

        /**
         * Any of the four listed types is blocked whatever its flags. Any other type is blocked
         * only when both flags are false; a CAMPING place that is validated but not on top is not
         * blocked.
         */
        return type == PlaceType.AIRE_PLEINE_NATURE ||
                type == PlaceType.AIRE_PICNIC ||
                type == PlaceType.OFF_ROAD ||
                type == PlaceType.DAY_PARKING ||
                (isValidatedByAdmin == false && isOnTopOfTheList == false)
    }

    fun isCustomType(): Boolean {
        return type == PlaceType.CUSTOM
    }

    fun isProtected(): Boolean {

        // Adds EXTRAS_SERVICE and PARKING to isBlocked's four types and ignores both admin flags.
        return type == PlaceType.AIRE_PLEINE_NATURE ||
                type == PlaceType.AIRE_PICNIC ||
                type == PlaceType.EXTRAS_SERVICE ||
                type == PlaceType.PARKING ||
                type == PlaceType.OFF_ROAD ||
                type == PlaceType.DAY_PARKING
    }

    fun isServiceRequired(): Boolean {

        // EXTRAS_SERVICE is the only type that also appears in isProtected's set.
        return type == PlaceType.AIRE_CAMPING_CAR_PAYANTE ||
                type == PlaceType.AIRE_CAMPING_CAR_PRIVEE ||
                type == PlaceType.EXTRAS_SERVICE ||
                type == PlaceType.AIRE_CAMPING_CAR_GRATUITE ||
                type == PlaceType.CAMPING ||
                type == PlaceType.AIRE_STATIONNEMENT_SANS_STAT
    }
}
