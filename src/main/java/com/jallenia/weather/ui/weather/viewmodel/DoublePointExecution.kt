/*
 * Sends doublePointSecret as the only parameter to DoublePointRequest and returns the outcome,
 * wrapped by execute, as a Result.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import java.util.HashMap

private class DoublePointExecution(private val doublePointSecret: String) {
    suspend operator fun invoke(): Result<ReceiveGoldData> {
        val map = HashMap<String, String>()
        map["doublePointSecret"] = doublePointSecret
        return execute { DoublePointRequest(map).invoke() }
    }
}
