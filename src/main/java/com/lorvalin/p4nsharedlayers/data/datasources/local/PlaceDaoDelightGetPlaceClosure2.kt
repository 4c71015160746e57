/*
 * Looks up a single Place by id when invoked with a Database.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.Database
import com.lorvalin.p4nsharedlayers.data.toEntity
import com.lorvalin.p4nsharedlayers.domain.entities.Place

internal class PlaceDaoDelightGetPlaceClosure2(
    private val placeId: String
) : suspend (Database) -> Place {
    override suspend fun invoke(database: Database): Place {
        // A non-numeric placeId makes toLong throw, and executeAsOne throws unless exactly one row
        // matches.
        return database.placeQueries.getPlace(placeId.toLong()).executeAsOne().toEntity()
    }
}
