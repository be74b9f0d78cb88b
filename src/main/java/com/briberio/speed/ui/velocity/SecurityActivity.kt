/*
 * Runs a timed, row-by-row Wi-Fi security check and shows its result. initData styles the screen
 * and puts the current SSID into data. It then observes vm.getList(). Each emitted list replaces
 * the adapter's rows and starts a CountDownTimer that marks one row per tick, with onFinish
 * marking the last row. The callbacks share length (rows left), p (next row) and error (failed
 * rows), and onFinish turns error into the summary text, status bar colour and animation.
 */
package com.briberio.speed.ui.velocity

import android.net.wifi.WifiManager
import android.os.CountDownTimer
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.bumptech.glide.Glide
import com.briberio.speed.BR
import com.briberio.speed.R
import com.briberio.speed.adapter.CommonAdapter
import com.briberio.speed.data.Security
import com.briberio.speed.data.SecurityRootBean
import com.briberio.speed.databinding.ActivitySecurityBinding
import com.briberio.speed.ui.base.BaseBindingActivity
import com.briberio.speed.util.AppConfig
import com.briberio.speed.util.NetWorkUtil
import com.briberio.speed.viewmodel.SecurityViewModel
import com.jaeger.library.StatusBarUtil

class SecurityActivity :
    BaseBindingActivity<ActivitySecurityBinding, SecurityViewModel>() {
    /**
     * Milliseconds per step, used both as the tick interval and as the unit of the timer's length.
     */
    val time: Long = 1000
    var securityAdapter =
        CommonAdapter<Security>(this, R.layout.item_security, BR.data)
    val data = SecurityRootBean()
    lateinit var countDownTimer: CountDownTimer
    /**
     * Count of rows set to status 3; any non-zero value makes onFinish show the failing summary.
     */
    var error = 0
    override fun initData() {
        setHead(R.string.security_check, true)
        StatusBarUtil.setColor(
            this,
            ContextCompat.getColor(this, R.color.security_check), 0
        )
        Glide.with(this).asGif().load(R.mipmap.security_anim)
            .into(binding.ivAnim)
        binding.rv.layoutManager = LinearLayoutManager(this)
        binding.rv.adapter = securityAdapter
        val wm = AppConfig.getApplication().applicationContext.getSystemService(
            WIFI_SERVICE
        ) as WifiManager
        val wi = wm.connectionInfo
        // Android returns this placeholder when the SSID cannot be read, so the name is left
        // blank.
        if (wi.ssid == "<unknown ssid>") {
            data.wifiName.set("")
        } else {
            // The SSID is reported inside double quotes, which are stripped for display.
            data.wifiName.set(wm.connectionInfo.ssid.replace("\"", ""))
        }
        vm.getList().observe(this, Observer {
            //判断wifi是否正常连接
            val net = NetWorkUtil.isOnline()
            var length = it.size
            var p = 0
            securityAdapter.setNewData(it)
            countDownTimer =
                object : CountDownTimer((length - 1) * time, time) {
                    override fun onFinish() {
                        if (length < 1) {
                        } else {
                            // The final row is marked as passed (2) without the network test that
                            // onTick applies.
                            securityAdapter.list[p].status.set(2)
                            binding.rv.scrollToPosition(p)
                            securityAdapter.notifyItemChanged(p)
                            length--
                            p++
                            //结束
                            if (error > 0) {
                                // One or more failed rows switch the status bar and animation to
                                // the red variants and report the failure count.
                                data.status.set("该WiFi安全状态异常")
                                data.num.set("未通过" + error + "项安全检测")
                                data.isError.set(true)
                                StatusBarUtil.setColor(
                                    this@SecurityActivity,
                                    ContextCompat.getColor(
                                        this@SecurityActivity,
                                        R.color.error_security_check
                                    ), 0
                                )
                                Glide.with(this@SecurityActivity).asGif().load(R.mipmap.security_anin_red)
                                    .into(binding.ivAnim)
                            } else {
                                data.status.set("该WiFi安全状态良好")
                                // p was just incremented, so it equals the number of rows
                                // processed.
                                data.num.set("已通过" + p + "项安全检测")
                                data.isError.set(false)

                            }
                        }
                        // This is set outside the guard, so the finished state shows even when no
                        // rows remained.
                        data.checkOk.set(true)

                        binding.setData(data)
                    }

                    override fun onTick(millisUntilFinished: Long) {
                        if (length < 1) {
                        } else {
                            //等于4时按网络连接情况判断
                            if (securityAdapter.list[p].status.get() == 4) {
                                if (net) {//网络判断
                                    securityAdapter.list[p].status.set(2)
                                } else {
                                    securityAdapter.list[p].status.set(3)
                                    error++
                                }
                            } else {
                                securityAdapter.list[p].status.set(2)
                            }
                            // Only the changed row is scrolled to and refreshed, then p advances
                            // and length shrinks for the next tick.
                            binding.rv.scrollToPosition(p)
                            securityAdapter.notifyItemChanged(p)
                            length--
                            p++
                        }

                    }
                }
            countDownTimer.start()
        })
        // Binds data before any emission so the SSID shows while the check runs.
        binding.setData(data)
    }

    override fun onDestroy() {
        super.onDestroy()
        // The check keeps counting while the screen is away, so the timer stops only here. Closing
        // before the first list emission leaves the timer unassigned.
        if (::countDownTimer.isInitialized)
            countDownTimer.cancel()

    }
}
