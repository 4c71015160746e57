/*
 * Supplies a UrlContextProvider on demand by resolving it through Koin with the stored qualifier
 * and parameters.
 */
package com.lorvalin.p4nsharedlayers.data

import com.lorvalin.p4nsharedlayers.common.UrlContextProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.KoinScopeComponent
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

/**
 * Class used to retrieve the UrlContextProvider.
 */
class ResultWrapperSendReportInlinedGetKoinInstanceClosure1x1(
	private val inject: KoinComponent,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : () -> UrlContextProvider {
	override fun invoke() = run {
		// Prefers the component's own scope when it has one; otherwise falls back to the root
		// scope of its Koin instance.
		val scope = (inject as? KoinScopeComponent)?.scope ?: inject.getKoin()
			.scopeRegistry
			.rootScope

		scope.get<UrlContextProvider>(qualifier, parameters)
	}
}
