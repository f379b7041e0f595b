/*
 * Passes the data of a successful double-point Result to onSuccess; any other Result is ignored
 * and nothing is stored.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result

/**
 * 处理 doublePointResult 结果（用于收集）。
 */
fun onDoublePointResult(result: Result<ReceiveGoldData>, onSuccess: (ReceiveGoldData) -> Unit) {
    if (result is  Result.Success) {
        val data = result.data
        onSuccess(data)
    }
}
