/*
 * Checks GDNotificationService's registry, which every test reaches through the class and so
 * shares. An entry lists codes and a listener, and may carry an instance name; notify delivers a
 * code and its data to entries listing that code, and a third argument limits delivery to the
 * entry with that name. Entries subscribed to NOTIFICATION_ALL_SECURITY receive the security code.
 * Each test removes what it added so that later tests see an empty registry.
 */
package com.alnoria.toolkit

import com.alnoria.toolkit.notification.GDNotification
import com.alnoria.toolkit.notification.GDNotificationInterface
import com.alnoria.toolkit.notification.GDNotificationService
import com.alnoria.toolkit.secutity.BFSecurityActivity
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationCenterTest {

    /**
     * Records each delivery's code and data, in arrival order.
     */
    private class Recorder : GDNotificationInterface {
        val received = mutableListOf<Pair<String, Any?>>()
        override fun receiveNotification(notification: GDNotification, code: String, data: Any?) {
            received += code to data
        }
    }

    @Test
    fun anAddedListenerReceivesItsNotificationsAndARemovedOneNoLonger() {
        val listener = Recorder()
        val notification = GDNotification(listOf("favorite_added"), listener)
        GDNotificationService.addNotification(notification)

        GDNotificationService.notify("favorite_added", "place 1")
        GDNotificationService.notify("place_deleted", null)
        GDNotificationService.removeNotification(notification)
        GDNotificationService.notify("favorite_added", "place 2")

        // Only the first notify arrives: place_deleted is not among the listener's codes, and
        // after removal nothing more is delivered.
        assertEquals(listOf("favorite_added" to "place 1"), listener.received)
    }

    @Test
    fun aNamedNotificationReachesOnlyItsInstanceAndAllSecurityListenersGetSecurityNotifications() {
        val place12 = Recorder()
        val place13 = Recorder()
        val security = Recorder()
        val notifications = listOf(
            GDNotification("Lieu_12", listOf("show_toast"), place12),
            GDNotification("Lieu_13", listOf("show_toast"), place13),
            GDNotification(listOf(GDNotification.NOTIFICATION_ALL_SECURITY), security),
        )
        notifications.forEach { GDNotificationService.addNotification(it) }

        // The instance name limits delivery to place12 even though place13 listens for the same
        // code.
        GDNotificationService.notify("show_toast", "saved", "Lieu_12")
        // The security code reaches only the entry subscribed to all security notifications.
        GDNotificationService.notifyIfIsPossible(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE, null)
        // With no name, both place listeners receive it, and the security listener does not.
        GDNotificationService.notifyIfIsPossible("show_toast", "all")
        notifications.forEach { GDNotificationService.removeNotification(it) }

        assertEquals(listOf("show_toast" to "saved", "show_toast" to "all"), place12.received)
        assertEquals(listOf("show_toast" to "all"), place13.received)
        assertEquals(listOf(BFSecurityActivity.NOTIFICATION_SECURITY_PHONE to null), security.received)
    }
}
