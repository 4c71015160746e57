package lorvalin.stub

import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class UserServerTest : StubServerTest() {

    @Test
    fun logInChecksThePasswordAndCountsTheUsersPlacesReviewsAndVisits() {
        val marie = ok { getUser("marie@example.org", "marie-pass") }!!
        assertEquals(listOf(6, 3, 1), listOf(marie.creationCount, marie.reviewsCount, marie.visitedCount))
        assertFalse(marie.canAccessPro())
        assertEquals("Wrong login or password", refused { getUser("marie", "wrong") })
    }

    @Test
    fun anAccountIsCreatedUnlessItsEmailIsTaken() {
        assertEquals("This e-mail is already used", refused { createUser("lea", "PAUL@example.org", "lea-pass", false) })
        assertEquals("lea", ok { createUser("lea", "lea@example.org", "lea-pass", true) }!!.username)
        assertEquals("lea@example.org", ok { getUser("lea", "lea-pass") }!!.email)
    }

    @Test
    fun theLoggedUserUpdatesTheirAccount() {
        logIn("marie", "marie-pass")
        assertEquals("This e-mail is already used", refused { updateUser("marie", "paul@example.org", null, null, null, null, null, null, null) })
        val updated = ok { updateUser("marie", "marie@new.example.org", "new-pass", "fourgon", null, null, null, null, "https://marie.example.org") }!!
        assertEquals(listOf("marie@new.example.org", "fourgon", "https://marie.example.org"), listOf(updated.email, updated.vehicle, updated.urlWeb))
        assertEquals("Wrong login or password", refused { getUser("marie", "marie-pass") })
        logIn("marie", "new-pass")
        ok { removeUser("new-pass") }
        assertEquals("Unknown user", refused { getPublicUserProfile("marie") })
    }

    @Test
    fun passwordResetProfileAndToken() {
        ok { resetPassword("paul@example.org") }
        assertEquals("Unknown e-mail", refused { resetPassword("nobody@example.org") })
        assertEquals(listOf("paul@example.org"), server.passwordResets)
        val profile = ok { getPublicUserProfile("2") }!!
        assertEquals(listOf("paul", "", "7", "3"), listOf(profile.username, profile.email, profile.placeCount, profile.reviewCount))
        assertEquals(ok { getToken("device-1") }, ok { getToken("device-1") })
        assertTrue(refused { checkToken() }.startsWith("Do not find this user"))
        logIn("paul", "paul-pass")
        ok { checkToken() }
        assertEquals("A validation e-mail was sent to paul@example.org", ok { resendAccountValidationMail() })
    }

    @Test
    fun onlyATestMakesAUserProAndAVoucherIsChecked() {
        logIn("paul", "paul-pass")
        assertEquals(false, ok { checkSubscription() })
        assertTrue(refused { subscribe("{\"orderId\":\"GPA.1\"}", "device-1") }.startsWith("Unpaid"))
        assertEquals("No subscription", refused { getCurrentSubscription() })
        assertEquals("Unknown code", refused { askVoucher("FREE") })
        ok { askVoucher("BIENVENUE2026") }
        assertEquals("Code already used", refused { askVoucher("BIENVENUE2026") })
        server.makePro("paul")
        assertEquals(true, ok { checkSubscription() })
        assertTrue(ok { getUser("paul", "paul-pass") }!!.canAccessPro())
        val subscription = ok { getCurrentSubscription() }!!
        assertTrue(subscription.autoRenew)
        ok { cancelSubscription(subscription.id.toString()) }
        assertFalse(ok { getCurrentSubscription() }!!.autoRenew)
    }
}
