/*
 * Checks screenEvents, which turns a view event name and its parameters into the list of (event
 * name, parameters) pairs to send.
 */
package fr.ralrofen.lorvalin.analytics

import org.junit.Assert.assertEquals
import org.junit.Test

class AnalyticsLoggerTest {

    @Test
    fun aRegisteredViewEventIsPrecededByItsScreenView() {
        // A registered view event must expand into two pairs: first a screen_view with the
        // caller's parameters plus the screen name and class, then the event itself with the
        // parameters unchanged.
        val events = AnalyticsLogger.screenEvents("around_me_view", mapOf("origin" to "menu"))

        assertEquals(listOf("screen_view", "around_me_view"), events.map { it.first })
        assertEquals(
            mapOf("origin" to "menu", "screen_name" to "around_me", "screen_class" to "Map"),
            events[0].second,
        )
        assertEquals(mapOf("origin" to "menu"), events[1].second)
    }

    @Test
    fun anUnknownViewEventIsSentAlone() {
        // An unregistered name must come back as one pair, with its null parameters kept as null.
        val events = AnalyticsLogger.screenEvents("unknown_view", null)

        assertEquals(listOf("unknown_view" to null), events)
    }
}
