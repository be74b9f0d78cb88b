package com.briberio.speed.data

/** time: 记录时间(毫秒), time1: 月日, time2: 时分 */
class HistoryBean(var time: Long, var time1: String = "", var time2: String = "")
