package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData

/**
 * 签到成功回调。
 */
val doSignSuccessCallback = { receiveData: ReceiveGoldData -> }
