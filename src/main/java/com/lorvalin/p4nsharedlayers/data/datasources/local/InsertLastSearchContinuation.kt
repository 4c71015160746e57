package com.lorvalin.p4nsharedlayers.data.datasources.local

class InsertLastSearchContinuation(
    private val migrationHelper: MigrationHelper,
    private val lastSearch: String,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = migrationHelper.insertLastSearch(lastSearch)
}
