/*
 * Enumerates Wi-Fi, background-data allowed, restricted or whitelisted, and undefined states.
 */
package fr.ralrofen.lorvalin.services.internet;

public enum NetworkRestrictionState {
    WIFI,
    BACKGROUND_ALLOWED,
    BACKGROUND_RESTRICTED,
    BACKGROUND_WHITELISTED,
    UNDEFINED
}
