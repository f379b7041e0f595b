/*
 * Runs the sign-in call through the shared execute wrapper.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.execute

suspend fun TaskCenterViewModel.doSignRequest() = execute({
    requestDoSign()
})
