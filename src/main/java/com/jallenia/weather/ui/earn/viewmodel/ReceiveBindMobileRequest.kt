/*
 * Calls the API's receiveBindMobilePoint with an empty parameter map and returns the raw response
 * for execute to wrap.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

internal suspend fun receiveBindMobileRequest(): BaseResponse<ReceiveGoldData> {
    return getApi().receiveBindMobilePoint(hashMapOf())
}
