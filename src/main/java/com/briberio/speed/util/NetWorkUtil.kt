/*
 * Reads the current Wi-Fi and connection state from system services of AppConfig's Application,
 * fetching the manager again on each call. Each function stands alone.
 */
package com.briberio.speed.util

import android.content.Context
import android.net.ConnectivityManager
import android.net.wifi.WifiManager
import android.text.format.Formatter
import java.net.Inet4Address
import java.net.NetworkInterface

/**
 * 描述: 当前 WiFi 与网络状态
 */
object NetWorkUtil {

    private fun wifiManager() =
        AppConfig.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager

    /** The SSID without Android's quotes, "" when the name is not available. */
    fun wifiName(): String {
        val ssid = wifiManager().connectionInfo.ssid
        // Android quotes a readable SSID, so a quoted Home comes back as Home.
        return if (ssid == "<unknown ssid>") "" else ssid.replace("\"", "")
    }

    fun isOnline(): Boolean {
        val cm = AppConfig.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network counts as offline.
        return cm.activeNetworkInfo?.isConnected == true
    }

    /** The security type, from the scan result of the connected network. */
    fun getEncrypt(): String {
        val wm = wifiManager()
        val info = wm.connectionInfo
        // The scan SSID is quoted here to compare with the quoted form connectionInfo gives; no
        // match leaves the capabilities empty, which gives 无.
        val result = wm.scanResults.firstOrNull { it.BSSID == info.bssid || "\"${it.SSID}\"" == info.ssid }
        val capabilities = result?.capabilities ?: ""
        return when {
            // WPA2 is tested first because its text also contains WPA.
            capabilities.contains("WPA2") -> "WPA2"
            capabilities.contains("WPA") -> "WPA"
            capabilities.contains("WEP") -> "WEP"
            else -> "无"
        }
    }

    fun getMac(): String = wifiManager().connectionInfo.macAddress

    fun getGateWay(): String = Formatter.formatIpAddress(wifiManager().dhcpInfo.gateway)

    /** The netmask of the interface, as a dotted mask, or "" when it has no IPv4 address. */
    fun getIpAddrMaskForInterfaces(name: String): String {
        val address = NetworkInterface.getByName(name)?.interfaceAddresses
            ?.firstOrNull { it.address is Inet4Address } ?: return ""
        // Example: prefix 8 gives -1 shl 24, so bytes 255,0,0,0 and 255.0.0.0. Prefix 0 is
        // special-cased because an Int shift by 32 acts as a shift by 0 and would leave all ones.
        val mask = if (address.networkPrefixLength <= 0) 0 else -1 shl (32 - address.networkPrefixLength)
        return (3 downTo 0).joinToString(".") { ((mask shr (it * 8)) and 0xff).toString() }
    }

    /** The signal level of the connection, 0..100. */
    fun level(): Int = WifiManager.calculateSignalLevel(wifiManager().connectionInfo.rssi, 101)
}
