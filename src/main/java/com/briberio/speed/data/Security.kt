/*
 * Observable state of one security check row, so a bound row redraws when either field is set.
 */
package com.briberio.speed.data

import androidx.databinding.ObservableField
import androidx.databinding.ObservableInt

/** status: 1 待检测, 2 通过, 3 未通过, 4 按网络连接情况判断 */
class Security {
    val name = ObservableField<String>()
    val status = ObservableInt()
}
