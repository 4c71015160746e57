package com.lorvalin.p4nsharedlayers.data.datasources.local

import com.lorvalin.p4nsharedlayers.common.NetworkStateProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

// The app's connectivity provider, taken from Koin when first read
class ConnectivityLazy : KoinComponent {
    val value: NetworkStateProvider by lazy { get<NetworkStateProvider>() }
}
