/*
 * Defines the contract for an ad adapter. It loads one ad by suspending, with the Android context
 * and the logging, measurement and feedback collaborators passed in. It also releases its
 * resources and reports ad information. The selector in this package returns adapters typed to
 * this interface or a subtype of it.
 */
package com.callara.displaysdk.adadapter

import android.content.Context
import com.callara.displaysdk.adlifecycle.SASAdLifecycleController
import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.exception.SASInvalidAdException
import com.callara.displaysdk.exception.SASInvalidNativeAdViewBinderException
import com.callara.displaysdk.exception.SASInvalidParallaxAdException
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASAdInfo
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

interface SASAdAdapter {

    @Throws(
        SASInvalidAdException::class,
        SASInvalidNativeAdViewBinderException::class,
        SASInvalidParallaxAdException::class
    )
    /**
     * The result is typed Any, so callers must cast it. The customization factories default to
     * null and can be left out by Kotlin callers.
     */
    suspend fun loadAd(
        context: Context,
        ad: SASAd,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController,
        contextInfo: SASContextInfo,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories? = null
    ): Any

    fun onDestroy()

    /**
     * May return null, so callers must handle a missing SASAdInfo.
     */
    fun getAdInfo(): SASAdInfo?

    fun onAdLifecycleConfigured(adLifecycleController: SASAdLifecycleController)
}
