/*
 * Builds a LogoutUseCase for Koin by resolving the session manager, map settings, favorite folder
 * manager and filters manager from the scope and passing them to its constructor by position.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.useCases.LogoutUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class LogoutUseCaseFactory : Function2<Scope, ParametersHolder, LogoutUseCase> {
    /**
     * Each get fails at resolution if its type has no definition visible from this scope; the
     * parameters holder is ignored.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): LogoutUseCase {
        val sessionManager = p1.get<SessionManager>()
        val mapSettings = p1.get<MapSettings>()
        val favoriteFolderManager = p1.get<FavoriteFolderManager>()
        val filtersManager = p1.get<FiltersManager>()
        return LogoutUseCase(sessionManager, mapSettings, favoriteFolderManager, filtersManager)
    }
}
