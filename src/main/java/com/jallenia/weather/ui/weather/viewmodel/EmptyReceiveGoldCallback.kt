/*
 * Callback that ignores its argument, for callers needing no reaction.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.ReceiveGoldData

val EmptyReceiveGoldCallback: (ReceiveGoldData) -> Unit = {}
