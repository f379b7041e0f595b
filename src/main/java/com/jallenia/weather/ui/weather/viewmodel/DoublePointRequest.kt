/*
 * Calls the receiveDoublePoint endpoint in two forms. The class takes a prepared parameter map.
 * The top-level function builds the doublePointSecret map itself and wraps the call in execute.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import java.util.HashMap

internal class DoublePointRequest(private val param: HashMap<String, String>) {

    suspend operator fun invoke() =api.receiveDoublePoint(param)
}

/**
 * Does the same as DoublePointExecution without creating a DoublePointRequest.
 */
suspend fun doublePointRequest(doublePointSecret: String): Result<ReceiveGoldData> {
    val params = HashMap<String, String>()
    params["doublePointSecret"] = doublePointSecret
    return execute { api.receiveDoublePoint(params) }
}
