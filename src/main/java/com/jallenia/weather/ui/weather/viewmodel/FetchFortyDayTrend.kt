/*
 * Requests the forty-day trend with the caller's parameters and returns the Result that execute
 * produces.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.net.execute

internal suspend fun fetchFortyDayTrend(params: HashMap<String, String>): com.jallenia.base.data.net.Result<FortyDayTrendBean> {
    return execute { fortyDayTrendRequest(params) }
}
