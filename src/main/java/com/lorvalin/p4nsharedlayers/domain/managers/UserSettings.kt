/*
 * Keeps the user's language, metric system and default folder in memory and mirrors them to the
 * datastore under the key "user_settings". init reads the stored preference once and loads it into
 * the fields. Each setter builds a full preference from the current fields with one value changed,
 * writes it, and updates its field only when the write returns Success. The companion resolves one
 * shared instance lazily through Koin and forwards calls to it, so init should run before the
 * values are read.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSettingsPreference
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.map
import kotlinx.coroutines.flow.first
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class UserSettings(private val datastore: Datastore) {
    private var _appLanguage = ""
    private var _metricSystem = MetricSystem.METRIC
    /**
     * -1 marks that no default folder has been chosen, which is what defaultFolderIsNotSet checks.
     */
    private var _defaultFolderId = -1

    /**
     * Each write stores this full snapshot, so the two fields a setter leaves alone are written
     * with their current in-memory values.
     */
    private fun toObject(): UserSettingsPreference {
        return UserSettingsPreference(
            defaultFolderId = _defaultFolderId,
            metricSystem = _metricSystem,
            mainLanguage = _appLanguage
        )
    }

    private suspend fun persistUseSettings(preference: UserSettingsPreference): ApiResult<NothingResponse> {
        // The cast is unchecked because of type erasure, so a result of another type is not caught
        // here.
        @Suppress("UNCHECKED_CAST")
        return datastore.putData("user_settings", preference) as ApiResult<NothingResponse>
    }

    fun defaultFolderIsNotSet() = _defaultFolderId == -1

    suspend fun init(): ApiResult<NothingResponse?> {
        // first() takes only the value the flow holds now and stops collecting, so later changes
        // to the stored preference are not picked up.
        val apiRes =  datastore.getFlow<UserSettingsPreference>("user_settings").first()
        // On a failure or a null value the fields keep their defaults: an empty language, METRIC
        // and folder -1.
        if (apiRes is ApiResult.Success && apiRes.value != null) {
            _appLanguage = apiRes.value.mainLanguage
            _metricSystem = apiRes.value.metricSystem
            _defaultFolderId = apiRes.value.defaultFolderId
        }
        return apiRes.map { NothingResponse("") }
    }

    val appLanguage: String get() = _appLanguage
    val defaultFolderId: Int get() = _defaultFolderId
    val metricSystem: MetricSystem get() = _metricSystem
    val isMetric: Boolean get() = _metricSystem == MetricSystem.METRIC

    suspend fun permuteMetricSystem(): ApiResult<NothingResponse> {
        // Toggles the value: METRIC becomes IMPERIAL, and any other value becomes METRIC.
        val nextMetricSystem = if (_metricSystem == MetricSystem.METRIC) MetricSystem.IMPERIAL else MetricSystem.METRIC
        val preference = this.toObject().copy(metricSystem = nextMetricSystem)
        val apiRes = this.persistUseSettings(preference)
        // On a failed write the old system stays in memory, matching what is stored.
        if(apiRes is ApiResult.Success) _metricSystem = nextMetricSystem
        return apiRes
    }

    suspend fun setAppLanguageIsoCode(appLanguageIso: String): ApiResult<NothingResponse> {
        val preference = this.toObject().copy(mainLanguage = appLanguageIso)
        val apiRes = this.persistUseSettings(preference)
        if(apiRes is ApiResult.Success)_appLanguage = appLanguageIso
        return apiRes
    }

    suspend fun setFolderIdDefault(folderId : Int): ApiResult<NothingResponse> {
        val preference = this.toObject().copy(defaultFolderId = folderId)
        val apiRes = this.persistUseSettings(preference)
        if(apiRes is ApiResult.Success) _defaultFolderId = folderId
        return apiRes
    }

    suspend fun setMetricSystem(metricSystem: MetricSystem): ApiResult<NothingResponse> {
        val preference = this.toObject().copy(metricSystem = metricSystem)
        val apiRes = this.persistUseSettings(preference)
        if (apiRes is ApiResult.Success) _metricSystem = metricSystem
        return apiRes
    }

    companion object : KoinComponent {

        /**
         * Resolved from Koin on first access and reused afterwards, so a UserSettings definition
         * must be registered before that first access.
         */
        val instance: UserSettings by lazy { get<UserSettings>() }

        /**
         * facade static methods
         *
        */
        val appLanguage: String get() = instance.appLanguage
        val metricSystem: MetricSystem get() = instance.metricSystem
        val defaultFolderId: Int get() = instance.defaultFolderId
        fun defaultFolderIsNotSet() = instance.defaultFolderIsNotSet()

        suspend fun permuteMetricSystem(): ApiResult<NothingResponse> = instance.permuteMetricSystem()
        suspend fun setAppLanguageIsoCode(appLanguageIso: String): ApiResult<NothingResponse> = instance.setAppLanguageIsoCode(appLanguageIso)
        suspend fun setFolderIdDefault(folderId: Int): ApiResult<NothingResponse> = instance.setFolderIdDefault(folderId)
        suspend fun setMetricSystem(metricSystem: MetricSystem): ApiResult<NothingResponse> = instance.setMetricSystem(metricSystem)
    }

}
