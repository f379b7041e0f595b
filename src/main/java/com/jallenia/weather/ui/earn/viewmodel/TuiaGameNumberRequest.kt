/*
 * Asks the API for the game count with empty parameters; loadTaskCenterData stores the wrapped
 * result in its ref.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.TuiANumData
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.getApi

internal suspend fun tuiaGameNumberRequest(): BaseResponse<TuiANumData> {
    return getApi().queryTuiaGameNumber(hashMapOf())
}
