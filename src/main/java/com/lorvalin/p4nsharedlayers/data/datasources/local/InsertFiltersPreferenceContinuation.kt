/*
 * Defers a single MigrationHelper.insertFiltersPreference call as a suspend function object;
 * invoking it hands over the stored, possibly null preference and returns the resulting ApiResult.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.FiltersPreference

class InsertFiltersPreferenceContinuation(
    private val migrationHelper: MigrationHelper,
    private val filtersPreference: FiltersPreference?,
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = migrationHelper.insertFiltersPreference(filtersPreference)
}
