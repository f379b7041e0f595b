package com.jallenia.base.data.bean

/** One section of the 15-day page, by its item type. */
data class FifteenWeatherItemData(val type: Int)
