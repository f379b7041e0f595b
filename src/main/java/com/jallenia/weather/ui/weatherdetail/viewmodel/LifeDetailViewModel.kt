/*
 * Fetches the life index detail for one city, location and index type, and publishes it through
 * lifeDetailData for observers.
 */
package com.jallenia.weather.ui.weatherdetail.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LifeIndexDetailBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class LifeDetailViewModel : BaseViewModel<BaseRepository<*>>() {

    val lifeDetailData = MutableLiveData<LifeIndexDetailBean>()

    fun lifeIndexDetail(cityId: String, lon: String, lat: String, lifeIndexType: String,) {
        // The four arguments go into the request map under keys of the same names, and execute
        // turns the API call into a Result.
        launch(
            block = {
                val hashMap = hashMapOf<String, String>()
                hashMap["cityId"] = cityId
                hashMap["lon"] = lon
                hashMap["lat"] = lat
                hashMap["lifeIndexType"] = lifeIndexType
                execute { api.lifeIndexDetailV2(hashMap) }
            },
            onSuccess = {
                if (it is Result.Success) {
                    // Only a Result.Success updates lifeDetailData; any other Result leaves the
                    // last value unchanged.
                    lifeDetailData.value = it.data
                }
            }
        )
    }
}
