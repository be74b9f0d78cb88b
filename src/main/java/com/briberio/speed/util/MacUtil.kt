/*
 * Reads addresses of this device: DNS servers from the active connection's link properties, and a
 * local IPv4 address by scanning all interfaces.
 */
package com.briberio.speed.util

import android.content.Context
import android.net.ConnectivityManager
import java.net.Inet4Address
import java.net.InetAddress
import java.net.NetworkInterface

/**
 * 描述: 本机 IP 与 DNS
 */
class MacUtil {

    /** The DNS servers of the current connection. */
    fun getDnsFromIp(context: Context): List<String> {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network or no link properties gives an empty list.
        return cm.getLinkProperties(cm.activeNetwork)?.dnsServers?.map { it.hostAddress } ?: emptyList()
    }

    companion object {
        /** The first non-loopback IPv4 address, the loopback address when there is none. */
        fun getLocalInetAddress(): InetAddress =
            NetworkInterface.getNetworkInterfaces().asSequence().flatMap { it.inetAddresses.asSequence() }
                .firstOrNull { it is Inet4Address && !it.isLoopbackAddress } ?: InetAddress.getLoopbackAddress()
    }
}
