package com.jallenia.weather.manager

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jallenia.base.data.bean.MyAddressBean
import com.tencent.mmkv.MMKV

/**
 * The user's saved cities, kept as JSON in MMKV.
 */
object LocalPlaceManager {
    private const val KEY_ADDRESS_LIST = "address_list"

    fun getAddressList(): MutableList<MyAddressBean.ItemAddressBean> {
        val json = MMKV.defaultMMKV().decodeString(KEY_ADDRESS_LIST) ?: return mutableListOf()
        return Gson().fromJson(json, object : TypeToken<MutableList<MyAddressBean.ItemAddressBean>>() {}.type)
            ?: mutableListOf()
    }

    fun setAddressList(json: String) {
        MMKV.defaultMMKV().encode(KEY_ADDRESS_LIST, json)
    }
}
