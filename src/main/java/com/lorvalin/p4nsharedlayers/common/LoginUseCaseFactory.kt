/*
 * Builds a LoginUseCase for Koin by resolving the user repository, session manager and favorite
 * folder manager from the scope and passing them to its constructor in that order.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import com.lorvalin.p4nsharedlayers.domain.useCases.LoginUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LoginUseCaseFactory : Function2<Scope, ParametersHolder, LoginUseCase> {
    /**
     * The parameters holder is never read, so values given at injection time do not reach the use
     * case.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LoginUseCase {
        val userRepository = p1.get<UserRepository>()
        val sessionManager = p1.get<SessionManager>()
        val favoriteFolderManager = p1.get<FavoriteFolderManager>()
        return LoginUseCase(
            userRepository,
            sessionManager,
            favoriteFolderManager
        )
    }
}
