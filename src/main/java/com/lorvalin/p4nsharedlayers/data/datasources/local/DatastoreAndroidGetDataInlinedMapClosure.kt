/*
 * Wraps a Preferences flow as a flow of ResultWrapper values. Each collection subscribes to
 * sourceFlow and passes every snapshot to a KeyedResultCollector, which decodes the string under
 * key as type.
 */
package com.lorvalin.p4nsharedlayers.data.datasources.local

import androidx.datastore.preferences.core.Preferences
import com.lorvalin.p4nsharedlayers.data.ResultWrapper
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlin.reflect.KType

class DatastoreAndroidGetDataInlinedMapClosure(
    private val sourceFlow: Flow<Preferences>,
    private val key: String,
    // Type of the stored value, used to pick its serializer
    private val type: KType
) : Flow<ResultWrapper<*, *>> {
    override suspend fun collect(collector: FlowCollector<ResultWrapper<*, *>>) {
        // Any is only the collector's generic argument; the serializer used at runtime comes from
        // type.
        sourceFlow.collect(KeyedResultCollector<Any>(collector, key, type))
    }
}
