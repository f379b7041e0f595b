/*
 * Fetches reward and progress data over the network and passes the results to observers or
 * callers. Each method gives a request to launch, wrapped in execute, and its success handler
 * checks for Result.Success; any other result is dropped with no state change or callback. Three
 * methods publish into LiveData fields, while receiveDoublePoint returns its data only through its
 * callback.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LuckBean
import com.jallenia.base.data.bean.ReceiveGoldData
import com.jallenia.base.data.bean.StormBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.api
import com.jallenia.base.data.net.execute

class RemoveRedViewModel : BaseViewModel<BaseRepository<*>>() {

    var stormBeanData = MutableLiveData<StormBean>()
    var receiveGoldData = MutableLiveData<ReceiveGoldData>()
    var mLuckBean = MutableLiveData<LuckBean>()

    fun barrier(onSuccess: () -> Unit = {}) {
        launch(block = {
            execute {
                api.barrier(HashMap())
            }
        }, onSuccess = { result ->
            if (result is Result.Success) {
                // The LiveData is set before onSuccess runs, so a callback that reads
                // receiveGoldData sees the new value.
                receiveGoldData.value = result.data
                onSuccess.invoke()
            }
        })
    }

    fun barrierProgress() {
        launch(block = {
            execute {
                api.barrierProgress(HashMap())
            }
        }, onSuccess = { result ->
            if (result is Result.Success) {
                // Within this class only barrierProgress writes stormBeanData, so observers get
                // the last successful progress response.
                stormBeanData.value = result.data
            }
        })
    }

    fun getTurntableInfo() {
        launch(block = {
            execute {
                api.turntableInfo(HashMap())
            }
        }, onSuccess = { result ->
            if (result is Result.Success) {
                mLuckBean.value = result.data
            }
        })
    }

    fun receiveDoublePoint(
        doublePointSecret: String, onSuccess: (ReceiveGoldData) -> Unit
    ) {
        launch(block = {
            val params: HashMap<String, String> = HashMap()
            params["doublePointSecret"] = doublePointSecret
            execute {
                api.receiveDoublePoint(params)
            }
        }, onSuccess = { result ->
            if (result is Result.Success) {
                // Nothing is stored in a field here, so the returned ReceiveGoldData reaches only
                // this caller.
                onSuccess.invoke(result.data)
            }
        })
    }
}
