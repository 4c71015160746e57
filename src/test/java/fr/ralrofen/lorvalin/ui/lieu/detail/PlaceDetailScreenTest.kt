package fr.ralrofen.lorvalin.ui.lieu.detail

import android.view.ViewGroup
import fr.ralrofen.lorvalin.R
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** A place's detail, opened from its card on the map. */
// Native graphics: the detail sets the app's typefaces, which the legacy Typeface shadow can't load from the assets folder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceDetailScreenTest : StubServerTest() {

    @Test
    fun eachServiceAndActivityShowsItsIcon() {
        val activity = startAt(45.8992, 6.1294)
        activity.tapMarker("101").getChildAt(0).performClick()
        settle()
        // Camping Le Belvédère: 8 services (water, electricity, showers, ...); hiking and a viewpoint
        val detail = activity.supportFragmentManager.fragments.last().requireView().laidOut()
        assertEquals(8, detail.findViewById<ViewGroup>(R.id.lieuCellularServiceLayout)!!.childCount)
        assertEquals(2, detail.findViewById<ViewGroup>(R.id.listActivites)!!.childCount)
    }
}
