/*
 * Claims the bind-mobile point reward by running the raw request through execute, so callers get a
 * Result.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute

internal suspend fun receiveBindMobilePoint(): Result<ReceiveGoldData> = execute {
    receiveBindMobileRequest()
}
