package com.jallenia.weather.util

object PointUtils {
    /** The points to show: with type 0 the item's own [signPoint], else the user's [point]. */
    @JvmStatic
    fun filterPoint(point: Int, type: Int, signPoint: Long): Long = if (type == 0) signPoint else point.toLong()
}
