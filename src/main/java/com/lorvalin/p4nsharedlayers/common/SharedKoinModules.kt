/*
 * Builds the shared layer's Koin dependency graph, grouped into modules for the HTTP API,
 * repositories, use cases, managers and local persistence. Constructor arguments are filled by
 * get(), which Koin resolves by type from the same graph. ApiEnvironment is requested but not
 * declared in these modules, so whoever starts Koin with sharedModule() must register it as well.
 * getKoinInstance lets code outside Koin-managed constructors pull a dependency out of the global
 * Koin context.
 */
package com.lorvalin.p4nsharedlayers.common

import com.lorvalin.p4nsharedlayers.data.datasources.local.DatabaseProvider
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.MigrationHelper
import com.lorvalin.p4nsharedlayers.data.datasources.local.PlaceFolderLocalDataSourceImpl
import com.lorvalin.p4nsharedlayers.data.datasources.local.PlaceLocalDataSourceImpl
import com.lorvalin.p4nsharedlayers.data.datasources.local.ReviewLocalDataSource
import com.lorvalin.p4nsharedlayers.data.datasources.local.SharedContextHolder
import com.lorvalin.p4nsharedlayers.data.datasources.remote.PlacesApi
import com.lorvalin.p4nsharedlayers.data.datasources.remote.RemoteApiImpl
import com.lorvalin.p4nsharedlayers.data.repositories.AdRepository
import com.lorvalin.p4nsharedlayers.data.repositories.ConfigRepositoryImpl
import com.lorvalin.p4nsharedlayers.data.repositories.FavoriteFolderRepositoryImpl
import com.lorvalin.p4nsharedlayers.data.repositories.PlaceRepositoryImpl
import com.lorvalin.p4nsharedlayers.data.repositories.ReviewRepositoryImpl
import com.lorvalin.p4nsharedlayers.data.repositories.UserRepositoryImpl
import com.lorvalin.p4nsharedlayers.domain.managers.DistanceConverter
import com.lorvalin.p4nsharedlayers.domain.managers.FavoriteFolderManager
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager
import com.lorvalin.p4nsharedlayers.domain.managers.MapSettings
import com.lorvalin.p4nsharedlayers.domain.managers.SearchStorage
import com.lorvalin.p4nsharedlayers.domain.managers.SessionManager
import com.lorvalin.p4nsharedlayers.domain.managers.UserSettings
import com.lorvalin.p4nsharedlayers.domain.repositories.FavoriteFolderRepository
import com.lorvalin.p4nsharedlayers.domain.repositories.MenuRepository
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

import dao.PlaceDao
import dao.PlaceFolderDao
import dao.ReviewDao

import io.ktor.client.HttpClient
import io.ktor.client.plugins.UserAgent
import io.ktor.client.plugins.contentnegotiation.ContentNegotiation
import io.ktor.client.plugins.logging.LogLevel
import io.ktor.client.plugins.logging.Logger
import io.ktor.client.plugins.logging.Logging
import io.ktor.client.plugins.logging.SIMPLE
import io.ktor.http.ContentType
import io.ktor.serialization.kotlinx.json.json

import kotlinx.serialization.json.Json

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.dsl.bind
import org.koin.dsl.module

// Common modules
// API-related dependencies
internal val apiDependency = module {
    // One HTTP client is built the first time PlacesApi is requested and then shared by every
    // consumer, because the definition is a single.
    single<PlacesApi> {
        val environment: ApiEnvironment = get()
        val httpClient: HttpClient = HttpClient {
            install(Logging) {
                logger = Logger.SIMPLE
                // Only the Release environment turns logging off; every other environment logs
                // full request and response bodies.
                level = when (environment) {
                    is ApiEnvironment.Release -> LogLevel.NONE
                    else -> LogLevel.BODY
                }
            }
            // ContentType.Any makes the JSON converter handle responses whatever Content-Type
            // header they carry. Lenient parsing and ignoreUnknownKeys let responses with extra
            // fields still decode.
            install(ContentNegotiation) {
                json(Json {
                    isLenient = true
                    ignoreUnknownKeys = true
                }, contentType = ContentType.Any)
            }

            // This fixed User-Agent string goes out on every request made by this client.
            install(UserAgent) {
                agent = "shared - 0.4.31"
            }
        }
        // The environment supplies the base domain and API version, so switching environments
        // changes the target server without touching RemoteApiImpl.
        RemoteApiImpl(httpClient, environment.domain, environment.apiVersion)
    }
}
// Repositories
internal val repositoriesDependencies = module {
    // bind registers this one AdRepository instance under MenuRepository as well, so both types
    // resolve to the same object.
    single<AdRepository> { AdRepository(get()) }.bind<MenuRepository>()
    // Koin matches the four get() arguments to the constructor's parameter types. Adding a
    // parameter needs another get() and a definition for its type.
    single {
        FavoriteFolderRepositoryImpl(
            get(),
            get(),
            get(),
            get()
        )
    }.bind<FavoriteFolderRepository>()
    single {
        ReviewRepositoryImpl(get(), get())
    }.bind<ReviewRepository>()
    single { UserRepositoryImpl(get()) }.bind<UserRepository>()
    single {
        PlaceRepositoryImpl(get(), get(), get())
    }.bind<PlaceRepository>()
    single {
        ConfigRepositoryImpl(get())
    }.bind<ResourceRepository>()
}
// Use cases
internal val useCases = module {
    // factory creates a new use case on every injection. The repositories and managers it receives
    // are still the shared singles.
    factory { GetAdsUseCase(get()) }
    factory { GetMenuLinksUseCase(get()) }
    factory { CreateAccountUseCase(get(), get()) }
    factory { LoginUseCase(get(), get(), get()) }
    factory { LogoutUseCase(get(), get(), get(), get()) }
    factory { UpdateUserUseCase(get(), get()) }
    factory { SortPlaceUseCase() }
}
// Managers
internal val managers = module {
    // Managers are singles, so every caller observes the same instance and any state it keeps.
    single { MigrationHelper(get(), get(), get(), get()) }
    single { SessionManager(get(), get()) }
    single { FavoriteFolderManager(get()) }
    single { FiltersManager(get()) }
    single { MapSettings(get()) }
    single { UserSettings(get()) }
    single { DistanceConverter(get()) }
    single { SearchStorage(get()) }
}
// Persistence
internal val persistence = module {
    // The database is opened once, on first request, and get() supplies the argument
    // createDatabase needs.
    single {
        DatabaseProvider.createDatabase(get())
    }
    single {
        // The context comes from SharedContextHolder rather than from the graph. It is read when
        // Datastore is first resolved, so the holder has to be set by then.
        Datastore(SharedContextHolder.getSharedContext())
    }
    // Consumers that ask for PlaceDao receive this local data source instance.
    single {
        PlaceLocalDataSourceImpl(get())
    }.bind<PlaceDao>()
    single {
        ReviewLocalDataSource(get())
    }.bind<ReviewDao>()
    single { PlaceFolderLocalDataSourceImpl(get()) }.bind<PlaceFolderDao>()
}

/**
 * Koin resolves definitions lazily, so the order of modules in this list does not affect
 * cross-module lookups.
 */
fun sharedModule() = listOf(
    apiDependency,
    repositoriesDependencies,
    useCases,
    managers,
    persistence,
)

/**
 * The anonymous KoinComponent's lazy inject resolves T from the global Koin instance when .value
 * is read. This requires Koin to be started first and fails if T has no definition. reified keeps
 * T available at runtime for that lookup.
 */
inline fun <reified T> getKoinInstance(): T {
    return object : KoinComponent {
        val value: T by inject()
    }.value
}
