/*
 * Shows the privacy policy resource text in the shared text layout, titled, with a back arrow that
 * closes the screen.
 */
package com.briberio.speed.ui

import androidx.lifecycle.ViewModel
import com.briberio.speed.R
import com.briberio.speed.databinding.ActivityTextBinding
import com.briberio.speed.ui.base.BaseBindingActivity

/** 隐私政策 */
class YstkActivity : BaseBindingActivity<ActivityTextBinding, ViewModel>() {
    override fun initData() {
        setHead(R.string.privacy_policy, true)
        binding.text.setText(R.string.privacy_text)
    }
}
