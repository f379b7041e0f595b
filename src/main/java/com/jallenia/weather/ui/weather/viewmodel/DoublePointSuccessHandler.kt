/*
 * Adapts a callback into a suspend Result handler that forwards the data only on Result.Success
 * and drops failures.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result

fun doublePointSuccessHandler(
    onSuccess: (ReceiveGoldData) -> Unit,
): suspend (Result<ReceiveGoldData>) -> Unit = { result ->
    if (result is Result.Success) {
        onSuccess(result.data)
    }
}
