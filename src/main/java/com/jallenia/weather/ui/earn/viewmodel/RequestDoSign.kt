/*
 * Calls api.doSign, passing a new empty parameter map.
 */
package com.jallenia.weather.ui.earn.viewmodel

import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun TaskCenterViewModel.requestDoSign() = api.doSign(HashMap<String, String>())
