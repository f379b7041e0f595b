package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.net.api
import java.util.HashMap

private class DoublePointRequest(private val param: HashMap<String, String>) {

    /**
     * The return type is whatever api.receiveDoublePoint returns.
     */
    suspend operator fun invoke() =api.receiveDoublePoint(param)
}
