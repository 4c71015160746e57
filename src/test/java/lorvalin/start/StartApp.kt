/*
 * Launches MainActivity against the stub server, waits for the dashboard's map to hold markers,
 * then prints its places and the visible texts and draws the decor view into a PNG. The map is
 * reached through the fragment tagged DASHBOARD and cast to BFMapBoxView, so any other map view
 * fails the cast.
 */
package lorvalin.start

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.alnoria.toolkit.map.implementation.BFLieuMarker
import com.alnoria.toolkit.map.implementation.BFMapBoxView
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.ihm.MapDashboardFragment
import lorvalin.stub.StartedAppTest
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/**
 * The start (README, "Start"): starts the stub server, points the app at it, runs the launcher activity in
 * Robolectric, prints the texts the screen shows and saves a screenshot to target/start-screenshot.png.
 * Run alone: `mvn -B test -Dtest=StartApp` (its name keeps it out of the test suite).
 */
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp : StartedAppTest() {

    @Test
    fun start() {
        locateTheDeviceAtAnnecy()

        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val dashboard = activity.supportFragmentManager.findFragmentByTag("DASHBOARD") as MapDashboardFragment
        val map = dashboard.mapView as BFMapBoxView
        // Each of up to 200 rounds runs the main looper and sleeps 25 ms of real time, about 5 s
        // in all, so work off the main thread can progress; once a marker exists the rounds do
        // nothing.
        repeat(200) { if (map.markerBFMarkerBiMap.isEmpty()) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(25) } }
        // One more idle runs whatever the last markers posted.
        shadowOf(Looper.getMainLooper()).idle()
        val root = activity.window.decorView

        println("The app, on ${server.baseUrl}, shows the dashboard; its map has these places:")
        // Every marker is cast to BFLieuMarker for its place.
        map.markerBFMarkerBiMap.values.map { (it as BFLieuMarker).lieu }.forEach { println("  [${it.identifier}] ${it.title} (${it.type})") }
        println("and these texts:")
        val texts = visibleTexts(root)
        texts.forEach { println("  $it") }
        if (texts.isEmpty()) println("  (no text)")

        // The bitmap takes the decor view's laid-out size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/start-screenshot.png")
        // PNG is lossless and ignores the quality of 100; the path is relative to the working
        // directory.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
    }

    /**
     * Depth first, skipping hidden subtrees; subclasses of TextView such as buttons count too, and
     * blank texts are dropped.
     */
    private fun visibleTexts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { visibleTexts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
