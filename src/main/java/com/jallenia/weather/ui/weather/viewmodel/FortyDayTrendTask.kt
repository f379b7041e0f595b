/*
 * Fetches forty-day trend data by passing the given parameter map to api.getFortyDayTrend inside
 * execute, which yields the Result handed back to the caller.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.FortyDayTrendBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

import java.util.HashMap

import kotlinx.coroutines.CoroutineScope

suspend fun CoroutineScope.fortyDayTrendTask(params: HashMap<String, String>): Result<FortyDayTrendBean> =
    execute { api.getFortyDayTrend(params) }
