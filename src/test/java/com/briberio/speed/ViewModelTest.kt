/*
 * Runs both ViewModels' async loads against the real database and fixed inputs, waiting until
 * their returned values are set.
 */
package com.briberio.speed

import com.briberio.speed.db.CacheManager
import com.briberio.speed.viewmodel.HistoryViewModel
import com.briberio.speed.viewmodel.OptimizationViewModel
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar

@RunWith(RobolectricTestRunner::class)
class ViewModelTest {

    private fun time(month: Int, day: Int, hour: Int, minute: Int) =
        Calendar.getInstance().apply { set(2026, month, day, hour, minute) }.timeInMillis

    @Test
    fun historys() {
        val db = CacheManager.writableDatabase
        // Clearing first lets the first query see an empty table.
        db.delete("history", null, null)
        val none = HistoryViewModel().getHistorys()
        waitFor { none.value != null }
        assertEquals(0, none.value!!.size)

        db.execSQL("INSERT INTO history (time) VALUES (?), (?), (?)",
            arrayOf(time(2, 5, 9, 7), time(11, 16, 10, 30), time(6, 1, 13, 5)))
        val saved = HistoryViewModel().getHistorys()
        waitFor { saved.value != null }
        // Rows come back in insertion order, with hours and minutes zero-padded.
        assertEquals(listOf("3月5" to "09:07", "12月16" to "10:30", "7月1" to "13:05"), saved.value!!.map { it.time1 to it.time2 })
    }

    @Test
    fun optimizationChecks() {
        val checks = OptimizationViewModel().getList()
        waitFor { checks.value != null }
        assertEquals(listOf("正在检查WiFi模块配置", "可以正常访问互联网", "检测虚假WiFi", "检测WiFi加密方式是否正常",
            "非钓鱼WiFi", "WiFi已加密", "未受到ARP攻击", "未受到DNS攻击"), checks.value!!.map { it.name.get() })
        // Every check starts at status 1 except the internet check, at 4.
        assertEquals(listOf(1, 4, 1, 1, 1, 1, 1, 1), checks.value!!.map { it.status.get() })
    }
}
