/*
 * Gives Koin a new SortPlaceUseCase on each call; it needs no dependencies, so neither argument is
 * read.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.domain.useCases.SortPlaceUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class SortPlaceUseCaseFactory : Function2<Scope, ParametersHolder, SortPlaceUseCase> {
    override fun invoke(p1: Scope, p2: ParametersHolder): SortPlaceUseCase {
        return SortPlaceUseCase()
    }
}
