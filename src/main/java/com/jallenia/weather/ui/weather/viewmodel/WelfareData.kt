/*
 * Loads the ongoing lottery list and sends no request parameters.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.LotteryData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

suspend fun welfareData(): Result<LotteryData>{
    // Wrapped in execute, so callers get a Result rather than the raw response.
    return execute {
        val params = HashMap<String, String>()
        getApi().ongoingLotteryList(params)
    }
}
