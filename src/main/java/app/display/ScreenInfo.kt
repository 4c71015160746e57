/*
 * Caches display measurements read once from the window manager and system resources. Setters are
 * private, so initialize is the only writer; until it runs, numbers stay at zero and isTablet
 * false.
 */
package app.display

import android.content.Context
import android.os.Build
import android.util.DisplayMetrics
import android.view.WindowManager
import kotlin.math.min

/**
 * Singleton object holding screen information
 */
object ScreenInfo {
    var screenWidth: Float = 0f
        private set
    var screenHeight: Float = 0f
        private set
    var density: Float = 0f
        private set
    var statusBarHeight: Int = 0
        private set
    var navigationBarHeight: Int = 0
        private set
    var isTablet: Boolean = false
        private set
    val sdkVersion: Int = Build.VERSION.SDK_INT

    // Density bucket name for use in URLs
    fun getDensityForURL(): String {
        // Exact float comparisons pick the bucket, so any unmatched density falls to xhdpi: 2.625
        // and 3.5 both give xhdpi, and 0 before initialize gives ldpi.
        return when {
            density < 1.0f -> "ldpi"
            density == 1.0f -> "mdpi"
            density == 1.5f -> "hdpi"
            density == 3.0f -> "xxhdpi"
            density >= 4.0f -> "xxxhdpi"
            else -> "xhdpi"
        }
    }

    private var isInitialized = false

    fun initialize(context: Context) {
        // Later calls return at once, so the values reflect the first call's display state.
        if (isInitialized) return

        val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        val metrics = DisplayMetrics()
        @Suppress("DEPRECATION")
        wm.defaultDisplay.getMetrics(metrics)

        screenWidth = metrics.widthPixels.toFloat()
        screenHeight = metrics.heightPixels.toFloat()
        density = metrics.density

        // Device is tablet if the smaller screen side in dp is at least 600
        val screenWidthDp = min(screenWidth, screenHeight) / density
        // Taking the shorter side gives the same answer in either orientation: 1080 by 2400 px at
        // density 2.625 is about 411 dp, so not a tablet.
        isTablet = screenWidthDp >= 600f

        // Get status bar height
        val statusBarResId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        // A zero id means the resource was not found, and the height stays 0.
        if (statusBarResId > 0) {
            statusBarHeight = context.resources.getDimensionPixelSize(statusBarResId)
        }

        // Get navigation bar height
        val navBarResId = context.resources.getIdentifier("navigation_bar_height", "dimen", "android")
        if (navBarResId > 0) {
            navigationBarHeight = context.resources.getDimensionPixelSize(navBarResId)
        }

        isInitialized = true
    }
}
