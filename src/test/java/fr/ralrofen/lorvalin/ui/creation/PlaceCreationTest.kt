package fr.ralrofen.lorvalin.ui.creation

import android.content.Intent
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import android.widget.AdapterView
import android.widget.CheckBox
import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.datamodel.lieu.Lieu
import fr.ralrofen.lorvalin.ui.tools.NavigationRule
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.time.Duration

/** Adding a place, from the menu: the wizard's steps from the position on the map to the server's addPlace. */
// Native graphics: the steps set the app's typefaces, which the legacy Typeface shadow can't load from the assets folder
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class PlaceCreationTest : StubServerTest() {

    private fun placesAround() = ok { PlaceRepository.Companion.instance().getPlaceAroundMe(45.87, 6.17) }!!

    @Test
    fun theWizardRefusesAMissingFieldThenSendsThePlaceThatIsThenFoundAroundIt() {
        logIn("marie", "marie-pass")
        val activity = startAt(45.87, 6.17)
        fun screen() = activity.supportFragmentManager.fragments.last().requireView()
        fun tap(id: Int) = screen().findViewById<View>(id)!!.performClick().also { settle() }
        fun pick(list: Int, position: Int) = screen().findViewById<AdapterView<*>>(list)!!.performItemClick(null, position, 0L).also { settle() }

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the dashboard ignores taps in its first second
        tap(R.id.button_navigation_more)
        val menu = screen().findViewById<RecyclerView>(R.id.menu_list)!!.laidOut()
        (0 until menu.childCount).map { menu.getChildAt(it) }.first { "Add a place" in texts(it) }.performClick()
        settle()

        // The position: around the user, the map moved by hand, then brought closer
        tap(R.id.aroundMeContainer)
        val map = screen().findViewById<View>(R.id.mapBox)!!
        for (action in listOf(MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP)) {
            if (action == MotionEvent.ACTION_MOVE) Thread.sleep(150) // a drag, not a tap
            map.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 10f, 10f, 0))
        }
        tap(R.id.valider)
        tap(R.id.valider)
        // The type (paying motorhome area), the services (electricity), the activities (hiking), the description
        pick(R.id.placeSummary_types, 1)
        tap(R.id.next)
        pick(R.id.listView, 0)
        tap(R.id.btnNext)
        pick(R.id.ajout_lieu_list, 7)
        tap(R.id.login_valider)
        screen().findViewById<EditText>(R.id.editText)!!.setText("Calme, au bord du lac.")
        tap(R.id.login_valider)

        // The last step refuses to send the place without its opening and prices
        val places = placesAround().size
        tap(R.id.validerbt)
        assertEquals(places, placesAround().size)
        screen().findViewById<CheckBox>(R.id.cb_horaire)!!.isChecked = true
        screen().findViewById<EditText>(R.id.prix_stat_et)!!.setText("12 €")
        screen().findViewById<CheckBox>(R.id.free_services_cb)!!.isChecked = true
        tap(R.id.validerbt)
        waitFor { placesAround().size > places }

        // Without a title of its own, the server names it after the nearest town
        val added = placesAround().first()
        assertEquals(listOf("Sévrier", "ACC_P", 45.87, 6.17, "12 €"),
            listOf(added.title, added.type.codee, added.location.latitude, added.location.longitude, added.parkingPrice))
    }
}

/** The older photo screen of a place (the older detail's "add photos"): its two sources. A class a job, the JVM's singletons fresh. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OlderPhotoScreenTest : StubServerTest() {

    @Test
    fun theChoiceOpensTheGalleryAndTheCameraTakesAPhoto() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val photos = AjoutPhotoLieuFragment.newInstance(false, Lieu().apply { setIdentifier("101") })
        activity.loadFragment(NavigationRule(NavigationRule.MODALE, photos))
        settle()
        photos.requireView().findViewById<View>(R.id.btn_choose_photo)!!.performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_GET_CONTENT, chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!.action)
        photos.requireView().findViewById<View>(R.id.btn_camera)!!.performClick()
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(activity).nextStartedActivity.action)
    }
}
