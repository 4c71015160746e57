/*
 * Builds the GPS launcher list once, when the object is first used. getGPSApplication hands out
 * the same mutable list, so changes a caller makes to it are seen by every later caller.
 */
package fr.ralrofen.lorvalin.services.gps

import android.os.Build
import fr.ralrofen.lorvalin.datamodel.lieu.BF_ObjectList

object GpsApplicationRegistry {
    private val mGPSApplication: MutableList<BF_ObjectList> = ArrayList<BF_ObjectList>()

    @JvmStatic
    fun getApplicationManager(): GpsApplicationRegistry = this

    fun getGPSApplication(): MutableList<BF_ObjectList> {
        return mGPSApplication
    }

    init {
        // Only on a device whose product or model contains one of these strings is this extra
        // launcher added, and it then comes first.
        if ((Build.PRODUCT.contains("Aguri")) || (Build.PRODUCT.contains("full_rmt8163_s_e")) || (Build.MODEL.contains("TX720 EU")) || (Build.MODEL.contains("RV720"))) {
            mGPSApplication.add(GpsAppLauncher("", "http://maps.google.com/maps?f=d&hl=en&daddr=[LAT],[LONG]", "Aguri Navigation", false))
        }
        mGPSApplication.add(GpsAppLauncher("", "http://maps.google.com/maps?f=d&hl=en&daddr=[LAT],[LONG]", "maps", false))
        mGPSApplication.add(GpsAppLauncher("", "https://www.waze.com/ul?ll=[LAT]%2C[LONG]&navigate=yes&zoom=17", "waze", false))
        mGPSApplication.add(GpsAppLauncher("", "igomyway://G[LAT];[LONG]", "igo", false))
        mGPSApplication.add(GpsAppLauncher("", "magicearth://?get_directions&drive_to&lat=[LAT]&lon=[LONG] ", "magicearth", false))
        // Sygic is the only entry with a market link, so only its failure offers a download; its
        // scheme puts longitude before latitude.
        mGPSApplication.add(GpsAppLauncher("market://details?id=com.sygic.aura", "com.sygic.aura://coordinate|[LONG]|[LAT]|drive", "sygic", false))
        mGPSApplication.add(GpsAppLauncher("", "geo:[LAT],[LONG]?q=[LAT],[LONG]", "gps1", false))
        // The target is carried by the q parameter, with 0,0 as the map position.
        mGPSApplication.add(GpsAppLauncher("", "geo:0,0?q=[LAT],[LONG]", "gps2", false))
        mGPSApplication.add(GpsAppLauncher("", "google.navigation:q=[LAT],[LONG]", "gps3", false))
    }
}
