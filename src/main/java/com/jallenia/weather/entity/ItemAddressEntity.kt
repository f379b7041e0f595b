package com.jallenia.weather.entity

import com.chad.library.adapter.base.entity.MultiItemEntity
import com.jallenia.base.data.bean.MyAddressBean

/**
 * A row of the saved-city list: a city (itemType 0) or an ad (itemType 1).
 */
class ItemAddressEntity(override val itemType: Int, val bean: MyAddressBean.ItemAddressBean) : MultiItemEntity
