package cache.place

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.lorvalin.p4nsharedlayers.AppDatabase
import types.DatabaseClass

internal val DatabaseClass.Schema: SqlSchema<QueryResult.Value<Unit>>
  get() = ParkDatabase.Schema

internal fun DatabaseClass.newInstance(driver: SqlDriver): AppDatabase =
    ParkDatabase(driver)
