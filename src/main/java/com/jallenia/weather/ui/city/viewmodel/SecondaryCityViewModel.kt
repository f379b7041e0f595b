/*
 * Loads the child places under a chosen parent, marks those already in the user's saved list, and
 * saves a newly picked place through the network. setCurrentPlace seeds requestPlace and
 * getAllPlace records parentPlace before querying the repository. mergePlace uses both to build
 * the list posted to mPlaceData. selectSearchPlace appends a request bean to requestPlace and
 * hands it to addPlaceByNet, which guards with netLock and, on success, records the place in
 * LocalPlaceManager and reports through mAddSuccess.
 */
package com.jallenia.weather.ui.city.viewmodel

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData

import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.constants.Constants
import com.jallenia.base.data.bean.MyAddressBean
import com.jallenia.base.data.model.Place
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.weather.event.UpdateCityDataEvent
import com.jallenia.weather.extension.isWeather
import com.jallenia.weather.manager.LocalPlaceManager
import com.jallenia.weather.ui.city.CityRepository
import com.google.gson.Gson

import org.greenrobot.eventbus.EventBus

/**
 * 管理地址级联
 * **/
class SecondaryCityViewModel : BaseViewModel<CityRepository>() {

    private val gson by lazy { Gson() }

    /**
     * True while an add request runs; addPlaceByNet reads it to reject overlapping adds.
     */
    private var netLock = false

    /**
     * Saved places: replaced by setCurrentPlace, grown by selectSearchPlace, shrunk when an add
     * fails, and matched by mergePlace to set isSelect.
     */
    var requestPlace: MutableList<MyAddressBean.RequestAddressBean> = mutableListOf()

    val mPlaceData = MutableLiveData<List<Place>>()

    var parentPlace = Place()//父Place信息  用户保存seletPlace时使用

    val mAddSuccess = MutableLiveData<Boolean>()//是否新增成功

    val mShowLoading = MutableLiveData<Boolean>()//是否显示loading弹框

    val mSinglePlaceData = MutableLiveData<Place>()

    /**
     * Mutates both the given list and its items; for example, a parent with level "2" whose name
     * is in MUNICIPALITY_ARR is inserted at index 0, and any place whose id equals some areaId in
     * requestPlace gets isSelect true (never reset to false).
     */
    private fun mergePlace(placeList : MutableList<Place>):List<Place> {

        if(parentPlace.level != "1" && Constants.MUNICIPALITY_ARR.contains(parentPlace.name)) {
            placeList.add(0,parentPlace)
        }

        // The map calls are used only for their side effects; newList keeps placeList's order.
        var newList = mutableListOf<Place>()
        placeList.map {
            requestPlace.map { bean ->
                if(it.id == bean.areaId) {
                    it.isSelect = true
                }
            }
            newList.add(it)
        }
        return newList
    }

    /**
     * 使用网络请求添加地址信息
     * */
    fun addPlaceByNet(place: MyAddressBean.RequestAddressBean) {
        mShowLoading.value = true
        val list = mutableListOf<MyAddressBean.RequestAddressBean>()
        list.add(place)

        // Only one add request runs at a time; a call made while one is in flight is dropped, a
        // place that is not saved leaves requestPlace again, and the lock clears on both success
        // and error.
        if (netLock) {
            requestPlace.remove(place)
            return
        }

        launch(
            block = {
                netLock = true

                val dataList = gson.toJson(requestPlace)
                val handleData = gson.toJson(list)
                execute {
                    getApi().addAddressData(HashMap<String, String>().apply {
                        put("dataList", dataList)
                        put("handleType", "1")
                        put("handleData", handleData)
                    })
                }
            },
            onSuccess = {
                if (it is Result.Success) {
                    // Success marks the place selected and stores it locally before observers see
                    // mAddSuccess.
                    LocalPlaceManager.setSelectPlace(place.areaId)
                    LocalPlaceManager.addAddress(place)

                    mAddSuccess.value = true
                    if (isWeather()) {
                        EventBus.getDefault().post(UpdateCityDataEvent())
                    }
                } else {
                    // Any non-Success result counts as a failure and undoes the earlier append.
                    requestPlace.remove(place)
                }
                netLock = false
            },
            onError = {
                requestPlace.remove(place)
                netLock = false
            }
        )
    }

    /**
     * 通过父层数据查处子层数据
     * */
    fun findPlaceByParent(id: String) {
        launch(
            block = {
                mRepository.queryPlaceByParentId(id)
            },
            onSuccess = {
                mPlaceData.value = mergePlace(it)
            }
        )
    }

    /**
     * 通过父级別数据查出所有结果
     * */
    fun getAllPlace(place : Place) {
        // Set before the query so mergePlace sees this parent when the result arrives.
        this.parentPlace = place

        val id = place.id.toString()

        findPlaceByParent(id)
    }

    /**
     * 选择城市
     * **/
    fun selectCityPlace(selectPosition: Int) {
        // A null list returns quietly, but a position outside the list throws.
        val place = mPlaceData.value?.get(selectPosition) ?: return
        if(place.isSelect) {
            // An already-saved place yields false on mAddSuccess instead of being published.
            mAddSuccess.value = false
            return
        }

        // Only publishes the place to observers; nothing is added to requestPlace here.
        mSinglePlaceData.value = place
    }

    /**
     * 选中搜索头结果
     * **/
    fun selectSearchPlace(position: Int) {
        val place = mPlaceData.value?.get(position) ?: return
            if(place.isSelect) {
                mAddSuccess.value = false
                return
            }
            val reqBean = MyAddressBean.RequestAddressBean()
            reqBean.areaId = place.id
            reqBean.areaName = place.name
            // An empty or null level becomes 0; a non-numeric level throws.
            reqBean.areaLevel = if (TextUtils.isEmpty(place.level)) 0 else place.level?.toInt() ?: 0
            reqBean.lat = place.lat
            reqBean.lon = place.lon
            reqBean.defaultPush = 0
            // Appended before the request so it is included in dataList, and removed again if the
            // add fails or is rejected.
            requestPlace.add(reqBean)

        addPlaceByNet(reqBean)
    }

    /**
     * 设置当前选中的地址信息
     * */
    fun setCurrentPlace(list: List<MyAddressBean.ItemAddressBean>) {
        // Replaces the list with fresh copies; call it before getAllPlace so mergePlace marks the
        // saved places.
        requestPlace = list.map {
            MyAddressBean.RequestAddressBean().apply {
                this.areaId = it.areaId
                this.areaName = it.areaName
                this.areaLevel = it.areaLevel
                this.lat = it.lat
                this.lon = it.lon
                this.defaultPush = it.defaultPush
            }
        }.toMutableList()
    }
}
