package com.jallenia.weather.util

import android.content.pm.PackageManager
import com.jallenia.weather.App
import java.text.SimpleDateFormat
import java.util.Date

object CommonUtil {
    /** The install channel, the manifest's meta-data CHANNEL. */
    fun getRealChannel(): String {
        val app = App.instance
        val info = app.packageManager.getApplicationInfo(app.packageName, PackageManager.GET_META_DATA)
        return info.metaData?.getString("CHANNEL") ?: ""
    }

    /** Today's year, month and day as the calendar rows hold them: "2026", "03", "05". */
    fun getCurrentYearStr(): String = SimpleDateFormat("yyyy").format(Date())

    fun getCurrentMonthStr(): String = SimpleDateFormat("MM").format(Date())

    fun getCurrentDayStr(): String = SimpleDateFormat("dd").format(Date())
}
