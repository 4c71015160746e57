/*
 * Builds the request context for network calls from user, device and app fields held in an
 * immutable data class. The same fields are rendered three ways: a full query string, a parameter
 * map, and a lite query string that leaves out the password. The methods share no state and can be
 * called in any order.
 */
package app.net

import java.net.URLEncoder

/**
 * Only platform and appVersion have no default, so every construction must supply them.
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
    val appVersion: String,
) {
    /**
     * Only userName, userVehicle and userPassword pass through URLEncoder, so a name "a b" becomes
     * "a+b"; other fields go in as-is, and a null field shows up as the text "null" through string
     * templates. The vehicle and password pairs are appended only when non-null.
     */
    fun fullContext(): String = "context_user=${userName?.let { URLEncoder.encode(it, "UTF-8") }}&context_os=$platform&context_lang=$appLanguageIso" +
            "&langue_locale=$deviceIso&context_latitude=$latitude&context_longitude=$longitude" +
            "&context_version=$appVersion&isMonthPremium=$userMonthlySubscribed&isYearPremium=" +
            "$userYearlySubscribed&context_id_user=$userId&os=$platform" +
            (userVehicle?.let { "&context_vehicule=${URLEncoder.encode(it, "UTF-8")}" } ?: "") +
            (userPassword?.let { "&motdepasse=${URLEncoder.encode(it, "UTF-8")}" } ?: "")

    /**
     * Unlike the string forms, this map turns nulls into empty strings, defaults both premium
     * flags to "false" and leaves values unencoded.
     */
    fun fullContextParams(): Map<String, String> = buildMap {
        put("context_user", userName ?: "")
        put("context_os", platform)
        put("context_lang", appLanguageIso ?: "")
        put("langue_locale", deviceIso ?: "")
        put("context_latitude", latitude ?: "")
        put("context_longitude", longitude ?: "")
        put("context_version", appVersion)
        put("isMonthPremium", userMonthlySubscribed?.toString() ?: "false")
        put("isYearPremium", userYearlySubscribed?.toString() ?: "false")
        put("context_id_user", userId ?: "")
        put("os", platform)
        userVehicle?.let { v -> put("context_vehicule", v) }
        userPassword?.let { p -> put("motdepasse", p) }
    }

    /**
     * Gives the same output as fullContext, except that the motdepasse pair is never added.
     */
    fun liteContext(): String = "context_user=${userName?.let { URLEncoder.encode(it, "UTF-8") }}&context_os=$platform&context_lang=$appLanguageIso" +
            "&langue_locale=$deviceIso&context_latitude=$latitude&context_longitude=$longitude" +
            "&context_version=$appVersion&isMonthPremium=$userMonthlySubscribed&isYearPremium=" +
            "$userYearlySubscribed&context_id_user=$userId&os=$platform" +
            (userVehicle?.let { "&context_vehicule=${URLEncoder.encode(it, "UTF-8")}" } ?: "")
}
