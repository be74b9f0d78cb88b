/*
 * Shows a list of SpeedUp items and marks them done one per second, from the last item up to the
 * first. It then animates the huojian view and closes with result code 100. initData attaches the
 * adapter. Each list from vm.getList() replaces the adapter data and starts a new CountDownTimer,
 * and onPause cancels it. Finishing decrements the counter UtilFragment.num, which UtilFragment
 * reads.
 */
package com.briberio.speed.ui.util

import android.os.CountDownTimer
import androidx.recyclerview.widget.LinearLayoutManager
import com.briberio.speed.BR
import com.briberio.speed.R
import com.briberio.speed.adapter.CommonAdapter
import com.briberio.speed.data.SpeedUp
import com.briberio.speed.databinding.ActivitySpeedupBinding
import com.briberio.speed.ui.base.BaseBindingActivity
import com.briberio.speed.util.AnimUtil
import com.briberio.speed.viewmodel.SpeedUpViewModel

class SpeedUpActivity :
    BaseBindingActivity<ActivitySpeedupBinding, SpeedUpViewModel>() {
    /**
     * The adapter is created when the field is set, with this activity as context, and it binds
     * each item to the BR.data variable of item_speedup.
     */
    var speedUpAdapter = CommonAdapter<SpeedUp>(this, R.layout.item_speedup, BR.data)
    lateinit var countDownTimer: CountDownTimer
    val time = 1000L
    override fun initData() {
        setHead(getString(R.string.to_accelerate), true)
        binding.apply {
            rv.layoutManager = LinearLayoutManager(this@SpeedUpActivity)
            rv.adapter = speedUpAdapter
        }
    }

    override fun onResume() {
        super.onResume()

        vm.getList().observe(this) {
            speedUpAdapter.setNewData(it)
            // Starts at the list size and serves as a one-past index, so it is reduced by one
            // before each item is read.
            var position = speedUpAdapter.list.size
            // A countdown still running from an earlier list stops here, so only one is left.
            if (::countDownTimer.isInitialized) countDownTimer.cancel()
            // Marks one item as done per tick, counting down from the last item
            countDownTimer =
                object : CountDownTimer(time * (position-1), time) {
                    // With 4 items the timer runs 3000 ms in 1000 ms steps, so ticks mark index 3,
                    // 2 and 1 and onFinish marks index 0; the position < 1 guard keeps an extra
                    // tick from reading index -1.
                    override fun onTick(millisUntilFinished: Long) {
                        if (position < 1) return
                        else {
                            speedUpAdapter.list.get(position - 1).isSuccess.set(true)
                            position--
                        }
                    }

                    override fun onFinish() {
                        // An empty list gives a negative duration, so onFinish runs at once and
                        // returns here, and no animation plays and no result is set.
                        if (position < 1) return
                        else {
                            speedUpAdapter.list.get(position - 1).isSuccess.set(true)
                            position--
                            binding.huojian.startAnimation(
                                AnimUtil.toPositionTranslate(binding.huojian) {
                                    // The alpha animation starts only after the translate
                                    // animation ends, and speedFinish runs only after the alpha
                                    // animation ends.
                                    AnimUtil.toAlphaTranslate{
                                        speedFinish()
                                    }
                                }
                            )
                            // The counter drops when the animation starts, not when it ends.
                            UtilFragment.num--
                        }
                    }
                }
            countDownTimer.start()
        }
    }

    override fun onPause() {
        super.onPause()
        // The check is needed because a pause can come before any list arrives and the timer is
        // assigned.
        if (::countDownTimer.isInitialized) {
            countDownTimer.cancel()
        }
    }

    fun speedFinish() {
        setResult(100,intent)
        finish()
    }
}
