package com.lorvalin.p4nsharedlayers.domain.composition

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
            append(userName?.urlEncoded())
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
            append(userVehicle?.let { "&context_vehicule=${it.urlEncoded()}" } ?: "")
            append(userPassword?.let { "&motdepasse=${it.urlEncoded()}" } ?: "")
        }
    }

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
            userVehicle?.let { put("context_vehicule", it) }
            userPassword?.let { put("motdepasse", it) }
        }
    }

    fun liteContext(): String {
        return buildString {
            append("context_user=")
            append(userName?.urlEncoded())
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
            append(userVehicle?.let { "&context_vehicule=${it.urlEncoded()}" } ?: "")
            // password is excluded
        }
    }

    private fun String.urlEncoded(): String = buildString {
        for (b in this@urlEncoded.encodeToByteArray()) {
            val c = b.toInt() and 0xFF
            val ch = c.toChar()
            if (ch in 'A'..'Z' || ch in 'a'..'z' || ch in '0'..'9' || ch in "-_.~") {
                append(ch)
            } else {
                append('%').append("0123456789ABCDEF"[c shr 4]).append("0123456789ABCDEF"[c and 0xF])
            }
        }
    }
}
