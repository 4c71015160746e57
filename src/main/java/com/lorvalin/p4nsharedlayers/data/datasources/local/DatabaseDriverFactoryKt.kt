/*
 * Builds the Database from a platform driver factory and runs queries against it, wrapping each
 * outcome in a ResultWrapper.
 */
@file:JvmName("DatabaseDriverFactoryKt")

package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.data.dto.LegacyErrorMessage

fun createDatabase(driverFactory: DatabaseDriverFactory): Database{
	print("creating database...")
	val driver = driverFactory.createDriver()
	return Database(driver)
}

suspend fun <T : Any> queryToResultWrapper(database: Database, query: suspend Database.() -> T): ResultWrapper<T, LegacyErrorMessage> {
	return try {
		ResultWrapper.Success(database.query())
	} catch (e: Exception) {
		// Any Exception becomes an SQLLiteError; when it has no message, the cause's string is
		// used, which reads "null" if there is no cause.
		ResultWrapper.Failure.SQLLiteError(e.message?: e.cause.toString())
	}
}
