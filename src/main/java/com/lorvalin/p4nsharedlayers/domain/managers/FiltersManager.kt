/*
 * Keeps an in-memory selection of map filters (place types, activities, services, other options,
 * custom codes, a rating and a height limit) and persists the checked ones as one JSON value under
 * the "filters" DataStore key. check and unCheck dispatch on the concrete CodeHolder type into
 * per-category maps of option to Boolean. setFiltersOnHeap, reached through init, reads the stored
 * value once and checks the restored options, and saveFilters writes the current selection back.
 * Stored custom codes are kept aside and applied when addCustomType later registers each label and
 * code.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import app.model.Activity2
import app.model.CustomCode
import app.model.OtherFilterOption
import app.model.RatingFilter
import app.model.Service2
import android.util.Log
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.JsonKeyEditAction
import com.lorvalin.p4nsharedlayers.data.datasources.local.KeyReadErrorHandler
import com.lorvalin.p4nsharedlayers.data.datasources.local.getDataStore
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.map
import com.lorvalin.p4nsharedlayers.domain.entities.PlaceType
import androidx.datastore.preferences.core.edit
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.serialization.serializer

class FiltersManager(private val datastore: Datastore) {
    /**
     * Starts with every PlaceType except the last enum entry, all unchecked; checking that last
     * entry still adds it, because setting a missing key inserts it into a MutableMap.
     */
    private var typeFilter: MutableMap<PlaceType, Boolean> =
        PlaceType.entries.dropLast(1).associateWith { false }.toMutableMap()

    /**
     * The activity, service and other maps start with one unchecked entry per enum value, so
     * counts and isAllSelected see every option even if nothing was ever checked.
     */
    private var activityFilter: MutableMap<Activity2, Boolean> =
        Activity2.entries.associateWith { false }.toMutableMap()

    private var serviceFilter: MutableMap<Service2, Boolean> =
        Service2.entries.associateWith { false }.toMutableMap()

    private var otherFilter: MutableMap<OtherFilterOption, Boolean> =
        OtherFilterOption.entries.associateWith { false }.toMutableMap()

    /**
     * Empty until addCustomType or check adds CustomCode keys; only keys present here can be
     * counted, saved or reported as selected.
     */
    private var customsFilter: MutableMap<CustomCode, Boolean> =
        mutableMapOf()

    /**
     * Holds at most one rating; null means no rating filter is active.
     */
    private var ratingFilter: RatingFilter? = null
    /**
     * Null means no limit; getActiveFilterCount counts the limit only when it is above zero.
     */
    private var heightLimit: Double? = null

    /**
     * Dispatches on the runtime type of value, and a CodeHolder of any unhandled type throws
     * IllegalArgumentException. A RatingFilter replaces the previous rating rather than adding to
     * it; the height limit is not a CodeHolder and is set through setHeightLimit.
     */
    fun <T : CodeHolder> check(value: T) {
        when (value) {
            is PlaceType -> checkType(value)
            is Activity2 -> checkActivity(value)
            is Service2 -> checkService(value)
            is OtherFilterOption -> otherFilter[value] = true
            is CustomCode -> customsFilter[value] = true
            is RatingFilter -> ratingFilter = value
            else -> throw IllegalArgumentException("Filter not found")
        }
    }

    /**
     * Entries are set to false, not removed, so their keys stay known. For a RatingFilter the
     * active rating is cleared whatever value is passed, even a rating different from the active
     * one.
     */
    fun <T : CodeHolder> unCheck(value: T) {
        when (value) {
            is PlaceType -> unCheckType(value)
            is Activity2 -> unCheckActivity(value)
            is Service2 -> unCheckService(value)
            is OtherFilterOption -> otherFilter[value] = false
            is CustomCode -> customsFilter[value] = false
            is RatingFilter -> ratingFilter = null
            else -> throw IllegalArgumentException("Filter not found")
        }
    }

    /**
     * Keys missing from a map read as false; a RatingFilter counts as selected only if it equals
     * the stored rating.
     */
    fun isSelected(filterOptions: CodeHolder): Boolean =
        when (filterOptions) {
            is PlaceType -> typeFilter[filterOptions] ?: false
            is Activity2 -> activityFilter[filterOptions] ?: false
            is Service2 -> serviceFilter[filterOptions] ?: false
            is CustomCode -> customsFilter[filterOptions] ?: false
            is RatingFilter -> this.ratingFilter == filterOptions
            is OtherFilterOption -> otherFilter[filterOptions] ?: false
            else -> throw IllegalArgumentException("Filter not found")
        }


    /**
     * True only when every entry of all five maps is true and a rating is set; the height limit
     * plays no part. An empty custom map passes, because all on an empty collection returns true.
     */
    fun isAllSelected(): Boolean {
        return typeFilter.values.all { it } && activityFilter.values.all { it } && serviceFilter.values.all { it }
            && customsFilter.values.all { it } && otherFilter.values.all { it } && ratingFilter != null
    }

    /**
     * Unchecks every known key and clears the rating and height limit, but leaves the custom keys
     * in their map with false flags; resetFilters removes those keys afterwards.
     */
    fun unCheckAll(){
         for (key in typeFilter.keys) {
            typeFilter[key] = false
         }
        for (key in activityFilter.keys) {
            activityFilter[key] = false
        }
        for (key in serviceFilter.keys) {
            serviceFilter[key] = false
        }
        for (key in otherFilter.keys) {
            otherFilter[key] = false
        }
        for (key in customsFilter.keys) {
            customsFilter[key] = false
        }
        unSetHeightLimit()
        unSetRating()
    }


    private fun checkType(type: PlaceType) {
        typeFilter[type] = true
    }

    private fun unCheckType(type: PlaceType) {
        typeFilter[type] = false
    }


    private fun checkActivity(activity: Activity2) {
        activityFilter[activity] = true
    }

    private fun unCheckActivity(activity: Activity2) {
        activityFilter[activity] = false
    }

    private fun checkService(service: Service2) {
        serviceFilter[service] = true
    }

    private fun unCheckService(service: Service2) {
        serviceFilter[service] = false
    }


    fun setRating(rating: RatingFilter) {
        ratingFilter = rating
    }

    fun unSetRating() {
        ratingFilter = null
    }

    fun setHeightLimit(heightLimit: Double){
        this.heightLimit = heightLimit
    }

    fun unSetHeightLimit() {
        heightLimit = null
    }

    private fun getCheckedTypes(): List<PlaceType> {
        return typeFilter.filter { it.value }.keys.toList()
    }

    private fun getCheckedActivities(): List<Activity2> {
        return activityFilter.filter { it.value }.keys.toList()
    }

    private fun getCheckedServices(): List<Service2> {
        return serviceFilter.filter { it.value }.keys.toList()
    }

    private fun getCheckedOthers(): List<OtherFilterOption> {
        return otherFilter.filter { it.value }.keys.toList()
    }

    private fun getCheckedCustoms(): List<CustomCode> {
        return customsFilter.filter { it.value }.keys.toList()
    }

    // Get active filter count
    fun getActiveFilterCount(): Int {
        // Each checked option adds one, a set rating adds one, and the height limit adds one only
        // when positive. For example, two types, a rating and a 3.5 limit give 4, while a 0.0
        // limit leaves 3.
        var count = 0
        count += typeFilter.count { it.value }
        count += activityFilter.count { it.value }
        count += serviceFilter.count { it.value }
        count += customsFilter.count { it.value }
        count += otherFilter.count { it.value }
        count += if(ratingFilter != null) 1 else 0
        count += if (heightLimit != null && heightLimit!! > 0) 1 else 0
        return count
    }

    /**
     * The lists are new copies built from the maps, so toggles made after this call do not change
     * a FilterConfig already handed out through the companion.
     */
    private fun getFilterConfig(): FilterConfig {
        return FilterConfig(
            typeFilter = getCheckedTypes(),
            activityFilter = getCheckedActivities(),
            serviceFilter = getCheckedServices(),
            otherFilter = getCheckedOthers(),
            customsFilter = getCheckedCustoms(),
            ratingFilter = ratingFilter,
            heightLimit = heightLimit
        )
    }

    /**
     * Loads the stored filters, and on success replaces the Filters value with a NothingResponse
     * carrying an empty message.
     */
    suspend fun init(): ApiResult<NothingResponse?> {
            return setFiltersOnHeap().map { it ->  NothingResponse(message = ""); }
    }

    /**
     * Only checked options are stored, and custom codes are reduced to their code strings, so
     * labels are not saved and a later load can match custom options by code only. Any exception
     * while encoding or editing becomes UnknownError with the exception message or a fixed
     * fallback; otherwise the result is Success(null).
     */
    suspend fun saveFilters(): ApiResult<Any?> {
        val filters = Filters(
            typeFilter = typeFilter.filter { it.value }.toList().map { it.first },
            activityFilter = activityFilter.filter { it.value }.toList().map { it.first },
            serviceFilter = serviceFilter.filter { it.value }.toList().map { it.first },
            otherFilter = otherFilter.filter { it.value }.toList().map { it.first },
            ratingFilter = ratingFilter,
            heightLimit = heightLimit,
            customsFilter = getCheckedCustoms().map { it.customCode }
        )
        val sharedContext = datastore.sharedContext
        Log.d("DATASTORE", "putData: filters")
        return try {
            val data = Json.encodeToString(filters)
            Log.d("DATASTORE", "data: $data")
            Log.d("DATASTORE", "data: $filters")
            sharedContext.getDataStore().edit(JsonKeyEditAction("filters", data))
            Log.d("DATASTORE", "Done: filters")
            ApiResult.Success(null)
        } catch (e: Exception) {
            Log.d("DATASTORE", "error: ${e.message}")
            ApiResult.Failure.UnknownError(e.message ?: "Error writing preferences")
        }
    }

    /**
     * Reads one snapshot, because first stops collecting after the first emission. On Success the
     * stored types, services, activities and other options are checked on top of the current state
     * without unchecking anything, and rating and height limit are overwritten, null included. A
     * missing or empty stored value arrives as a failure and leaves the state untouched.
     */
    suspend fun setFiltersOnHeap(): ApiResult<Filters?> {
        // The catch handler covers only errors raised by the DataStore flow itself; a JSON decode
        // error thrown inside FiltersKeyCollector.emit is downstream of it and propagates to the
        // caller.
        return FiltersKeyFlow(
            datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("filters")),
            "filters"
        ).first().also { data ->
            when(data){
                is ApiResult.Success -> data.value?.let { filters ->
                    filters.typeFilter?.let { checkAll(it) }
                    filters.serviceFilter?.let { checkAll(it) }
                    filters.activityFilter?.let { checkAll(it) }
                    filters.otherFilter?.let { checkAll(it) }
                    ratingFilter = filters.ratingFilter
                    heightLimit = filters.heightLimit
                    // Custom codes are not checked here because their CustomCode keys do not exist
                    // yet; addCustomType consults this set when each one is registered.
                    persistedCustomCodes = filters.customsFilter?.toSet() ?: emptySet()
                }
                else -> {  }
            }
        }
    }


    /**
     * The order matters: unCheckAll leaves the custom keys, removeAllCustomTypes drops them, and
     * emptying persistedCustomCodes stops later addCustomType calls from re-checking old codes
     * before the cleared state is saved.
     */
    suspend fun resetFilters():ApiResult<Any?> {
        unCheckAll()
        removeAllCustomTypes()
        persistedCustomCodes = emptySet()
        return saveFilters()
    }

    /**
     * Routes each element through check, so an element of an unhandled type throws and stops the
     * loop, while earlier elements stay checked.
     */
    private fun checkAll(filters : List<CodeHolder>){
        for (filter in filters) {
            check(filter)
        }
    }

    /**
     * The checked flag comes from persistedCustomCodes. If code "x" was stored, CustomCode(label,
     * "x") starts checked. Re-adding an equal key overwrites its flag with that stored state.
     */
    private fun addCustomType(label: String, code: String) {
        customsFilter[CustomCode(label, code)] = persistedCustomCodes.contains(code)
    }

    // Custom codes restored from storage; a custom type added later starts checked if its code is here
    private var persistedCustomCodes: Set<String> = emptySet()

    private fun removeAllCustomTypes() {
        customsFilter.clear()
    }


    /**
     * instance asks Koin again on every access, so these forwarders share state only as long as
     * Koin returns the same FiltersManager each time.
     */
    companion object : KoinComponent {
        val instance: FiltersManager
            get() = get<FiltersManager>()

        /**
         * These getters return the live internal maps typed as read-only Map, so a caller holding
         * one sees later changes made through check and unCheck.
         */
        val activityFilter: Map<Activity2, Boolean>
            get() = instance.activityFilter
        val typeFilter: Map<PlaceType, Boolean>
            get() = instance.typeFilter
        val serviceFilter: Map<Service2,Boolean>
            get() = instance.serviceFilter
        val otherFilter: Map<OtherFilterOption,Boolean>
            get() = instance.otherFilter
        val customsFilter: Map<CustomCode,Boolean>
            get() = instance.customsFilter
        fun check(value : CodeHolder) {
            instance.check(value)
        }
        fun unCheck(value : CodeHolder) {
            instance.unCheck(value)
        }
        val ratingFilter: RatingFilter?
            get() = instance.ratingFilter
        val heightLimit: Double?
            get() = instance.heightLimit
        fun setRating(rating: RatingFilter) {
            instance.setRating(rating)
        }
        fun isSelected(filterOptions: CodeHolder): Boolean {
            return instance.isSelected(filterOptions)
        }
        fun setHeightLimit(height: Double) {
            instance.setHeightLimit(height)
        }
        fun isAllSelected(): Boolean {
            return instance.isAllSelected()
        }
        fun addCustomType(label: String, code: String) {
            instance.addCustomType(label, code)
        }
        fun getFilterConfig(): FilterConfig {
            return instance.getFilterConfig()
        }

        fun getActiveFilterCount(): Int {
            return instance.getActiveFilterCount()
        }
        suspend fun setFiltersOnHeap(): ApiResult<Filters?> {
            return instance.setFiltersOnHeap()
        }
        suspend fun saveFilters(): ApiResult<Any?> {
            return instance.saveFilters()
        }
        suspend fun resetFilters(): ApiResult<Any?> {
            return instance.resetFilters()
        }
        fun removeAllCustomTypes() {
            instance.removeAllCustomTypes()
        }
        fun unSetRating() {
            instance.unSetRating()
        }
        fun unSetHeightLimit() {
            instance.unSetHeightLimit()
        }
        /**
         * Same as unCheckAll: custom keys remain and only their flags become false.
         */
        fun uncheckedAll() {
            instance.unCheckAll()
        }
    }

    /**
     * Turns each DataStore Preferences snapshot into one decoded Filters result; collecting it
     * collects upstream, so first reads just the current snapshot.
     */
    internal class FiltersKeyFlow(
        private val upstream: Flow<Preferences>,
        private val key: String
    ) : Flow<ApiResult<Filters>> {
        override suspend fun collect(collector: FlowCollector<ApiResult<Filters>>) {
            upstream.collect(FiltersKeyCollector(collector, key))
        }

        private inner class FiltersKeyCollector(
            private val downstream: FlowCollector<ApiResult<Filters>>,
            private val key: String
        ) : FlowCollector<Preferences> {
            override suspend fun emit(value: Preferences) {
                val pKey: Preferences.Key<String> = stringPreferencesKey(key)
                val data = (value[pKey] ?: "").trim().also {
                    Log.d("DATASTORE", "Accessing key: $key with data: $it")
                }

                // A missing key reads as an empty string. After trimming, empty text and the
                // literals [], {} and a quoted {} all count as no stored filters and become
                // UnknownError instead of being decoded.
                val result = when {
                    data.isEmpty() || data == "[]" || data == "{}" || data == "\"{}\"" -> {
                        Log.d("DATASTORE", "Tried to access key: $key but no data was found for this key")
                        ApiResult.Failure.UnknownError("No data found for key: $key")
                    }

                    else -> {
                        // A stored quoted empty object is treated as an empty array
                        val cleanData = when {
                            data == "\"{}\"" -> "[]".also {
                                Log.d("DATASTORE", "Found empty JSON string for key: $key, resetting to empty array")
                            }
                            else -> data
                        }

                        // A malformed value throws from decodeFromString here rather than becoming
                        // a Failure result.
                        val decoded = Json.decodeFromString(Json.serializersModule.serializer<Filters>(), cleanData)
                        Log.d("DATASTORE", "successfully access key: $key data was found : $cleanData")
                        ApiResult.Success(value = decoded)
                    }
                }
                downstream.emit(result)
            }
        }
    }
}
