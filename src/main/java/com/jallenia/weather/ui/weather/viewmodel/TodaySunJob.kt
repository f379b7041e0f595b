/*
 * Wraps todaySunRequest in execute, which turns the request's BaseResponse into the returned
 * Result; the params map passes through untouched.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.SunnyBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import kotlinx.coroutines.CoroutineScope

import java.util.HashMap

suspend fun CoroutineScope.todaySunJob(
    params: HashMap<String, String>
): Result<SunnyBean> {
    return execute {
        todaySunRequest(params)
    }
}
