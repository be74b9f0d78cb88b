/*
 * Shows details of the current Wi-Fi connection. initData fills the bean's observable fields from
 * the NetWorkUtil and MacUtil helpers, then binds the bean once.
 */
package com.briberio.speed.ui.velocity

import androidx.lifecycle.ViewModel
import com.briberio.speed.data.WiFiInfoBean
import com.briberio.speed.databinding.ActivityWifiinfoBinding
import com.briberio.speed.ui.base.BaseBindingActivity
import com.briberio.speed.util.MacUtil
import com.briberio.speed.util.NetWorkUtil

class WiFiInfoActivity :
    BaseBindingActivity<ActivityWifiinfoBinding, ViewModel>() {
    private val wiFiInfoBean = WiFiInfoBean()
    override fun initData() {
        setHead(NetWorkUtil.wifiName(), true)
        val util = MacUtil()
        wiFiInfoBean.encrypt.set(NetWorkUtil.getEncrypt())
        wiFiInfoBean.mac.set(NetWorkUtil.getMac())
        wiFiInfoBean.gateWay.set(NetWorkUtil.getGateWay())
        // The mask is looked up by the interface name wlan0.
        wiFiInfoBean.mask.set(NetWorkUtil.getIpAddrMaskForInterfaces("wlan0"))
        wiFiInfoBean.ip.set(MacUtil.getLocalInetAddress().hostAddress)
        // The signal level is shown with a percent sign appended.
        wiFiInfoBean.wifiLevel.set(NetWorkUtil.level().toString() + "%")
        val dnsFromIp = util.getDnsFromIp(this)
        // DNS fields are filled only when exactly two servers come back; otherwise both stay
        // unset.
        if (dnsFromIp.size == 2) {
            wiFiInfoBean.dns1.set(dnsFromIp[0])
            wiFiInfoBean.dns2.set(dnsFromIp[1])
        }
        binding.setData(wiFiInfoBean)
    }
}
