/*
 * Produces a hardcoded list of eight Security rows with names and status codes on a background
 * thread and returns it through LiveData. The rows match OptimizationViewModel's list row for row,
 * but they are separate copies, so editing one leaves the other unchanged.
 */
package com.briberio.speed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briberio.speed.data.Security
import java.util.concurrent.Executors

class SecurityViewModel : ViewModel() {

    /**
     * The returned LiveData is empty at first and receives exactly one value when the task posts
     * it.
     */
    fun getList(): MutableLiveData<List<Security>> {
        val speedUpData = MutableLiveData<List<Security>>()
        val single = Executors.newSingleThreadExecutor()
        single.execute {
            val list = ArrayList<Security>()
            val safe1 = Security()
            safe1.name.set("正在检查WiFi模块配置")

            safe1.status.set(1)
            list.add(safe1)
            val safe2 = Security()
            safe2.name.set("可以正常访问互联网")
            // Status 4 on this row and 1 on every other row.
            safe2.status.set(4)
            list.add(safe2)
            val safe3 = Security()
            safe3.name.set("检测虚假WiFi")

            safe3.status.set(1)
            list.add(safe3)

            val safe4 = Security()
            safe4.name.set("检测WiFi加密方式是否正常")

            safe4.status.set(1)
            list.add(safe4)
           val safe5 = Security()
            safe5.name.set("非钓鱼WiFi")

            safe5.status.set(1)
            list.add(safe5)
           val safe6 = Security()
            safe6.name.set("WiFi已加密")

            safe6.status.set(1)
            list.add(safe6)
            val safe7 = Security()
            safe7.name.set("未受到ARP攻击")

            safe7.status.set(1)
            list.add(safe7)
           val safe8 = Security()
            safe8.name.set("未受到DNS攻击")

            safe8.status.set(1)
            list.add(safe8)

            speedUpData.postValue(list)
        }
        // shutdown does not cancel the queued task; the task finishes, then the thread exits.
        single.shutdown()

        return speedUpData
    }
}
