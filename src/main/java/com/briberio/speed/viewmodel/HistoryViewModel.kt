/*
 * Loads stored history from CacheManager on a one-off background thread, adds display date and
 * time strings to each entry, and posts the list to LiveData.
 */
package com.briberio.speed.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.briberio.speed.data.HistoryBean
import com.briberio.speed.db.CacheManager
import java.util.Calendar
import java.util.concurrent.Executors

class HistoryViewModel : ViewModel() {

    fun getHistorys() : MutableLiveData<List<HistoryBean>>{
        val data = MutableLiveData<List<HistoryBean>>()
        val single = Executors.newSingleThreadExecutor()
        single.execute {
            val list = CacheManager.getHistorys()
            val instance = Calendar.getInstance()
            list.forEach {
                instance.timeInMillis = it.time
                // Calendar.MONTH counts from zero, hence the +1; an entry on March 5 gives "3月5".
                it.time1 = "${instance.get(Calendar.MONTH)+1}月${instance.get(Calendar.DAY_OF_MONTH)}"
                // Hour and minute are zero-padded, so 9:05 becomes "09:05".
                it.time2 = ""+(if(instance.get(Calendar.HOUR_OF_DAY)<10) "0"+instance.get(Calendar.HOUR_OF_DAY) else instance.get(Calendar.HOUR_OF_DAY))+
                        if(instance.get(Calendar.MINUTE)<10) ":0"+instance.get(Calendar.MINUTE) else ":"+instance.get(Calendar.MINUTE)
            }
            // postValue, not setValue, because this runs off the main thread; the returned
            // LiveData stays empty until this line runs.
            data.postValue(list)
        }
        single.shutdown()
        return data
    }
}
