package fr.ralrofen.lorvalin.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderEditFragment
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFoldersDialog
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** The favorite folders through their screens: created in the edit screen, listed in the folders sheet, deleted. */
class FavoriteFoldersScreensTest : StubServerTest() {

    /**
     * The activity is built as the class is instantiated, so each test method gets its own set-up
     * MainActivity.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Names in the singleton's current order; the last assertion relies on that order, with the
     * default folder first.
     */
    private fun folderNames() = FavoriteFolders.getInstance().currentfolders.map { it.name }

    private fun edit(screen: FavoriteFolderEditFragment): View {
        activity.loadFragment(FragmentTransition(FragmentTransition.MODALE, screen))
        // Loading only schedules the transaction; idling the main looper runs it, so requireView()
        // then has a view.
        shadowOf(Looper.getMainLooper()).idle()
        return screen.requireView()
    }

    @Test
    fun aFolderIsCreatedListedAndDeleted() {
        logIn("marie", "marie-pass")
        var created = false
        // The callback passed to newInstance sets the flag, so the wait below ends once the
        // creation has completed.
        val creation = edit(FavoriteFolderEditFragment.newInstance(true, null, { created = true }, false))
        creation.findViewById<EditText>(R.id.favoriteFolderEditFragment_tvName)!!.setText("Tarn")
        creation.findViewById<View>(R.id.favoriteFolderEditFragment_btnValidate)!!.performClick()
        waitFor { created }
        assertTrue(folderNames().toString(), "Tarn" in folderNames())

        // The sheet lists the user's folders after the first (the default folder): the seed's and the new one
        FavoriteFoldersDialog().show(activity.supportFragmentManager, "folders")
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = activity.supportFragmentManager.findFragmentByTag("folders")!!.requireView()
        val list = sheet.findViewById<ViewGroup>(R.id.rvFolders)!!.laidOut()
        assertTrue(texts(list).toString(), texts(list).containsAll(listOf("Été", "Tarn")))

        // Deleting asks for a confirmation, then the server forgets the folder
        val tarn = FavoriteFolders.getInstance().currentfolders.first { it.name == "Tarn" }
        val editing = edit(FavoriteFolderEditFragment.newInstance(false, tarn, {}, false))
        assertEquals("Tarn", editing.findViewById<EditText>(R.id.favoriteFolderEditFragment_tvName)!!.text.toString())
        editing.findViewById<View>(R.id.favoriteFolderEditFragment_btnDelete)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // The confirmation is the fragment added last, after the delete click.
        val confirm = activity.supportFragmentManager.fragments.last().requireView()
        // The confirmation's text quotes the folder's name.
        assertTrue(texts(confirm).joinToString().contains("\"Tarn\""))
        confirm.findViewById<View>(R.id.btnConfirm)!!.performClick()
        waitFor { "Tarn" !in folderNames() }
        // Only the default "selection" and the seeded "Été" remain, in that order.
        assertEquals(listOf("selection", "Été"), folderNames())
    }
}
