/*
 * Opens speed.db lazily against AppConfig's Application and keeps one table of timestamps.
 * getHistorys returns all rows unsorted, each as a HistoryBean whose text fields are still empty.
 */
package com.briberio.speed.db

import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import com.briberio.speed.data.HistoryBean
import com.briberio.speed.util.AppConfig

/**
 * 描述: 本地数据库，保存历史记录
 */
object CacheManager : SQLiteOpenHelper(AppConfig.getApplication(), "speed.db", null, 1) {

    override fun onCreate(db: SQLiteDatabase) {
        db.execSQL("CREATE TABLE history (time INTEGER NOT NULL)")
    }

    override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {}

    fun getHistorys(): MutableList<HistoryBean> {
        val list = ArrayList<HistoryBean>()
        // use closes the cursor even when reading throws.
        readableDatabase.rawQuery("SELECT time FROM history", null).use {
            while (it.moveToNext()) list.add(HistoryBean(it.getLong(0)))
        }
        return list
    }
}
