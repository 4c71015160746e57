package fr.ralrofen.lorvalin.ui.itineraire

import android.os.Looper
import android.view.View
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import app.itinerary.ItineraireStore
import com.alnoria.toolkit.map.implementation.BFLieuMarker
import com.alnoria.toolkit.map.implementation.BFMapBoxView
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ihm.MapDashboardFragment
import fr.ralrofen.lorvalin.ihm.adress.AddressFragment
import fr.ralrofen.lorvalin.lorvalinApp
import lorvalin.stub.StubServerTest
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/**
 * A pro user's trip from the dashboard: two towns found, the route asked, the places along it shown and the trip kept.
 * Native graphics: the steps' markers are drawn with their number's measured text.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class TripSearchTest : StubServerTest() {

    init {
        // Set in the constructor, before the activity property below is built, so the app's route
        // requests go to the stub server.
        System.setProperty(lorvalinApp.DIRECTIONS_PROPERTY, server.baseUrl)
    }

    @After
    fun forgetTheDirections() {
        // Cleared after each test so that no later test reaches this server through the property.
        System.clearProperty(lorvalinApp.DIRECTIONS_PROPERTY)
    }

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The list's row at [position], as its adapter makes and binds it. */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(position: Int): View = (adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>).let {
        // Made and bound by hand: the row exists even when the list hasn't laid out any child.
        it.createViewHolder(this, it.getItemViewType(position)).apply { it.bindViewHolder(this, position) }.itemView
    }

    /** Searches the town in the address screen that the step opened, and picks the first answer. */
    private fun pickTown(step: View, town: String) {
        // Tapping the step's title opens the address screen.
        step.findViewById<View>(R.id.title)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val search = activity.supportFragmentManager.fragments.filterIsInstance<AddressFragment>().last().requireView()
        search.findViewById<EditText>(R.id.adresse_edit)!!.setText(town)
        // Advances the main looper's clock 500 ms so that delayed work from typing runs before the
        // results are awaited.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val results = search.findViewById<RecyclerView>(R.id.adresse_rv)!!
        // The adapter may still be null before the first answers.
        waitFor { (results.adapter?.itemCount ?: 0) > 0 }
        results.row(0).findViewById<View>(R.id.tv_result_id_titre)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun aTripFromMillauToCreisselsShowsThePlacesAlongItAndIsKept() {
        // The trip is a pro user's; the stub server marks the user before the login.
        server.makePro("marie")
        logIn("marie", "marie-pass")
        val dashboard = activity.supportFragmentManager.findFragmentByTag("DASHBOARD") as MapDashboardFragment
        dashboard.requireView().findViewById<View>(R.id.button_navigation_trip)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        // Exactly one trip screen is expected.
        val trip = activity.supportFragmentManager.fragments.filterIsInstance<ItineraireFragment>().single().requireView()
        val steps = trip.findViewById<RecyclerView>(R.id.rv_recyclerViewSteps)!!
        pickTown(steps.row(0), "Millau")
        pickTown(steps.row(1), "Creissels")
        trip.findViewById<View>(R.id.btn_validerTrajet)!!.performClick()

        val map = dashboard.mapView as BFMapBoxView
        // The marked places' ids, sorted so that the drawing order doesn't matter.
        fun marked() = map.markerBFMarkerBiMap.values.map { (it as BFLieuMarker).lieu.identifier }.sorted()
        // The places along the route arrive asynchronously.
        waitFor { marked().isNotEmpty() }
        // within 5 km of the line from Millau to Creissels; not the Larzac plateau (206), 9 km off
        assertEquals(listOf("201", "202", "203", "204", "205"), marked())
        // Exactly one trip is kept.
        val kept = ItineraireStore.getItineraireList(RuntimeEnvironment.getApplication()).single()
        // infos() gives the distance and the duration, here "2 km - 0h01".
        assertEquals(listOf("Millau", "Creissels", "2 km - 0h01"), listOf(kept.departName, kept.arriveName, kept.infos()))
    }
}
