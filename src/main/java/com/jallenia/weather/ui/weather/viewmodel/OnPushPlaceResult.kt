/*
 * Stores the item's area id as the local push place only when the given result is a success.
 */
package com.jallenia.weather.ui.weather.viewmodel

import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.net.Result
import com.jallenia.weather.manager.LocalPlaceManager

suspend fun onPushPlaceResult(result: Result<Any>, item: MyAddressBean.ItemAddressBean) {
    // Any non-success result leaves the stored push place unchanged.
    if (result is Result.Success) {
        LocalPlaceManager.setPushPlace(item.areaId)
    }
}
