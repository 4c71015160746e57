package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSessionPreferences

class InsertUserPreferencesContinuation(
    private val migrationHelper: MigrationHelper,
    private val userSessionPreferences: UserSessionPreferences,
) : suspend () -> Any? {
    override suspend fun invoke(): Any? = migrationHelper.insertUserPreferences(userSessionPreferences)
}
