/*
 * Checks accounts against the stub server through the user repository, the login, account and
 * update use cases, and the SessionManager taken from Koin. It covers login, account creation,
 * update and removal, password reset, public profiles, tokens, the privacy version, vouchers and
 * subscriptions. In these tests only the server's makePro call turns a user pro. The session is
 * read after the use cases to see that they store the logged user in it.
 */
package lorvalin.stub

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import com.lorvalin.p4nsharedlayers.domain.useCases.CreateAccountUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.LoginUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.UpdateUserUseCase
import fr.ralrofen.lorvalin.tools.Tools
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.koin.mp.KoinPlatform

class UserServerTest : StubServerTest() {

    /**
     * Getters, so both are resolved anew on each access.
     */
    private val users get() = UserRepository.Companion.instance()

    private val session get() = KoinPlatform.getKoin().get<SessionManager>()

    @Test
    fun logInChecksThePasswordAndCountsTheUsersPlacesReviewsAndVisits() {
        // A wrong raw password is refused and leaves the session without a logged user.
        assertEquals("Wrong login or password", refused { LoginUseCase.execute("marie", "wrong") })
        assertFalse(session.userIsLogged())
        // Login is given the e-mail in place of the username. The counts come back on the returned
        // user, in the order created places, reviews and visits.
        val marie = logIn("marie@example.org", "marie-pass")!!
        assertEquals(listOf(6, 3, 1), listOf(marie.creationCount, marie.reviewsCount, marie.visitedCount))
        assertEquals("marie", session.user.username)
        assertFalse(marie.canAccessPro())
    }

    @Test
    fun anAccountIsCreatedUnlessItsEmailIsTaken() {
        // The e-mail check ignores case: an upper-cased form of an existing address is refused.
        assertEquals("This e-mail is already used", refused { CreateAccountUseCase.execute("lea", "PAUL@example.org", "lea-pass", false) })
        // Creating the account also logs it in, as the session's username shows next.
        ok { CreateAccountUseCase.execute("lea", "lea@example.org", "lea-pass", true) }
        assertEquals("lea", session.user.username)
        // getUser is given the password exactly as it was given at creation.
        assertEquals("lea@example.org", ok { users.getUser("lea", "lea-pass") }!!.email)
    }

    @Test
    fun theLoggedUserUpdatesTheirAccount() {
        logIn("marie", "marie-pass")
        assertEquals("This e-mail is already used", refused { UpdateUserUseCase.execute("marie", "paul@example.org") })
        // The named argument lets the web address be passed without the parameters in between.
        ok { UpdateUserUseCase.execute("marie", "marie@new.example.org", "new-pass", "fourgon", webUrl = "https://marie.example.org") }
        assertEquals(listOf("marie@new.example.org", "fourgon", "https://marie.example.org"), session.user.let { listOf(it.email, it.vehicle, it.urlWeb) })
        // After the update, the old hashed password is refused.
        assertEquals("Wrong login or password", refused { users.getUser("marie", Tools.getHash("marie-pass")) })
        // The session now carries the new password
        ok { users.removeUser("new-pass") }
        // Once the account is removed, looking its profile up by name fails.
        assertEquals("Unknown user", refused { users.getPublicUserProfile("marie") })
    }

    @Test
    fun passwordResetProfileAndToken() {
        ok { users.resetPassword("paul@example.org") }
        assertEquals("Unknown e-mail", refused { users.resetPassword("nobody@example.org") })
        // The server records only the resets it accepted, so the unknown address is absent.
        assertEquals(listOf("paul@example.org"), server.passwordResets)
        val profile = ok { users.getPublicUserProfile("2") }!!
        // A public profile gives the e-mail as an empty string, and the counts come as strings.
        assertEquals(listOf("paul", "", "7", "3"), listOf(profile.username, profile.email, profile.placeCount, profile.reviewCount))
        // The same device id gives the same token twice.
        assertEquals(ok { users.getToken("device-1") }, ok { users.getToken("device-1") })
        // As guest, the token check is refused; after login it succeeds.
        assertTrue(refused { users.checkToken() }.startsWith("Do not find this user"))
        logIn("paul", "paul-pass")
        ok { users.checkToken() }
        assertEquals("A validation e-mail was sent to paul@example.org", ok { users.resendAccountValidationMail() })
        // askPrivacy gives the current privacy version, compared as a string.
        assertEquals("3", ok { users.askPrivacy() }!!.version)
    }

    @Test
    fun onlyATestMakesAUserProAndAVoucherIsChecked() {
        logIn("paul", "paul-pass")
        // A user without a subscription gets false here, and getCurrentSubscription fails below.
        assertEquals(false, ok { users.checkSubscription() })
        // A purchase receipt alone is refused as unpaid.
        assertTrue(refused { users.subscribe("{\"orderId\":\"GPA.1\"}", "device-1") }.startsWith("Unpaid"))
        assertEquals("No subscription", refused { users.getCurrentSubscription() })
        assertEquals("Unknown code", refused { users.askVoucher("FREE") })
        // A known voucher code works once; a second use is refused.
        ok { users.askVoucher("BIENVENUE2026") }
        assertEquals("Code already used", refused { users.askVoucher("BIENVENUE2026") })
        // makePro is a call on the stub server itself, not on the app's layer.
        server.makePro("paul")
        assertEquals(true, ok { users.checkSubscription() })
        // A fresh login returns a user on which canAccessPro reflects the change.
        assertTrue(logIn("paul", "paul-pass")!!.canAccessPro())
        val subscription = ok { users.getCurrentSubscription() }!!
        assertTrue(subscription.autoRenew)
        // Cancelling takes the id as a string and turns auto-renewal off, since the subscription
        // is still returned afterwards.
        ok { users.cancelSubscription(subscription.id.toString()) }
        assertFalse(ok { users.getCurrentSubscription() }!!.autoRenew)
    }
}
