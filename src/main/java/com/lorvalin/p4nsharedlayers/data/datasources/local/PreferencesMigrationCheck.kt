/*
 * Probes each persisted setting in turn and records in a caller-owned flag whether any of them
 * could not be read, so the caller can decide whether stored data still has to be migrated. Store
 * entries are read through a keyed flow per key, built on the shared data store stream, with only
 * the first emitted result taken. Place folders come from the DAO, and the remaining entries from
 * typed int and string preferences. Every result goes through the same chain: a non-null success
 * is printed, and a failure prints a notice and sets the flag to true.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.doOnFailure
import com.lorvalin.p4nsharedlayers.data.doOnSuccessWithValue
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.FiltersPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapPreferences
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.OfflineMapPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.ProStatePreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.StoreReviewPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSessionPreferences
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSettingsPreference
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import com.lorvalin.p4nsharedlayers.domain.managers.FiltersManager
import com.lorvalin.p4nsharedlayers.domain.managers.KeyedPreferenceFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlin.reflect.typeOf
import java.util.concurrent.atomic.AtomicReference

// Checks every stored preference and flags migrationIsNeeded when one of them is missing
class PreferencesMigrationCheck (private val  helper : MigrationHelper, private val migrationIsNeeded : AtomicReference<Boolean?>) : suspend (CoroutineScope) -> ApiResult<String> {

    /**
     * Runs every check in a fixed order and never stops early, so one failing entry still lets the
     * later ones be logged. The returned value is whatever the last_search chain yields, so the
     * caller gets that read's outcome only, while the overall verdict lives in migrationIsNeeded.
     */
    override suspend operator fun invoke(scope: CoroutineScope): ApiResult<String> {

        //AddressPlaceHistoricPreference
        (KeyedPreferenceFlow(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("address_place_historic")),
            "address_place_historic"))
            .first()
            .doOnSuccessWithValue {
                // A successful read that yields null is accepted as is: nothing is printed and the
                // flag is left untouched.
                if (it != null) {
                    println("AddressPlaceHistoricPreference is correctly saved: $it")
                }
            }.doOnFailure {
                println("AddressPlaceHistoricPreference is not saved")
                // Only true is ever written here and no later check resets it, so a single failure
                // anywhere leaves the flag set once invoke returns.
                migrationIsNeeded.set(true)
            }

        // FiltersPreference
        (FiltersManager.FiltersKeyFlow(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("filters")),
            "filters"))
            .first()
            .doOnSuccessWithValue {
                // Filters are read through the flow type nested in FiltersManager rather than a
                // generic keyed flow, but the result is judged the same way.
                if (it != null) {
                    println("FiltersPreference is correctly saved: $it")
                }

            }.doOnFailure {
                // The catch handler and the flow are given the same key string, which keeps any
                // read error tied to the entry being checked.
                println("FiltersPreference is not saved")
                migrationIsNeeded.set(true)
            }

        //LastMapPositionPreference
        (LastMapPositionFlow(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("last_map_position")),
            "last_map_position"))
            .first()
            .doOnSuccessWithValue {
                // The first() call above suspends until the store emits once, so each check reads
                // one snapshot rather than collecting updates.
                if (it != null) {
                    println("LastMapPositionPreference is correctly saved: $it")
                }
            }.doOnFailure {
                println("LastMapPositionPreference is not saved")
                migrationIsNeeded.set(true)
            }

        //MapPreferences
        (MapPreferencesFlow(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("map_preferences")),
            "map_preferences"))
            .first()
            .doOnSuccessWithValue {
                if (it != null) {
                    println("MapPreferences is correctly saved: $it")
                }
            }.doOnFailure {
                println("MapPreferences is not saved")
                // Each failing check writes the same value, so the order in which failures occur
                // does not change the outcome.
                migrationIsNeeded.set(true)
            }

        //OfflineMapPreference
        (OfflineMapPreferenceFlow(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("offline_map_preferences")),
            "offline_map_preferences"))
            .first()
            .doOnSuccessWithValue {
                // The offline map entry is stored under offline_map_preferences, which differs
                // from the name of the preference type it holds.
                if (it != null) {
                    println("OfflineMapPreference is correctly saved: $it")
                }
            }.doOnFailure {
                println("OfflineMapPreference is not saved")
                migrationIsNeeded.set(true)
            }


        //ProStatePreference
        (ProStatePreferenceFlow(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("pro_state")),
            "pro_state"))
            .first()
            .doOnSuccessWithValue {
                if (it != null) {
                    println("ProStatePreference is correctly saved: $it")
                }
            }.doOnFailure {
                println("ProStatePreference is not saved")
                // This check follows the same pattern as the earlier ones, in which only the
                // failure branch can change the flag.
                migrationIsNeeded.set(true)
            }

        //StoreReviewPreference
        (JsonKeyFlow<StoreReviewPreference>(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("store_review")),
            "store_review", typeOf<StoreReviewPreference>()))
            .first()
            .doOnSuccessWithValue {
                // Here the generic keyed flow is given its element type explicitly as both a type
                // argument and a typeOf value.
                if (it != null) {
                    println("StoreReviewPreference is correctly saved: $it")
                }
            }.doOnFailure {
                println("StoreReviewPreference is not saved")
                migrationIsNeeded.set(true)
            }

        //UserSessionPreferences
        (JsonKeyFlow<UserSessionPreferences>(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("user_preferences")),
            "user_preferences", typeOf<UserSessionPreferences>()))
            .first()
            .doOnSuccessWithValue {
                // The session entry lives under the key user_preferences rather than a name
                // matching its type.
                if (it != null) {
                    println("UserSessionPreferences is correctly saved: $it")
                }
            }.doOnFailure {
                println("UserSessionPreferences is not saved")
                migrationIsNeeded.set(true)
            }

        //UserSettingsPreference
        (JsonKeyFlow<UserSettingsPreference>(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("user_settings")),
            "user_settings", typeOf<UserSettingsPreference>()))
            .first()
            .doOnSuccessWithValue {
                if (it != null) {
                    println("UserSettingsPreference is correctly saved: $it")

                }
            }.doOnFailure {
                println("UserSettingsPreference is not saved")
                migrationIsNeeded.set(true)
            }

        //FavoriteFolderDiff
        (JsonKeyFlow<List<FavoriteFolderDiff>>(
            helper.datastore.sharedContext.getDataStore().data.catch(KeyReadErrorHandler("favorite_folder_diff")),
            "favorite_folder_diff", typeOf<List<FavoriteFolderDiff>>()))
            .first()
            .doOnSuccessWithValue {
                // typeOf keeps the List<FavoriteFolderDiff> type argument at runtime, which the
                // Kotlin reified call preserves even though the JVM erases generics.
                if (it != null) {
                    println("FavoriteFolderDiff is correctly saved: $it")
                }
            }.doOnFailure {
                println("FavoriteFolderDiff is not saved")
                migrationIsNeeded.set(true)
            }

        //PlaceFolder
        (helper.placeFolderDao.getPlaceFolders())
            .doOnSuccessWithValue {
                // The DAO call returns a result directly, with no flow, so no first() is needed
                // before judging it.
                if (it != null) {
                    // Unlike the other checks, an empty success counts as missing here. For
                    // example, a list with two folders is printed, while an empty list sets the
                    // flag, exactly as a failure would.
                    if (!it.isEmpty()) {
                        println("FavoriteFolder is correctly saved: $it")
                    } else {
                        // A null list still falls through without printing or flagging, because
                        // this branch runs only for a non-null value.
                        println("FavoriteFolder is not saved")
                        migrationIsNeeded.set(true)
                    }
                }
            }.doOnFailure {
                println("FavoriteFolder is not saved")
                migrationIsNeeded.set(true)
            }

        //PrivacyVersion
        (helper.datastore.getIntPref("privacy_version"))
            .first()
            .doOnSuccessWithValue {
                // The privacy version is read as an int preference, and its null and failure
                // handling matches the flow-based checks above.
                if (it != null) {
                    println("PrivacyVersion is correctly saved: $it")
                }
            }.doOnFailure {
                println("PrivacyVersion is not saved")
                migrationIsNeeded.set(true)
            }

        //OfflineMode
        (helper.datastore.getIntPref("offline_mode"))
            .first()
            .doOnSuccessWithValue {
                // The offline mode is also read as an int preference, so a failure from that typed
                // read is what sets the flag.
                if (it != null) {
                    println("OfflineMode is correctly saved: $it")
                }
            }.doOnFailure {
                println("OfflineMode is not saved")
                migrationIsNeeded.set(true)
            }

        //ItineraryList
        (helper.datastore.getStringPref("itinerary_list"))
            .first()
            .doOnSuccessWithValue {
                // Itinerary and last search are read as string preferences, again taking only the
                // first emission.
                if (it != null) {
                    println("ItineraryList is correctly saved: $it")
                }
            }.doOnFailure {
                println("ItineraryList is not saved")
                migrationIsNeeded.set(true)
            }

        //LastSearch
        return (helper.datastore.getStringPref("last_search"))
            .first()
            .doOnSuccessWithValue {
                // Because this is the final expression, the ApiResult<String> from this chain
                // becomes the method's return value.
                if (it != null) {
                    println("LastSearch is correctly saved: $it")
                }
            }.doOnFailure {
                println("LastSearch is not saved")
                // The flag is set before the result is returned, so a caller reading it right
                // after invoke sees this last check too.
                migrationIsNeeded.set(true)
            }
    }
}
