/*
 * Checks the speed-up run screen and the utility tab that launches it. UtilFragment.num and first
 * are static, so each test sets them before starting MainActivity. num is the count the run
 * consumes and the tab checks before launching.
 */
package com.briberio.speed

import android.app.ActivityManager
import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.briberio.speed.ui.util.SpeedUpActivity
import com.briberio.speed.ui.util.UtilFragment
import com.briberio.speed.util.AppConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SpeedUpTest {

    @Test
    fun run() {
        connectWifi("Home")
        UtilFragment.num = 3
        val main = startMain(firstRun = true).get()
        // firstRun makes the utility tab launch the run at once, so its intent is taken from
        // MainActivity.
        val run = Robolectric.buildActivity(SpeedUpActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val done = { run.speedUpAdapter.list.map { it.isSuccess.get() } }
        // With num at 3 the run shows four rows; row 0 names the connected Wi-Fi.
        waitFor { run.speedUpAdapter.list.size == 4 }
        assertEquals("Home", run.speedUpAdapter.list[0].name2.get())
        // Rows complete from the last upward, over three seconds of looper time.
        assertEquals(listOf(false, false, false, true), done())
        idleFor(1)
        assertEquals(listOf(false, false, true, true), done())
        idleFor(2)
        assertEquals(listOf(true, true, true, true), done())
        // A finished run lowers num by one.
        assertEquals(2, UtilFragment.num)
        assertEquals(View.VISIBLE, run.binding.huojian.visibility)
        idleFor(4)
        // Four seconds after all rows are done, the run closes with result code 100.
        assertTrue(run.isFinishing)
        assertEquals(100, shadowOf(run).resultCode)
    }

    @Test
    fun utilTab() {
        val other = PackageInfo().apply {
            packageName = "com.example.other"
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.other" }
        }
        // Another installed app gives the tab a package to act on.
        shadowOf(AppConfig.getApplication().packageManager).installPackage(other)
        val am = AppConfig.getApplication().getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        UtilFragment.num = 1
        val controller = startMain(firstRun = true)
        val main = controller.get()
        assertEquals(SpeedUpActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        controller.pause().resume()
        val util = main.supportFragmentManager.findFragmentById(R.id.container) as UtilFragment
        // The tab asked ActivityManager to kill that package's background processes, which the
        // shadow records.
        waitFor { util.successAdapter.list.size == 4 && shadowOf(am).backgroundPackage == "com.example.other" }
        waitFor { util.binding!!.rv.childCount > 0 }
        val icon = (util.binding!!.rv.getChildAt(0) as ViewGroup).getChildAt(0) as ImageView
        // The first result row shows the Wi-Fi success icon.
        assertEquals(R.mipmap.util_success_wifi, shadowOf(icon.drawable).createdFromResId)

        util.binding!!.zaijiasu.performClick()
        assertEquals(SpeedUpActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        UtilFragment.num = 0
        util.binding!!.zaijiasu.performClick()
        // With num at 0 the button launches nothing and shows a toast.
        assertNull(shadowOf(main).nextStartedActivity)
        assertEquals("没有可加速的", ShadowToast.getTextOfLatestToast())
    }
}
