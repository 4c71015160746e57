/*
 * Exposes the internal DatabaseImpl through extensions on KClass<Database>, giving access to its
 * schema and a way to build instances.
 */
@file:JvmName("DatabaseImplKt")

package com.lorvalin.p4nsharedlayers.sharedLayers

import app.cash.sqldelight.db.QueryResult
import app.cash.sqldelight.db.SqlDriver
import app.cash.sqldelight.db.SqlSchema

import com.lorvalin.p4nsharedlayers.Database

import kotlin.reflect.KClass

/**
 * Always yields the shared DatabaseImpl.Schema object.
 */
internal val KClass<Database>.schema: SqlSchema<QueryResult.Value<Unit>>
  get() = DatabaseImpl.Schema

/**
 * Builds a new DatabaseImpl on every call.
 */
internal fun KClass<Database>.newInstance(driver: SqlDriver): Database = DatabaseImpl(driver)
