/*
 * Follows one push through the whole app: a broadcast to the receiver, the service that receiver
 * starts, the notification that service posts, the activity its tap opens, and finally the place's
 * detail screen. Each step reads, through Robolectric's shadows, the intent or notification left
 * by the previous step and feeds it to the next one.
 */
package fr.ralrofen.lorvalin.hub

import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import fr.ralrofen.lorvalin.GcmIntentService
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.ui.lieu.detail.PlaceDetailFragment
import lorvalin.stub.StubServerTest
import org.junit.Assert.assertEquals
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** A push message becomes a notification that opens the app on what the push names. */
class PushTest : StubServerTest() {

    @Test
    fun aPushAboutAPlaceIsNotifiedAndOpensTheAppOnThatPlace() {
        // The system hands the push to the receiver the manifest registers, which starts the service with it
        val app = RuntimeEnvironment.getApplication()
        // The package is set so that only this app's receivers get the broadcast. The extras carry
        // the notification's text and the id of the place to open.
        app.sendBroadcast(Intent("com.google.android.c2dm.intent.RECEIVE").setPackage(app.packageName)
            .putExtra("message", "A new place near you").putExtra("idLieu", "201"))
        // The broadcast is delivered on the main looper, so it has to run before the started
        // service can be read.
        shadowOf(Looper.getMainLooper()).idle()
        // The shadow only records the service start, so the test takes that intent and runs the
        // service itself.
        val push = shadowOf(app).nextStartedService
        assertEquals(GcmIntentService::class.java.name, push.component!!.className)
        // handleIntent runs the service's work on the test thread, so the notification exists once
        // this returns.
        val service = Robolectric.buildIntentService(GcmIntentService::class.java, push).create().handleIntent().get()

        val manager = service.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // single() fails if the service posted no notification or more than one.
        val notification = shadowOf(manager).allNotifications.single()
        assertEquals("A new place near you", shadowOf(notification).contentText)
        // savedIntent is the intent that the notification's PendingIntent wraps, which is what a
        // tap would launch.
        val opened = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, opened.component!!.className)
        assertEquals("201", opened.getStringExtra("idLieu"))

        // The tap opens the app on the place's screen
        val screens = Robolectric.buildActivity(MainActivity::class.java, opened).setup().get().supportFragmentManager
        // The detail screen arrives after the activity has set up, so the test waits until it has
        // a view.
        waitFor { screens.fragments.any { it is PlaceDetailFragment && it.view != null } }
        val detail = screens.fragments.first { it is PlaceDetailFragment }.requireView()
        // Waits until the laid-out detail shows the name of place 201.
        waitFor { texts(detail.laidOut()).any { "Camping Les Rivages" in it } }
    }
}
