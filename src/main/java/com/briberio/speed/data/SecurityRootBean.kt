/*
 * Observable header state of the security check screen; isError starts null, while checkOk starts
 * false.
 */
package com.briberio.speed.data

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField

class SecurityRootBean {
    val wifiName = ObservableField<String>()
    val status = ObservableField<String>()
    val num = ObservableField<String>()
    val isError = ObservableField<Boolean>()
    val checkOk = ObservableBoolean()
}
