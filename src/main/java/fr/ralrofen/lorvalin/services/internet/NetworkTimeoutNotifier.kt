package fr.ralrofen.lorvalin.services.internet

import android.content.Context
import com.alnoria.toolkit.notification.GDNotificationService as NotificationCenter

/**
 * Posts the "time_out_network" notification when the connection is lost
 * while internet use has not been turned off.
 */
object NetworkTimeoutNotifier : NetworkStatusListener {

    private var appContext: Context? = null

    @JvmStatic
    fun register(context: Context) {
        // The application context is kept, so this object holds no activity.
        appContext = context.applicationContext
        BF_InternetEnableService.addObserver(context, this)
    }

    override fun statusChange(isConnected: Boolean, infosValue: Int) {
        val context = appContext ?: return
        // A loss caused by turning internet use off reads as disconnected too. This check keeps it
        // from raising the notification.
        if (!isConnected && !BF_InternetEnableService.isInternetOff(context)) {
            NotificationCenter.notifyIfIsPossible("time_out_network", null)
        }
    }
}
