/*
 * Adapts a flow of Preferences into a flow of decoded favorite-folder results for one key.
 * Collecting it collects the upstream and sends every snapshot through a DataStoreKeyCollector,
 * which emits downstream.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import androidx.datastore.preferences.core.Preferences
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class DataStoreKeyFlow(
    private val upstream: Flow<Preferences>,
    private val key: String
): Flow<ResultWrapper<List<FavoriteFolderDiff>>> {
    override suspend fun collect(collector: FlowCollector<ResultWrapper<List<FavoriteFolderDiff>>>) {
        upstream.collect(DataStoreKeyCollector(collector, key))
    }
}
