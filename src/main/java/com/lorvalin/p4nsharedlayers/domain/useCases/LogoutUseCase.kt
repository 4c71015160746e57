/*
 * Signs the user out and returns per-user state to defaults. Favorite folders are cleared first,
 * then the logged session is reset, then map settings and filters are reset in chained
 * andThenAlways steps. The ApiResult from that chain is what callers receive.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.andThenAlways
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapType
import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class LogoutUseCase(
    private val sessionManager : SessionManager,
    private val mapSettings: MapSettings,
    private val favoriteFolderManager: FavoriteFolderManager,
    private val filterManager : FiltersManager
) {


    suspend operator fun invoke() : ApiResult<*> {
        // Runs before the session reset and does not depend on its result, so folders are cleared
        // even when that call fails.
        favoriteFolderManager.clearFolders()
        return sessionManager.resetLoggedSession()
            .andThenAlways {
                mapSettings.disableScale()
                mapSettings.disableZfe()
                mapSettings.setMapType(MapType.DEFAULT)
            }
            .andThenAlways { filterManager.resetFilters() }
    }

    companion object : KoinComponent {
        /**
         * Resolves the use case from Koin, so LogoutUseCase must be registered in the Koin graph
         * before this is called.
         */
        suspend fun execute() : ApiResult<*> = get<LogoutUseCase>().invoke()
    }
}
