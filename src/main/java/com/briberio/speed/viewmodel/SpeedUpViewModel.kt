/*
 * Supplies the speed-up screen's rows. getList gives four in-progress rows, and getListSuccess
 * gives four result rows whose figures come from num and random draws. Each call runs on its own
 * single-thread executor and posts to a fresh LiveData. getListSuccess first starts clear(), which
 * on a further thread asks ActivityManager to kill the background processes of every other
 * installed package; it does not wait for that work before building the rows.
 */
package com.briberio.speed.viewmodel

import android.app.ActivityManager
import android.content.Context
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briberio.speed.R
import com.briberio.speed.data.SpeedUp
import com.briberio.speed.ui.util.UtilFragment
import com.briberio.speed.util.AppConfig
import com.briberio.speed.util.NetWorkUtil
import java.util.concurrent.Executors

class SpeedUpViewModel : ViewModel() {

    fun getList(): MutableLiveData<List<SpeedUp>> {
        val speedUpData = MutableLiveData<List<SpeedUp>>()
        val single = Executors.newSingleThreadExecutor()
        single.execute {
            val list = ArrayList<SpeedUp>()
            val s1 = SpeedUp()
            s1.name1.set("正在加速...")
            // The first row's subtitle is the current Wi-Fi name from NetWorkUtil, read on this
            // background thread.
            s1.name2.set(NetWorkUtil.wifiName())
            list.add(s1)
            val s2 = SpeedUp()
            s2.name1.set("Wi-Fi信号加强")
            s2.name2.set("防止信号干扰")
            list.add(s2)
            val s3 = SpeedUp()
            s3.name1.set("优化网络节点")
            s3.name2.set("智能优化选择最优路径")
            list.add(s3)
            val s4 = SpeedUp()
            s4.name1.set("清理占用网络应用")
            s4.name2.set("正在清理.....")
            list.add(s4)
            speedUpData.postValue(list)
        }
        single.shutdown()

        return speedUpData
    }

    fun getListSuccess(num: Int): MutableLiveData<List<SpeedUp>> {
        val speedUpData = MutableLiveData<List<SpeedUp>>()
        val single = Executors.newSingleThreadExecutor()
        single.execute(object : Runnable {
            override fun run() {
                // clear() only schedules its work on another executor, so the kill loop and the
                // list building run concurrently.
                clear()
                val list = ArrayList<SpeedUp>()
                // Which branch runs depends on the shared UtilFragment.num, not on the num
                // parameter; the parameter only feeds the figures in the else branch.
                if (UtilFragment.num == 0) {
                    val s4 = SpeedUp()
                    s4.name1.set("Wi-Fi加速")
                    s4.name2.set("已经到最佳速度")
                    s4.icon.set(R.mipmap.util_success_wifi)
                    list.add(s4)

                    val safe2 = SpeedUp()
                    safe2.name1.set("清理照片")
                    safe2.name2.set("没有照片可以清理")
                    safe2.icon.set(R.mipmap.util_success_pic)
                    list.add(safe2)

                    val safe3 = SpeedUp()
                    safe3.name1.set("清理下载的文件")
                    safe3.name2.set("没有文件可以清理")
                    safe3.icon.set(R.mipmap.util_success_download)
                    list.add(safe3)

                    val safe4 = SpeedUp()
                    safe4.name1.set("清理用户缓存信息")
                    safe4.name2.set("没有缓存可以清理")
                    safe4.icon.set(R.mipmap.util_success_user)
                    list.add(safe4)

                } else {
                    val s4 = SpeedUp()
                    s4.name1.set("Wi-Fi加速")
                    // With num = 5, (5/10)*200 = 100, which gives 100ms.
                    s4.name2.set("预计增加" + ((num * 1f / 10) * 200).toInt() + "ms速度")
                    s4.icon.set(R.mipmap.util_success_wifi)
                    list.add(s4)

                    val safe2 = SpeedUp()
                    safe2.name1.set("清理照片")
                    // a is drawn from 1..num and b from 1..4*num, then (a/10)*b/10*222 is
                    // truncated to an Int; num = 5, a = 3 and b = 10 give 0.3*10/10*222 = 66.6, so
                    // 66M. num must be at least 1, since an empty range makes random() throw
                    // NoSuchElementException.
                    safe2.name2.set(
                        "预计增加" + (((1..(num)).random()
                            .toFloat() / 10) * (1..(4 * num)).random() / 10 * 222).toInt()
                            .toString() + "M空间"
                    )
                    safe2.icon.set(R.mipmap.util_success_pic)
                    list.add(safe2)

                    val safe3 = SpeedUp()
                    safe3.name1.set("清理下载的文件")
                    // This has the same shape, but b is drawn from 1..2*num and the factor is
                    // 2222, so the figure runs about ten times larger; a = 1 and b = 1 give
                    // 0.1*1/10*2222 = 22.22, so 22M.
                    safe3.name2.set(
                        "预计增加" + (((1..(num)).random()
                            .toFloat() / 10) * (1..(2 * num)).random() / 10 * 2222).toInt()
                            .toString() + "M空间"
                    )
                    safe3.icon.set(R.mipmap.util_success_download)
                    list.add(safe3)

                    val safe4 = SpeedUp()
                    safe4.name1.set("清理用户缓存信息")
                    // This matches the photo figure except that b is drawn from 1..2*num.
                    safe4.name2.set(
                        "预计增加" + (((1..(num)).random()
                            .toFloat() / 10) * (1..(2 * num)).random() / 10 * 222).toInt()
                            .toString() + "M空间"
                    )
                    safe4.icon.set(R.mipmap.util_success_user)
                    list.add(safe4)
                }

                speedUpData.postValue(list)

            }
        })
        single.shutdown()

        return speedUpData
    }

    // Kills the background processes of every installed app except this one.
    private fun clear() {
        val single = Executors.newSingleThreadExecutor()
        single.execute {
            val pm  = AppConfig.getApplication().packageManager
            val packages = pm.getInstalledPackages(PackageManager.GET_SIGNATURES)
            for (info in packages) {
                val applicationInfo = info.applicationInfo
                val packageName = applicationInfo.packageName
                val am =
                    AppConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
                if(packageName != AppConfig.getApplication().packageName){
                    // killBackgroundProcesses needs the KILL_BACKGROUND_PROCESSES permission and
                    // affects only processes that the system treats as background.
                    am.killBackgroundProcesses(packageName)
                }
            }

        }
        single.shutdown()
    }
}
