/*
 * Asks the connectivity service, through the application instance, whether the active network is
 * connected.
 */
package com.jallenia.base.util

import android.content.Context
import android.net.ConnectivityManager
import com.jallenia.weather.App

object NetworkUtil {
    /** Whether the device has a network connection. */
    fun isConnected(): Boolean {
        val manager = App.instance.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // With no active network this yields null, which counts as false.
        return manager.activeNetworkInfo?.isConnected == true
    }
}
