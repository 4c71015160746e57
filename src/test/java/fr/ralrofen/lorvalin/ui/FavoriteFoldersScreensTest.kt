/*
 * Robolectric tests that drive the favorite-folder screens and other modal screens of MainActivity
 * through the server that the StubServerTest base provides. openModal loads a screen the way the
 * app loads a modal one and runs the main looper, so the returned view is ready to tap.
 * FavoriteFoldersScreensTest creates, lists and deletes a folder, reading the result from the
 * FavoriteFolders singleton. RebuiltScreensTest first recreates each screen the way the fragment
 * factory does, with only its arguments, then checks that the screen still acts on the place, user
 * or review it was opened with.
 */
package fr.ralrofen.lorvalin.ui

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.Review
import app.model.ReviewAuthor
import base.BaseFragment
import com.alnoria.toolkit.notification.GDNotificationService
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.datamodel.actus.Infos
import fr.ralrofen.lorvalin.datamodel.lieu.Commentaire
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.datamodel.user.Utilisateurs
import fr.ralrofen.lorvalin.ihm.adress.FavoriteFolderMapFragment
import fr.ralrofen.lorvalin.ihm.compte.CommentaireUserFragment
import fr.ralrofen.lorvalin.ihm.compte.MonCompte
import fr.ralrofen.lorvalin.ui.actus.DetailActusFragment
import fr.ralrofen.lorvalin.ui.commentaires.AjoutModificationCommentaireFragment
import fr.ralrofen.lorvalin.ui.commentaires.CommentFormFragment
import fr.ralrofen.lorvalin.ui.commentaires.JySuisFragment
import fr.ralrofen.lorvalin.ui.favorite.DeleteFavoriteFragment
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolderEditFragment
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFolders
import fr.ralrofen.lorvalin.ui.favorite.FavoriteFoldersDialog
import fr.ralrofen.lorvalin.ui.favorite.FolderListFragment
import fr.ralrofen.lorvalin.ui.favorite.FolderPickerFragment
import fr.ralrofen.lorvalin.ui.favorite.PopupMoveOrDeleteFavorite
import fr.ralrofen.lorvalin.ui.lieu.detail.ReportFragment
import fr.ralrofen.lorvalin.ui.tools.FragmentTransition
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.json.JSONObject
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** A screen loaded as the app loads a modal one. */
private fun MainActivity.openModal(screen: BaseFragment): View {
    // The transaction is only queued. The idle below runs it, so onCreateView has run before
    // requireView is read.
    loadFragment(FragmentTransition(FragmentTransition.MODALE, screen))
    shadowOf(Looper.getMainLooper()).idle()
    return screen.requireView()
}

/** The favorite folders through their screens: created in the edit screen, listed in the folders sheet, deleted. */
class FavoriteFoldersScreensTest : StubServerTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /**
     * Names in the singleton's order. After the deletion the test expects the default folder
     * first, then the seed's folder.
     */
    private fun folderNames() = FavoriteFolders.getInstance().currentfolders.map { it.name }

    private fun edit(screen: FavoriteFolderEditFragment): View = activity.openModal(screen)

    @Test
    fun aFolderIsCreatedListedAndDeleted() {
        logIn("marie", "marie-pass")
        var created = false
        // true with no folder opens the screen for a new folder. The callback only sets the flag
        // that waitFor polls, so creation is known to be finished before the names are read.
        val creation = edit(FavoriteFolderEditFragment.newInstance(true, null, { created = true }, false))
        creation.findViewById<EditText>(R.id.favoriteFolderEditFragment_tvName)!!.setText("Tarn")
        creation.findViewById<View>(R.id.favoriteFolderEditFragment_btnValidate)!!.performClick()
        waitFor { created }
        // The list itself is the failure message, so a failed run shows which names were there.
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
        // The confirmation opens as the newest fragment, not as a dialog.
        val confirm = activity.supportFragmentManager.fragments.last().requireView()
        // The confirmation names the folder in quotes, as in "Tarn".
        assertTrue(texts(confirm).joinToString().contains("\"Tarn\""))
        confirm.findViewById<View>(R.id.btnConfirm)!!.performClick()
        waitFor { "Tarn" !in folderNames() }
        // Only the default "selection" and the seed's "Été" remain, in that order.
        assertEquals(listOf("selection", "Été"), folderNames())
    }
}

/** The folder sheets and a user's reviews as the system makes them again (a rotation): they keep what they were opened with. */
class RebuiltScreensTest : StubServerTest() {

    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    /** The screen as the system makes it again after a rotation: a new instance of its class, given the first one's arguments. */
    @Suppress("UNCHECKED_CAST")
    private fun <F : Fragment> rebuilt(screen: F): F = (activity.supportFragmentManager.fragmentFactory
        .instantiate(activity.classLoader, screen.javaClass.name) as F).apply { arguments = screen.arguments }

    @Test
    fun screensRebuiltByTheSystemKeepTheirPlaceModeUserAndReview() {
        logIn("marie", "marie-pass")
        // Place "102", used throughout to check that each rebuilt screen still works on this
        // place.
        val place = Lieu().apply { setIdentifier("102"); title = "Parking du lac"; latitude = 45.9; longitude = 6.13 }
        // Polled after each action, because the favorites change only once the server answers.
        fun favorite() = "102" in FavoriteFolders.getInstance().favoritesId
        // the folders' list adds the place; a sheet that removes it closes itself, before the next screen opens
        fun addFromTheList() {
            // Taps the first row of the rebuilt folder list, which adds the place to that folder.
            activity.openModal(rebuilt(FolderListFragment.newInstance(place))).findViewById<ViewGroup>(R.id.rvFolders)!!.laidOut()
                .getChildAt(0).findViewById<View>(R.id.folder_layout)!!.performClick()
            waitFor { favorite() }
        }
        fun remove(sheet: BaseFragment, button: Int) {
            activity.openModal(sheet).findViewById<View>(button)!!.performClick()
            // Both conditions must hold: the place left the favorites and the sheet closed itself.
            waitFor { !favorite() && !sheet.isAdded }
        }
        addFromTheList()
        // Each removal follows an addition, so the two sheets are each tried on a place that is a
        // favorite.
        remove(rebuilt(PopupMoveOrDeleteFavorite.newInstance(place)), R.id.btn_validate)
        addFromTheList()
        remove(rebuilt(DeleteFavoriteFragment.newInstance(place)), R.id.btnCreateFolder)

        val report = rebuilt(ReportFragment.newInstance(place))
        // The newInstance for place "101" is never shown. The alert must still name "102", so the
        // report cannot rely on the place given by the latest newInstance call.
        ReportFragment.newInstance(Lieu().apply { setIdentifier("101") }) // a report begun for another place
        activity.openModal(report).findViewById<View>(R.id.cb_erreur_title)!!.performClick()
        report.requireView().findViewById<EditText>(R.id.ed_explications)!!.setText("The name has changed")
        report.requireView().findViewById<View>(R.id.send)!!.performClick()
        waitFor { server.alerts.isNotEmpty() && !report.isAdded }
        // single() also fails if the report was sent twice.
        assertEquals("102", server.alerts.single()["id_lieu"])

        val profile = activity.openModal(rebuilt(MonCompte(Utilisateurs(JSONObject("""{"id":"2","uuid":"paul","type_vehicule":"V"}""")))))
        // The rebuilt profile shows the user given to MonCompte's constructor, "paul".
        waitFor { profile.findViewById<TextView>(R.id.identifiant)!!.text.toString() == "paul" }

        val news = activity.openModal(rebuilt(DetailActusFragment.newInstance(Infos(JSONObject("""{"id_fournisseur":"17","url":"https://example.org/news/1","description":"<p>Open again</p>"}""")))))
        news.findViewById<View>(R.id.lien)!!.performClick()
        // The link opens an intent whose data is the news item's url.
        assertEquals("https://example.org/news/1", shadowOf(activity).nextStartedActivity.dataString)

        val mine = Review("7", "102", "4", "A quiet place by the lake, flat and clean.", "01/06/2024",
            ReviewAuthor(SessionManager.connectedUser.id, "marie", null, null, null, null, null, null))
        val form = activity.openModal(rebuilt(CommentFormFragment.newInstance(mine))) // an edit stays an edit
        assertEquals(mine.comment, form.findViewById<EditText>(R.id.avis_form_titre_input)!!.text.toString())
        // The delete button is shown only when the rebuilt form still edits an existing review.
        assertEquals(View.VISIBLE, form.findViewById<View>(R.id.avis_form_supprimer)!!.visibility)

        activity.openModal(rebuilt(FolderPickerFragment.newInstance({}, 0)))
        // Index "0" matches the 0 given to the picker. The picker reacts by opening the folder's
        // map.
        GDNotificationService.notify("select_folder", "0") // as the picker's list does when a folder is picked
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.supportFragmentManager.fragments.last() is FavoriteFolderMapFragment)

        val reviews = activity.openModal(rebuilt(CommentaireUserFragment.newInstance(Utilisateurs(JSONObject("""{"id":"2"}""")), true)))
        // Polled until the rebuilt list of user "2"'s reviews has at least one row.
        waitFor { (reviews.findViewById<RecyclerView>(R.id.rv)!!.adapter?.itemCount ?: 0) > 0 }

        val comment = Commentaire().apply { identifier = "7"; idLieu = "102"; uuid = "marie"; comm = "A quiet place by the lake, flat and clean."; note = 4 }
        val edit = activity.openModal(rebuilt(AjoutModificationCommentaireFragment.newInstance(comment)))
        // The rebuilt edit screen shows the comment's own text.
        assertEquals(comment.comm, edit.findViewById<EditText>(R.id.nouveau_commentaire_edittext)!!.text.toString())

        activity.openModal(rebuilt(JySuisFragment.newInstance(Lieu().apply { setIdentifier("202") })))
            .findViewById<View>(R.id.nouveau_commentaire_envoyer)!!.performClick()
        // Visit sent from the rebuilt screen for place "202". It is found among the visited places
        // of user "1".
        waitFor { "202" in ok { PlaceRepository.Companion.instance().getPlacesVisited("1") }.map { it.id } }
    }
}
