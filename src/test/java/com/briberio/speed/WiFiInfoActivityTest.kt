/*
 * Checks the Wi-Fi details screen against faked connection info, scan results, DHCP info, signal
 * level and DNS servers. It then checks NetWorkUtil's parsing rules directly.
 */
package com.briberio.speed

import android.net.ConnectivityManager
import android.net.DhcpInfo
import android.net.LinkProperties
import android.net.wifi.ScanResult
import com.briberio.speed.ui.velocity.WiFiInfoActivity
import com.briberio.speed.util.NetWorkUtil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowWifiInfo
import org.robolectric.shadows.ShadowWifiManager
import java.net.InetAddress

@RunWith(RobolectricTestRunner::class)
class WiFiInfoActivityTest {

    /**
     * The scan result's BSSID matches the one the tests give the connection, so getEncrypt finds
     * it.
     */
    private fun scan(capabilities: String) = shadowOf(wifiManager()).setScanResults(listOf(ScanResult().apply {
        BSSID = "aa:bb:cc:dd:ee:ff"
        this.capabilities = capabilities
    }))

    private fun dns(vararg servers: String) {
        val cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)
        // Sets link properties on the current active network, the one getDnsFromIp reads.
        shadowOf(cm).setLinkProperties(cm.activeNetwork, LinkProperties().apply {
            servers.forEach { addDnsServer(InetAddress.getByName(it)) }
        })
    }

    @Test
    fun details() {
        shadowOf(connectWifi("Home")).apply {
            setBSSID("aa:bb:cc:dd:ee:ff")
            setMacAddress("02:11:22:33:44:55")
        }
        // The shadow reports 80% of the top level, so level() with 101 levels gives 80, shown as
        // 80%.
        ShadowWifiManager.setSignalLevelInPercent(0.8f)
        // The int is in the byte order Formatter.formatIpAddress reads, giving the loopback
        // address asserted below.
        shadowOf(wifiManager()).setDhcpInfo(DhcpInfo().apply { gateway = 0x0100007F })
        scan("[WPA2-PSK-CCMP][ESS]")
        dns("127.0.0.53", "127.0.0.54")
        val main = startMain().get()
        main.binding.toWifiInfo.performClick()
        val a = Robolectric.buildActivity(WiFiInfoActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val d = a.binding.data!!
        // The screen title is the SSID.
        assertEquals("Home", a.supportActionBar!!.title)
        assertEquals(listOf("WPA2", "02:11:22:33:44:55", "127.0.0.1", "80%", "127.0.0.53", "127.0.0.54"),
            listOf(d.encrypt, d.mac, d.gateWay, d.wifiLevel, d.dns1, d.dns2).map { it.get() })
    }

    @Test
    fun rules() {
        shadowOf(connectWifi("Home")).setBSSID("aa:bb:cc:dd:ee:ff")
        assertEquals("Home", NetWorkUtil.wifiName())
        // WPA without 2, WEP, and neither map to WPA, WEP and 无.
        mapOf("[WPA-PSK-TKIP]" to "WPA", "[WEP]" to "WEP", "[ESS]" to "无").forEach { (caps, type) ->
            scan(caps)
            assertEquals(type, NetWorkUtil.getEncrypt())
        }
        shadowOf(wifiManager()).setConnectionInfo(ShadowWifiInfo.newInstance())
        // A blank WifiInfo gives the unknown-SSID marker, which wifiName turns into an empty
        // string.
        assertEquals("", NetWorkUtil.wifiName())
        assertEquals("255.0.0.0", NetWorkUtil.getIpAddrMaskForInterfaces("lo"))
        // An unknown interface name gives an empty string.
        assertEquals("", NetWorkUtil.getIpAddrMaskForInterfaces("none0"))
        // Only exactly two DNS servers fill the DNS fields.
        dns("127.0.0.53")
        shadowOf(wifiManager()).setDhcpInfo(DhcpInfo())
        val a = Robolectric.buildActivity(WiFiInfoActivity::class.java).setup().get()
        // With one DNS server, dns1 is left unset.
        assertNull(a.binding.data!!.dns1.get())
    }
}
