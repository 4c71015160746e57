/*
 * Defers one MigrationHelper.insertUserPreferences call as a suspend function object; invoking it
 * passes the stored, possibly null session preferences and returns the ApiResult unchanged.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSessionPreferences

class InsertUserPreferencesContinuation(
    private val migrationHelper: MigrationHelper,
    private val userSessionPreferences: UserSessionPreferences?,
) : suspend () -> ApiResult<*> {
    override suspend fun invoke(): ApiResult<*> = migrationHelper.insertUserPreferences(userSessionPreferences)
}
