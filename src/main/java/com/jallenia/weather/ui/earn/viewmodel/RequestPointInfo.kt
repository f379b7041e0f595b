/*
 * Calls api.pointInfo, passing a new empty parameter map.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun TaskCenterViewModel.requestPointInfo() = api.pointInfo(HashMap<String, String>())
