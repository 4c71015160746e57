package fr.ralrofen.lorvalin.ui

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.annotation.GraphicsMode

/** A place added to the user's default folder from its detail, opened from its card on the map; then back on the map. */
// Native graphics: the detail sets the app's typefaces, which the legacy Typeface shadow can't load from the assets folder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class FavoriteFromDetailTest : StubServerTest() {

    @Test
    fun thePlaceIsAddedAndTheNextMarkerShowsItsCard() {
        logIn("marie", "marie-pass")
        val activity = startAt(45.8992, 6.1294)
        // Re-read on each call: each click replaces the top fragment.
        fun screen() = activity.supportFragmentManager.fragments.last().requireView().laidOut()
        // The card's first child opens the place's detail.
        activity.tapMarker("102").getChildAt(0).performClick()
        settle()
        screen().findViewById<View>(R.id.favoris)!!.performClick()
        settle()
        // The folders to pick from: the default folder first, then the user's others
        val folders = screen().findViewById<RecyclerView>(R.id.rvFolders)!!
        // Each row's second text is the folder's name.
        assertEquals(listOf("Favorites", "Été"), (0 until folders.childCount).map { texts(folders.getChildAt(it))[1] })
        folders.getChildAt(0).findViewById<View>(R.id.folder_layout)!!.performClick()
        // The addition is asynchronous; the singleton's favorite ids show it once done.
        waitFor { "102" in FavoriteFolders.getInstance().favoritesId }

        activity.onBackPressed() // the detail closes on the dashboard
        settle()
        // Another marker after going back must still open its own card.
        assertEquals("Parking du Pâquier", texts(activity.tapMarker("103").getChildAt(0))[0])
    }
}
