/*
 * Keeps app-wide settings in one private SharedPreferences file named after the package, and
 * decides whether the privacy-policy dialog must be shown. The init block opens the file on first
 * access to the object, so getters and setters need no Context. The Application comes from a
 * reflective lookup and is cached. The dialog appears on each call until privacyPolicyTrue stores
 * the first flag.
 */
package com.briberio.speed.util

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import com.briberio.speed.R

object AppConfig {

    private var instance: Application? = null

    //--------------------------首次登入--------------------------
    private val first = "first"

    lateinit var spf: SharedPreferences
    lateinit var editor: SharedPreferences.Editor

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so instance is
     * already null here and getApplication then fills it.
     */
    init {
        spf = getApplication().getSharedPreferences(getApplication().packageName, Context.MODE_PRIVATE)
        editor = spf.edit()
    }

    fun isPrivacyPolicy(activity: AppCompatActivity) {
        // The flag defaults to false, so a fresh install shows the dialog; its cancel button
        // finishes this activity.
        if (!getValue(first, false)) {//首次
            val dialog = PrivacyPolicyDialogFragment { activity.finish() }
            dialog.apply {
                setStyle(DialogFragment.STYLE_NORMAL, R.style.dialogFullScreen)
                show(activity.supportFragmentManager, "PrivacyPolicy")
            }
        }
    }

    fun privacyPolicyTrue() {
        setValue(first, true)
    }

    fun getApplication(): Application {
        return instance ?: run {
            // The lookup through ActivityThread.currentApplication runs only while instance is
            // null; later calls return the cached value.
            val instance = Class.forName("android.app.ActivityThread")
                .getMethod("currentApplication").invoke(null) as Application
            AppConfig.instance = instance
            instance
        }
    }

    //--------------------------通用配置--------------------------
    fun setValue(key: String?, value: Int) {
        editor.putInt(key, value)
        // commit writes synchronously on the calling thread, and its boolean result is ignored;
        // every setter shares this one editor.
        editor.commit()
    }

    fun setValue(key: String?, value: Boolean) {
        editor.putBoolean(key, value)
        editor.commit()
    }

    fun setValue(key: String?, value: Float) {
        editor.putFloat(key, value)
        editor.commit()
    }

    fun setValue(key: String?, value: Long) {
        editor.putLong(key, value)
        editor.commit()
    }

    fun setValue(key: String?, value: String?) {
        editor.putString(key, value)
        editor.commit()
    }

    fun getValue(key: String?, defaultValue: Int): Int {
        return spf.getInt(key, defaultValue)
    }

    fun getValue(key: String?, defaultValue: Boolean): Boolean {
        return spf.getBoolean(key, defaultValue)
    }

    fun getValue(key: String?, defaultValue: Float): Float {
        return spf.getFloat(key, defaultValue)
    }

    fun getValue(key: String?, defaultValue: Long): Long {
        return spf.getLong(key, defaultValue)
    }

    fun getValue(key: String?, defaultValue: String?): String? {
        return spf.getString(key, defaultValue)
    }

}
