/*
 * Shows the user agreement resource text in the shared text layout, titled, with a back arrow that
 * closes the screen.
 */
package com.briberio.speed.ui

import androidx.lifecycle.ViewModel
import com.briberio.speed.R
import com.briberio.speed.databinding.ActivityTextBinding
import com.briberio.speed.ui.base.BaseBindingActivity

/** 用户协议 */
class YhxyActivity : BaseBindingActivity<ActivityTextBinding, ViewModel>() {
    override fun initData() {
        setHead(R.string.user_agreement, true)
        binding.text.setText(R.string.agreement_text)
    }
}
