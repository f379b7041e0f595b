/*
 * Keeps a screen's saved address list and located place in LiveData, marks which entry is the push
 * city and which is selected, and fills in today's weather for each. getAddressList is the hub: it
 * reads the local list and located place from LocalPlaceManager, runs mergePlace, rebuilds
 * requestPlace with setCurrentPlace, then calls loopGetWeather. loopGetWeather first shows weather
 * cached under the "address_weather" preference, then requests every place and writes the cache
 * back. Deletes, edits and push changes call the server first and refresh through getAddressList
 * only when the result is Result.Success. delPlaceByNet and editPlaceByNet send requestPlace as it
 * stands, so setCurrentPlace must have run first.
 */
package com.jallenia.weather.ui.city.viewmodel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.MyAddressBean.ItemAddressBean
import com.jallenia.base.data.bean.MyAddressBean.RequestAddressBean
import com.jallenia.base.data.bean.WeatherShortBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute
import com.jallenia.base.util.CacheUtil
import com.jallenia.base.util.LogUtil
import com.jallenia.base.util.ToastUtil
import com.jallenia.weather.event.WeatherDataRefreshEvent
import com.jallenia.weather.extension.isWhxmweather
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.CityRepository
import com.jallenia.weather.ui.weather.AddressStatus
import com.jallenia.weather.util.WeatherStatusUtil
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.Dispatchers
import org.greenrobot.eventbus.EventBus

class EditCityViewModel : BaseViewModel<CityRepository>() {
    /**
     * 要保存的地址数据
     */
    var requestPlace: MutableList<RequestAddressBean> = ArrayList()

    // 地址数据，包含天气、推送、选中信息
    val mPlaceListData = MutableLiveData<MutableList<ItemAddressBean?>?>()

    // 定位地址数据，包含天气、推送、选中信息
    val mPositionPlaceData = MutableLiveData<ItemAddressBean?>()

    // 是否编辑地址列表
    val isEditData = MutableLiveData<Boolean?>()

    // 本地和网络数据是否合并完成
    val mergeDataSuccess = MutableLiveData<Boolean>()

    /**
     * Only delPlaceByNet and editPlaceByNet use this instance; the other methods build a new Gson
     * for each call.
     */
    private val gson: Gson by lazy {
        Gson()
    }

    /**
     * 网络请求在获取最新天气之前先用本地数据展示
     */
    private suspend fun loopGetWeather(
        list: MutableList<ItemAddressBean?>?,
        positionPlace: ItemAddressBean?
    ) {
        // The cache holds the located place plus the list, as written at the end of this method
        // and pruned by deleteAddress, so weather can show before any request returns.
        val addressJson = CacheUtil.getSharedPreferences("address_weather")
        if (addressJson != null) {
            val list2 = Gson().fromJson<List<ItemAddressBean?>?>(
                addressJson,
                object : TypeToken<List<ItemAddressBean?>?>() {}.getType()
            )
            // Each cached item is matched by areaId and copies only skycon, maxTemp and minTemp.
            // For example, a cached entry with areaId 5 updates the list entry with areaId 5 and
            // leaves the others alone. The list must not be null here.
            if (list2 != null && list2.isNotEmpty()) {
                for (item in list2) {
                    if (positionPlace != null && item!!.areaId == positionPlace.areaId) {
                        positionPlace.skycon = item.skycon
                        positionPlace.maxTemp = item.maxTemp
                        positionPlace.minTemp = item.minTemp
                        mPositionPlaceData.value = positionPlace
                    }

                    // The inner loop stops at the first match, so if an areaId appears twice in
                    // the list, only its first entry gets the cached weather.
                    val size = list!!.size
                    for (i in 0..<size) {
                        val data = list[i]
                        if (data!!.areaId == item!!.areaId) {
                            data.skycon = item.skycon
                            data.maxTemp = item.maxTemp
                            data.minTemp = item.minTemp
                            list[i] = data
                            break
                        }
                    }
                }
                // The list is posted once, after all cached items are applied.
                mPlaceListData.value = list
            }
        }

        // 请求定位天气
        if (positionPlace != null) {
            // The request runs on the IO dispatcher, and the code resumes in the caller's
            // coroutine context. The caller is viewModelScope, which uses the main thread, so
            // setting LiveData values afterwards is allowed.
            val mPositionResult = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                val map = HashMap<String?, String?>()
                map["cityId"] = positionPlace.areaId.toString()
                map["lon"] = positionPlace.lon
                map["lat"] = positionPlace.lat //纬度
                execute { api.todaySkycon(map) }
            }
            // On failure, the located place keeps whatever weather the cache gave it.
            if (mPositionResult is Result.Success) {
                applyWeather(positionPlace, mPositionResult.data)
                mPositionPlaceData.value = positionPlace
            }
        }

        //请求其他地址天气
        for (i in list!!.indices) {
            // Requests run one after another, each awaited in turn, so N saved places mean N
            // serial calls. Entries must be non-null.
            val bean = list[i]
            val mResult = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
                val map = HashMap<String?, String?>()
                map["cityId"] = bean!!.areaId.toString()
                map["lon"] = bean.lon
                map["lat"] = bean.lat //纬度
                execute { api.todaySkycon(map) }
            }
            // A failed request leaves that entry with its cached values; the same object is then
            // written back at index i.
            if (mResult is Result.Success) {
                applyWeather(bean, mResult.data)
            }
            list[i] = bean
        }
        // The located place was already posted as soon as its own result arrived, but the list is
        // posted only once, after every request has finished.
        mPlaceListData.value = list

        // 使用GSON
        val beanList = ArrayList<ItemAddressBean?>()
        // The cache stores the located place first, then the list. Reads match by areaId, so this
        // order does not affect lookups.
        if (positionPlace != null) {
            beanList.add(positionPlace)
        }
        beanList.addAll(list)

        val data = Gson().toJson(beanList) // 使用GSON
        CacheUtil.updateSharedPreferences("address_weather", data)
    }

    /**
     * 将当日小时短数据赋值给当前数据模型
     * @param target 需要赋值的数据模型
     * @param data 网络回调数据
     */
    private fun applyWeather(target: ItemAddressBean?, data: WeatherShortBean) {
        // The target must be non-null. skyconNum is turned into a status through
        // WeatherStatusUtil, and both temperatures are converted with toInt.
        target!!.skycon = WeatherStatusUtil.getWeatherStatusByNum(data.skyconNum)
        target.maxTemp = data.maxTemperature.toInt()
        target.minTemp = data.minTemperature.toInt()
    }

    /**
     * 将地址列表和定位地址数据进行合并
     */
    private fun mergePlace(list: MutableList<ItemAddressBean?>?, positionPlace: ItemAddressBean) {
        // Every list entry gets defaultPush 1 if it matches pushId and 0 otherwise, and select
        // true only if it matches selectId; the located place gets the same treatment. The have
        // flags record whether any place matched.
        val pushId = LocalPlaceManager.pushPlace
        val selectId = LocalPlaceManager.selectPlace
        var havePushId = false
        var haveSelectId = false
        LogUtil.d("zl", "positionPlace.areaId == " + positionPlace.areaId+"    pushId = "+pushId)

        for (i in list!!.indices) {
            if (list[i]!!.areaId == pushId) {
                list[i]!!.defaultPush = 1
                havePushId = true
            } else {
                list[i]!!.defaultPush = 0
            }
            if (list[i]!!.areaId == selectId) {
                haveSelectId = true
            }
            list[i]!!.select = list[i]!!.areaId == selectId
        }
        // The located place counts as a match too, so a push id that points at it stops the list
        // fallback below.
        if (positionPlace.areaId == pushId) {
            positionPlace.defaultPush = 1
            havePushId = true
        } else {
            positionPlace.defaultPush = 0
        }
        if (positionPlace.areaId == selectId) {
            haveSelectId = true
        }
        positionPlace.select = positionPlace.areaId == selectId
        // Example: the stored push id matches nothing, the list is [A(11), B(12)] and the located
        // place is 20. Then pushPlace becomes 11, A gets defaultPush 1, and setPushPlace(A) sends
        // it to the server. On success, setPushPlace calls getAddressList again, which now finds a
        // match and does not repeat this step.
        if (!havePushId && list.size > 0) {
            // 默认推送地址列表第一个
            LocalPlaceManager.pushPlace = list[0]!!.areaId
            list[0]!!.defaultPush = 1
            this.setPushPlace(list[0]!!)
        }
        if (!haveSelectId && list.size > 0) {
            // 默认选中地址管理第一个
            LocalPlaceManager.selectPlace = list[0]!!.areaId
            list[0]!!.select = true
        }
        // With an empty list, the located place becomes the selected place, both on the bean and
        // in LocalPlaceManager.
        if (list.size <= 0) {
            // 如果地址管理为空，那么定位城市为选中
            positionPlace.select = true
            LocalPlaceManager.selectPlace = positionPlace.areaId
        }
        // Both values are posted only after all flags are set. mergeDataSuccess tells observers
        // that the merge has finished.
        mPositionPlaceData.value = positionPlace
        mPlaceListData.value = list
        mergeDataSuccess.value = true
    }

    /**
     * 删除当前定位地址，本地删除，不影响网络地址列表
     */
    fun delCurrentPlace() {
        // LocalPlaceManager.locationPlaceId must be non-null here, because its areaId goes into
        // the DELETE event. That event is posted before the stored location is cleared.
        viewModelScope.launch {
            val currentPlace = LocalPlaceManager.locationPlaceId
            LogUtil.d("zl", "locationAddress1 == " + Gson().toJson(currentPlace))
            val refreshEvent = WeatherDataRefreshEvent(
                areaId = currentPlace!!.areaId,
                status = AddressStatus.DELETE
            )
            EventBus.getDefault().post(refreshEvent)

            LocalPlaceManager.locationPlaceId = null
            LocalPlaceManager.locationPlaceName = ""
            // delLocationPlace records that the user removed the located place; id, name and flag
            // are reset together.
            LocalPlaceManager.delLocationPlace = true
            LogUtil.d("zl", "locationAddress2 == " + Gson().toJson(LocalPlaceManager.locationPlaceId))
            // A new, empty bean is posted rather than null, so observers of mPositionPlaceData
            // still get a non-null value.
            mPositionPlaceData.value = ItemAddressBean()
        }
    }

    /**
     * 本地地址删除，并请求接口更新网络地址
     *
     * @param place 删除地址
     */
    fun delPlace(place: ItemAddressBean) {
        // Copies the fields the server needs into a request bean, always with defaultPush 0, and
        // passes it on to delPlaceByNet.
        val requestAddressBean = RequestAddressBean()
        requestAddressBean.areaId = place.areaId
        requestAddressBean.areaName = place.areaName
        requestAddressBean.areaLevel = place.areaLevel
        requestAddressBean.lat = place.lat
        requestAddressBean.lon = place.lon
        requestAddressBean.defaultPush = 0
        delPlaceByNet(requestAddressBean)
    }

    /**
     * 地址删除，调用网络删除网络数据
     */
    fun delPlaceByNet(addressBean: RequestAddressBean) {
        val mRequestAddress: MutableList<RequestAddressBean?> = ArrayList()
        mRequestAddress.add(addressBean)
        // dataList is the whole requestPlace as setCurrentPlace last built it, still including the
        // place being deleted. handleData is a one-element JSON array holding only that place.
        val json = gson.toJson(requestPlace)
        val bean = gson.toJson(mRequestAddress)
        launch({
            val data = HashMap<String?, String?>()
            data["dataList"] = json
            data["handleType"] = "3"
            // 处理类型为删除时，传单个删除数据
            data["handleData"] = bean
            execute { api.addAddressData(data) }
        }, { addressBeanResult ->
            if (addressBeanResult is Result.Success) {
                // The local list, event bus, per-area cache and weather cache are changed only
                // after the server reports success.
                deleteAddress(addressBean.areaId)
            }
        })
    }

    /**
     * @param areaId 地址id
     */
    fun deleteAddress(areaId: Int) {
        // The first entry with this areaId is removed from the LiveData list in place, so
        // observers see the same list object without it. If nothing matches, remove(null) is
        // called.
        val list = mPlaceListData.value
        val findData = list?.firstOrNull { it!!.areaId == areaId }
        list?.let {
            list.remove(findData)
        }
        val refreshEvent = WeatherDataRefreshEvent(
            areaId = areaId,
            status = AddressStatus.DELETE
        )
        EventBus.getDefault().post(refreshEvent)
        LocalPlaceManager.deleteAddress(areaId)
        // Per-area data is kept under the area id as a string key; writing "" clears it.
        CacheUtil.updateSharedPreferences(areaId.toString(), "")
        mPlaceListData.value = list

        // 刷新缓存列表
        val cacheList = CacheUtil.getSharedPreferences("address_weather")
        if (cacheList != null) {
            // The break is needed because this loop removes from the list it is iterating over;
            // taking another step after the removal would make the iterator throw
            // ConcurrentModificationException.
            val list2 = Gson().fromJson<List<ItemAddressBean?>>(
                cacheList,
                object : TypeToken<List<ItemAddressBean?>>() {}.getType()
            ).toMutableList()
            if (list2 != null && list2.isNotEmpty()) {
                for (item in list2) {
                    if (areaId == item!!.areaId) {
                        list2.remove(item)
                        break
                    }
                }
                val json = Gson().toJson(list2)
                CacheUtil.updateSharedPreferences("address_weather", json)
            }
        }

        // The toast is shown only when isWhxmweather() returns true.
        if(isWhxmweather()){
            ToastUtil.showShort("删除成功")
        }
        // Rebuilds the screen from LocalPlaceManager.addressList, after
        // LocalPlaceManager.deleteAddress has run above.
        getAddressList()

    }

    /**
     * 编辑地址进行接口更新
     */
    fun editPlaceByNet() {
        // Sends requestPlace as it stands, with handleType "3" and an empty handleData. To save a
        // new order, call setCurrentPlace with the reordered list first.
        val json = gson.toJson(requestPlace)
        launch({
            val data = HashMap<String?, String?>()
            data["dataList"] = json
            data["handleType"] = "3"
            data["handleData"] = ""
            execute { api.addAddressData(data) }
        }, { result ->
            if (result is Result.Success) {
                // 刷新地址列表
                getAddressList()
            }
        })
    }

    /**
     * 获取地址列表并，结合本地数据进行显示
     */
    fun getAddressList() {
        // Two paths. With a non-empty list, the merge, rebuild and weather steps run in a
        // coroutine. With an empty list, the located place is posted directly. Both paths require
        // locationPlaceId to be non-null.
        val list = LocalPlaceManager.addressList
        val positionPlace = LocalPlaceManager.locationPlaceId
        LogUtil.d("zl", "list = " + Gson().toJson(list) + "   location = "+ Gson().toJson(positionPlace))
        if (list!!.size != 0) {
            viewModelScope.launch {

                // mergePlace runs before setCurrentPlace so the defaultPush flags it sets are
                // copied into requestPlace. Weather loading comes last because it waits on the
                // network.
                mergePlace(list, positionPlace!!)
                setCurrentPlace(list)
                loopGetWeather(list, positionPlace)

            }
        } else {
            // 处理没有地址列表的情况
            if (positionPlace!!.areaId != 0) {
                // With no saved addresses, a located place whose areaId is not 0 is shown as the
                // push city. LocalPlaceManager.pushPlace is not changed.
                positionPlace.defaultPush = 1
            }
            mPositionPlaceData.value = positionPlace
            mPlaceListData.value = list
            mergeDataSuccess.value = true

            viewModelScope.launch {
                loopGetWeather(list, positionPlace)
            }
        }
    }

    /**
     * Looks up the area row on IO and returns an empty bean when no row matches. The name comes
     * from LocalPlaceManager.locationPlaceName, not from the row. If the weather request fails,
     * the bean is returned without weather.
     */
    suspend fun getPlaceById(placeId: Int): ItemAddressBean {
        val data = ItemAddressBean()
        val areaResult = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            mRepository.queryPlaceById(placeId)
        }

        if (areaResult.isEmpty()) {
            return data
        }
        data.areaId = areaResult[0].id
        data.areaName = LocalPlaceManager.locationPlaceName
        data.areaLevel = areaResult[0].level?.toInt() ?: 0
        // The first row must have non-null lon and lat, otherwise this throws.
        data.lon = areaResult[0].lon!!
        data.lat = areaResult[0].lat!!
        val mPositionResult = withContext(viewModelScope.coroutineContext + Dispatchers.IO) {
            val map = HashMap<String?, String?>()
            map["cityId"] = data.areaId.toString()
            map["lon"] = data.lon
            map["lat"] = data.lat //纬度
            execute { api.todaySkycon(map) }
        }

        if (mPositionResult is Result.Success) {
            applyWeather(data, mPositionResult.data)
        }
        return data
    }

    /**
     * 设置地址排序
     */
    fun setCurrentPlace(list: List<ItemAddressBean?>) {
        // Converts the list in order, carrying over defaultPush, and replaces requestPlace
        // entirely. Elements must be non-null.
        val addressList: MutableList<RequestAddressBean> = ArrayList()

        for (bean in list) {
            val requestAddressBean = RequestAddressBean()
            requestAddressBean.areaId = bean!!.areaId
            requestAddressBean.areaName = bean.areaName
            requestAddressBean.areaLevel = bean.areaLevel
            requestAddressBean.lat = bean.lat
            requestAddressBean.lon = bean.lon
            requestAddressBean.defaultPush = bean.defaultPush
            addressList.add(requestAddressBean)
        }

        this.requestPlace = addressList
    }

    /**
     * true: 编辑地址列表 false: 保存当前地址列表
     */
    fun setEditStatus(isEdit: Boolean) {
        this.isEditData.value = isEdit
    }

    /**
     * 定位地址为空或地址id无效时，忽略设置
     */
    fun setPositionPush() {
        val data = mPositionPlaceData.value
        LogUtil.d("zl", "setPushLocation = " + Gson().toJson(data))
        if (data != null && (data.areaId>0)) {
            setPushPlace(data)
        }
    }

    fun setPush(position: Int) {
        val data = mPlaceListData.value
        LogUtil.d("zl", "setPush = " + Gson().toJson(data))
        if (data != null) {
            // position indexes the current LiveData list; an index outside it throws, and a null
            // item is ignored.
            val item = data[position]
            if (item != null) {
                setPushPlace(item)
            }
        }
    }

    /**
     * 设置推送城市
     */
    fun setPushPlace(item: ItemAddressBean) {
        val chooseCityId = item.areaId.toString()
        val chooseCityLevel = item.areaLevel.toString()

        val chooseLon = item.lon
        val chooseLat = item.lat

        var chooseProvinceName = ""
        var chooseCityName = ""
        var chooseAreaName = ""
        var chooseStreetName = ""
        // areaLevel decides which name field carries areaName; the other three are sent as empty
        // strings. For example, level 2 "X" sends chooseCityName "X". A level outside 1 to 4 sends
        // all four names empty.
        when (item.areaLevel) {
            1 -> chooseProvinceName = item.areaName
            2 -> chooseCityName = item.areaName
            3 -> chooseAreaName = item.areaName
            4 -> chooseStreetName = item.areaName
            else -> {}
        }

        launch({
            val data = HashMap<String?, String?>()
            data["chooseCityId"] = chooseCityId
            data["chooseCityLevel"] = chooseCityLevel
            data["chooseProvinceName"] = chooseProvinceName
            data["chooseCityName"] = chooseCityName
            data["chooseAreaName"] = chooseAreaName
            data["chooseStreetName"] = chooseStreetName
            data["chooseLon"] = chooseLon
            data["chooseLat"] = chooseLat
            execute { api.setChooseCity(data) }
        }, { result ->
            // 真正的保存是在网络接口调用成功后，保存到本地
            if (result is Result.Success) {
                // The push id is stored locally only after the server accepts it. getAddressList
                // then merges again so the defaultPush flags match.
                LocalPlaceManager.pushPlace = item.areaId
                getAddressList()
            }
        })
    }
}
