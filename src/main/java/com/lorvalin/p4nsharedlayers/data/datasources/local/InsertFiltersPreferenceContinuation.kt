package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.FiltersPreference

class InsertFiltersPreferenceContinuation(
    private val migrationHelper: MigrationHelper,
    private val filtersPreference: FiltersPreference,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = migrationHelper.insertFiltersPreference(filtersPreference)
}
