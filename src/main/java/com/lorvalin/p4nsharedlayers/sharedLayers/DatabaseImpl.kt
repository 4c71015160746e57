/*
 * Wires up a generated SQLDelight database. DatabaseImpl exposes one query object per table, and
 * each is built on the same SqlDriver that it passes to TransacterImpl. The nested Schema reports
 * version 1 and creates the four tables on a fresh database, while migrate returns at once without
 * touching the driver.
 */
package com.lorvalin.p4nsharedlayers.sharedLayers

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.lorvalin.p4nsharedlayers.Database

import database.FolderHasPlaceQueries
import database.PlaceFolderQueries
import database.PlaceQueries
import database.ReviewQueries

/**
 * The constructor's driver goes both to the transacter base and to every query object below, so a
 * transaction opened here covers statements issued through any of them.
 */
internal class DatabaseImpl(
  driver: SqlDriver,
) : TransacterImpl(driver), Database {
  /**
   * Query objects are created eagerly, once per DatabaseImpl, in declaration order.
   */
  public override val folderHasPlaceQueries: FolderHasPlaceQueries = FolderHasPlaceQueries(driver)

  public override val placeQueries: PlaceQueries = PlaceQueries(driver)

  public override val placeFolderQueries: PlaceFolderQueries = PlaceFolderQueries(driver)

  public override val reviewQueries: ReviewQueries = ReviewQueries(driver)

  /**
   * A single stateless object, returned both by the schema extension in DatabaseImplKt and by any
   * direct reference.
   */
  public object Schema : SqlSchema<QueryResult.Value<Unit>> {
    public override val version: Long
      get() = 1

    // Runs four DDL statements one after another. An exception from any execute propagates, and
    // the tables after it are not created.
    public override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
      // Each call passes a null identifier, so the statement is not cached, and declares 0 bound
      // parameters. trimMargin strips the leading bars first. folder_has_place is created first
      // even though its foreign keys name place and place_folder, which come later. Its composite
      // primary key rejects a second row for the same folder and place pair.
      driver.execute(null, """
          |CREATE TABLE folder_has_place (
          |    folder_id INTEGER,
          |    place_id INTEGER,
          |    PRIMARY KEY (folder_id, place_id),
          |    FOREIGN KEY (folder_id) REFERENCES place_folder(id),
          |    FOREIGN KEY (place_id) REFERENCES place(id)
          |)
          """.trimMargin(), 0)
      // Flags such as isValidatedByAdmin are stored as INTEGER, and the six description columns
      // each hold optional text for one language suffix.
      driver.execute(null, """
          |CREATE TABLE place (
          |    id INTEGER PRIMARY KEY,
          |    title TEXT NOT NULL,
          |    type TEXT NOT NULL,
          |    latitude REAL NOT NULL,
          |    longitude REAL NOT NULL,
          |    ownerPhone TEXT,
          |    ownerMail TEXT,
          |    ownerWeb TEXT,
          |    ownerSocialNetwork TEXT,
          |    description_fr TEXT,
          |    description_en TEXT,
          |    description_es TEXT,
          |    description_de TEXT,
          |    description_nl TEXT,
          |    description_it TEXT,
          |    services TEXT,
          |    activities TEXT,
          |    video TEXT,
          |    isValidatedByAdmin INTEGER NOT NULL,
          |    isOnTopOfTheList INTEGER NOT NULL,
          |    hasContactsInfoVisible INTEGER NOT NULL,
          |    entranceHeightLimit REAL,
          |    parkingPrice TEXT NOT NULL,
          |    servicesPrice TEXT NOT NULL,
          |    parkingSpotCount INTEGER NOT NULL,
          |    terminal TEXT,
          |    openingHours TEXT NOT NULL,
          |    creatorUserName TEXT NOT NULL,
          |    creatorId TEXT NOT NULL,
          |    countryIso TEXT NOT NULL,
          |    country TEXT NOT NULL,
          |    city TEXT NOT NULL,
          |    postalCode TEXT NOT NULL,
          |    street TEXT NOT NULL,
          |    creationDate TEXT NOT NULL,
          |    creatorVehicle TEXT NOT NULL,
          |    averageRating REAL,
          |    reviewCount INTEGER,
          |    reviewsAreActive INTEGER NOT NULL,
          |    isPublic INTEGER NOT NULL,
          |    isNatureProtect INTEGER NOT NULL,
          |    online_booking INTEGER NOT NULL
          |)
          """.trimMargin(), 0)
      // Unlike place and Review, this id is also declared NOT NULL.
      driver.execute(null, """
          |CREATE TABLE place_folder (
          |    id INTEGER PRIMARY KEY NOT NULL,
          |    name TEXT NOT NULL,
          |    icon TEXT,
          |    place_count_limit INTEGER NOT NULL,
          |    place_ids TEXT
          |)
          """.trimMargin(), 0)
      driver.execute(null, """
          |CREATE TABLE Review (
          |    id INTEGER PRIMARY KEY,
          |    placeId INTEGER NOT NULL,
          |    rating REAL NOT NULL,
          |    comment TEXT NOT NULL,
          |    creationDate TEXT NOT NULL,
          |    authorId TEXT NOT NULL,
          |    authorUsername TEXT NOT NULL,
          |    authorVehicle TEXT,
          |    authorUrlYoutube TEXT,
          |    authorUrlInstagram TEXT,
          |    authorUrlFacebook TEXT,
          |    authorUrlWeb TEXT,
          |    authorUrlTwitter TEXT
          |)
          """.trimMargin(), 0)
      // QueryResult.Unit is an already completed QueryResult.Value, so callers get the result
      // synchronously.
      return QueryResult.Unit
    }

    // Ignores both version numbers and the callbacks: it runs no statement and invokes no
    // AfterVersion block for any version pair.
    public override fun migrate(
      driver: SqlDriver,
      oldVersion: Long,
      newVersion: Long,
      vararg callbacks: AfterVersion,
    ): QueryResult.Value<Unit> = QueryResult.Unit
  }
}
