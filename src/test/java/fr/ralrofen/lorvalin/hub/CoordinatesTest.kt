/*
 * Runs LocalisationTools' distance and degree conversion on fixed points, each compared with its
 * own tolerance.
 */
package fr.ralrofen.lorvalin.hub

import com.alnoria.toolkit.map.BFMapPoint
import fr.ralrofen.lorvalin.tools.LocalisationTools
import org.junit.Assert.assertEquals
import org.junit.Test

/** Distances between points (km) and degrees-minutes-seconds to decimal degrees. */
class CoordinatesTest {

    @Test
    fun distancesAreInKilometresAndDmsBecomeSignedDecimals() {
        val annecy = BFMapPoint(45.899, 6.129)
        assertEquals(0.0, LocalisationTools.getDistance(annecy, BFMapPoint(45.899, 6.129)), 0.0)
        // One degree of latitude at a fixed longitude is about 111 km, which is why 111.1 is
        // accepted within 0.5.
        assertEquals(111.1, LocalisationTools.getDistance(BFMapPoint(45.0, 6.0), BFMapPoint(46.0, 6.0)), 0.5)
        assertEquals(312.5, LocalisationTools.getDistance(annecy, BFMapPoint(44.098, 3.078)), 1.0)

        assertEquals(45.9, LocalisationTools.getDecimalValue("N", "45", "54", "0"), 1e-9)
        // Worked: 45 + 30/60 + 45/3600 = 45.5125, negated for S. Likewise O gives 3 + 15/60 =
        // 3.25, negated.
        assertEquals(-45.5125, LocalisationTools.getDecimalValue("S", "45", "30", "45"), 1e-9)
        assertEquals(-3.25, LocalisationTools.getDecimalValue("O", "3", "15", "0"), 1e-9)
    }
}
