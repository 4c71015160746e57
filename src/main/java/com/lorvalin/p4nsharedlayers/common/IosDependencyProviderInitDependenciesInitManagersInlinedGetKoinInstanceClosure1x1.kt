/*
 * Resolves a MapSettings instance from Koin each time it is invoked, taking the component's own
 * scope when it is a KoinScopeComponent and the root scope otherwise, and passing the stored
 * qualifier and parameter definition to the lookup.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class IosDependencyProviderInitDependenciesInitManagersInlinedGetKoinInstanceClosure1x1(
    private val component: KoinComponent,
    private val qualifier: Qualifier?,
    private val function: ParametersDefinition?,
) : () -> Any {
    override operator fun invoke(): Any {
        val scope =
            when (component) {
                is KoinScopeComponent -> component.scope
                else -> component.getKoin().scopeRegistry.rootScope
            }
        return scope.get(MapSettings::class, qualifier, function)
    }
}
