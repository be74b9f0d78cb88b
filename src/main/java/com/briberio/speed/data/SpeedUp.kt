/*
 * Observable state of one speed-up step: two texts, an icon resource id and a done flag.
 */
package com.briberio.speed.data

import androidx.databinding.ObservableBoolean
import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

class SpeedUp {
    val name1 = ObservableField<String>()
    val name2 = ObservableField<String>()
    val icon = ObservableInt()
    val isSuccess = ObservableBoolean()
}
