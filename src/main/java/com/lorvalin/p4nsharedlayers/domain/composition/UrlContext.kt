/*
 * Turns the app's user and device context into request query parameters, in three forms read from
 * the same immutable fields: a full query string, a key-value map, and a lite string. The two
 * string builders write identical keys in identical order, and the lite one drops only the
 * motdepasse pair. The map form carries the same keys but substitutes defaults for missing values.
 * No state changes after construction, so the methods can be called in any order and any number of
 * times.
 */
package com.lorvalin.p4nsharedlayers.domain.composition

import io.ktor.http.encodeURLParameter

/**
 * Only platform and appVersion are required; every other field defaults to null so callers supply
 * just what they know.
 */
data class UrlContext @JvmOverloads constructor(
    val userId: String? = null,
    val userName: String? = null,
    val userPassword: String? = null,
    val userVehicle: String? = null,
    val userMonthlySubscribed: Boolean? = null,
    val userYearlySubscribed: Boolean? = null,
    val platform: String,
    val appLanguageIso: String? = null,
    val deviceIso: String? = null,
    val latitude: String? = null,
    val longitude: String? = null,
    val appVersion: String
) {

    fun fullContext(): String {
        return buildString {
            append("context_user=")
            // Only userName, userVehicle and userPassword go through encodeURLParameter; every
            // other value is appended as it is.
            append(userName?.encodeURLParameter())
            append("&context_os=")
            append(platform)
            append("&context_lang=")
            append(appLanguageIso)
            append("&langue_locale=")
            append(deviceIso)
            append("&context_latitude=")
            append(latitude)
            append("&context_longitude=")
            append(longitude)
            append("&context_version=")
            append(appVersion)
            append("&isMonthPremium=")
            append(userMonthlySubscribed)
            append("&isYearPremium=")
            append(userYearlySubscribed)
            append("&context_id_user=")
            append(userId)
            append("&os=")
            append(platform)
            // The vehicle pair appears only when userVehicle is non-null, so no empty key is sent;
            // for example "Van 4x4" becomes "&context_vehicule=Van%204x4".
            append(userVehicle?.let { "&context_vehicule=${it.encodeURLParameter()}" } ?: "")
            append(userPassword?.let { "&motdepasse=${it.encodeURLParameter()}" } ?: "")
        }
    }

    /**
     * Values here are left unencoded; a null text field becomes "" and a null subscription flag
     * becomes "false". buildMap keeps insertion order, matching the string form.
     */
    fun fullContextParams(): Map<String, String> {
        return buildMap {
            put("context_user", userName.orEmpty())
            put("context_os", platform)
            put("context_lang", appLanguageIso.orEmpty())
            put("langue_locale", deviceIso.orEmpty())
            put("context_latitude", latitude.orEmpty())
            put("context_longitude", longitude.orEmpty())
            put("context_version", appVersion)
            put("isMonthPremium", userMonthlySubscribed?.toString() ?: "false")
            put("isYearPremium", userYearlySubscribed?.toString() ?: "false")
            put("context_id_user", userId.orEmpty())
            put("os", platform)
            // As in the string form, context_vehicule and motdepasse are added only when set, so
            // the map has 11 to 13 entries.
            userVehicle?.let { put("context_vehicule", it) }
            userPassword?.let { put("motdepasse", it) }
        }
    }

    /**
     * Matches fullContext pair for pair, including the optional vehicle pair.
     */
    fun liteContext(): String {
        return buildString {
            append("context_user=")
            append(userName?.encodeURLParameter())
            append("&context_os=")
            append(platform)
            append("&context_lang=")
            append(appLanguageIso)
            append("&langue_locale=")
            append(deviceIso)
            append("&context_latitude=")
            append(latitude)
            append("&context_longitude=")
            append(longitude)
            append("&context_version=")
            append(appVersion)
            append("&isMonthPremium=")
            append(userMonthlySubscribed)
            append("&isYearPremium=")
            append(userYearlySubscribed)
            append("&context_id_user=")
            append(userId)
            append("&os=")
            append(platform)
            append(userVehicle?.let { "&context_vehicule=${it.encodeURLParameter()}" } ?: "")
            // password is excluded
        }
    }
}
