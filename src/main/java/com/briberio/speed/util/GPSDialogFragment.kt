/*
 * Dialog that asks the user to turn on location. Only its two buttons close it: OK dismisses it
 * and opens the system location settings, while cancel just dismisses it. Each time the dialog
 * starts, onStart places its window along the bottom edge at full width.
 */
package com.briberio.speed.util

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import com.briberio.speed.R
import com.briberio.speed.databinding.DialogGpsBinding

/**
 * 描述: 提示开启定位的 DialogFragment
 */
class GPSDialogFragment(private val previous: Fragment? = null) : DialogFragment() {

    private lateinit var binding: DialogGpsBinding
    var onItemClick: ((View, Int) -> Unit)? = null
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        binding = DataBindingUtil.inflate(inflater, R.layout.dialog_gps, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and touches outside the dialog leave it open.
        isCancelable = false

        binding.tvOK.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
                val intent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                // Started from previous, so the result with request code 10 reaches that
                // fragment's onActivityResult, not this dialog, which is already dismissed. A copy
                // the system restores has no previous and starts it itself.
                (previous ?: this@GPSDialogFragment).startActivityForResult(intent, 10)
            }
        })

        binding.tvCancel.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                dismiss()
            }
        })
    }

    override fun onStart() {
        super.onStart()
        // The !! throws if the fragment is not shown as a dialog, because then it has no dialog or
        // window.
        val window = dialog!!.window
        val lp = window!!.attributes
        lp.gravity = Gravity.BOTTOM
        lp.width = WindowManager.LayoutParams.MATCH_PARENT
        // Writing the attributes back applies the bottom gravity and full width to the window.
        window.attributes = lp
    }
}
