@file:JvmName("DatabaseProvider")

package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.AppDatabase
import com.lorvalin.p4nsharedlayers.data.ApiResult

fun createDatabase(driverFactory: DatabaseDriverFactory): AppDatabase {
    System.out.print("creating database...")
    val driver = driverFactory.createDriver()
    return AppDatabase(driver)
}

suspend fun <T> queryToResultWrapper(db: AppDatabase, query: suspend (db: AppDatabase) -> T): ApiResult<T> {
    return try {
        ApiResult.Success(query(db))
    } catch (e: Exception) {
        ApiResult.Failure.SQLiteError("A problem occurred with local data|${e.message ?: ""}|${e.cause?.toString() ?: ""}")
    }
}
