/*
 * Passes the caller's parameters unchanged to api.receiveDoublePoint.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun TaskCenterViewModel.requestDoublePoint(params: HashMap<String, String>) = api.receiveDoublePoint(params)
