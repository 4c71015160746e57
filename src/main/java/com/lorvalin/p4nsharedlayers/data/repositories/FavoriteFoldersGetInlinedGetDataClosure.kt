/*
 * A cold flow adapter: collecting it collects the upstream flow once, and GetFolderDiffsCollector
 * converts each emitted Preferences snapshot under key into a result for the caller's collector.
 */
package com.lorvalin.p4nsharedlayers.data.repositories

import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import com.lorvalin.p4nsharedlayers.domain.composition.FavoriteFolderDiff

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class FavoriteFoldersGetInlinedGetDataClosure(
    private val flow: Flow<*>,
    private val key: String
) : Flow<ResultWrapper<List<FavoriteFolderDiff>, Nothing>> {
    override suspend fun collect(collector: FlowCollector<ResultWrapper<List<FavoriteFolderDiff>,Nothing>>) {
        flow.collect(GetFolderDiffsCollector(collector,key))
    }
}
