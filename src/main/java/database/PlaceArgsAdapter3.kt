/*
 * Converts a 42-element argument array into a Place through FunctionN, whose arity property
 * reports 42. The vararg invoke checks the array length, casts each element by index and calls the
 * typed invoke. The typed invoke passes the values positionally into the Place constructor. The
 * value at index 2 travels under the parameter name type_ and lands in the same constructor
 * position as the neighbouring adapters' type argument.
 */
package database

import kotlin.jvm.functions.FunctionN

object PlaceArgsAdapter3 : FunctionN<Place> {
    /**
     * This value must stay equal to the length accepted by invoke and to the typed parameter
     * count.
     */
    override val arity: Int get() = 42

    override fun invoke(vararg args: Any?): Place {
        // An array of any length other than 42 throws IllegalArgumentException here, before any
        // element is read.
        if (args.size != 42) throw IllegalArgumentException("Expected 42 arguments")
        // Index 2 is cast to String and bound to type_. Indices 0, 3, 4 and 24 are widened or
        // narrowed through Number, so an Int latitude of 48 becomes 48.0. A null at a non-nullable
        // index such as 1 or 26 throws instead of reaching Place.
        return invoke(
            (args[0] as Number).toLong(),    // id
            args[1] as String,   // title
            args[2] as String,   // type_
            (args[3] as Number).toDouble(),  // latitude
            (args[4] as Number).toDouble(),  // longitude
            args[5] as String?,  // address
            args[6] as String?,  // phone
            args[7] as String?,  // website
            args[8] as String?,  // email
            args[9] as String?,  // description
            args[10] as String?, // image_url
            args[11] as String?, // thumbnail_url
            args[12] as String?, // time_zone
            args[13] as String?, // state
            args[14] as String?, // region
            args[15] as String?, // reference
            args[16] as String?, // notes
            args[17] as String?, // label
            args[18] as Boolean, // is_free
            args[19] as Boolean, // is_covered
            args[20] as Boolean, // is_available
            args[21] as Double?, // rating
            args[22] as String,  // parkingPrice
            args[23] as String,  // servicesPrice
            (args[24] as Number).toLong(),   // capacity
            args[25] as String?, // status
            args[26] as String,  // openingHours
            args[27] as String,  // creatorUserName
            args[28] as String,  // creatorId
            args[29] as String,  // countryIso
            args[30] as String,  // country
            args[31] as String,  // city
            args[32] as String,  // postalCode
            args[33] as String,  // street
            args[34] as String,  // creationDate
            args[35] as String,  // creatorVehicle
            args[36] as Double?, // distance
            args[37] as Long?,   // folder_id
            args[38] as Boolean, // is_verified
            args[39] as Boolean, // is_active
            args[40] as Boolean, // is_public
            args[41] as Boolean  // is_deleted
        )
    }

    /**
     * Typed overload that the vararg invoke resolves to. Its third parameter is named type_, and
     * because it is an operator, the object can be called with these 42 arguments directly.
     */
    operator fun invoke(
        id: Long, title: String, type_: String, latitude: Double, longitude: Double,
        address: String?, phone: String?, website: String?, email: String?,
        description: String?, image_url: String?, thumbnail_url: String?, time_zone: String?,
        state: String?, region: String?, reference: String?, notes: String?, label: String?,
        is_free: Boolean, is_covered: Boolean, is_available: Boolean, rating: Double?,
        parkingPrice: String, servicesPrice: String, capacity: Long, status: String?,
        openingHours: String, creatorUserName: String, creatorId: String, countryIso: String,
        country: String, city: String, postalCode: String, street: String,
        creationDate: String, creatorVehicle: String, distance: Double?, folder_id: Long?,
        is_verified: Boolean, is_active: Boolean, is_public: Boolean, is_deleted: Boolean
    ): Place {
        // type_ occupies the third constructor argument, so a call through this adapter places the
        // value in the same position as the other adapters do. The order of all arguments must
        // follow the Place constructor.
        return Place(
            id, title, type_, latitude, longitude, address, phone, website, email,
            description, image_url, thumbnail_url, time_zone, state, region, reference,
            notes, label, is_free, is_covered, is_available, rating, parkingPrice,
            servicesPrice, capacity, status, openingHours, creatorUserName, creatorId,
            countryIso, country, city, postalCode, street, creationDate,
            creatorVehicle, distance, folder_id, is_verified, is_active, is_public, is_deleted
        )
    }
}
