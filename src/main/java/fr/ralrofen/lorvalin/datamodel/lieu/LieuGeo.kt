package fr.ralrofen.lorvalin.datamodel.lieu

import com.alnoria.toolkit.map.BFMapPoint
import fr.ralrofen.lorvalin.tools.LocalisationTools

/** Geometry of a place. */
object LieuGeo {

    /** The distance from the place to a point, in km. */
    @JvmStatic
    fun distanceTo(lieu: Lieu, point: BFMapPoint): Double =
        LocalisationTools.getDistance(BFMapPoint(lieu.latitude, lieu.longitude), point)
}
