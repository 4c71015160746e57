/*
 * Builds an UpdateUserUseCase for Koin from the user repository and session manager that the scope
 * resolves, passed to its constructor in that order.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import com.lorvalin.p4nsharedlayers.domain.useCases.UpdateUserUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateUserUseCaseFactory : Function2<Scope, ParametersHolder, UpdateUserUseCase> {
    /**
     * Nothing is taken from the parameters holder, so callers cannot supply either dependency
     * directly.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): UpdateUserUseCase {
        val userRepository = p1.get<UserRepository>()
        val sessionManager = p1.get<SessionManager>()
        return UpdateUserUseCase(
            userRepository,
            sessionManager
        )
    }
}
