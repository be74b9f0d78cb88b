/*
 * Observable display strings for the Wi-Fi details screen; a field never set stays null, so its
 * bound view shows nothing.
 */
package com.briberio.speed.data

import androidx.databinding.ObservableField

class WiFiInfoBean {
    val encrypt = ObservableField<String>()
    val mac = ObservableField<String>()
    val gateWay = ObservableField<String>()
    val mask = ObservableField<String>()
    val ip = ObservableField<String>()
    val wifiLevel = ObservableField<String>()
    val dns1 = ObservableField<String>()
    val dns2 = ObservableField<String>()
}
