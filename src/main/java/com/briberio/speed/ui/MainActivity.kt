/*
 * Hosts a tab container and two shortcuts, and on start asks for what the Wi-Fi features need.
 * initData shows the utility tab and wires the tab and shortcut clicks. It then may open the
 * privacy-policy dialog, the location permission request and the location-service dialog, which
 * can all be pending at once.
 */
package com.briberio.speed.ui

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.location.LocationManager
import androidx.core.app.ActivityCompat
import androidx.core.location.LocationManagerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import com.briberio.speed.R
import com.briberio.speed.databinding.ActivityMainBinding
import com.briberio.speed.ui.base.BaseBindingActivity
import com.briberio.speed.ui.setting.SettingFragment
import com.briberio.speed.ui.util.UtilFragment
import com.briberio.speed.ui.velocity.SecurityActivity
import com.briberio.speed.ui.velocity.WiFiInfoActivity
import com.briberio.speed.util.AppConfig
import com.briberio.speed.util.GPSDialogFragment

class MainActivity : BaseBindingActivity<ActivityMainBinding, ViewModel>() {
    override fun initData() {
        AppConfig.isPrivacyPolicy(this)
        // This instance also goes to the GPS dialog; later tab clicks build new fragments, so the
        // dialog keeps only this first one.
        val fragment = UtilFragment()
        showTab(fragment)
        binding.tabUtil.setOnClickListener { showTab(UtilFragment()) }
        binding.tabSetting.setOnClickListener { showTab(SettingFragment()) }
        binding.toSecurity.setOnClickListener { startActivity(Intent(this, SecurityActivity::class.java)) }
        binding.toWifiInfo.setOnClickListener { startActivity(Intent(this, WiFiInfoActivity::class.java)) }
        // Android names the connected Wi-Fi only with the location permission and service on.
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), 1)
        if (!LocationManagerCompat.isLocationEnabled(getSystemService(LOCATION_SERVICE) as LocationManager))
            GPSDialogFragment(fragment).show(supportFragmentManager, "GPS")
    }

    private fun showTab(fragment: Fragment) {
        // commitNow puts the tab in the container before returning, so callers and tests find it
        // at once; each click builds a fresh fragment, so tab state is not kept.
        supportFragmentManager.beginTransaction().replace(R.id.container, fragment).commitNow()
    }
}
