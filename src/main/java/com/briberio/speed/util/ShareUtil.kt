/*
 * Starts two outside intents: an app store page for packageName, and a system chooser, with no
 * title, to share plain text.
 */
package com.briberio.speed.util

import android.content.Context
import android.content.Intent
import android.net.Uri

/**
 * 描述: 应用商店评分与分享
 */
object ShareUtil {

    fun toScore(context: Context, packageName: String) {
        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
    }

    fun toShareApp(context: Context, text: String) {
        val intent = Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null))
    }
}
