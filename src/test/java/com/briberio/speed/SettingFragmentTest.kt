/*
 * Clicks each row of the settings tab and checks the intent it sends, after checking that the tab
 * set the bar title.
 */
package com.briberio.speed

import android.content.Intent
import com.briberio.speed.ui.YstkActivity
import com.briberio.speed.ui.setting.SettingFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingFragmentTest {

    @Test
    fun rows() {
        val main = startMain().get()
        main.binding.tabSetting.performClick()
        assertEquals(main.getString(R.string.main_navigation_text_4), main.supportActionBar!!.title)
        val rows = (main.supportFragmentManager.findFragmentById(R.id.container) as SettingFragment).binding!!
        val next = { shadowOf(main).nextStartedActivity }
        // Share and feedback go through a chooser, which carries the real intent in EXTRA_INTENT.
        val chosen = { next().getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!! }

        rows.toScore.performClick()
        // The store page uses the app's own package name.
        assertEquals("market://details?id=com.briberio.speed", next().dataString)
        rows.feedBack.performClick()
        chosen().let {
            assertEquals(Intent.ACTION_SENDTO, it.action)
            assertEquals("mailto:feedback@mail.example", it.dataString)
            // Feedback is a mailto intent with one CC address.
            assertEquals(listOf("support@mail.example"), it.getStringArrayExtra(Intent.EXTRA_CC)?.toList())
        }
        rows.toShare.performClick()
        chosen().let {
            assertEquals(Intent.ACTION_SEND, it.action)
            // Share text is a resource prefix followed by the package name.
            assertEquals(main.getString(R.string.share_address) + "com.briberio.speed", it.getStringExtra(Intent.EXTRA_TEXT))
        }
        rows.ystk.performClick()
        // The privacy row opens the policy screen.
        assertEquals(YstkActivity::class.java.name, next().component!!.className)
    }
}
