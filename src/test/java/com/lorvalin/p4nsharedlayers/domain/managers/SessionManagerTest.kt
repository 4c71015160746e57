/*
 * Checks that a user set on one SessionManager is found by a second manager built on the same
 * Datastore once init has run. Resetting the session must then log the user out. The preferences
 * store is cleared after the test so the stored session does not leak into other tests.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import androidx.datastore.preferences.core.edit
import app.model.User
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl
import com.lorvalin.p4nsharedlayers.data.repositories.UserRepositoryImpl
import io.ktor.client.HttpClient
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SessionManagerTest {

    private val datastore = Datastore(RuntimeEnvironment.getApplication())
    private val users = UserRepositoryImpl(RemoteApiImpl(HttpClient(), "localhost", "V4.1"))

    @After
    fun clearTheStore() = runBlocking<Unit> {
        datastore.sharedContext.getDataStore().edit { it.clear() }
    }

    @Test
    fun aStoredSessionIsLoggedInUntilResetAndAnEndedPlanGivesNoProAccess() = runBlocking {
        // A new manager over the cleared store must start logged out.
        val session = SessionManager(datastore, users)
        assertFalse(session.userIsLogged())

        session.setUser(User(id = "42", username = "marie", password = "secret", yearlyEndDate = "2020-05-01"))
        val restored = SessionManager(datastore, users)
        // init runs before any check, so the session stored by setUser is loaded before
        // userIsLogged and user are read.
        restored.init()

        assertTrue(restored.userIsLogged())
        assertEquals("marie", restored.user.username)
        // The yearly end date lies in the past, so the user is logged in yet must have no pro
        // access.
        assertFalse(restored.user.canAccessPro())

        // resetLoggedSession must leave this manager logged out right away.
        restored.resetLoggedSession()
        assertFalse(restored.userIsLogged())
    }
}
