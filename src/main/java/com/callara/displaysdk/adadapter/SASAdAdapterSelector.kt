package com.callara.displaysdk.adadapter

import com.callara.displaysdk.coresdkdisplay.components.customerfeedback.SCSCustomerFeedbackController
import com.callara.displaysdk.coresdkdisplay.components.openmeasurement.SCSOpenMeasurementManager
import com.callara.displaysdk.model.SASAd
import com.callara.displaysdk.model.SASAdAdapterCustomizationFactories
import com.callara.displaysdk.model.SASContextInfo
import com.callara.displaysdk.remotelogger.SASRemoteLoggerManager

/**
 * Selects the ad adapter to use for a list of ads.
 */
interface SASAdAdapterSelector {
    /**
     * Selects the adapter for the given ads
     * @param expectedAdapterInterface the adapter interface the result must implement
     * @return an [SASAdAdapter] for the given ad
     */
    suspend fun <T : SASAdAdapter> selectAdapter(
        expectedAdapterInterface: Class<T>,
        ads: List<SASAd>,
        remoteLoggerManager: SASRemoteLoggerManager,
        openMeasurementManager: SCSOpenMeasurementManager,
        customerFeedbackController: SCSCustomerFeedbackController,
        contextInfo: SASContextInfo,
        adAdapterCustomizationFactories: SASAdAdapterCustomizationFactories? = null
    ): SASAdAdapterSelectorResponse<T>
}
