/*
 * Forwards the data of a successful Result to the callback; results that are not Success are
 * dropped silently.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.net.Result

private class DoublePointSuccess(private val onSuccess: (ReceiveGoldData) -> Unit) {
    operator fun invoke(result: Result<ReceiveGoldData>) {
        if (result is Result.Success) {
            onSuccess.invoke(result.data)
        }
    }
}
