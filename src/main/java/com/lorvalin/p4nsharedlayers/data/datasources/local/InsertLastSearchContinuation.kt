/*
 * Stores a nullable last search string and, when invoked, forwards it to
 * MigrationHelper.insertLastSearch, returning that ApiResult as is.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult

class InsertLastSearchContinuation(
    private val migrationHelper: MigrationHelper,
    private val lastSearch: String?,
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = migrationHelper.insertLastSearch(lastSearch)
}
