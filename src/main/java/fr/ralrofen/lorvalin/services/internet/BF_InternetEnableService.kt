/*
 * Keeps one shared service that holds a saved offline-mode flag and tells registered listeners
 * when the connection state changes. After stratService, a runnable on a Handler checks the
 * network at once and then every 10 seconds, and each check is sent as a Message to
 * ConnectionHandler. ConnectionHandler compares the result with the last known status and calls
 * observers only when it differs. The offline flag is read from internetService.json when the
 * service is built and is saved by setConnexion; while it is set, isOnline returns false.
 */
package fr.ralrofen.lorvalin.services.internet

import android.content.Context
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Message
import fr.ralrofen.lorvalin.R
import fr.ralrofen.lorvalin.commons.Logger2
import fr.ralrofen.lorvalin.tools.ParamStorage
import fr.ralrofen.lorvalin.ui.tools.infos.InfoDialogs
import org.json.JSONObject
import java.util.concurrent.atomic.AtomicBoolean

class BF_InternetEnableService private constructor(private val mContext: Context) {
    /**
     * Offline mode chosen by the user; when true, isOnline reports false even if the device has a
     * network.
     */
    private var internetOff: Boolean = false

    private var handler: Handler? = null
    private var runnable: Runnable? = null

    /**
     * Last state sent to observers; it starts false, so the first check that finds a connection
     * notifies observers, while a first check that finds none does not.
     */
    private var status: Boolean = false

    private val observers: MutableList<NetworkStatusListener> = mutableListOf()

    private val isRunning = AtomicBoolean(false)
    private val isPausing = AtomicBoolean(false)

    init {
        this.loadConnexion(this.mContext)
        this.isRunning.set(true)
        this.isPausing.set(false)
    }

    private fun loadConnexion(context: Context) {
        try {
            // With no stored file the flag keeps its default false; a read or type error is
            // ignored and leaves the flag unchanged.
            val jsonObject = ParamStorage.readParam(context, "internetService.json") ?: return
            if (!jsonObject.isNull("internetOff")) {
                this.internetOff = jsonObject.getBoolean("internetOff")
            }
        } catch (_: Exception) { }
    }

    /**
     * Works out the state on the calling thread and passes it to the handler's thread as a
     * message; the handler must already exist, which stratService ensures.
     */
    private fun sendMessageHandler() {
        val bundle = Bundle()
        val msg = this.handler!!.obtainMessage()

        bundle.putBoolean(CONNECTED_VALUE, isOnline(this.mContext))
        bundle.putInt(CONNECTED_INFOS, getInfosValue(this.mContext))

        msg.data = bundle
        this.handler!!.sendMessage(msg)
    }

    private class ConnectionHandler(private val connexion: BF_InternetEnableService) : Handler() {
        override fun handleMessage(msg: Message) {
            val isConnected = msg.data.getBoolean(CONNECTED_VALUE)

            // Identical results from the repeated checks are dropped, so observers hear only real
            // changes; the info value is read again here rather than taken from the bundle.
            if (connexion.status != isConnected) {
                connexion.status = isConnected

                Logger2.d("CONNECTION",  isConnected.toString())

                // Locks the same list as addObserver and removeObserver, so the list is not
                // changed while it is being iterated.
                synchronized(connexion.observers) {
                    connexion.observers.forEach {
                        it.statusChange(isConnected, getInfosValue(connexion.mContext))
                    }
                }
            }
        }
    }

    companion object {
        const val INFO_3G = 0
        const val INFO_OFF = 4

        private const val CONNECTED_INFOS = "ConnectedInfos"

        private const val CONNECTED_VALUE = "ConnectedValue"

        /**
         * Created on first use; the Context given by that first caller is kept for the life of the
         * instance.
         */
        private var shared: BF_InternetEnableService? = null

        private fun getConditionService(context: Context): BF_InternetEnableService {
            if (shared != null) {
                return shared!!
            }
            val conditionService = BF_InternetEnableService(context)
            shared = conditionService
            return conditionService
        }

        @JvmStatic
        fun addObserver(context: Context, obs: NetworkStatusListener) {
            val conService = getConditionService(context)

            // A new observer is told the current status at once, so it does not have to wait for
            // the next change.
            synchronized(conService.observers) {
                conService.observers.add(obs)
                conService.isPausing.set(false)
                obs.statusChange(conService.status, getInfosValue(context))
            }
        }

        @JvmStatic
        fun removeObserver(context: Context, obs: NetworkStatusListener) {
            val conService = getConditionService(context)

            synchronized(conService.observers) {
                conService.observers.remove(obs)
            }
        }

        @JvmStatic
        fun getInfosValue(context: Context): Int {
            // Only two values come out: 4 while offline mode is set and 0 otherwise, whatever the
            // real network type is.
            return if (isInternetOff(context)) INFO_OFF else INFO_3G
        }

        /** Vérifie si le réseau est hors-ligne en fonction du service  */
        @JvmStatic
        fun isInternetOff(context: Context): Boolean {
            return getConditionService(context).internetOff
        }

        @JvmStatic
        fun isOnline(context: Context): Boolean {
            try {
                val connectivityManager =
                    context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val netinfo = connectivityManager.activeNetworkInfo
                // A connecting network also counts. Example: the network is connected and
                // internetOff is true, so the result is false. Any exception also gives false.
                if ((netinfo != null) && netinfo.isConnectedOrConnecting) {
                    if (getConditionService(context).internetOff) {
                        return false
                    }
                    return true
                }
            } catch (_: Exception) { }
            return false
        }

        /** True when the connection is a Wi-Fi one (the large downloads are advised on Wi-Fi). */
        @JvmStatic
        fun isOnlineWifi(context: Context): Boolean {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            // isOnline is checked first, so offline mode also hides a Wi-Fi connection.
            return isOnline(context) && connectivityManager.activeNetworkInfo?.type == ConnectivityManager.TYPE_WIFI
        }

        @JvmStatic
        fun isOnlineWithPopUp(context: Context): Boolean {
            val isOnline = isOnline(context)
            if (isOnline) return true
            val message = context.resources.getString(R.string.infoWifi)
            InfoDialogs.showMessage(context, message)
            return false
        }

        /**
         * Active ou désactive le mode hors-ligne et l'enregistre
         *
         * @param internetOff Si l'usage d'internet est désactivé
         */
        @JvmStatic
        fun setConnexion(internetOff: Boolean, context: Context) {
            val conditionService = getConditionService(context)
            // The in-memory flag changes before the write, so a failed save still affects this
            // process. Observers are not called here; the next check sees the new isOnline result.
            conditionService.internetOff = internetOff
            try {
                val jsonObject = JSONObject()
                jsonObject.put("internetOff", conditionService.internetOff)

                ParamStorage.writeParam(context, jsonObject, "internetService.json")
            } catch (_: Exception) { }
        }

        @JvmStatic
        fun stopService(context: Context) {
            val conditionService = getConditionService(context)
            if (conditionService.handler != null) {
                // Only the pending check is removed; the handler and runnable are kept, so
                // stratService can restart the loop.
                conditionService.handler!!.removeCallbacks(conditionService.runnable!!)
            }
        }

        @JvmStatic
        fun stratService(context: Context) {
            val conditionService = getConditionService(context)
            if (conditionService.handler == null) {
                conditionService.handler = ConnectionHandler(conditionService)
            }
            if (conditionService.runnable == null) {
                conditionService.runnable = Runnable {
                    checkConnection(conditionService)
                }
            }
            // Removing before posting means repeated start calls never stack several polling
            // loops.
            conditionService.handler!!.removeCallbacks(conditionService.runnable!!)
            conditionService.handler!!.post(conditionService.runnable!!)
        }

        /** A connectivity broadcast: checks the connection at once, so the observers hear of a change. */
        @JvmStatic
        fun receiveNetworkNotification(context: Context) {
            val service = getConditionService(context)
            // Does nothing before stratService; it sends one extra check and leaves the 10-second
            // schedule as it is.
            if (service.handler != null) {
                service.sendMessageHandler()
            }
        }

        private fun checkConnection(service: BF_InternetEnableService) {
            service.sendMessageHandler()

            // Keeps a single pending run, so each check schedules the next one 10000 ms later
            // until stopService removes it.
            service.handler!!.removeCallbacks(service.runnable!!)

            service.handler!!.postDelayed(service.runnable!!, 10000)
        }
    }
}
