/*
 * Shared Robolectric setup: time and looper control, a fake connected Wi-Fi, and a MainActivity
 * started with chosen first-run and privacy states.
 */
package com.briberio.speed

import android.Manifest
import android.content.Context
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import android.os.Looper
import com.briberio.speed.ui.MainActivity
import com.briberio.speed.ui.util.UtilFragment
import com.briberio.speed.util.AppConfig
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

/**
 * Advances the paused main looper's clock, running every task due within that many seconds.
 */
fun idleFor(seconds: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds))

/** Runs the main looper until cond holds: results posted from executors arrive asynchronously. */
fun waitFor(cond: () -> Boolean) {
    // Gives up after five real seconds, polling every 10 ms; the final assert fails the test on
    // timeout.
    val end = System.currentTimeMillis() + 5000
    while (!cond() && System.currentTimeMillis() < end) {
        Thread.sleep(10)
        shadowOf(Looper.getMainLooper()).idle()
    }
    assertTrue(cond())
}

/** The app reaches Wi-Fi through AppConfig's Application, so the state is set there. */
fun wifiManager() = AppConfig.getApplication().getSystemService(Context.WIFI_SERVICE) as WifiManager

fun connectWifi(ssid: String): WifiInfo {
    val info = ShadowWifiInfo.newInstance()
    shadowOf(info).setSSID(ssid)
    shadowOf(wifiManager()).setConnectionInfo(info)
    return info
}

/** MainActivity with location granted; firstRun decides whether the utility tab starts a run. */
fun startMain(firstRun: Boolean = false, accepted: Boolean = true): ActivityController<MainActivity> {
    // The "first" setting decides whether the privacy-policy dialog shows; false makes it show.
    AppConfig.setValue("first", accepted)
    UtilFragment.first = firstRun
    // Granting location up front keeps MainActivity from requesting it during setup.
    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
    return Robolectric.buildActivity(MainActivity::class.java).setup()
}
