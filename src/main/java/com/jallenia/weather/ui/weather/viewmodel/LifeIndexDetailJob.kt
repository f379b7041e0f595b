/*
 * Wraps lifeIndexDetailRequest in execute, which turns the request's BaseResponse into the Result
 * returned here; the params map is passed through untouched.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import kotlinx.coroutines.CoroutineScope

import java.util.HashMap

suspend fun CoroutineScope.lifeIndexDetailJob(
    params: HashMap<String, String>
): Result<LifeIndexDetailBean> {
    return execute {
        lifeIndexDetailRequest(params)
    }
}
