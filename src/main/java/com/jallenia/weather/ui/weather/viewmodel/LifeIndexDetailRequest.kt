/*
 * Forwards the parameter map to api.lifeIndexDetailV2, not a get-prefixed call like the others,
 * and returns its BaseResponse unchanged.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.net.BaseResponse
import com.jallenia.base.data.net.api

import java.util.HashMap

suspend fun lifeIndexDetailRequest(
    params: HashMap<String, String>
): BaseResponse<LifeIndexDetailBean> {
    return api.lifeIndexDetailV2(params)
}
