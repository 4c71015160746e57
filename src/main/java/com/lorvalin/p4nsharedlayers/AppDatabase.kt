/*
 * SQLDelight database type that exposes four query objects and runs transactions through
 * Transacter. Its Schema and builder delegate to the extensions generated on AppDatabase::class in
 * the cache.place package.
 */
package com.lorvalin.p4nsharedlayers

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import cache.place.Schema
import cache.place.newInstance
import database.FolderHasPlaceQueries
import database.PlaceFolderQueries
import database.PlaceQueries
import database.ReviewQueries

public interface AppDatabase : Transacter {
  public val folderHasPlaceQueries: FolderHasPlaceQueries

  public val placeQueries: PlaceQueries

  public val placeFolderQueries: PlaceFolderQueries

  public val reviewQueries: ReviewQueries

  public companion object {
    /**
     * The SqlSchema that creates or migrates, over a driver, the tables these queries use.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = AppDatabase::class.Schema

    /**
     * Lets Kotlin callers write AppDatabase(driver) to build an instance over that driver.
     */
    public operator fun invoke(driver: SqlDriver): AppDatabase = AppDatabase::class.newInstance(driver)
  }
}
