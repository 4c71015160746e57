/*
 * Moves preference values and favorite folders passed in by a caller into local storage, one key
 * or table at a time. migrate runs each insert in a fixed order, chains every step onto the
 * previous ApiResult with andThen, and returns the result of the whole chain. Most preference
 * objects go through putDataIfEmpty, which writes a key only when the DataStore holds nothing for
 * it, so running the migration again leaves earlier values in place. Folders go straight to the
 * folder DAO instead. The companion object resolves an instance from Koin on each call and
 * forwards to it, so callers need no reference of their own.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import android.util.Log
import app.model.FavoriteFolder
import app.model.Place
import app.model.RatingFilter
import app.model.Review
import dao.PlaceDao
import dao.PlaceFolderDao
import dao.ReviewDao
import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.andThen
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.AddressPlaceHistoricPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.FiltersPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapPreferences
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.OfflineMapPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.ProStatePreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.StoreReviewPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSessionPreferences
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSettingsPreference
import com.lorvalin.p4nsharedlayers.data.dto.responses.NothingResponse
import com.lorvalin.p4nsharedlayers.data.monadFrom
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import com.lorvalin.p4nsharedlayers.domain.managers.Filters
import fr.ralrofen.lorvalin.MainActivity
import fr.ralrofen.lorvalin.NetworkAvailabilityChecker
import androidx.datastore.preferences.core.edit
import java.util.concurrent.atomic.AtomicReference
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.runBlocking
import kotlinx.serialization.encodeToString
import kotlinx.serialization.json.Json
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

/**
 * Holds the DAOs and the Datastore that the insert methods write to. They are internal so that
 * other code in the same module can reach them.
 */
class MigrationHelper(
    internal val placeFolderDao: PlaceFolderDao,
    internal val placeDao: PlaceDao,
    internal val reviewDao: ReviewDao,
    internal val datastore: Datastore
) {

    /**
     * Logs, suspends for suspendTime milliseconds and returns "success". A zero or negative time
     * returns at once, because delay does not suspend for non-positive values.
     */
    suspend fun asyncTest(suspendTime: Int): String {
        println("Start asyncTest")
        delay(suspendTime.toLong())
        return "success"
    }

    /**
     * Writes data under key as a JSON string, but only when that key is empty. It reads the first
     * value that RawKeyFlow emits over the DataStore's data; a non-null value means the key is
     * already set, and nothing is written. The skip and the write both return Success(null), so a
     * caller cannot tell them apart. The function is inline with T reified so that
     * Json.encodeToString can find the serializer for the concrete type, for example
     * List<AddressPlaceHistoricPreference>.
     */
    private suspend inline fun <reified T> putDataIfEmpty(key: String, data: T): ApiResult<*> {
        // Get the application context from the datastore
        val applicationContext = datastore.sharedContext

        Log.d("DATASTORE", "putDataIfEmpty: ${key}")
        try {
            val existingData = RawKeyFlow(applicationContext.dataStore.data, key).firstOrNull()

            if (existingData != null) {
                Log.d("DATASTORE", "Key already has data insertion aborted: $key");
            } else {
                val stringifiedData = Json.encodeToString(data)
                // The serialized value may hold credentials, so only its size is logged
                Log.d("DATASTORE", "data: ${stringifiedData.length} chars")

                applicationContext.dataStore.edit(SetJsonStringEditor(key, stringifiedData))
                Log.d("DATASTORE", "Key had no data insertion done: $key");
            }
            return ApiResult.Success(null)

        } catch (e: Exception) {
            Log.d("DATASTORE", "error: ${e.message}")
            return ApiResult.Failure.UnknownError(
                e.message ?: "Error writing preferences"
            );
        }
    }

    suspend fun insertMapPreferences (mapPreferences: MapPreferences?): ApiResult<*> {
        // A null argument means there is nothing to migrate. It returns Success without touching
        // the DataStore, and the other nullable insert methods below follow the same pattern.
        if (mapPreferences == null) {
            return ApiResult.Success(NothingResponse(""))
        }
        return putDataIfEmpty("map_preferences", mapPreferences)
    }

    suspend fun insertUserSettingsPreference (userSettingsPreference: UserSettingsPreference?): ApiResult<*> {
        if (userSettingsPreference == null) {
            return ApiResult.Success(NothingResponse(""))
        }
        return putDataIfEmpty("user_settings", userSettingsPreference)
    }

    suspend fun insertAddressPlaceHistoric (addressPlaceHistoric: List<AddressPlaceHistoricPreference>?): ApiResult<*> {
        if (addressPlaceHistoric == null) {
            return ApiResult.Success(NothingResponse(""))
        }
        return putDataIfEmpty("address_place_historic", addressPlaceHistoric)
    }

    suspend fun insertLastMapPositionPreference (lastMapPositionPreference: LastMapPositionPreference?): ApiResult<*> {
        if (lastMapPositionPreference == null) {
            return ApiResult.Success(NothingResponse(""))
        }
        return putDataIfEmpty("last_map_position", lastMapPositionPreference)
    }

    suspend fun insertLastSearch (lastSearch: String?): ApiResult<*> {
        if (lastSearch == null) {
            return ApiResult.Success(NothingResponse(""))
        }
        // Plain strings skip JSON and use the Datastore's own if-empty string setter.
        return datastore.putStringPrefIfEmpty("last_search", lastSearch)
    }

    /**
     * Delegates to putStringPref, not the if-empty variant that last_search uses.
     */
    internal suspend fun insertItineraryList (itineraryList: String) = datastore.putStringPref("itinerary_list", itineraryList)

    /**
     * Takes a non-null value, so null handling lives in the caller; migrate checks for null before
     * calling this method and insertStoreReviewPreference.
     */
    suspend fun insertOfflineMapPreference (offlineMapPreference: OfflineMapPreference): ApiResult<*> {
        return putDataIfEmpty("offline_map_preferences", offlineMapPreference)
    }

    suspend fun insertStoreReviewPreference (storeReviewPreference: StoreReviewPreference): ApiResult<*> {
        return putDataIfEmpty("store_review", storeReviewPreference)
    }

    suspend fun insertProStatePreference (proStatePreference: ProStatePreference?): ApiResult<*> {
        if (proStatePreference == null) {
            return ApiResult.Success(NothingResponse(""))
        }
        return putDataIfEmpty("pro_state", proStatePreference)
    }

    suspend fun insertFavoriteFolderDiff (favoriteFolderDiff: List<FavoriteFolderDiff>?): ApiResult<*> {
        // An empty list is treated like null, so no favorite_folder_diff key is written for it.
        if (favoriteFolderDiff == null || favoriteFolderDiff.isEmpty()) {
            println("insertFavoriteFolderDiff: No folder diff to insert")
            return ApiResult.Success(NothingResponse(""))
        }
        val size = favoriteFolderDiff.size
        println("insertFavoriteFolderDiff: Inserting $size folder diffs")
        return putDataIfEmpty("favorite_folder_diff", favoriteFolderDiff)
    }

    suspend fun insertUserPreferences (userSessionPreferences: UserSessionPreferences?): ApiResult<*> {
        // A session is migrated only when both username and password are non-blank. For example,
        // username "a" with password "   " returns Success and writes nothing.
        if (userSessionPreferences == null || userSessionPreferences.username.isBlank() || userSessionPreferences.password.isBlank()) {
            println("insertUserPreferences: No user session to insert")
            return ApiResult.Success(NothingResponse(""))
        }
        return putDataIfEmpty("user_preferences", userSessionPreferences)
    }

    suspend fun insertFavoriteFolder (favoriteFolder: List<FavoriteFolder>?): ApiResult<*> {
        if (favoriteFolder == null || favoriteFolder.isEmpty()) {
            println("insertFavoriteFolder: No folder to insert")
            return ApiResult.Success(NothingResponse(""))
        }
        val size = favoriteFolder.size
        println("insertFavoriteFolder: Inserting $size folders")
        // Folders are inserted through the DAO unconditionally rather than only when empty. There
        // is no try/catch here, so a DAO exception propagates out of this method and out of
        // migrate.
        placeFolderDao.insertPlaceFolders(favoriteFolder)
        return ApiResult.Success(NothingResponse(""))
    }

    /**
     * The Boolean is stored as an Int preference after conversion by BooleanConversions.toInt.
     */
    internal suspend fun insertOfflineMode (offlineMode: Boolean) = datastore.putIntPref("offline_mode", BooleanConversions.toInt(offlineMode))

    suspend fun insertFiltersPreference (filtersPreference: FiltersPreference?): ApiResult<*> {
        if (filtersPreference == null) {
            return ApiResult.Success(NothingResponse(""))
        }
        // Converts the stored preference into a Filters object before serializing, so the filters
        // key holds Filters JSON rather than FiltersPreference JSON.
        val filtersJSON = Filters(
            typeFilter = filtersPreference.placeTypes,
            activityFilter = filtersPreference.activities,
            serviceFilter = filtersPreference.services,
            ratingFilter = when (filtersPreference.ratings) {
                // Maps the integer rating onto RatingFilter: 3 gives THREE, 4 gives FOUR and 5
                // gives FOUR_POINT_SEVEN_FIVE. Any other value, such as 0 or 2, gives no rating
                // filter.
                3 -> RatingFilter.THREE
                4 -> RatingFilter.FOUR
                5 -> RatingFilter.FOUR_POINT_SEVEN_FIVE
                else -> null
            },
            heightLimit = filtersPreference.heightLimit,
        )
        return putDataIfEmpty("filters", filtersJSON)
    }

    internal suspend fun insertPrivacyVersion (privacyVersion: Int) = datastore.putIntPref("privacy_version", privacyVersion)

    private fun isMigrationNeeded (): Boolean {
        // Starts at false, and the check block may replace it. Only an explicit true counts, so a
        // null left in the reference reads as false.
        val isMigrationNeeded = AtomicReference<Boolean?>(false)
        // runBlocking blocks the calling thread until the check finishes, which lets this stay a
        // plain function for non-suspending callers. Calling it from inside a coroutine also
        // blocks that coroutine's thread.
        runBlocking(block = PreferencesMigrationCheck(this, isMigrationNeeded))
        return isMigrationNeeded.get() == true
    }

    private fun isNetworkAvailable (): Boolean {
        val connectivityChecker: NetworkStateProvider = ConnectivityLazy().value;
        // The provider must be a NetworkAvailabilityChecker; any other implementation makes the
        // cast throw ClassCastException.
        return MainActivity.isNetworkAvailable((connectivityChecker as NetworkAvailabilityChecker).activity);
    }

    private suspend fun testFoldersInsert (folders: List<FavoriteFolder>?): ApiResult<*> {
        // A null list becomes empty before it is wrapped, and monadFrom turns the continuation
        // into the ApiResult returned here. The two methods below follow the same pattern for
        // places and reviews.
        return monadFrom(InsertFoldersContinuation(folders.orEmpty(), this))
    }

    private suspend fun testPlacesInsert (places: List<Place>?): ApiResult<*> {
        return monadFrom(InsertPlacesContinuation(places.orEmpty(), this))
    }

    private suspend fun testReviewsInsert (reviews: List<Review>?): ApiResult<*> {
        return monadFrom(InsertReviewsContinuation(reviews.orEmpty(), this))
    }

    /**
     * Every member resolves MigrationHelper from Koin with get() and forwards to the instance
     * method of the same name. The private network check, migration check and test inserts are
     * reachable from outside only through these members.
     */
    companion object : KoinComponent {

        suspend fun asyncTest(suspendTime: Int): String {
            return get<MigrationHelper>().asyncTest(suspendTime);
        }

        fun isNetworkAvailable (): Boolean {
            return get<MigrationHelper>().isNetworkAvailable();
        }

        fun isMigrationNeeded (): Boolean {
            return get<MigrationHelper>().isMigrationNeeded();
        }


        suspend fun testPlacesInsert (places: List<Place>?): ApiResult<*> {
            return get<MigrationHelper>().testPlacesInsert(places)
        }

        suspend fun testFoldersInsert (folders: List<FavoriteFolder>?): ApiResult<*> {
            return get<MigrationHelper>().testFoldersInsert(folders)
        }

        suspend fun testReviewsInsert (reviews: List<Review>?): ApiResult<*> {
            return get<MigrationHelper>().testReviewsInsert(reviews)
        }

        /**
         * Takes the same parameters in the same order as the instance migrate and passes them
         * through unchanged.
         */
        suspend fun migrate (
            addressPlaceHistoric: List<AddressPlaceHistoricPreference>?,
            filtersPreference: FiltersPreference?,
            lastMapPositionPreference: LastMapPositionPreference?,
            mapPreferences: MapPreferences?,
            offlineMapPreference: OfflineMapPreference?,
            proStatePreference: ProStatePreference?,
            storeReviewPreference: StoreReviewPreference?,
            userSessionPreferences: UserSessionPreferences?,
            userSettingsPreference: UserSettingsPreference?,
            favoriteFolderDiff: List<FavoriteFolderDiff>?,
            favoriteFolder: List<FavoriteFolder>?,
            privacyVersion: Int?,
            offlineMode: Boolean?,
            itineraryList: String?,
            lastSearch: String?
        ) : ApiResult<*> {
            return get<MigrationHelper>().migrate(addressPlaceHistoric, filtersPreference, lastMapPositionPreference, mapPreferences, offlineMapPreference, proStatePreference, storeReviewPreference, userSessionPreferences, userSettingsPreference, favoriteFolderDiff, favoriteFolder, privacyVersion, offlineMode, itineraryList, lastSearch);
        }
    }

    suspend fun migrate (
        addressPlaceHistoric: List<AddressPlaceHistoricPreference>?,
        filtersPreference: FiltersPreference?,
        lastMapPositionPreference: LastMapPositionPreference?,
        mapPreferences: MapPreferences?,
        offlineMapPreference: OfflineMapPreference?,
        proStatePreference: ProStatePreference?,
        storeReviewPreference: StoreReviewPreference?,
        userSessionPreferences: UserSessionPreferences?,
        userSettingsPreference: UserSettingsPreference?,
        favoriteFolderDiff: List<FavoriteFolderDiff>?,
        favoriteFolder: List<FavoriteFolder>?,
        privacyVersion: Int?,
        offlineMode: Boolean?,
        itineraryList: String?,
        lastSearch: String?
    ): ApiResult<*> {

        // Each step is attached with andThen to the result so far, and the final value of the
        // chain is what migrate returns.
        var log: ApiResult<*>;

        // Map preferences go first and start the chain.
        log = insertMapPreferences(mapPreferences);
        log = log.andThen { insertUserSettingsPreference(userSettingsPreference) };
        log = log.andThen { insertAddressPlaceHistoric(addressPlaceHistoric) };
        log = log.andThen { insertLastMapPositionPreference(lastMapPositionPreference) };
        // Each continuation object carries this helper and the value for its step into andThen.
        log = log.andThen(InsertLastSearchContinuation(this, lastSearch));
        log = log.andThen(InsertFavoriteFolderContinuation(this, favoriteFolder));
        log = log.andThen(InsertFavoriteFolderDiffContinuation(this, favoriteFolderDiff));
        log = log.andThen(InsertUserPreferencesContinuation(this, userSessionPreferences));
        log = log.andThen(InsertFiltersPreferenceContinuation(this, filtersPreference));
        // A null offline-map or store-review value becomes a Success step here, because their
        // insert methods take only non-null arguments.
        log = log.andThen { if (offlineMapPreference != null) insertOfflineMapPreference(offlineMapPreference) else ApiResult.Success(NothingResponse("")) };
        log = log.andThen { if (storeReviewPreference != null) insertStoreReviewPreference(storeReviewPreference) else ApiResult.Success(NothingResponse("")) };
        // In this step and the next two, the insert's result is discarded and the step always
        // yields Success. A null value skips the write.
        log = log.andThen { if (privacyVersion != null) insertPrivacyVersion(privacyVersion); ApiResult.Success(NothingResponse("")) };
        log = log.andThen { if (offlineMode != null) insertOfflineMode(offlineMode); ApiResult.Success(NothingResponse("")) };
        log = log.andThen { if (itineraryList != null) insertItineraryList(itineraryList); ApiResult.Success(NothingResponse("")) };
        return log;
    }
}
