/*
 * Five Koin-backed holders, each of which resolves the instance registered for its repository
 * type. instance() asks Koin on every call rather than keeping the result, so Koin must be started
 * before the first call.
 */
package com.lorvalin.p4nsharedlayers.domain.repositories

import org.koin.core.component.KoinComponent
import org.koin.core.component.get

// The repositories' `Companion`s: the instance that Koin holds, for the Java callers.

object PlaceRepositoryCompanion : KoinComponent {
    fun instance(): PlaceRepository = get()
}

object UserRepositoryCompanion : KoinComponent {
    fun instance(): UserRepository = get()
}

object ReviewRepositoryCompanion : KoinComponent {
    fun instance(): ReviewRepository = get()
}

object ResourceRepositoryCompanion : KoinComponent {
    fun instance(): ResourceRepository = get()
}

object FavoriteFolderRepositoryCompanion : KoinComponent {
    fun instance(): FavoriteFolderRepository = get()
}
