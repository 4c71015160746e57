/*
 * Routes a single FormConfigurer call to one of 30 fixed targets, chosen by an integer stored when
 * the object is built. A caller creates one instance per target index and passes it wherever a
 * FormConfigurer is expected. Each later invoke call casts its argument to the parameter type of
 * the chosen target and returns that target's result unchanged. The index is the only state kept,
 * so an instance can be reused across calls.
 */
package com.lorvalin.p4nsharedlayers.domain.managers;

import app.model.User;

import functions.FormConfigurer;

import com.alnoria.toolkit.map.MapPoint;

import com.lorvalin.p4nsharedlayers.data.datasources.local.dto.UserSettingsPreference;

import database.FolderHasPlaceQueries;
import database.PlaceFolderQueries;
import database.PlaceQueries;
import database.ReviewQueries;

import fr.ralrofen.lorvalin.lorvalinApp;
import fr.ralrofen.lorvalin.services.provider.MapProvider;
import fr.ralrofen.lorvalin.services.provider.PlaceProvider;

import io.sentry.x0;

import kotlin.collections.L_2;
import kotlin.sequences.m_2;
import kotlin.sequences.r_2;
import kotlin.sequences.u_2;

import kotlinx.serialization.json.JsonBuilder;

public final class DispatchFunction implements FormConfigurer {
    /**
     * This field is fixed at construction and public. invoke reads it on every call, so one
     * instance always reaches the same target.
     */
    public final int switching_field;

    /**
     * Accepts any int. Values 0 to 28 select a named case, and every other value, negatives
     * included, lands on the default branch.
     */
    public DispatchFunction(int index) {
        this.switching_field = index;
    }

    /**
     * The argument is cast to the type the selected target declares, so a value of another type
     * throws ClassCastException at the cast and never reaches the target. For example, index 7
     * with a FormConfigurer argument calls PlaceFolderQueries.emitOnUpdate on it and returns that
     * result.
     */
    @Override // functions.FormConfigurer
    public final Object invoke(Object obj) {
        // The index chosen at construction selects which lambda body runs.
        switch (this.switching_field) {
            case 0:
                return SearchStorage.clear$lambda$4$lambda$3(obj);
            case 1:
                return SessionManager.RefreshUser.Routine.refreshUser$lambda$1((User) obj);
            case 2:
                return UserSettings.userSettingsFlow$lambda$57((UserSettingsPreference) obj);
            case 3:
                // Indexes 3 to 19 forward to the query classes. Their emit methods take a
                // FormConfigurer, while indexes 8, 14 and 18 pass an app.cash.sqldelight.db.d_2 to
                // bindStatement.
                return FolderHasPlaceQueries.emitOnInsert((FormConfigurer) obj);
            case 4:
                return FolderHasPlaceQueries.emitOnDelete((FormConfigurer) obj);
            case 5:
                return FolderHasPlaceQueries.emitOnClear((FormConfigurer) obj);
            case 6:
                return PlaceFolderQueries.emitOnInsert((FormConfigurer) obj);
            case 7:
                return PlaceFolderQueries.emitOnUpdate((FormConfigurer) obj);
            case 8:
                return PlaceFolderQueries.bindStatement((app.cash.sqldelight.db.d_2) obj);
            case 9:
                return PlaceFolderQueries.emitOnDelete((FormConfigurer) obj);
            case 10:
                return PlaceFolderQueries.emitOnClear((FormConfigurer) obj);
            case 11:
                return PlaceQueries.emitClearPlacesOfFolder$lambda$1((FormConfigurer) obj);
            case 12:
                return PlaceQueries.emitDeletePlacesNotInList$lambda$1((FormConfigurer) obj);
            case 13:
                return PlaceQueries.emitInsertPlace$lambda$1((FormConfigurer) obj);
            case 14:
                return PlaceQueries.bindStatement((app.cash.sqldelight.db.d_2) obj);
            case 15:
                return PlaceQueries.emitClearPlaces$lambda$1((FormConfigurer) obj);
            case 16:
                return ReviewQueries.emitOnInsert((FormConfigurer) obj);
            case 17:
                return ReviewQueries.emitOnDelete((FormConfigurer) obj);
            case 18:
                return ReviewQueries.bindStatement((app.cash.sqldelight.db.d_2) obj);
            case 19:
                return ReviewQueries.emitOnClear((FormConfigurer) obj);
            case 20:
                return lorvalinApp.initLogging$lambda$62$lambda$61((x0) obj);
            case 21:
                return PlaceProvider.searchForPlacesInMap$lambda$29((MapPoint) obj);
            case 22:
                return MapProvider.hydrateLastSearch$lambda$1((JsonBuilder) obj);
            case 23:
                // Indexes 25, 27 and 28 pass the argument through uncast, so an object of any type
                // reaches those targets.
                return r_2.b((m_2) obj);
            case 24:
                return r_2.e((Iterable) obj);
            case 25:
                return r_2.d(obj);
            case 26:
                return u_2.g((L_2) obj);
            case 27:
                return u_2.p(obj);
            case 28:
                return u_2.m(obj);
            default:
                // Reached for index 29 and for any out-of-range index. A null argument passes the
                // String cast, but any non-String argument throws.
                return kotlin.text.u_2.a((String) obj);
        }
    }
}
