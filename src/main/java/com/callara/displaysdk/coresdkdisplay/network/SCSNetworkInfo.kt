/*
 * Reads device network details: the first non-loopback IP address, a coarse connection type, a
 * short radio-technology label derived from that type, and whether the active network is reachable
 * or Wi-Fi. getNetworkType needs the last known application context and asks isWifiNetwork first,
 * while the context-taking checks query ConnectivityManager capabilities of the active network.
 */
package com.callara.displaysdk.coresdkdisplay.network

import android.annotation.SuppressLint
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.telephony.TelephonyManager
import com.callara.displaysdk.coresdkdisplay.util.SCSUtil
import java.net.InetAddress
import java.net.NetworkInterface
import java.net.SocketException
import java.util.Enumeration

/** @suppress */
object SCSNetworkInfo {
  enum class NetworkType(val value: Int) {
    NETWORK_CONNECTION_TYPE_UNKNOWN(0),
    NETWORK_CONNECTION_TYPE_2G(1),
    NETWORK_CONNECTION_TYPE_3G(2),
    NETWORK_CONNECTION_TYPE_3G_PLUS(3),
    NETWORK_CONNECTION_TYPE_H_PLUS(4),
    NETWORK_CONNECTION_TYPE_4G(5),
    NETWORK_CONNECTION_TYPE_WIFI(6)
  }

  /** Returns the first non-loopback address of the device, or "unknown". */
  @JvmStatic
  fun getLocalIpAddress(): String {
    // Walks interfaces in the order the platform lists them and returns the first non-loopback
    // address found, IPv4 or IPv6 alike; a SocketException ends the search with "unknown".
    try {
      val en = NetworkInterface.getNetworkInterfaces()
      while (en.hasMoreElements()) {
        val intf: NetworkInterface = en.nextElement()
        val enumIpAddr: Enumeration<InetAddress> = intf.inetAddresses
        while (enumIpAddr.hasMoreElements()) {
          val inetAddress: InetAddress = enumIpAddr.nextElement()
          if (!inetAddress.isLoopbackAddress) {
            return inetAddress.hostAddress.toString()
          }
        }
      }
    } catch (ex: SocketException) {
      return "unknown"
    }
    return "unknown"
  }

  /** Returns the network type */
  @JvmStatic
  @SuppressLint("MissingPermission", "ObsoleteSdkInt")
  fun getNetworkType(): NetworkType {
    var type = NetworkType.NETWORK_CONNECTION_TYPE_UNKNOWN
    // Without a known application context no lookup happens and the result stays UNKNOWN.
    val context = SCSUtil.getLastKnownApplicationContext()
    if (context != null) {
      // Wi-Fi takes precedence over any cellular type the telephony service reports.
      if (isWifiNetwork(context)) {
        return NetworkType.NETWORK_CONNECTION_TYPE_WIFI
      } else {
        var networkType: Int = 0

        // If reading the data network type throws for any reason, networkType stays 0, which the
        // mapping below turns into 2G.
        try {
          networkType =
              (context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager).dataNetworkType
        } catch (ignored: Throwable) {
          // Ignore the error
        }

        // HSPAP and LTE are matched by their named constants first; each later block runs only
        // while type is still UNKNOWN.
        if (type == NetworkType.NETWORK_CONNECTION_TYPE_UNKNOWN) {
          if (networkType == TelephonyManager.NETWORK_TYPE_HSPAP) {
            type = NetworkType.NETWORK_CONNECTION_TYPE_H_PLUS
          }
        }

        if (type == NetworkType.NETWORK_CONNECTION_TYPE_UNKNOWN) {
          if (networkType == TelephonyManager.NETWORK_TYPE_LTE) {
            type = NetworkType.NETWORK_CONNECTION_TYPE_4G
          }
        }

        // Codes 0 and any code not listed fall to 2G, so once a context exists this method never
        // returns UNKNOWN; for example code 3 gives 3G and code 9 gives 3G_PLUS.
        if (type == NetworkType.NETWORK_CONNECTION_TYPE_UNKNOWN) {
          type =
              when (networkType) {
                0 -> /* unknown */ NetworkType.NETWORK_CONNECTION_TYPE_2G
                1 /* GPRS */, 2 /* EDGE */ -> NetworkType.NETWORK_CONNECTION_TYPE_2G
                3 /* UMTS */ -> NetworkType.NETWORK_CONNECTION_TYPE_3G
                8, 9, 10 -> /* HSDPA */ /* HSPA */ /* HSUPA */ NetworkType.NETWORK_CONNECTION_TYPE_3G_PLUS
                else -> NetworkType.NETWORK_CONNECTION_TYPE_2G
              }
        }
      }
    }
    return type
  }

  @JvmStatic
  fun getRadioAccessTechnology(): String? {
      // Returns null only for UNKNOWN, which happens when no application context is known.
      return when (getNetworkType()) {
          NetworkType.NETWORK_CONNECTION_TYPE_2G -> "edge"
          NetworkType.NETWORK_CONNECTION_TYPE_3G -> "3g"
          NetworkType.NETWORK_CONNECTION_TYPE_3G_PLUS -> "3gplus"
          NetworkType.NETWORK_CONNECTION_TYPE_H_PLUS -> "hplus"
          NetworkType.NETWORK_CONNECTION_TYPE_4G -> "4g"
          NetworkType.NETWORK_CONNECTION_TYPE_WIFI -> "wifi"
          else -> null
      }
  }

  /** Determines if the network is connected and reachable */
  @JvmStatic
  fun isNetworkReachable(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    // True only when the active network has Wi-Fi, cellular or Ethernet transport; no active
    // network or no capabilities gives false, while an exception from these queries gives true.
    return try {
      connectivityManager.activeNetwork?.let { network ->
        connectivityManager.getNetworkCapabilities(network)?.let { capabilities ->
          capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
              capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
              capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
        }
      }
          ?: false
    } catch (ignored: Throwable) {
      true
    }
  }

  /**
   * return true if the connected network is a wifi. Return false if the connected network is an
   * other type of network
   */
  @JvmStatic
  fun isWifiNetwork(context: Context): Boolean {
    val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    var returnValue = false

    // Stays false when there is no active network, no capabilities, or the lookup throws; only a
    // Wi-Fi transport on the active network sets true.
    try {
      connectivityManager.activeNetwork?.let { network ->
        returnValue =
            connectivityManager.getNetworkCapabilities(network)?.hasTransport(
                NetworkCapabilities.TRANSPORT_WIFI) ?: false
      }
    } catch (ignored: Throwable) {}
    return returnValue
  }
}
