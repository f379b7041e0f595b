/*
 * Mirrors a successful add-address Result into local place state; failures leave it untouched.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.weather.manager.LocalPlaceManager

/**
 * 处理 addPlaceResult 结果（用于收集）。
 */
fun onAddPlaceResult(result: Result<Any>, obj: MyAddressBean.RequestAddressBean) {
    if (result is Result.Success) {
        // Selects the new areaId first, then stores the address.
        LocalPlaceManager.setSelectPlace(obj.areaId)
        LocalPlaceManager.addAddress(obj)
    }
}
