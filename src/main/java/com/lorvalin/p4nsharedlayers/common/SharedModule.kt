/*
 * Wires the shared layers into Koin as five modules: the remote data source, repositories bound to
 * their domain interfaces, use cases, managers, and local persistence. sharedModule() returns all
 * five for one startKoin call. Each singleOf or factoryOf definition fills its constructor
 * parameters with get() from the whole graph, so definitions may depend on one another across
 * modules. getKoinInstance lets code that is not a KoinComponent read any of these definitions
 * once Koin has been started.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.data.datasources.local.DatabaseDriverFactory
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.MigrationHelper
import com.lorvalin.p4nsharedlayers.data.datasources.local.PlaceDaoDelight
import com.lorvalin.p4nsharedlayers.data.datasources.local.PlaceFolderDaoDelight
import com.lorvalin.p4nsharedlayers.data.datasources.local.ReviewDaoDelight
import com.lorvalin.p4nsharedlayers.data.datasources.local.SharedContextContainer
import com.lorvalin.p4nsharedlayers.data.datasources.local.createDatabase
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.PlaceDao
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.PlaceFolderDao
import com.lorvalin.p4nsharedlayers.data.datasources.local.dao.ReviewDao
import com.lorvalin.p4nsharedlayers.data.datasources.remote.DomainDatasource
import com.lorvalin.p4nsharedlayers.data.datasources.remote.LorvalinApiV4
import com.lorvalin.p4nsharedlayers.data.repositories.Ads
import com.lorvalin.p4nsharedlayers.data.repositories.FavoriteFolders
import com.lorvalin.p4nsharedlayers.data.repositories.Places
import com.lorvalin.p4nsharedlayers.data.repositories.Resources
import com.lorvalin.p4nsharedlayers.data.repositories.Reviews
import com.lorvalin.p4nsharedlayers.data.repositories.Users
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter
import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings
import com.lorvalin.p4nsharedlayers.domain.managers.SearchStorage
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings
import com.lorvalin.p4nsharedlayers.domain.repositories.AdRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.PlaceRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.ReviewRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.UserRepository
import com.lorvalin.p4nsharedlayers.domain.useCases.CreateAccountUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.GetAdsUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.GetMenuLinksUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.LoginUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.LogoutUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.SortPlaceUseCase
import com.lorvalin.p4nsharedlayers.domain.useCases.UpdateUserUseCase

import io.ktor.client.HttpClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.module.dsl.bind
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import org.koin.dsl.bind
import org.koin.dsl.module

val apiDependency = module {
    // Registered only under DomainDatasource, so injecting LorvalinApiV4 by its concrete type
    // fails; the HttpClient is built with default configuration and is owned by this one
    // singleton.
    single<DomainDatasource> { LorvalinApiV4(HttpClient { }, "places-api.example", "V4.1") }
}

val repositoriesDependencies = module {
    // Each repository is a single instance resolvable both as its concrete class and as the bound
    // domain interface, and both lookups return the same object.
    singleOf(::Ads) { bind<AdRepository>() }
    singleOf(::FavoriteFolders) { bind<FavoriteFolderRepository>() }
    singleOf(::Reviews) { bind<ReviewRepository>() }
    singleOf(::Users) { bind<UserRepository>() }
    singleOf(::Places) { bind<PlaceRepository>() }
    singleOf(::Resources) { bind<ResourceRepository>() }
}

/**
 * factoryOf builds a new use case on every resolution, so use cases hold no state between calls,
 * while their repository and manager arguments stay shared singletons.
 */
val useCases = module {
    factoryOf(::GetAdsUseCase)
    factoryOf(::GetMenuLinksUseCase)
    factoryOf(::CreateAccountUseCase)
    factoryOf(::LoginUseCase)
    factoryOf(::LogoutUseCase)
    factoryOf(::UpdateUserUseCase)
    factoryOf(::SortPlaceUseCase)
}

val persistence = module {
    // This needs a DatabaseDriverFactory definition in the started graph; it is resolved only when
    // the Database is first requested.
    single { createDatabase(get<DatabaseDriverFactory>()) }
    // The shared context is read when the Datastore is first resolved, so it must be available by
    // then, and that value is kept for the life of the singleton.
    single<Datastore> { Datastore(SharedContextContainer.getSharedContext()) }
    // The bind makes the SQL-backed DAO the implementation handed out for PlaceDao injections.
    singleOf(::PlaceDaoDelight) bind PlaceDao::class
    singleOf(::ReviewDaoDelight) bind ReviewDao::class
    singleOf(::PlaceFolderDaoDelight) bind PlaceFolderDao::class
}

val managers = module {
    // These are singletons, so any state a manager keeps, such as settings or session data, is
    // shared by every consumer.
    singleOf(::MigrationHelper)
    singleOf(::SessionManager)
    singleOf(::FavoriteFolderManager)
    singleOf(::FiltersManager)
    singleOf(::MapSettings)
    singleOf(::UserSettings)
    singleOf(::DistanceConverter)
    singleOf(::SearchStorage)
}

/**
 * Koin creates instances lazily, so the order of this list does not decide creation order.
 */
fun sharedModule() = listOf(apiDependency, repositoriesDependencies, useCases, managers, persistence)

/**
 * Retrieves an instance registered in Koin through a throwaway [KoinComponent],
 * without the need of passing an owner.
 */
inline fun <reified T> getKoinInstance(): T {
    // An anonymous KoinComponent resolves through the global Koin context, so this throws if Koin
    // has not been started.
    val component = object : KoinComponent {
        // inject() is lazy; the lookup happens only when value is read below, and the function
        // must be inline for T to stay reified.
        val value: T by inject()
    }

    // Reading value triggers resolution: a single returns the shared instance, a factory a fresh
    // one.
    return component.value
}
