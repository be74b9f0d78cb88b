/*
 * Data-binding adapters that all answer the showSrc attribute. Which one runs depends on the bound
 * value's type: a resource id, a Security, or a SecurityRootBean.
 */
package com.briberio.speed.util

import android.view.View
import android.widget.ImageView
import androidx.databinding.BindingAdapter
import com.briberio.speed.R
import com.briberio.speed.data.Security
import com.briberio.speed.data.SecurityRootBean

/**
 * 描述: 绑定图片 ObservableField模式
 */

@BindingAdapter("showSrc")
fun showSrc(iv: ImageView, res: Int) {
    iv.setImageResource(res)
}

@BindingAdapter("showSrc")
fun showSrc(iv: ImageView, security: Security) {
    // Status 2 shows the success icon and 3 the error icon; any other value hides the view with
    // GONE, so it takes no space.
    when (security.status.get()) {
        2 -> {
            iv.setImageResource(R.mipmap.speed_success)
            iv.visibility = View.VISIBLE
        }
        3 -> {
            iv.setImageResource(R.mipmap.security_err)
            iv.visibility = View.VISIBLE
        }
        else -> iv.visibility = View.GONE
    }
}

@BindingAdapter("showSrc")
fun showSrc(iv: ImageView, data: SecurityRootBean) {

    when (data.isError.get()) {
        true -> {
            iv.setImageResource(R.mipmap.security_big_err)
        }
        else -> {
            iv.setImageResource(R.mipmap.ic_launcher)
        }
    }
}
