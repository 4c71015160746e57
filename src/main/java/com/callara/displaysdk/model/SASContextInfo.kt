package com.callara.displaysdk.model

import com.callara.displaysdk.coresdkdisplay.network.SCSNetworkInfo
import com.callara.displaysdk.coresdkdisplay.util.SCSAppUtilInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSDeviceInfoInterface
import com.callara.displaysdk.coresdkdisplay.util.SCSLibraryInfoInterface
import com.callara.displaysdk.coresdkdisplay.util.identity.SCSIdentityInterface
import com.callara.displaysdk.util.SASLibraryInfoInterface

/**
 * Holds information about the current display context: library, device, identity,
 * app and network details.
 */
class SASContextInfo internal constructor(
    val libraryInfo: SASLibraryInfoInterface,
    val coreLibraryInfo: SCSLibraryInfoInterface,
    val deviceInfo: SCSDeviceInfoInterface,
    val identity: SCSIdentityInterface,
    val appUtil: SCSAppUtilInterface,
    val networkType: SCSNetworkInfo.NetworkType
)
