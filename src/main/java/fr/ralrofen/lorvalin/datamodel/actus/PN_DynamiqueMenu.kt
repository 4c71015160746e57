package fr.ralrofen.lorvalin.datamodel.actus

import android.app.Activity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.lorvalin.p4nsharedlayers.data.ApiResult
import com.lorvalin.p4nsharedlayers.data.dto.responses.PlacePopup
import com.lorvalin.p4nsharedlayers.domain.repositories.ResourceRepository
import com.lorvalin.p4nsharedlayers.domain.valueObjects.AppConfig
import fr.ralrofen.lorvalin.realServices.offline.ValueConsumer
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

/** The app's configuration from the server, read again once the user has logged in. */
object PN_DynamiqueMenu {

    /** Loads the app's configuration; the consumer gets its launch popup when it has one. */
    @JvmStatic
    fun getAppConfig(activity: Activity, consumer: ValueConsumer<PlacePopup>) {
        val scope = (activity as? LifecycleOwner)?.lifecycleScope ?: MainScope()
        scope.launch {
            val result = ResourceRepository.Companion.instance().getAppConfig()
            val popup = ((result as? ApiResult.Success<*>)?.value as? AppConfig)?.appLaunchPopup
            if (popup != null && !activity.isFinishing) consumer.accept(popup)
        }
    }
}
