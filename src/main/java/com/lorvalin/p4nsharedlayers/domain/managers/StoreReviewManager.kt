/*
 * Decides whether a store review popup may be shown, based on a preference record kept in the
 * Datastore under the key "store_review". addReviewEvent checks the AppSettings flag, counts one
 * action, then requires at least two actions, no popup in the last week, and either no earlier
 * popup or more than 365 days since the last one. The companion resolves one instance through Koin
 * and forwards reads and saves to it. Reads run on the IO dispatcher and are awaited, while saves
 * are launched on a new IO scope and are not awaited.
 */
package com.lorvalin.p4nsharedlayers.domain.managers

import com.lorvalin.p4nsharedlayers.common.d_2.a_2 as AppSettings
import com.lorvalin.p4nsharedlayers.data.c_2 as DataResult
import com.lorvalin.p4nsharedlayers.data.c_2.a_2 as DataError
import com.lorvalin.p4nsharedlayers.data.c_2.b_2 as DataSuccess
import com.lorvalin.p4nsharedlayers.data.datasources.local.Datastore
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.StoreReviewPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.getData
import com.lorvalin.p4nsharedlayers.data.datasources.local.putData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.datetime.Clock
import kotlinx.datetime.Instant
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class StoreReviewManager(
    private val datastore:Datastore
) {

    companion object: KoinComponent {
        /**
         * Resolved from Koin on first access to the companion, so a StoreReviewManager definition
         * must be registered before then.
         */
        val instance: StoreReviewManager = get()

        suspend fun getLocalData(): DataResult<StoreReviewPreference> {
            return instance.getLocalData()
        }

        fun saveLocalData(storeReviewPreference: StoreReviewPreference) {
            instance.saveLocalData(storeReviewPreference)
        }
    }

    /**
     * A read error gives 0, so the last popup looks as if it happened at the epoch and the week
     * check passes.
     */
    private suspend fun getDateOfLastPopup(): Long {
        return when(val localData=getLocalData()){
            is DataError -> 0
            is DataSuccess -> localData.value!!.lastPopupDate
        }
    }


    private suspend fun getPopupCount(): Int {
        return when(val localData=getLocalData()){
            is DataError -> 0
            is DataSuccess -> localData.value!!.popupCount
        }
    }

    /**
     * A read error counts as not enabled.
     */
    private suspend fun isActionEnable():Boolean{
       return when(val localData=getLocalData()){
            is DataError -> false
            is DataSuccess -> localData.value!!.actionCount >= 2
        }
    }

    private suspend fun isAlreadyDisplayedThisWeek(): Boolean {
        // Example: a popup three days ago gives 259,200,000 ms, below one week, so this returns
        // true.
        val delta=Clock.System.now().toEpochMilliseconds()-Instant.fromEpochMilliseconds(getDateOfLastPopup()).toEpochMilliseconds()
        // one week in milliseconds
        return delta<604800000L
    }

    private suspend fun isOneYearElapsedSinceLastPopup(): Boolean {
        val delta= Clock.System.now().toEpochMilliseconds()-Instant.fromEpochMilliseconds(getDateOfLastPopup()).toEpochMilliseconds()
        val popupCount=getPopupCount()
        // With no popup recorded, the year rule does not apply.
        return if (popupCount>=1){
            // 365 days in milliseconds
            delta>31536000000L
        }
        else{
            true
        }
    }

    suspend fun addAction() {
        withContext(Dispatchers.IO) {
            when(val localData=getLocalData()){
                is DataError -> {}
                is DataSuccess -> {
                    // On a read error nothing is counted or saved.
                    localData.value?.actionCount += 1
                   // The save is launched without waiting, so it can finish after this function
                   // returns.
                   localData.value?.let { saveLocalData(it) }
                }
            }

        }
    }

    suspend fun addReviewEvent():Boolean {
       if (!AppSettings.storeRatingIsActive){
           return false
       }
        // The action is counted before any check, so every call made while rating is active adds
        // one, even calls that return false.
        addAction()
        if (!isActionEnable()){
            return false
        }
        if (isAlreadyDisplayedThisWeek()){
            return false
        }
        // Example: 3 actions, popupCount 1, last popup 400 days ago gives about 34,560,000,000 ms,
        // which is over 31,536,000,000, so the result is true.
        return isOneYearElapsedSinceLastPopup()
    }

    suspend fun getLocalData(): DataResult<StoreReviewPreference> {
        return withContext(Dispatchers.IO) {
            datastore.getData<StoreReviewPreference>("store_review")
        }
    }

    /**
     * Returns at once. The caller never sees whether the write failed.
     */
    fun saveLocalData(storeReviewPreference: StoreReviewPreference) {
        CoroutineScope(Dispatchers.IO).launch {
            datastore.putData("store_review", storeReviewPreference)
        }
    }
}
