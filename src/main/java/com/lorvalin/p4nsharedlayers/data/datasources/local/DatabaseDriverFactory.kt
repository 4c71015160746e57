/*
 * Builds the Android SQLite driver for AppDatabase, opening or creating the file "lorvalin.db" in
 * the given Context with the generated schema.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.content.Context
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.driver.android.AndroidSqliteDriver
import com.lorvalin.p4nsharedlayers.AppDatabase

class DatabaseDriverFactory(private val context: Context) {
    fun createDriver(): SqlDriver {
        return AndroidSqliteDriver(AppDatabase.Schema, context, "lorvalin.db")
    }
}
