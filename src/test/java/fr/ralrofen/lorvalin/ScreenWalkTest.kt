package fr.ralrofen.lorvalin

import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.AbsListView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.RecyclerView
import fr.ralrofen.lorvalin.ihm.SpinnerSelectionAtLayout
import lorvalin.stub.StartedAppTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/**
 * The screens within three touches of the start, on a phone of 360 x 740 dp, walked by touch as a new user does:
 * the consent, the dashboard, what its buttons and tabs open, and what each control of those opens. On each screen,
 * each control that shows has a size, lies on the screen (or in a list or scroll view) and takes a touch at its centre.
 * The dashboard's reload button is left out: it rests under the tabs until the map moves, when the code slides it up.
 */
@Config(qualifiers = "w360dp-h740dp-xhdpi", shadows = [SpinnerSelectionAtLayout::class])
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenWalkTest : StartedAppTest() {

    private lateinit var activity: MainActivity
    private val faults = mutableListOf<String>()

    private fun settle() = repeat(15) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)) }

    /** The dialog on top: the last shown that still shows (a progress dialog made and closed since doesn't hide it). */
    private fun dialog() = ShadowDialog.getShownDialogs().lastOrNull { it.isShowing }

    private fun window(): View = dialog()?.window?.decorView ?: activity.window.decorView

    /** The screen on top: a dialog, else the last screen opened over the dashboard, else the dashboard. */
    private fun screen(): View = dialog()?.window?.decorView
        ?: activity.supportFragmentManager.fragments.lastOrNull { it.isVisible && it.view != null && it.tag != "DASHBOARD" }?.requireView()
        ?: activity.window.decorView

    /** Waits, in real time, until no dialog shows: a loading dialog closes when the stub server, on its own threads, answers. */
    private fun loaded() = repeat(100) { if (dialog() != null) { Thread.sleep(50); settle() } }

    private fun state() = activity.supportFragmentManager.fragments.map { it.javaClass.simpleName } + "${dialog() != null}"

    private fun bounds(v: View) = IntArray(2).also { v.getLocationOnScreen(it) }.let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) }

    private fun shown(v: View): List<View> =
        if (v.visibility != View.VISIBLE) emptyList() else listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { shown(g.getChildAt(it)) } } ?: emptyList())

    private fun controls(v: View) = shown(v).filter { it.isClickable && it !is AbsListView && it !is RecyclerView && name(it) != "touch_outside" }

    /** The view a touch at this point goes to: the deepest clickable one, the last drawn first; an opaque view hides what it covers. */
    private fun touched(v: View, x: Int, y: Int): View? {
        if (v.visibility != View.VISIBLE || !bounds(v).contains(x, y)) return null
        (v as? ViewGroup)?.let { g -> for (i in g.childCount - 1 downTo 0) touched(g.getChildAt(i), x, y)?.let { return it } }
        return v.takeIf { it.isClickable || (it.background as? ColorDrawable)?.alpha == 255 }
    }

    private fun within(v: View, parent: View): Boolean = v === parent || (v.parent as? View)?.let { within(it, parent) } == true

    private fun scrolls(v: View): Boolean = (v.parent as? View)?.let {
        it is ScrollView || it is NestedScrollView || it is HorizontalScrollView || it is AbsListView || it is RecyclerView || scrolls(it)
    } == true

    private fun name(v: View) = if (v.id > 0) v.resources.getResourceEntryName(v.id) else v.javaClass.simpleName

    /** The faults of the screen on top: a control of 0 px, off the screen or that a touch at its centre doesn't reach. */
    private fun check(where: String) {
        val window = window()
        val phone = Rect(0, 0, window.width, window.height)
        for (control in controls(screen()).filter { name(it) != "relative_layout_dashboard_reload_map" }) {
            val box = bounds(control)
            val fault = when {
                box.isEmpty -> "is 0 px"
                !scrolls(control) && !phone.contains(box) -> "is off the screen at $box"
                else -> unreached(control)
            }
            fault?.let { faults += "$where: ${name(control)} $it" }
        }
    }

    private fun unreached(control: View) = Rect().takeIf { control.getGlobalVisibleRect(it) }?.let { touched(window(), it.centerX(), it.centerY()) }
        .let { if (it == null || !within(it, control)) "is not reached by a touch (it goes to ${it?.let(::name)})" else null }

    private fun touch(control: View) {
        val box = bounds(control)
        val origin = IntArray(2).also { window().getLocationOnScreen(it) }
        val x = box.exactCenterX() - origin[0]
        val y = box.exactCenterY() - origin[1]
        val time = SystemClock.uptimeMillis()
        window().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
        window().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        settle()
    }

    private fun back(to: List<String>) = repeat(4) {
        if (state() != to) {
            dialog()?.onBackPressed() ?: activity.onBackPressedDispatcher.onBackPressed()
            settle()
        }
    }

    @Test
    fun eachControlWithinThreeTouchesOfTheStartShowsAndTakesTheTouch() {
        locateTheDeviceAtAnnecy()
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        repeat(10) { settle() }
        check("consent")
        touch(screen().findViewById<View>(R.id.privacy_accept)!!)
        loaded()
        val dashboard = state()
        check("dashboard")
        val tabs = listOf(R.id.button_filter, R.id.button_favorite, R.id.button_map_type,
            R.id.button_navigation_adresse, R.id.button_navigation_trip, R.id.button_navigation_more, R.id.button_list)
        for (tab in tabs) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the dashboard ignores quick taps
            loaded() // a user waits for the loading dialog, which takes the touches, to close
            val button = activity.findViewById<View>(tab)!!
            touch(button)
            val opened = state()
            if (opened == dashboard && tab != R.id.button_list) faults += "dashboard: ${name(button)} opens nothing"
            check(name(button))
            for (control in controls(screen())) {
                if (state() != opened || !control.isShown || name(control) == "privacy_quit") continue
                touch(control)
                if (state() != opened) check("${name(button)} > ${name(control)}")
                back(opened)
            }
            if (tab == R.id.button_navigation_adresse || tab == R.id.button_navigation_more) { // a tab's screen leaves the tabs to touch
                back(opened)
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
                loaded()
                unreached(button)?.let { faults += "${name(button)}: its screen covers the tab, which $it" }
                touch(button)
                if (state() != dashboard) faults += "${name(button)}: its tab doesn't close its screen"
            }
            back(dashboard)
        }
        assertEquals("", faults.joinToString("\n"))
    }
}
