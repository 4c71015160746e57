/*
 * Binds one SQL driver to four query classes and defines the SQLite schema for cached places,
 * place folders, folder membership and reviews. Schema.create builds every table in its version 2
 * shape at once. Schema.migrate instead upgrades older databases step by step through
 * migrateInternal, running caller callbacks between steps. The query objects and the
 * TransacterImpl base all share the driver passed in.
 */
package cache.place

import app.cash.sqldelight.TransacterImpl
import app.cash.sqldelight.db.AfterVersion
import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema
import com.lorvalin.p4nsharedlayers.AppDatabase
import database.FolderHasPlaceQueries
import database.PlaceFolderQueries
import database.PlaceQueries
import database.ReviewQueries

/**
 * Internal, so code outside the module reaches it through the extensions on AppDatabase's class.
 */
internal class ParkDatabase(
    driver: SqlDriver,
) : TransacterImpl(driver), AppDatabase {
    override val folderHasPlaceQueries: FolderHasPlaceQueries = FolderHasPlaceQueries(driver)

    override val placeQueries: PlaceQueries = PlaceQueries(driver)

    override val placeFolderQueries: PlaceFolderQueries = PlaceFolderQueries(driver)

    override val reviewQueries: ReviewQueries = ReviewQueries(driver)

    public object Schema : SqlSchema<QueryResult.Value<Unit>> {
        override val version: Long
            get() = 2

        override fun create(driver: SqlDriver): QueryResult.Value<Unit> {
            // The composite primary key lets a place appear in a given folder only once. The
            // foreign keys name tables created below, which SQLite accepts because references are
            // resolved when rows are written, not when the table is made.
            driver.execute(null, """
                |CREATE TABLE folder_has_place (
                |    folder_id INTEGER,
                |    place_id INTEGER,
                |    PRIMARY KEY (folder_id, place_id),
                |    FOREIGN KEY (folder_id) REFERENCES place_folder(id),
                |    FOREIGN KEY (place_id) REFERENCES place(id)
                |)
                """.trimMargin(), 0)
            // online_booking is already listed here, so a fresh database matches version 2;
            // migrateInternal adds the same column only to databases made at version 1.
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
            return QueryResult.Unit
        }

        override fun migrate(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
            vararg callbacks: AfterVersion,
        ): QueryResult.Value<Unit> {
            var lastVersion = oldVersion
            // Only callbacks whose afterVersion lies from oldVersion to newVersion - 1 run, in
            // ascending order. Going from 1 to 2 with a callback at 1: migrateInternal(1, 2) adds
            // the column, the callback runs, and lastVersion becomes 2.
            callbacks.filter { it.afterVersion in oldVersion until newVersion }.sortedWith(Comparator
                    { callback1, callback2 -> compareValues(callback1.afterVersion, callback2.afterVersion) }).forEach { callback ->
                migrateInternal(driver, lastVersion, callback.afterVersion + 1)
                // Each callback sees the schema exactly at afterVersion + 1, because migration
                // stops there before it runs.
                callback.block(driver)
                lastVersion = callback.afterVersion + 1
            }
            // Covers the steps after the last callback, or the whole range when no callback
            // applies.
            if (lastVersion < newVersion) {
                migrateInternal(driver, lastVersion, newVersion)
            }
            return QueryResult.Unit
        }

        private fun migrateInternal(
            driver: SqlDriver,
            oldVersion: Long,
            newVersion: Long,
        ): QueryResult.Value<Unit> {
            // The single step from version 1 to 2 runs whenever the range crosses it, so 0 to 2
            // applies it as well as 1 to 2.
            if (oldVersion <= 1 && newVersion > 1) {
                // SQLite needs a non-null default to add a NOT NULL column, so existing rows get
                // 0.
                driver.execute(null, """
                    |ALTER TABLE place ADD COLUMN online_booking INTEGER NOT NULL DEFAULT 0
                    """.trimMargin(), 0)
            }
            return QueryResult.Unit
        }
    }
}
