/*
 * Backs the add-city screen: it loads hot cities, the province list and name search results, and
 * publishes each through LiveData with already chosen cities flagged by mergePlace against
 * requestPlace. Picking a hot or searched city appends it to requestPlace and sends it to the
 * server with addPlaceByNet, which on success records it in LocalPlaceManager and emits
 * mAddSuccess. getLocalPlaceByLocation turns a located longitude and latitude into the nearest
 * stored place. setCurrentPlace should run before the lists are loaded, because the isSelect flags
 * are set only from requestPlace at load time.
 */
package com.jallenia.weather.ui.city.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.MyAddressBean.ItemAddressBean
import com.jallenia.base.data.bean.MyAddressBean.RequestAddressBean
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.weather.event.UpdateCityDataEvent
import com.jallenia.weather.extension.isWeather
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.CityRepository
import com.jallenia.weather.util.HotCityDataUtil
import com.google.gson.Gson
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus
import java.util.ArrayList

/**
 *    desc   : 添加城市里面的城市联动
 */

class AddCityViewModel : BaseViewModel<CityRepository>() {
    /**
     * Set inside the launched block and cleared by both the result and the error handler, so it
     * spans one whole add request.
     */
    var netLock = false

    /**
     * Cities the user has chosen. setCurrentPlace replaces it wholesale, the select methods append
     * to it, and failed adds remove from it.
     */
    var requestPlace = mutableListOf<RequestAddressBean>()


    //热门城市数据
    val mHotPlaceData = MutableLiveData<List<Place>>()

    /** 搜索城市数据 */
    val mSearchPlaceData = MutableLiveData<List<Place>>()

    /** 地区展示数据 */
    val mPlaceData = MutableLiveData<List<Place>>()

    //定位位置衔接数据
    var positionData = Place()

    /**
     * True once the server accepts a city; false when the user taps a city that is already
     * selected.
     */
    val mAddSuccess = MutableLiveData<Boolean>()

    /**
     * Set to true at the start of every add attempt, before the lock is checked.
     */
    val mShowLoading = MutableLiveData<Boolean>()

    /**
     * Receives either the tapped region itself or the first child returned for it.
     */
    val mSinglePlaceData = MutableLiveData<Place>()

    val locationSuccess = MutableLiveData<Boolean>()

    /**
     * 通过网络添加城市
     */
    fun addPlaceByNet(
        obj: RequestAddressBean
    ) {
        mShowLoading.value = true
        // handleData holds just the city being added. requestPlace already contains it, because
        // callers append before calling.
        val handleData = ArrayList<RequestAddressBean>()
        handleData.add(obj)
        // netLock allows only one add request at a time. A call made while one is pending returns
        // here without sending anything, and a city that is not saved leaves requestPlace again.
        // Both the success and failure handlers clear the flag.
        if (netLock) {
            requestPlace.remove(obj)
            return
        }
        launch({
            netLock = true
            // Both lists are serialized only when the coroutine runs, so dataList carries the full
            // chosen list including the new city.
            val oldData = gson.toJson(requestPlace)
            val newData = gson.toJson(handleData)
            execute {
                getApi().addAddressData(hashMapOf("dataList" to oldData, "handleType" to "1", "handleData" to newData))
            }
        }, {
            if (it is Result.Success) {
                // The new city becomes the selected place and is stored locally before observers
                // hear of the success.
                LocalPlaceManager.setSelectPlace(obj.areaId)
                LocalPlaceManager.addAddress(obj)
                mAddSuccess.value = true //添加成功之后发事件
                // The update event is posted only when isWeather() holds; mAddSuccess is set
                // either way.
                if (isWeather()){
                    EventBus.getDefault().post(UpdateCityDataEvent())
                }

            } else {
                // Any result other than Success rolls the city back out of the chosen list.
                requestPlace.remove(obj)
            }
            netLock = false
        }, {
            // The error handler rolls back and unlocks the same way.
            requestPlace.remove(obj)
            netLock = false
        })

    }

    /*
    *   地址数据转成 place
     */
    fun addressToPlace(mAddressBean: ItemAddressBean?) {
        // With a null bean the place gets id 0 and empty name and coordinates, but it is still
        // marked selected.
        positionData.isSelect = true
        positionData.id = mAddressBean?.areaId ?: 0
        positionData.name = mAddressBean?.areaName ?: ""
        positionData.lat = mAddressBean?.lat ?: ""
        positionData.lon = mAddressBean?.lon ?: ""
    }

    /** 按级别查询地区 */
    fun findPlaceByLevel(level: String) {
        // Results go straight to mPlaceData without mergePlace, so these entries keep whatever
        // isSelect they came with.
        launch({ mRepository.queryPlaceByLevel(level) },
            { mPlaceData.value = it })
    }

    /** 按名称搜索地区 */
    fun findPlaceByName(name: String) {
        // Search results are flagged against requestPlace before they are published.
        launch({ mRepository.queryPlaceByName(name) },
            { mSearchPlaceData.value = mergePlace(it) })
    }

    /**
     * 已选城市设置
     * 将请求回来的列表数据重新赋值给RequestPlace
     */
    fun setCurrentPlace(list: List<ItemAddressBean>) {
        // A new list is built instead of clearing the old one, so earlier requestPlace contents
        // are dropped.
        val oldList = ArrayList<RequestAddressBean>()
        list.forEach {
            val mPlace = RequestAddressBean()
            mPlace.areaId = it.areaId
            mPlace.areaName = it.areaName
            mPlace.areaLevel = it.areaLevel
            mPlace.lat = it.lat
            mPlace.lon = it.lon
            mPlace.defaultPush = it.defaultPush
            oldList.add(mPlace)
        }
        this.requestPlace = oldList
    }

    /** 标记请求回来的地区列表已选状态 */
    private fun mergePlace(places: List<Place>): List<Place> {
        // isSelect is set on the incoming Place objects themselves and never cleared; order is
        // kept. For example, ids [1, 2, 3] checked against areaIds [2] mark only id 2.
        val resultList = ArrayList<Place>()
        places.forEach { place ->
            requestPlace.forEach { bean ->
                if (place.id == bean.areaId) {
                    place.isSelect = true
                }
            }
            resultList.add(place)
        }
        return resultList
    }

    /**
     * The hot list is filled at once from local data, while the province list arrives later from
     * the repository.
     */
    fun getAllPlace() {
        //先获取热门城市
        getHotPlace()
        getProvincePlace()

    }

    fun getHotPlace() {

        val hotPlaceData = HotCityDataUtil.getHotCityPlace()

        // Hot cities are flagged against requestPlace like search results.
        val resultList = mergePlace(hotPlaceData)

        mHotPlaceData.value = resultList

    }

    fun getLocalPlaceByLocation(
        lon: String,
        lat: String,
        placeName: String,
        placeId: Int = 0,
        callBack: () -> Unit
    ) {
        viewModelScope.launch {
            val lonDouble = lon.toDouble()
            val latDouble = lat.toDouble()
            //查询逻辑
            val localPlaceList = mRepository.queryPlaceByPosition(lonDouble, latDouble, 0.1)
            val mItemAddressBean = ItemAddressBean()
            // With no stored match, the caller's name and id are used, and only this branch also
            // calls setSelectPlace.
            if (localPlaceList.isEmpty()) {
                mItemAddressBean.areaId = placeId
                mItemAddressBean.lon = lon
                mItemAddressBean.lat = lat
                mItemAddressBean.areaName = placeName
                mItemAddressBean.location = true

                LocalPlaceManager.locationPlaceName = placeName
                LocalPlaceManager.locationPlaceId = mItemAddressBean
                LocalPlaceManager.setSelectPlace(placeId)

                callBack()
                return@launch
            }
            // The repository list is non-empty here, which orderPlaceByLocation needs for list[0].
            val place = orderPlaceByLocation(lon, lat, placeName, localPlaceList)
            mItemAddressBean.areaId = place.id
            mItemAddressBean.areaName = place.name
            // The matched place must carry level, lon and lat; the !! operators throw otherwise.
            mItemAddressBean.areaLevel = place.level!!.toInt()
            mItemAddressBean.lon = place.lon!!  //经度
            mItemAddressBean.lat = place.lat!!  //纬度
            mItemAddressBean.parentName = place.parentName ?: ""  //父级名称
            mItemAddressBean.location = true

            //将定位数据存下来
            LocalPlaceManager.locationPlaceName = mItemAddressBean.areaName
            LocalPlaceManager.locationPlaceId = mItemAddressBean

            callBack()

        }
    }

    /** 请求省级行政区 */
    fun getProvincePlace() {
        findPlaceByLevel("1")
    }

    /**
     * Ranks places by squared degree distance. For a location (120.0, 30.0) and a place at lon
     * 120.3, lat 30.4, distance = 0.4² + 0.3² = 0.25. The list is sorted in place, and the nearest
     * entry is returned.
     */
    fun orderPlaceByLocation(
        lon: String,
        lat: String,
        placeName: String,
        list: MutableList<Place>
    ): Place {
        //定位到的经纬度
        val lonDouble = lon.toDouble()
        val latDouble = lat.toDouble()
        //排序逻辑
        list.forEach {
            val placeLon = it.lon?.toDoubleOrNull()
            val placeLat = it.lat?.toDoubleOrNull()
            // Places whose coordinates don't parse keep their previous distance value.
            if (placeLon != null && placeLat != null) {
                it.distance =
                    (placeLat - latDouble) * (placeLat - latDouble) + (placeLon - lonDouble) * (placeLon - lonDouble)
            }
        }
        if (list.size >1) list.sortBy {
            it.distance
        }

        // The nearest Place object itself is renamed to the located name, so the change shows in
        // the caller's list too.
        if (placeName.isNotEmpty()) {
            list[0].name = placeName
        }
        return list[0]
    }

    /**
     * 选择其余区域和城市
     */
    fun selectCityPlace(i: Int) {
        // i must be a valid index into the current list; the result is null only when no list has
        // been posted yet.
        val place = mPlaceData.value?.get(i)
        if (place != null) {
            if (place.isSelect) {
                //已经存在
                mAddSuccess.value = false
            } else {
                // For names outside MUNICIPALITY_ARR, observers get the region first and then its
                // first child, so they receive two values.
                if (!Constants.MUNICIPALITY_ARR.contains(place.name)) {
                    //不是市辖区的需要关闭列表请求
                    mSinglePlaceData.value = place
                }
                launch({ mRepository.queryPlaceByParentId(place.id.toString()) },
                    { mSinglePlaceData.value = it[0] })
            }
        }
    }


    /** 一般显示的热门城市添加操作 */
    fun selectHotPlace(i: Int) {
        val place: Place? = mHotPlaceData.value?.get(i)
        if (place != null) {
            if (place.isSelect) {
                mAddSuccess.value = false
            } else {
                val requestAddressBean = RequestAddressBean()
                requestAddressBean.areaId = place.id
                requestAddressBean.areaName = place.name
                // An empty or null level becomes 0; a non-numeric level makes toInt throw.
                requestAddressBean.areaLevel = if (TextUtils.isEmpty(place.level)) 0 else place.level?.toInt() ?: 0
                requestAddressBean.lat = place.lat
                requestAddressBean.lon = place.lon
                requestAddressBean.defaultPush = 0
                // The city joins requestPlace before the request, so mergePlace and the dataList
                // payload already include it.
                requestPlace.add(requestAddressBean)
                addPlaceByNet(requestAddressBean)
            }
        }
    }

    /** 搜索城市添加操作 */
    fun selectSearchPlace(i: Int) {
        // Follows the same path as selectHotPlace, but indexes into the search results.
        val place: Place? = mSearchPlaceData.value?.get(i)
        //先判断这个城市是否已经选择过了
        if (place != null) {
            if (place.isSelect) {
                mAddSuccess.value = false
            } else {
                val requestAddressBean = RequestAddressBean()
                requestAddressBean.areaId = place.id
                requestAddressBean.areaName = place.name
                // An empty or null level maps to 0, as for hot cities.
                requestAddressBean.areaLevel = if (TextUtils.isEmpty(place.level)) 0 else place.level?.toInt() ?: 0
                requestAddressBean.lat = place.lat
                requestAddressBean.lon = place.lon
                requestAddressBean.defaultPush = 0
                requestPlace.add(requestAddressBean)
                addPlaceByNet(requestAddressBean)
            }
        }
    }



    /**
     * One Gson instance, created on first use in addPlaceByNet.
     */
    private val gson: Gson by lazy { Gson() }

}
