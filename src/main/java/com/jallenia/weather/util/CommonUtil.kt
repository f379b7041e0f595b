package com.jallenia.weather.util

import android.content.pm.PackageManager
import com.jallenia.weather.App

object CommonUtil {
    /** The install channel, the manifest's meta-data CHANNEL. */
    fun getRealChannel(): String {
        val app = App.instance
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }
}
