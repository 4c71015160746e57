/*
 * Holds the current session's user and subscription in memory and persists the user under the
 * "user_preferences" datastore key. The user starts as the guest persona. init loads the stored
 * preferences into it, setUser writes it back, and resetLoggedSession deletes the key and returns
 * to the guest. The companion resolves one instance lazily from Koin and forwards its static calls
 * there, so connectedUser reports the guest until init or setUser has run.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import com.lorvalin.p4nsharedlayers.common.GuestPersonas
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSessionPreferences
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.map
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.first
import app.user.toUser
import app.user.toUserSessionPreferences
import app.model.Subscription
import app.model.User
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class SessionManager(
    private val datastore: Datastore,
    private val users: UserRepository,
) {
    private var _user: User = GuestPersonas.getGuestPersona()
    val user: User
        get() = _user

    /**
     * The subscription lives only in memory and is never written to the datastore.
     */
    private var _subscription: Subscription? = null
    var subscription: Subscription?
        get() = _subscription
        set(value) {
            _subscription = value
        }

    // A session is logged in as long as the current user is not the guest persona
    fun userIsLogged() = _user != GuestPersonas.getGuestPersona()

    suspend fun init(): ApiResult<UserSessionPreferences> {
        // Only the first emission is read. A success whose value is null leaves the guest persona
        // in place, and the result is returned unchanged in every case.
        val result = datastore.getData<UserSessionPreferences>("user_preferences").first()
        if (result is ApiResult.Success) {
            result.value?.let { data ->
                _user = data.toUser()
            }
        }
        return result
    }

    private suspend fun refreshUserIfConnected() = coroutineScope {
        async {
            // A guest triggers no request and gets an immediate success.
            if (userIsLogged()) {
                users
                    .getUser(
                        user.username,
                        user.password,
                    ).also {
                        // A fetched user replaces the current one and is persisted through
                        // setUser, and the result is then mapped to an empty NothingResponse.
                        if (it is ApiResult.Success) {
                            it.value?.let {
                                setUser(it)
                            }
                        }
                    }.map { NothingResponse("") }
            } else {
                ApiResult.Success(NothingResponse(""))
            }
        }.await()
    }

    private suspend fun setSession(
        userSession: UserSessionPreferences,
    ): ApiResult<Nothing?> = datastore.setData("user_preferences", userSession)

    suspend fun resetLoggedSession(): ApiResult<Nothing?> {
        // The subscription is cleared even if the deletion below fails.
        _subscription = null
        val result = datastore.deleteKey("user_preferences")

        // The guest persona is restored only when the key was deleted, so a failed delete keeps
        // the user logged in.
        if (result is ApiResult.Success) {
            _user = GuestPersonas.getGuestPersona()
        }

        return result
    }

    suspend fun setUser(user: User) {
        _user = user
        // The write result is discarded, so the in-memory user changes even if persisting fails.
        setSession(user.toUserSessionPreferences())
    }

    companion object : KoinComponent {
        /**
         * This is resolved on first access, so every companion call shares that single instance.
         */
        private val instance by lazy {
            get<SessionManager>()
        }

        val connectedUser: User
            get() = instance.user
        val currentSubscription: Subscription?
            get() = instance.subscription

        suspend fun init() = instance.init()

        suspend fun setUser(user: User) {
            instance.setUser(user)
        }

        fun setSubscription(subscription: Subscription?) {
            instance.subscription = subscription
        }

        suspend fun refreshUserIfConnected() = instance.refreshUserIfConnected()

        fun userCanAccessPro() = connectedUser.canAccessPro()

        fun userIsLogged() = instance.userIsLogged()
    }
}
