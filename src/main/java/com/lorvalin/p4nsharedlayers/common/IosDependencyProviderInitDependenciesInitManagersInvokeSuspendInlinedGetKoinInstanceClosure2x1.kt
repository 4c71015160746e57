/*
 * Resolves UserSettings from Koin lazily, on the first read of value, using this object's scope if
 * it is a KoinScopeComponent and the root scope otherwise; later reads reuse that instance.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.mp.KoinPlatformTools

class IosDependencyProviderInitDependenciesInitManagersInvokeSuspendInlinedGetKoinInstanceClosure2x1 : KoinComponent {
    val value: Any by lazy(mode = KoinPlatformTools.defaultLazyMode()) {
        val scope = when (this) {
            is KoinScopeComponent -> this.scope
            else -> getKoin().scopeRegistry.rootScope
        }
        scope.get<UserSettings>()
    }
}
