/*
 * Nine list categories, each mapped by nameType to a lowercase string key; the when has no else,
 * so a new constant needs its own key.
 */
package fr.ralrofen.lorvalin.datamodel.lieu

enum class BF_ObjectListType {
    GPS, BORNES, ACTIVITE, SERVICE, SERVICE_PI, PINS, NOTE, CUSTOM, AUTRES;

    companion object {
        @JvmStatic
        fun nameType(type: BF_ObjectListType): String = when(type) {
            GPS -> "gps"
            BORNES -> "bornes"
            ACTIVITE -> "activite"
            SERVICE_PI -> "service_pi"
            SERVICE -> "service"
            // PINS is the one constant whose key differs from its lowercased name.
            PINS -> "poi"
            NOTE -> "note"
            CUSTOM -> "custom"
            AUTRES -> "autres"
        }
    }
}
