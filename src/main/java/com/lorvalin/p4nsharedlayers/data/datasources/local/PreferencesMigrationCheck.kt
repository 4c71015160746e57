package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.google.android.gms.common.internal.y0_2
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.FiltersPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.LastMapPositionPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.MapPreferences
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.OfflineMapPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.ProStatePreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.StoreReviewPreference
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSessionPreferences
import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSettingsPreference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import java.util.concurrent.atomic.AtomicReference

// Checks every stored preference and flags migrationIsNeeded when one of them is missing
class PreferencesMigrationCheck (private val  helper : MigrationHelper, private val migrationIsNeeded : AtomicReference<Boolean?>) : suspend (CoroutineScope) -> ApiResult<String> {

    override suspend operator fun invoke(scope: CoroutineScope): ApiResult<String> {

        //AddressPlaceHistoricPreference
        (AddressPlaceHistoricCollector(
            y0_2.t("address_place_historic", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "address_place_historic"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("AddressPlaceHistoricPreference is correctly saved: $it")
                }
            }.onFailure {
                println("AddressPlaceHistoricPreference is not saved")
                migrationIsNeeded.set(true)
            }

        // FiltersPreference
        (FiltersCollector(
            y0_2.t("filters", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "filters"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("FiltersPreference is correctly saved: $it")
                }

            }.onFailure {
                println("FiltersPreference is not saved")
                migrationIsNeeded.set(true)
            }

        //LastMapPositionPreference
        (LastMapPositionFlow(
            y0_2.t("last_map_position", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "last_map_position"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("LastMapPositionPreference is correctly saved: $it")
                }
            }.onFailure {
                println("LastMapPositionPreference is not saved")
                migrationIsNeeded.set(true)
            }

        //MapPreferences
        (MapPreferencesFlow(
            y0_2.t("map_preferences", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "map_preferences"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("MapPreferences is correctly saved: $it")
                }
            }.onFailure {
                println("MapPreferences is not saved")
                migrationIsNeeded.set(true)
            }

        //OfflineMapPreference
        (OfflineMapPreferenceFlow(
            y0_2.t("offline_map_preferences", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "offline_map_preferences"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("OfflineMapPreference is correctly saved: $it")
                }
            }.onFailure {
                println("OfflineMapPreference is not saved")
                migrationIsNeeded.set(true)
            }


        //ProStatePreference
        (ProStatePreferenceFlow(
            y0_2.t("pro_state", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "pro_state"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("ProStatePreference is correctly saved: $it")
                }
            }.onFailure {
                println("ProStatePreference is not saved")
                migrationIsNeeded.set(true)
            }

        //StoreReviewPreference
        (StoreReviewPreferenceCollector(
            y0_2.t("store_review", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "store_review"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("StoreReviewPreference is correctly saved: $it")
                }
            }.onFailure {
                println("StoreReviewPreference is not saved")
                migrationIsNeeded.set(true)
            }

        //UserSessionPreferences
        (UserSessionPreferencesCollector(
            y0_2.t("user_preferences", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "user_preferences"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("UserSessionPreferences is correctly saved: $it")
                }
            }.onFailure {
                println("UserSessionPreferences is not saved")
                migrationIsNeeded.set(true)
            }

        //UserSettingsPreference
        (UserSettingsPreferenceCollector(
            y0_2.t("user_settings", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "user_settings"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("UserSettingsPreference is correctly saved: $it")

                }
            }.onFailure {
                println("UserSettingsPreference is not saved")
                migrationIsNeeded.set(true)
            }

        //FavoriteFolderDiff
        (FavoriteFolderDiffCollector(
            y0_2.t("favorite_folder_diff", null, PreferencesDataStore.getDataStore(helper.datastore.getSharedContext()).data),
            "favorite_folder_diff"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("FavoriteFolderDiff is correctly saved: $it")
                }
            }.onFailure {
                println("FavoriteFolderDiff is not saved")
                migrationIsNeeded.set(true)
            }

        //PlaceFolder
        (helper.placeFolderDao.getPlaceFolders())
            .onSuccess {
                if (it != null) {
                    if (!it.isEmpty()) {
                        println("FavoriteFolder is correctly saved: $it")
                    } else {
                        println("FavoriteFolder is not saved")
                        migrationIsNeeded.set(true)
                    }
                }
            }.onFailure {
                println("FavoriteFolder is not saved")
                migrationIsNeeded.set(true)
            }

        //PrivacyVersion
        (helper.datastore.getIntPref("privacy_version"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("PrivacyVersion is correctly saved: $it")
                }
            }.onFailure {
                println("PrivacyVersion is not saved")
                migrationIsNeeded.set(true)
            }

        //OfflineMode
        (helper.datastore.getIntPref("offline_mode"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("OfflineMode is correctly saved: $it")
                }
            }.onFailure {
                println("OfflineMode is not saved")
                migrationIsNeeded.set(true)
            }

        //ItineraryList
        (helper.datastore.getStringPref("itinerary_list"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("ItineraryList is correctly saved: $it")
                }
            }.onFailure {
                println("ItineraryList is not saved")
                migrationIsNeeded.set(true)
            }

        //LastSearch
        return (helper.datastore.getStringPref("last_search"))
            .first()
            .onSuccess {
                if (it != null) {
                    println("LastSearch is correctly saved: $it")
                }
            }.onFailure {
                println("LastSearch is not saved")
                migrationIsNeeded.set(true)
            }
    }
}
