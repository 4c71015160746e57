/*
 * Looks up three launchers by code in the GPS application registry and checks, through the shadow
 * activity, the intent each one starts for a point.
 */
package fr.ralrofen.lorvalin.hub

import android.app.Activity
import android.content.Intent
import fr.ralrofen.lorvalin.services.gps.GpsAppLauncher
import fr.ralrofen.lorvalin.services.gps.GpsApplicationRegistry
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** "Drive there" opens the chosen GPS app on the place's coordinates. */
@RunWith(RobolectricTestRunner::class)
class GpsAppsTest {

    /**
     * first throws when no registered app has the code, and the cast fails when that app is not a
     * GpsAppLauncher, so either case fails the test.
     */
    private fun app(code: String) =
        GpsApplicationRegistry.getApplicationManager().getGPSApplication().first { it.code == code } as GpsAppLauncher

    @Test
    fun eachAppIsLaunchedOnThePlacesCoordinates() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

        app("waze").openIntent(activity, 45.9, 6.12, "Annecy", "7")
        // nextStartedActivity hands back started intents one at a time, in start order, so each is
        // read right after its own launch.
        val waze = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, waze.action)
        // Here the comma between latitude and longitude is percent-encoded, while the gps3 URI
        // below keeps a plain comma.
        assertEquals("https://www.waze.com/ul?ll=45.9%2C6.12&navigate=yes&zoom=17", waze.dataString)

        app("gps3").openIntent(activity, 44.1, 3.07, "Millau", "8")
        assertEquals("google.navigation:q=44.1,3.07", shadowOf(activity).nextStartedActivity.dataString)

        app("igo").openIntent(activity, 45.9, 6.12, "Annecy", "7")
        val igo = shadowOf(activity).nextStartedActivity
        assertEquals("com.navngo.igo.javaclient.NAVIGATE_TO", igo.action)
        // The expected longitude is the Float 6.12 widened to Double, not the Double 6.12. With a
        // tolerance of 0, the extra must therefore hold the float-precision value.
        assertEquals(6.12f.toDouble(), igo.getDoubleExtra("com.navngo.igo.address.LONGITUDE", 0.0), 0.0)
    }
}
