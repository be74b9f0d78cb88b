/*
 * Runs the security check screen end to end, once with an active network and once without,
 * starting it from the shortcut on MainActivity. check() waits for the eight rows and pauses and
 * resumes the screen midway. It returns after the check reports done.
 */
package com.briberio.speed

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkInfo
import androidx.core.content.ContextCompat
import com.briberio.speed.ui.velocity.SecurityActivity
import com.briberio.speed.util.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

@RunWith(RobolectricTestRunner::class)
class SecurityActivityTest {

    private fun check(online: Boolean): SecurityActivity {
        val cm = AppConfig.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network makes the app see no connection.
        shadowOf(cm).setActiveNetworkInfo(if (!online) null else ShadowNetworkInfo.newInstance(
            NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        connectWifi("Cafe")
        val main = startMain().get()
        main.binding.toSecurity.performClick()
        val c = Robolectric.buildActivity(SecurityActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val a = c.get()
        assertEquals("Cafe", a.data.wifiName.get())
        // Rows arrive asynchronously, so the looper is polled until all eight are there.
        waitFor { a.securityAdapter.list.size == 8 }
        // Leaving the screen mid-check and coming back must not stall the check.
        idleFor(3)
        c.pause().resume()
        // Eleven seconds of looper time in all are enough for every row to finish.
        idleFor(8)
        assertTrue(a.data.checkOk.get())
        return a
    }

    @Test
    fun online() {
        val a = check(true)
        assertEquals(List(8) { 2 }, a.securityAdapter.list.map { it.status.get() })
        assertEquals("该WiFi安全状态良好", a.data.status.get())
        assertEquals("已通过8项安全检测", a.data.num.get())
        assertEquals(ContextCompat.getColor(a, R.color.security_check), a.window.statusBarColor)
    }

    @Test
    fun offline() {
        val a = check(false)
        // Offline, only the second row fails: the internet check, the one row whose initial status
        // is 4.
        assertEquals(3, a.securityAdapter.list[1].status.get())
        assertEquals("该WiFi安全状态异常", a.data.status.get())
        assertEquals("未通过1项安全检测", a.data.num.get())
        assertEquals(true, a.data.isError.get())
        // The status bar switches to the error color.
        assertEquals(ContextCompat.getColor(a, R.color.error_security_check), a.window.statusBarColor)
    }
}
