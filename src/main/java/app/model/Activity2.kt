/*
 * Activity constants whose code is the constant's name lowercased, so PECHE_PIED gives
 * "peche_pied".
 */
package app.model

import com.lorvalin.p4nsharedlayers.domain.managers.CodeHolder

enum class Activity2 : CodeHolder {
    JEUX_ENFANTS, POINT_DE_VUE, BAIGNADE, ESCALADE, EAUX_VIVES, PECHE, PECHE_PIED, RANDO,
    VISITES, VTT, WINDSURF, MOTO;

    override fun getCode(): String = name.lowercase()
}
