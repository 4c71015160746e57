/*
 * Fetches ads for a given mode from the ad repository, and its companion resolves the use case
 * from Koin before invoking it.
 */
package com.lorvalin.p4nsharedlayers.domain.useCases

import com.lorvalin.p4nsharedlayers.data.repositories.AdRepository
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent

class GetAdsUseCase(private val ads: com.lorvalin.p4nsharedlayers.data.repositories.AdRepository) {
    suspend operator fun invoke(mode: String) = ads.get(mode)
    companion object : KoinComponent {
        // The mode string is passed through unchanged.
        suspend fun execute(mode: String) = (if (this@Companion is KoinScopeComponent) this@Companion.scope else getKoin().scopeRegistry.rootScope).get<GetAdsUseCase>().invoke(mode)
    }
}
