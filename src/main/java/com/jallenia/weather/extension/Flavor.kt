/*
 * Reads the app's flavour once from the manifest meta-data and keeps it, with one check per known
 * flavour name, each a plain string comparison against that value.
 */
package com.jallenia.weather.extension

import android.content.pm.PackageManager
import com.jallenia.weather.App

/** The app's flavour, the manifest's meta-data FLAVOR; a test may set another. */
var appFlavor: String? = null
    get() = field ?: App.instance.run {
        // A missing meta-data bundle or FLAVOR entry gives null; the field then stays null, so
        // each later read asks the package manager again.
        packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData?.getString("FLAVOR")
    }.also { field = it }

fun isSafe() = appFlavor == "safe"

fun isMelancholicWeather() = appFlavor == "melancholicWeather"

fun isWeatherforecastking() = appFlavor == "weatherforecastking"

fun isTheForecaster() = appFlavor == "theForecaster"

fun isWhxmweather() = appFlavor == "whxmweather"

fun isPrecisionWeather() = appFlavor == "precisionWeather"

fun isWeather() = appFlavor == "weather"
