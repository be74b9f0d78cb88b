/*
 * Drives MainActivity through tab switches, shortcut launches, the privacy-policy and location
 * dialogs, and an activity recreation. Dialogs are found by their fragment tags and clicked
 * through their own views. started() consumes the next launched intent, so each assertion sees
 * only the launch caused by the click before it.
 */
package com.briberio.speed

import android.location.LocationManager
import android.provider.Settings
import android.view.Gravity
import android.view.View
import androidx.fragment.app.DialogFragment
import com.briberio.speed.ui.MainActivity
import com.briberio.speed.ui.YhxyActivity
import com.briberio.speed.ui.YstkActivity
import com.briberio.speed.ui.setting.SettingFragment
import com.briberio.speed.ui.util.UtilFragment
import com.briberio.speed.ui.velocity.SecurityActivity
import com.briberio.speed.ui.velocity.WiFiInfoActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    private fun MainActivity.dialog(tag: String) = supportFragmentManager.findFragmentByTag(tag) as DialogFragment?

    private fun MainActivity.click(tag: String, id: Int) = dialog(tag)!!.requireView().findViewById<View>(id).performClick()

    /**
     * Implicit intents have no component, so the action is returned instead; null means nothing
     * was started.
     */
    private fun MainActivity.started() = shadowOf(this).nextStartedActivity?.let { it.component?.className ?: it.action }

    @Test
    fun tabsAndEntries() {
        val main = startMain().get()
        // Location is on by default here, so no GPS dialog appears.
        assertNull(main.dialog("GPS"))
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is UtilFragment)
        main.binding.tabSetting.performClick()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is SettingFragment)
        main.binding.tabUtil.performClick()
        assertTrue(main.supportFragmentManager.findFragmentById(R.id.container) is UtilFragment)
        main.binding.toSecurity.performClick()
        assertEquals(SecurityActivity::class.java.name, main.started())
        main.binding.toWifiInfo.performClick()
        assertEquals(WiFiInfoActivity::class.java.name, main.started())
    }

    @Test
    fun privacyPolicyDeclineAndAccept() {
        var main = startMain(accepted = false).get()
        val dialog = main.dialog("PrivacyPolicy")!!
        // The dialog cannot be dismissed by back or outside touch; only its buttons close it.
        assertFalse(dialog.isCancelable)
        assertEquals(Gravity.BOTTOM, dialog.dialog!!.window!!.attributes.gravity)
        main.click("PrivacyPolicy", R.id.tvPrivacy)
        assertEquals(YstkActivity::class.java.name, main.started())
        main.click("PrivacyPolicy", R.id.tvYhxy)
        assertEquals(YhxyActivity::class.java.name, main.started())
        // Opening either document leaves the dialog up.
        assertTrue(dialog.dialog!!.isShowing)
        main.click("PrivacyPolicy", R.id.tvCancel)
        // Declining closes the main screen.
        assertTrue(main.isFinishing)

        main = startMain(accepted = false).get()
        main.click("PrivacyPolicy", R.id.tvOK)
        // Runs the dismissal posted to the main looper before checking.
        idleFor(0)
        assertNull(main.dialog("PrivacyPolicy"))
        assertFalse(main.isFinishing)
        // A fresh MainActivity shows no dialog, so accepting was remembered.
        assertNull(Robolectric.buildActivity(MainActivity::class.java).setup().get().dialog("PrivacyPolicy"))
    }

    @Test
    fun locationPrompt() {
        val location = RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)
        shadowOf(location).setLocationEnabled(false)
        var main = startMain().get()
        // Location off makes the GPS dialog appear.
        assertFalse(main.dialog("GPS")!!.isCancelable)
        main.click("GPS", R.id.tvOK)
        idleFor(0)
        assertNull(main.dialog("GPS"))
        // The OK button opens the system location settings.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, main.started())

        // The location service is still off in this test, so the dialog shows again.
        main = startMain().get()
        main.click("GPS", R.id.tvCancel)
        idleFor(0)
        assertNull(main.dialog("GPS"))
        // Cancel only dismisses; nothing is launched.
        assertNull(main.started())
    }

    @Test
    fun dialogsSurviveRecreate() {
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(LocationManager::class.java)).setLocationEnabled(false)
        // Both dialogs are pending at start, then the activity is recreated.
        val main = startMain(accepted = false).recreate().get()
        // Finds each dialog fragment the fragment manager restored, by tag.
        val restored = { tag: String -> main.supportFragmentManager.fragments.first { it.tag == tag }.requireView() }
        restored("GPS").findViewById<View>(R.id.tvOK).performClick()
        // Restored dialogs keep their working buttons.
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, main.started())
        restored("PrivacyPolicy").findViewById<View>(R.id.tvCancel).performClick()
        assertTrue(main.isFinishing)
    }
}
