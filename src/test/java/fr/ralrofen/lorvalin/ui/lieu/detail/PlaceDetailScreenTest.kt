package fr.ralrofen.lorvalin.ui.lieu.detail

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog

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

/** A place's actions: an error reported (its own class: a JVM's session facade keeps its first test's manager). */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceReportScreenTest : StubServerTest() {

    @Test
    fun anErrorReportedFromTheActionsReachesTheServerAndTheFormCloses() {
        logIn("marie", "marie-pass")
        val activity = startAt(45.8992, 6.1294)
        activity.tapMarker("103").getChildAt(0).performClick()
        settle()
        activity.supportFragmentManager.fragments.last().requireView().laidOut().findViewById<View>(R.id.plus)!!.performClick()
        settle()
        val actions = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().last().listView
        val report = (0 until actions.adapter.count).first { actions.adapter.getItem(it) == "Report" }
        actions.performItemClick(null, report, report.toLong())
        settle()

        val form = activity.supportFragmentManager.fragments.last() as ReportFragment
        form.requireView().findViewById<View>(R.id.cb_erreur_title)!!.performClick()
        form.requireView().findViewById<EditText>(R.id.ed_explications)!!.setText("The parking is now closed")
        form.requireView().findViewById<View>(R.id.send)!!.performClick()
        waitFor { server.alerts.isNotEmpty() }
        assertEquals(mapOf("id_lieu" to "103", "username" to "marie", "type" to "TITRE", "description" to "The parking is now closed"),
            server.alerts.single())
        settle()
        assertTrue(activity.supportFragmentManager.fragments.last() is PlaceDetailFragment)
    }
}

/** The older detail's report dialog: a report that the server refuses leaves the dialog open and shows the error. */
class PlaceReportDialogTest : StubServerTest() {

    @Test
    fun aRefusedReportKeepsTheDialogOpen() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        SiganleLieuDialog().createDialog(activity, Lieu().apply { setIdentifier("999") }) // a place the server doesn't know
        val dialog = ShadowDialog.getLatestDialog()
        dialog.findViewById<EditText>(R.id.signale_dialog_autreRaison)!!.setText("Closed for good")
        dialog.findViewById<View>(R.id.signale_dialog_btn_valid)!!.performClick()
        waitFor { !dialog.isShowing || ShadowDialog.getLatestDialog() !== dialog }
        assertTrue(dialog.isShowing)
    }
}

