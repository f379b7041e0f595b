/*
 * Fetches lucky-wheel data, both the turntable info and a draw result, through getApi() inside
 * launch and execute. Each success is published to its own LiveData for observers.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData

import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.GetLuckBean
import com.jallenia.base.data.bean.LuckBean
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi
import com.jallenia.base.util.NetworkUtil
import com.jallenia.base.util.ToastUtil

class LuckyViewModel : BaseViewModel<BaseRepository<*>>() {
    val mLuckBean = MutableLiveData<LuckBean>()
    val mGetLuckBean = MutableLiveData<GetLuckBean>()
    /**
     * On any result other than Success, the caller's onFail runs instead and mGetLuckBean keeps
     * its old value. The default onFail does nothing.
     */
    fun getTurntableDraw(onFail:()->Unit = {}) {
        launch(
            block = {
                execute {
                    getApi().turntableDraw(
                        hashMapOf()
                    )
                }
            },
            onSuccess = {
                if (it is Result.Success){
                    mGetLuckBean.value = it.data
                }else{
                    onFail.invoke()
                }
            }
        )
    }

    /**
     * Errors stay silent unless the device has no network connection, and then a long toast
     * reports the poor network. mLuckBean changes only on success.
     */
    fun getTurntableInfo() {
        launch(
            block = {
                execute {
                    getApi().turntableInfo(
                        hashMapOf()
                    )
                }
            },
            onSuccess = {
                if (it is Result.Success){
                    mLuckBean.value = it.data
                }
                if (it is Result.Error){
                    if (!NetworkUtil.isConnected()) {
                        ToastUtil.showLong("当前网络不佳~")
                    }
                }
            }
        )
    }
}
