// Stand-in of the ad SDK's class (Equativ Display SDK, vendored as com.callara.displaysdk), which can't be had here:
// only the members the SDK's present files and the app call.
package com.callara.displaysdk.util

import android.content.Context
import com.callara.displaysdk.coresdkdisplay.util.location.SCSLocationManagerDataSource
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfig
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigDSARequired
import com.callara.displaysdk.model.digitalserviceact.SASDigitalServiceActConfigDataToPub

/** The SDK's configuration: ad calls are refused until [configure] is called. */
object SASConfiguration : SASConfigurationInterface {
    override var isConfigured: Boolean = false
        private set
    override var siteId: Long = 0L
        private set
    override var adCallTimeout: Long = 10000L
    override var publisherUserIdentifier: String? = null
    override val locationManagerDataSource: SCSLocationManagerDataSource? = null
    override var digitalServiceActConfig: SASDigitalServiceActConfig = SASDigitalServiceActConfig(
        SASDigitalServiceActConfigDSARequired.NOT_REQUIRED,
        SASDigitalServiceActConfigDataToPub.DO_NOT_SEND_TRANSPARENCY_DATA
    )
    override val secondaryImplementationInfo: SASConfigurationInterface.SecondaryImplementationInfo? = null

    @JvmStatic
    fun configure(context: Context, siteId: Long) {
        this.siteId = siteId
        isConfigured = true
    }
}
