/*
 * Privacy-consent dialog that AppConfig shows until the user accepts. Back presses and outside
 * touches cannot close it. OK saves consent through AppConfig.privacyPolicyTrue, so the dialog is
 * not shown again. Cancel dismisses it and finishes the host. Two text links open the terms
 * screens while the dialog stays open. onStart places the window along the bottom edge at full
 * width.
 */
package com.briberio.speed.util

import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.briberio.speed.R
import com.briberio.speed.databinding.DialogPrivacyBinding
import com.briberio.speed.ui.YhxyActivity
import com.briberio.speed.ui.YstkActivity

/**
 * 描述: 隐私政策 DialogFragment
 */
class PrivacyPolicyDialogFragment(private val finishListener: (() -> Unit)? = null) : DialogFragment() {

    private lateinit var binding: DialogPrivacyBinding
    var onItemClick: ((View, Int) -> Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_privacy, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        isCancelable = false

        binding.tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // The dialog is dismissed before finishListener runs, which from AppConfig
                // finishes the host activity. A copy the system restores has no listener and
                // finishes its host itself.
                dismiss()
                // invoke returns Unit, which is never null, so the elvis branch runs only when
                // finishListener itself is null.
                finishListener?.invoke() ?: activity?.finish()
            }
        })
        binding.tvOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                // This stores true under the first key, so isPrivacyPolicy skips the dialog from
                // then on.
                AppConfig.privacyPolicyTrue()
            }
        })
        binding.tvPrivacy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                // Neither link dismisses the dialog, so it remains open beneath the started
                // activity.
                val intent = Intent(activity, YstkActivity::class.java)
                activity?.startActivity(intent)
            }
        })
        binding.tvYhxy.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val intent = Intent(activity, YhxyActivity::class.java)
                activity?.startActivity(intent)
            }
        })
    }

    override fun onStart() {
        super.onStart()
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Writing the attributes back applies the bottom placement and full width, just as in the
        // location dialog.
        window.attributes = lp
    }
}
