/*
 * SQLDelight database type with the same four query groups as AppDatabase, but as a separate
 * generated type. Its Schema and builder come from the schema and newInstance extensions in the
 * sharedLayers package.
 */
package com.lorvalin.p4nsharedlayers

import app.cash.sqldelight.Transacter
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.lorvalin.p4nsharedlayers.sharedLayers.newInstance
import com.lorvalin.p4nsharedlayers.sharedLayers.schema
import database.FolderHasPlaceQueries
import database.PlaceFolderQueries
import database.PlaceQueries
import database.ReviewQueries

public interface Database : Transacter {
  public val folderHasPlaceQueries: FolderHasPlaceQueries

  public val placeQueries: PlaceQueries

  public val placeFolderQueries: PlaceFolderQueries

  public val reviewQueries: ReviewQueries

  public companion object {
    /**
     * The SqlSchema run against a driver to create or migrate the tables behind these queries.
     */
    public val Schema: SqlSchema<QueryResult.Value<Unit>>
      get() = Database::class.schema

    /**
     * Lets Kotlin callers write Database(driver) to get an instance bound to that driver.
     */
    public operator fun invoke(driver: SqlDriver): Database = Database::class.newInstance(driver)
  }
}
