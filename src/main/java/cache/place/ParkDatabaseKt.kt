/*
 * Lets callers write AppDatabase::class.Schema and AppDatabase::class.newInstance(driver), and
 * both resolve to ParkDatabase.
 */
package cache.place

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.lorvalin.p4nsharedlayers.AppDatabase
import kotlin.reflect.KClass

internal val KClass<AppDatabase>.Schema: SqlSchema<QueryResult.Value<Unit>>
  get() = ParkDatabase.Schema

internal fun KClass<AppDatabase>.newInstance(driver: SqlDriver): AppDatabase =
    ParkDatabase(driver)
