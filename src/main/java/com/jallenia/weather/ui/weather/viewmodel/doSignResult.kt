package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

/**
 * 执行一次签到并返回执行结果。
 */
suspend fun doSignResult(): Result<ReceiveGoldData> = execute { doSignRequest() }
