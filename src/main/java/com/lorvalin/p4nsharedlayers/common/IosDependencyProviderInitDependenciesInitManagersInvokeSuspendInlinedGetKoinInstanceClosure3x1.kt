/*
 * Resolves a UrlContextProvider from Koin the first time value is read, using the root scope
 * unless this object is a KoinScopeComponent, and then caches it.
 */
package com.lorvalin.p4nsharedlayers.common

import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class IosDependencyProviderInitDependenciesInitManagersInvokeSuspendInlinedGetKoinInstanceClosure3x1 : KoinComponent {
    val value: Any by lazy(mode = KoinPlatformTools.defaultLazyMode()) {
        val scope = when (this) {
            is KoinScopeComponent -> this.scope
            else -> getKoin().scopeRegistry.rootScope
        }
        scope.get<UrlContextProvider>()
    }
}
