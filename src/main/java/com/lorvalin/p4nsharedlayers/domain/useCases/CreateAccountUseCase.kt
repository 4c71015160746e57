/*
 * Creates an account through the user repository and returns the repository's result unchanged.
 * When that result is a Success with a non-null value, the user is first stored in the session
 * manager. The companion lets callers without injection resolve the use case from Koin and run it.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.User
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class CreateAccountUseCase(
    private val users: UserRepository, private val sessionManager: SessionManager
) {
    suspend operator fun invoke(
        uuid: String, email: String, password: String, newsLetter: Boolean
    ): ApiResult<User?> {
        val r = users.createAccount(uuid, email, password, newsLetter)
        when(r){
            is ApiResult.Success<*> -> {
                // Failures and a Success with a null value pass through without touching the
                // session.
                r.value?.let{
                    sessionManager.setUser(r.value as User)
                }
            }
            else -> {}
        }
        return r
    }
    companion object : KoinComponent {
        suspend fun execute(uuid: String, email: String, password: String, newsLetter: Boolean): ApiResult<User?> {
            // Uses the companion's own scope if it is a KoinScopeComponent, otherwise the root
            // scope.
            return (if (this@Companion is KoinScopeComponent) this@Companion.scope else getKoin().scopeRegistry.rootScope)
                .get<CreateAccountUseCase>().invoke(uuid, email, password, newsLetter)
        }
    }
}
