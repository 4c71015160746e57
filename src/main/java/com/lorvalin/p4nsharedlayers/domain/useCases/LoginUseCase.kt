/*
 * Logs a user in by fetching them from the user repository with uuid and password, and always
 * returns that repository result as is. On a Success with a non-null user, it sets the session
 * user and then loads favourite folders, in that order. The companion resolves the use case from
 * Koin for static calls.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import app.model.User
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class LoginUseCase(
    private val users: UserRepository,
    private val sessionManager: SessionManager,
    private val favoriteFolderManager: FavoriteFolderManager
) {
    suspend operator fun invoke(uuid: String, password: String): ApiResult<User?> {
        val r = users.getUser(uuid, password)
        // Errors and a Success with a null user return early, skipping both the session and folder
        // steps.
        if(r !is ApiResult.Success) return r
        val user = r.value ?: return r
        sessionManager.setUser(user)
        favoriteFolderManager.loadFoldersOnHeap()
        return r
    }
    companion object : KoinComponent {
        suspend fun execute(uuid: String, password: String): ApiResult<User?> {
            return (if (this@Companion is KoinScopeComponent) this@Companion.scope else getKoin().scopeRegistry.rootScope)
                .get<LoginUseCase>().invoke(uuid, password)
        }
    }
}
