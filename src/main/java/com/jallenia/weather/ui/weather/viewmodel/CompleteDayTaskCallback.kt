/*
 * A private singleton function object that takes ReceiveGoldData; its invoke body is empty.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData

private object CompleteDayTaskCallback : (ReceiveGoldData) -> Unit {
    override fun invoke(it: ReceiveGoldData) {

    }
}
