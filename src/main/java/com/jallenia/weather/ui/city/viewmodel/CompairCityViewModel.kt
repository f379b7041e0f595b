/*
 * Loads administrative place lists from CityRepository into LiveData for a city-picking screen,
 * and fetches paired weather for comparing two areas. Selecting a place from mPlaceData either
 * reports that it is already chosen or loads its children. mergePlace marks those children against
 * requestPlace. For a parent that is not level 1 and is named in Constants.MUNICIPALITY_ARR,
 * mergePlace also puts the parent first in the list. Callers assign parentPlace and requestPlace,
 * and both are read at merge time.
 */
package com.jallenia.weather.ui.city.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.bean.WeatherAreaBean
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.weather.ui.city.CityRepository

class CompairCityViewModel: BaseViewModel<CityRepository>() {
    val mLocalAreaWeatherData = MutableLiveData<WeatherAreaBean>()
    val mOtherAreaWeatherData = MutableLiveData<WeatherAreaBean>()
    val mPlaceData = MutableLiveData<List<Place>>()
    val mAddSuccess = MutableLiveData<Boolean>()
    val mSinglePlaceData = MutableLiveData<Place>()
    // 父级place
    var parentPlace = Place()

    // 已选择的place
    var requestPlace = mutableListOf<MyAddressBean.RequestAddressBean>()



    // 合并place 数据用于省份不带省4个
    private fun mergePlace(list: MutableList<Place>): MutableList<Place> {
        // The parent is inserted at index 0 of the passed list, which is changed in place.
        // Matching Place objects get isSelect set on the instances themselves, so the flag stays
        // with them.
        if (parentPlace.level != "1" && Constants.MUNICIPALITY_ARR.contains(parentPlace.name)) {
            list.add(0, parentPlace)
        }
        val mutableList = mutableListOf<Place>()
        list.forEach { place ->
            requestPlace.forEach {
                if (place.id == it.areaId) {
                    place.isSelect = true
                }
            }
            mutableList.add(place)
        }
        return mutableList
    }

    // 省份
    fun findPlaceByLevel(level: String) {
        launch({mRepository.queryPlaceByLevel(level)},{
            mPlaceData.value = it
        })
    }

     fun getProvincePlace() {
         findPlaceByLevel("1")
    }

    /**
     * Posts only on Result.Success with at least two entries: index 0 goes to
     * mLocalAreaWeatherData and index 1 to mOtherAreaWeatherData. In every other case nothing
     * changes.
     */
    fun getRealCompairInfo(areaId:String,otherAreaId:String) {
        launch({
            val map = HashMap<String, String>().apply {
                put("areaId",areaId)
                put("areaIdTwo",otherAreaId)
            }
            execute { api.getAreaContrast(map) }
        },{
            if (it is Result.Success) {
                it.data.apply {
                    if (size > 1) {
                        mLocalAreaWeatherData.value  = this[0]
                        mOtherAreaWeatherData.value = this[1]
                    }
                }
            }
        })
    }

    /**
     * position must index the current mPlaceData. When mPlaceData is null nothing happens, and an
     * already selected place only posts false to mAddSuccess.
     */
    fun selectCityPlace(position: Int) {
           mPlaceData.value?.let {
                val place = it[position]
                place?.let {p->
                    if (p.isSelect) {
                        mAddSuccess.value = false //提示用户已经存在
                        return
                        }
                    // Places named in MUNICIPALITY_ARR are not published to mSinglePlaceData, but
                    // their children still load.
                    if (!Constants.MUNICIPALITY_ARR.contains(p.name))
                        mSinglePlaceData.value = p
                    launch({mRepository.queryPlaceByParentId(p.id.toString())},{ l->
                        mPlaceData.value = mergePlace(l)
                    })

                }
            }
    }

}
