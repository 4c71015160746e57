/*
 * Reports device facts from Android platform state on each call: TV or mobile type, default locale
 * language, model name and OS release string.
 */
package com.callara.displaysdk.coresdkdisplay.util

import android.os.Build

import java.util.Locale

object SCSDeviceInfo : SCSDeviceInfoInterface {

    enum class DeviceType(val value: Int) {
        DEVICE_TYPE_UNKNOWN(-1),
        DEVICE_TYPE_MOBILE(0),
        DEVICE_TYPE_TV(1);
    }

    /**
     * Never returns DEVICE_TYPE_UNKNOWN; any device that is not a television counts as mobile.
     */
    override fun getDeviceType(): DeviceType =
        if (SCSUtil.isTelevision()) {
            DeviceType.DEVICE_TYPE_TV
        } else {
            DeviceType.DEVICE_TYPE_MOBILE
        }

    override fun getLocaleLanguage(): String = Locale.getDefault().language

    override fun getModelName(): String = Build.MODEL

    override fun getVersion(): String = Build.VERSION.RELEASE
}
