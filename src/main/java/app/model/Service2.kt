/*
 * Service constants whose getCode is the lowercased constant name, so POINT_EAU yields "point_eau"
 * and GPL yields "gpl".
 */
package app.model

import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder

enum class Service2 : CodeHolder {
    ELECTRICITE, POINT_EAU, EAU_NOIRE, EAU_USEE, POUBELLE, BOULANGERIE, WC_PUBLIC, DOUCHE,
    WIFI, CARAVANEIGE, ANIMAUX, PISCINE, LAVERIE, GPL, GAZ, DONNEES_MOBILE, LAVAGE;

    override fun getCode(): String = name.lowercase()
}
