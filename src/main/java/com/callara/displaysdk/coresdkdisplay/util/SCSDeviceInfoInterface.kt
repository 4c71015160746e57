/*
 * Declares the four device queries that the SCSDeviceInfo object implements.
 */
package com.callara.displaysdk.coresdkdisplay.util

interface SCSDeviceInfoInterface {
    fun getDeviceType(): SCSDeviceInfo.DeviceType
    fun getLocaleLanguage(): String
    fun getModelName(): String
    fun getVersion(): String
}
