/*
 * Builds the settings screen by setting its header and wiring four rows to outside actions: rating
 * the app by its package name, writing a feedback email through a chooser, sharing a link made
 * from a string resource plus the package name, and opening YstkActivity. Nothing is stored, and
 * each tap starts its own intent.
 */
package com.briberio.speed.ui.setting

import android.content.Intent
import android.net.Uri
import android.util.Log
import androidx.lifecycle.ViewModel
import com.briberio.speed.R
import com.briberio.speed.databinding.FragmentSettingBinding
import com.briberio.speed.ui.YstkActivity
import com.briberio.speed.ui.base.BaseBindingFragment
import com.briberio.speed.util.ShareUtil

class SettingFragment : BaseBindingFragment<FragmentSettingBinding, ViewModel>() {
    override fun initData() {
        Log.i("speedlog",this.javaClass.name)
        setHead(getString(R.string.main_navigation_text_4))
        // If the binding is null, the method returns before any click listener is set.
        var binding=binding?:return
        binding.apply {
            toScore.setOnClickListener {
                ShareUtil.toScore(requireContext(),requireContext().packageName)
            }
            feedBack.setOnClickListener {
                val uri = Uri.parse("mailto:feedback@mail.example")
                // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle mailto
                // links.
                val intent = Intent(Intent.ACTION_SENDTO, uri)
                intent.putExtra(Intent.EXTRA_CC, arrayOf("support@mail.example")) // 抄送人
                intent.putExtra(Intent.EXTRA_SUBJECT, "你的主题") // 主题
                intent.putExtra(Intent.EXTRA_TEXT, "")
                startActivity(Intent.createChooser(intent, "请选择一个应用发送"))
            }
            toShare.setOnClickListener {
                ShareUtil.toShareApp(requireContext(),getString(R.string.share_address)+requireContext().packageName)
            }
            ystk.setOnClickListener {
                startActivity(Intent(requireContext(),YstkActivity::class.java))
            }
        }
    }
}
