package fr.ralrofen.lorvalin.ui.pub

import android.os.Looper
import android.view.View
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ui.FragmentFactory
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The ad view of a place's detail: it asks the server for its ads ("detail"); with none it shows no image. */
class PubViewTest : StubServerTest() {

    /**
     * Built at field init, which runs after the base class has started Koin and the server, so the
     * activity starts on them.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    @Test
    fun withNoAdTheImageStaysHiddenAndClosingOpensTheNoAdsOffer() {
        val pub = PubView(activity)
        pub.init(activity, View.GONE)
        // The server has no "detail" ad: once it has answered, the image is still hidden
        repeat(25) {
            // There is no change to wait for, so the looper runs a fixed 25 × 20 ms, about half a
            // second, for the server's answer to arrive.
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertEquals(View.GONE, pub.findViewById<View>(R.id.pub_image_container)!!.visibility)
        assertEquals(View.GONE, pub.findViewById<View>(R.id.pub_view_closed_layout)!!.visibility)

        // With no ad to close, the close button opens a FragmentFactory screen, found among the
        // activity's fragments.
        pub.findViewById<View>(R.id.pub_view_closed)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.toString(),
            activity.supportFragmentManager.fragments.any { it is FragmentFactory })
    }
}
