/*
 * Opens an AppDatabase on a driver from DatabaseDriverFactory, and runs database actions so that
 * failures come back as ApiResult values instead of exceptions.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.ApiResult

object DatabaseProvider {
    fun createDatabase(driverFactory: DatabaseDriverFactory): AppDatabase {
        System.out.print("creating database...")
        // Each call creates a fresh driver and AppDatabase; nothing is cached here.
        val driver = driverFactory.createDriver()
        return AppDatabase(driver)
    }

    suspend fun <T> queryToResultWrapper(database: AppDatabase, action: suspend (db: AppDatabase) -> T): ApiResult<T> {
        return try {
            ApiResult.Success(action(database))
        } catch (e: Exception) {
            // The message packs three fields separated by '|': fixed text, the exception message
            // and its cause, each empty when null, e.g. "A problem occurred with local data|msg|"
            // when there is no cause.
            ApiResult.Failure.SQLLiteError("A problem occurred with local data|${e.message ?: ""}|${e.cause?.toString() ?: ""}")
        }
    }
}
