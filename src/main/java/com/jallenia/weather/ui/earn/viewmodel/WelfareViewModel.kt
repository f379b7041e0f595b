/*
 * Loads the ongoing lottery list through the shared API and publishes it to observers through
 * LiveData.
 */
package com.jallenia.weather.ui.earn.viewmodel

import androidx.lifecycle.MutableLiveData
import com.jallenia.base.base.BaseRepository
import com.jallenia.base.base.BaseViewModel
import com.jallenia.base.data.bean.LotteryData
import com.jallenia.base.data.net.Result
import com.jallenia.base.data.net.execute
import com.jallenia.base.data.net.getApi

class WelfareViewModel : BaseViewModel<BaseRepository<*>>() {

    var welfareData = MutableLiveData<LotteryData>()

    //加载福利数据
    fun getWelfareData() {
        launch(
            block = {
                execute {
                    getApi().ongoingLotteryList(HashMap<String, String>())
                }
            },
            onSuccess = {
                if (it is Result.Success && it.data!=null) {
                    welfareData.value = it.data
                }
            }
        )
    }

}
